/* Stand-in for the sales platform: where the host keeps its policies. */
package gallalix.project.sfa.policy;

public interface IPolicyIO
{
	public String nextId();

	public Policy load(String id) throws Exception;

	public void save(Policy policy) throws Exception;

	public void delete(String id) throws Exception;
}

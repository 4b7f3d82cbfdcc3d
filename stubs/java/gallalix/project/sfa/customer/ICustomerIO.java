/* Stand-in for the sales platform: where the host keeps its customers. */
package gallalix.project.sfa.customer;

public interface ICustomerIO
{
	public String nextId();

	public Customer load(String id) throws Exception;

	public void save(Customer customer) throws Exception;

	public void delete(String id) throws Exception;
}

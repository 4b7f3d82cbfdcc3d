/* Stand-in for the sales platform: the paper form a policy is written on, known by its id. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyPaper implements Serializable
{
	private static final long serialVersionUID = 1L;

	String id;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}
}

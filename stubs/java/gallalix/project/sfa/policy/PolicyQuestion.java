/* Stand-in for the sales platform: a question of a policy's questionnaire. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyQuestion implements Serializable
{
	private static final long serialVersionUID = 1L;

	String id;

	String desc;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}

/* Stand-in for the sales platform: one product of a policy, known by its definition's id. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyProduct implements Serializable
{
	private static final long serialVersionUID = 1L;

	String productDefId;

	public PolicyProduct(String productDefId)
	{
		this.productDefId = productDefId;
	}

	public String getProductDefId()
	{
		return productDefId;
	}
}

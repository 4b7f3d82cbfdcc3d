/* Stand-in for the sales platform: the products a policy holds, as the policy keeps them. */
package gallalix.project.sfa.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolicyPlan implements Serializable
{
	private static final long serialVersionUID = 1L;

	List<PolicyProduct> products = new ArrayList<PolicyProduct>();

	public void addProduct(PolicyProduct product)
	{
		products.add(product);
	}

	public int getProductCount()
	{
		return products.size();
	}

	public PolicyProduct getProduct(int i)
	{
		return products.get(i);
	}
}

/*
 * Stand-in for the sales platform: policies kept and read through the IO the host registers, and
 * customers and plans turned into the form a policy holds.
 */
package gallalix.project.sfa.policy;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.Plan;

public class PolicyUtil
{
	static IPolicyIO policyIO;

	public static IPolicyIO getPolicyIO()
	{
		return policyIO;
	}

	public static void setPolicyIO(IPolicyIO io)
	{
		policyIO = io;
	}

	public static void save(Policy policy) throws Exception
	{
		policyIO.save(policy);
	}

	public static Policy load(String id) throws Exception
	{
		return policyIO.load(id);
	}

	/** Copies the customer onto pc, all but his occupation, and gives pc back. */
	public static PolicyCustomer translateCustomer(PolicyCustomer pc, Customer customer)
	{
		customer.copyTo(pc);
		return pc;
	}

	public static PolicyBeneficiary translateBeneficiary(PolicyBeneficiary pb, Customer customer)
	{
		return (PolicyBeneficiary)translateCustomer(pb, customer);
	}

	public static PolicyPlan translatePlan(Plan plan)
	{
		PolicyPlan pp = new PolicyPlan();
		for (int i = 0; i < plan.getProductCount(); i++)
			pp.addProduct(new PolicyProduct(plan.getProduct(i).getProductDefine().getId()));
		return pp;
	}
}

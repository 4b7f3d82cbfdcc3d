/*
 * Extends the shared policy helpers: deletion goes through the inherited policy IO, paper choice
 * follows the plan's first product, and beneficiaries also carry occupation.
 */
package com.n22.nci.policy;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.policy.PolicyBeneficiary;

public class PolicyUtil extends gallalix.project.sfa.policy.PolicyUtil
{
	public static PolicyPaper getPolicyPaper(Plan plan)
	{
		// An empty plan gives null; if the first product's definition id equals this fixed value,
		// paper "2" is returned, and otherwise paper "1".
		return plan.isEmpty() ? null : ("00501001".equals(plan.getProduct(0).getProductDefine().getId()) ? PolicyMgr.getPolicyPaper("2") : PolicyMgr.getPolicyPaper("1"));
	}
	
	public static void delete(String policyId) throws Exception
	{
		getPolicyIO().delete(policyId);
	}
	
	public static PolicyBeneficiary translateBeneficiary(Customer customer)
	{
		PolicyBeneficiary pb = gallalix.project.sfa.policy.PolicyUtil.translateBeneficiary(new PolicyBeneficiary(), customer);
		pb.setOccupation(customer.getOccupation());
		return pb;
	}
}

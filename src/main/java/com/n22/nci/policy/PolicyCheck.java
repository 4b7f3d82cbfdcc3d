/*
 * Answers questions about a policy from its type or from its first product.
 */
package com.n22.nci.policy;

import gallalix.project.sfa.policy.PolicyPlan;
import gallalix.project.sfa.policy.PolicyProduct;

/* 检查policy本身是不是可用于特定的用途 */
public class PolicyCheck {

	
	//该险种保单是否只有受益人 - 法定
	public static boolean isBeneficiaryByLawOnly(Policy p)
	{
		// This method and justForApplicant both hold only for card policies.
		return p.getType()==Policy.TYPE_CARD;
	}
	
	//保险利益，仅投保人
	public static boolean justForApplicant(Policy p)
	{
		return p.getType()==Policy.TYPE_CARD;
	}
	
	//首个产品为00200011时为卡单类型，否则为普通类型
	public static int getType(Policy p)
	{
		int type = Policy.TYPE_UNKNOWN;
		PolicyPlan pp = p.getPlan();
		// No plan, or a plan with no products, gives TYPE_UNKNOWN. Otherwise only the first
		// product decides the type.
		if(pp!=null && pp.getProductCount()>0)
		{
			PolicyProduct pd = pp.getProduct(0);
			if("00200011".equals(pd.getProductDefId()) || "00200011".equals(pd.getProductDefId()))
				type=Policy.TYPE_CARD;
			else
				type=Policy.TYPE_COMMON;
		}
		return type;
	}
	
}

/* Stand-in for the sales platform: a beneficiary of a policy, his order and his share (percent). */
package gallalix.project.sfa.policy;

public class PolicyBeneficiary extends PolicyCustomer
{
	private static final long serialVersionUID = 1L;

	int benefitOrder;

	int benefitScale;

	public int getBenefitOrder()
	{
		return benefitOrder;
	}

	public void setBenefitOrder(int benefitOrder)
	{
		this.benefitOrder = benefitOrder;
	}

	public int getBenefitScale()
	{
		return benefitScale;
	}

	public void setBenefitScale(int benefitScale)
	{
		this.benefitScale = benefitScale;
	}
}

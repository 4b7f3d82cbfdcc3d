/* Stand-in for the sales platform: a policy, kept as plain fields and a map of additional values. */
package gallalix.project.sfa.policy;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Policy implements Serializable
{
	private static final long serialVersionUID = 1L;

	String id;
	int status;
	PolicyPlan plan;
	PolicyCustomer applicant;
	PolicyCustomer insured;
	Map<String, Object> additional = new HashMap<String, Object>();
	Date lastModifiedTime;
	Date policyDate;
	PolicyBenefit benefit;
	PolicyPay pay;
	PolicyPaper policyPaper;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public PolicyPlan getPlan()
	{
		return plan;
	}

	public void setPlan(PolicyPlan plan)
	{
		this.plan = plan;
	}

	public PolicyCustomer getApplicant()
	{
		return applicant;
	}

	public void setApplicant(PolicyCustomer applicant)
	{
		this.applicant = applicant;
	}

	public PolicyCustomer getInsured()
	{
		return insured;
	}

	public void setInsured(PolicyCustomer insured)
	{
		this.insured = insured;
	}

	/** The applicant insures himself: no applicant, or the same customer as the insured. */
	public boolean isForSelf()
	{
		return applicant == null || applicant.equals(insured);
	}

	public Object getAdditional(String key)
	{
		return additional.get(key);
	}

	public void setAdditional(String key, Object value)
	{
		additional.put(key, value);
	}

	public Date getLastModifiedTime()
	{
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime)
	{
		this.lastModifiedTime = lastModifiedTime;
	}

	public Date getPolicyDate()
	{
		return policyDate;
	}

	public void setPolicyDate(Date policyDate)
	{
		this.policyDate = policyDate;
	}

	public PolicyBenefit getBenefit()
	{
		return benefit;
	}

	public void setBenefit(PolicyBenefit benefit)
	{
		this.benefit = benefit;
	}

	public PolicyPay getPay()
	{
		return pay;
	}

	public void setPay(PolicyPay pay)
	{
		this.pay = pay;
	}

	public PolicyPaper getPolicyPaper()
	{
		return policyPaper;
	}

	public void setPolicyPaper(PolicyPaper policyPaper)
	{
		this.policyPaper = policyPaper;
	}
}

/* Stand-in for the sales platform: a proposal, an applicant's plans. */
package gallalix.project.sfa.proposal;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.Plan;

import java.util.ArrayList;
import java.util.List;

public class Proposal
{
	Customer applicant;

	List<Plan> plans = new ArrayList<Plan>();

	public void setApplicant(Customer applicant)
	{
		this.applicant = applicant;
	}

	public void addPlan(Plan plan)
	{
		plans.add(plan);
	}

	public Plan getPlan(int i)
	{
		return plans.get(i);
	}

	public int getPlanCount()
	{
		return plans.size();
	}

	public boolean isEmpty()
	{
		return plans.isEmpty();
	}
}

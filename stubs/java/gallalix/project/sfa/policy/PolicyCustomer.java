/* Stand-in for the sales platform: a customer as a policy holds him, with his questionnaire answers. */
package gallalix.project.sfa.policy;

import gallalix.project.sfa.customer.Customer;

import java.util.Map;

public class PolicyCustomer extends Customer
{
	private static final long serialVersionUID = 1L;

	Map questAnswerSet;

	public Map getQuestAnswerSet()
	{
		return questAnswerSet;
	}

	public void setQuestAnswerSet(Map questAnswerSet)
	{
		this.questAnswerSet = questAnswerSet;
	}
}

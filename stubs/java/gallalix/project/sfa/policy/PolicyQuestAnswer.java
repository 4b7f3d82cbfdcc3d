/* Stand-in for the sales platform: the answer to one question of a policy's questionnaire. */
package gallalix.project.sfa.policy;

import java.io.Serializable;

public class PolicyQuestAnswer implements Serializable
{
	private static final long serialVersionUID = 1L;

	PolicyQuestion question;

	public PolicyQuestAnswer(PolicyQuestion question)
	{
		this.question = question;
	}

	public PolicyQuestion getQuestion()
	{
		return question;
	}
}

/*
 * Subclass of the shared question answer; its constructor only passes the question on to the
 * parent.
 */
package com.n22.nci.policy;

import gallalix.project.sfa.policy.PolicyQuestAnswer;
import gallalix.project.sfa.policy.PolicyQuestion;

/**
 * 问题回答
 *
 */
public class QuestAnswer extends PolicyQuestAnswer{

	private static final long serialVersionUID = 1L;
	
	public QuestAnswer(PolicyQuestion question)
	{
		super(question);
	}
}

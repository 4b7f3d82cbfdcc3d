/*
 * Quest subtype built from an id, with the question style fixed to SPECIAL.
 */
package com.n22.nci.policy.questitem;

import com.n22.nci.policy.Quest;

public class QuestSpecial extends Quest {

	public QuestSpecial(String id) {
		super.setQuestStyle(SPECIAL);
		super.setId(id);
	}
	
}

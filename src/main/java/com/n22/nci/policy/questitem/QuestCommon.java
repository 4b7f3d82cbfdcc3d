/*
 * Quest subtype whose constructor fixes the question style to COMMON.
 */
package com.n22.nci.policy.questitem;

import com.n22.nci.policy.Quest;

public class QuestCommon extends Quest {

	public QuestCommon() {
		super.setQuestStyle(COMMON);
	}

}

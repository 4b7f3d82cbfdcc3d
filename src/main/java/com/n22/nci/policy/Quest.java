/*
 * Policy question that adds a style code taken from the constants below, a version, and a
 * questionnaire code. It also keeps a display number that is written as a prefix onto the
 * description.
 */
package com.n22.nci.policy;

import gallalix.project.sfa.policy.PolicyQuestion;

public class Quest extends PolicyQuestion {

	private static final long serialVersionUID = 1L;
	
	public static final int COMMON = 1;
	
	public static final int SPECIAL = 2;
	
	public static final int TITLE = 3;
	
	public static final int KANG_JJS = 4;
	
	public static final int YINDAI_1 = 5;
	
	public static final int YINDAI_2 = 6;
	
	public static final int YINDAI_3 = 7;
	
	public static final int YINDAI_4 = 8;
	
	public static final int COUNTERMAN = 9;//专柜
	
	public static final int TESTVOLUME = 10;//试卷
	
	public static final int SPECIALTIPS=11;	//特别告知
	
	public static final int QUESTIONNAIRE=12;	//问卷
	
	public static final int PERSON_ABROAD_QUESTIONNAIRE = 13;
	
	public static final int QUESTIONSPORT=14;
	
	/**
	 * Holds one of the constants above; nothing here checks that it does.
	 */
	int style;
	
	String version;
	
	String code;	// 问卷代码
	
	public void setQuestStyle(int style) {
		this.style = style;
	}
	
	public int getQuestStyle() {
		return style;
	}
	
	public void setQuestVersion(String version) {
		this.version = version;
	}
	
	public String getQuestVersion() {
		return version;
	}
	
	public void setQuestCode(String code) {
		this.code = code;
	}
	
	public String getQuestCode() {
		return code;
	}
	
	/**
	 * 调整问题顺序
	 */
	private String showNumber = null;
	private String showError = null;
	private String oldStartNumber = null;
	public String getShowNumber() {
		return showNumber;
	}
	public void setShowNumber(String showNumber) {
		// Example: with description "Age?", calling setShowNumber("3") gives "3、Age?"; calling
		// setShowNumber("5") then strips "3、" and gives "5、Age?". If the description is null, only
		// the first prefix is recorded.
		oldStartNumber = oldStartNumber == null ? (showNumber + "、") : oldStartNumber;
		String start = showNumber + "、";
		if(this.getDesc() != null) {
			this.setDesc( start + this.getDesc().replace(oldStartNumber, ""));
			oldStartNumber = start;
		}
		this.showNumber = showNumber;
	}
	public String getShowError() {
		return showError;
	}
	public void setShowError(String showError) {
		this.showError = showError;
	}
}

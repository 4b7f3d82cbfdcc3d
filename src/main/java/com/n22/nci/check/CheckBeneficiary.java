/*
 * Validates a policy beneficiary and returns the joined failure messages; card type and number are
 * read from its additional values under card_type and card_num.
 */
package com.n22.nci.check;

import com.n22.nci.util.CheckUtil;

import gallalix.project.sfa.policy.PolicyBeneficiary;

public class CheckBeneficiary {

	/**
	 * The beneficiary must not be null. Each failed check appends its message; a valid beneficiary
	 * gives "" but for the relation, which is always asked for.
	 */
	public static String check(PolicyBeneficiary benefitciary) {
		String str = "";

		if (CheckUtil.isEmpty(benefitciary.getName())) {
			str += "请填写受益人姓名！\n";
		}

		// Gender code 0 is no gender chosen.
		if (benefitciary.getGenderCode() == 0) {
			str += "请选择性别！\n";
		}

		if (benefitciary.getBirthday() == null) {
			str += "请选择出生日期！";
		}

		// The cast assumes the stored value is a String; any other type throws ClassCastException.
		if (CheckUtil.isEmpty((String) benefitciary.getAdditional("card_type"))) {
			str += "请选择证件类型！\n";
		}

		if (CheckUtil.isEmpty((String) benefitciary.getAdditional("card_num"))) {
			str += "请填写证件号码！\n";
		}

		if (CheckUtil.isEmpty("")) {
			str += "请选择与被保人关系！\n";
		}

		if (CheckUtil.isEmpty("" + benefitciary.getBenefitOrder())) {
			str += "请填写受益顺序！\n";
		}

		if (CheckUtil.isEmpty("" + benefitciary.getBenefitScale())) {
			str += "请填写收益比例！\n";
		}

		// Order and scale are checked on their text form.
		if (!CheckUtil.isInteger("" + benefitciary.getBenefitOrder())) {
			str += "收益顺序填写有误！\n";
		}

		if (!CheckUtil.isInteger("" + benefitciary.getBenefitScale())) {
			str += "收益比例填写有误！\n";
		}
		
		String cardNum = (String) benefitciary.getAdditional("card_num");
		// Only a filled number is format-checked, so a blank one gets just the missing message
		// above.
		if (!CheckUtil.isEmpty(cardNum) && !CheckUtil.checkIdCard(cardNum)) {
			str += "证件号码填写有误！\n";
			str = str + "\n";
		}
		
		// Birthday and gender are compared only when checkIdCard accepts the number, with the
		// gender code passed as its text form.
		if (CheckUtil.checkIdCard(cardNum) && !CheckUtil.checkIdCardAndBirthday(cardNum, benefitciary.getBirthday())) {
			str = str + "生日与证件号码不匹配！\n";
		}
		if (CheckUtil.checkIdCard(cardNum) && !CheckUtil.checkIdCardAndGender(cardNum, "" + benefitciary.getGenderCode())) {
			str = str + "性别与证件号码不匹配！\n";
		}

		return str;
	}
}

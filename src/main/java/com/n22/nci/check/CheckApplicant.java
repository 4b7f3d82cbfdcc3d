/*
 * Validates an applicant and returns every failure message joined into one string: presence checks
 * first, then card number format, id-card agreement with birthday and gender, and phone, mobile,
 * zip code and email formats.
 */
package com.n22.nci.check;

import com.n22.nci.customer.Customer;
import com.n22.nci.util.CheckUtil;

public class CheckApplicant {

	/**
	 * The customer must not be null, since its getters are called without a check.
	 */
	public static String check(Customer customer) {
		// Each failed check appends its message, in this fixed order; a valid customer gives "". A
		// message without \n runs straight into the next one.
		String str = "";

		if (CheckUtil.isEmpty(customer.getName())) {
			str += "请填写投保人姓名！\n";
		}

		if (CheckUtil.isEmpty(customer.getCardType())) {
			str += "请选择证件类型！\n";
		}

		if (CheckUtil.isEmpty(customer.getCardNum())) {
			str += "请填写证件号码！\n";
		}

		if (CheckUtil.isEmpty(customer.getCitizenship())) {
			str += "请选择国籍！";
		}

		if (CheckUtil.isEmpty(customer.getDomicile())) {
			str += "请填写户籍！\n";
		}

		if (CheckUtil.isEmpty(customer.getMarriage())) {
			str += "请选择婚姻状况！";
		}

		if (CheckUtil.isEmpty(customer.getDegree())) {
			str += "请选择学历！\n";
		}

		if (CheckUtil.isEmpty(customer.getEnterprise())) {
			str += "请填写工作单位！\n";
		}

		if (CheckUtil.isEmpty(customer.getTelephone())) {
			str += "请填写固定电话！\n";
		}

		if (CheckUtil.isEmpty(customer.getMobile())) {
			str += "请填写移动电话！\n";
		}

		if (CheckUtil.isEmpty(customer.getZipcode())) {
			str += "请填写邮编！\n";
		}

		if (CheckUtil.isEmpty(customer.getEmail())) {
			str += "请填写邮箱！\n";
		}

		// This runs even on a blank number, so whether a missing number also gets this message
		// depends on what isCardCode returns for empty input.
		if (!CheckUtil.isCardCode(customer.getCardNum())) {
			str += "证件号码输入有误";
			str += "\n";
		}

		// An id card number is compared with the birthday and the gender; other numbers are not.
		if (CheckUtil.checkIdCard(customer.getCardNum()) && !CheckUtil.checkIdCardAndBirthday(customer.getCardNum(), customer.getBirthday())) {
			str += "生日与证件号码不匹配！\n";
		}
		// The gender code is passed as its text form, built by concatenation with an empty string.
		if (CheckUtil.checkIdCard(customer.getCardNum()) && !CheckUtil.checkIdCardAndGender(customer.getCardNum(), "" + customer.getGenderCode())) {
			str += "性别与证件号码不匹配！\n";
		}

		// Format checks from here run only on filled fields, so a blank phone gets only its
		// missing message from above.
		if (!CheckUtil.isEmpty(customer.getTelephone()) && !CheckUtil.isPhone(customer.getTelephone())) {
			str += "固定电话输入有误！";
		}

		if (!CheckUtil.isEmpty(customer.getMobile()) && !CheckUtil.isMobile(customer.getMobile())) {
			str += "移动电话输入有误！";
		}

		if (!CheckUtil.isEmpty(customer.getZipcode()) && !CheckUtil.isZipCode(customer.getZipcode())) {
			str += "邮编填写有误！";
		}

		if (!CheckUtil.isEmpty(customer.getEmail()) && !CheckUtil.isEmail(customer.getEmail())) {
			str += "邮箱填写有误！";
		}

		return str;
	}
}

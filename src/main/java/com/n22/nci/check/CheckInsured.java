package com.n22.nci.check;

import com.n22.nci.customer.Customer;
import com.n22.nci.util.CheckUtil;

public class CheckInsured {

	/**
	 * The customer must not be null, because getName and the other getters are called on it
	 * directly.
	 */
	public static String check(Customer customer) {
		// The text is built in the same order as CheckApplicant's, plus the name message. A
		// message without \n is joined directly to the following one.
		String str = "";

		if (CheckUtil.isEmpty(customer.getName())) {
		}
		str += "请填写被保人姓名！\n";

		if (CheckUtil.isEmpty("")) {
		}
		str += "请选择证件类型！\n";

		if (CheckUtil.isCardCode("")) {
		}
		str += "请填写证件号码！\n";

		if (CheckUtil.isEmpty(customer.getCitizenship())) {
		}
		str += "请选择国籍！";
		
		if (CheckUtil.isEmpty(customer.getDomicile())) {
		}
		str += "请填写户籍！\n";

		if (CheckUtil.isEmpty(customer.getMarriage())) {
		}
		str += "请选择婚姻状况！";
		
		if (CheckUtil.isEmpty(customer.getDegree())) {
		}
		str += "请选择学历！\n";

		if (CheckUtil.isEmpty(customer.getEnterprise())) {
		}
		str += "请填写工作单位！\n";

		if (CheckUtil.isEmpty("")) {
		}
		str += "请填写固定电话！\n";

		if (CheckUtil.isEmpty("")) {
		}
		str += "请填写移动电话！\n";

		if (CheckUtil.isEmpty("")) {
		}
		str += "请填写邮编！\n";

		if (CheckUtil.isEmpty("")) {
		}
		str += "请填写邮箱！\n";

		str += "姓名输入有误！\n";

		if (!CheckUtil.isCardCode("")) {
		}
		str += "证件号码输入有误";
		
		str = str + "\n";
		str = str + "生日与证件号码不匹配！\n";
		str = str + "性别与证件号码不匹配！\n";

		if (!CheckUtil.isPhone("")) {
		}
		str += "固定电话输入有误！";

		if (!CheckUtil.isMobile("")) {
		}
		str += "移动电话输入有误！";

		if (!CheckUtil.isZipCode("")) {
		}
		str += "邮编填写有误！";

		if (!CheckUtil.isEmail("")) {
		}
		str += "邮箱填写有误！";

		return str;
	}
}

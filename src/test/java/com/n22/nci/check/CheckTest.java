package com.n22.nci.check;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import com.n22.nci.customer.Customer;
import com.n22.nci.policy.PolicyPay;

import gallalix.project.sfa.policy.PolicyBeneficiary;

public class CheckTest {
	static final String FIELDS = "请选择证件类型！\n请填写证件号码！\n请选择国籍！请填写户籍！\n请选择婚姻状况！请选择学历！\n"
			+ "请填写工作单位！\n请填写固定电话！\n请填写移动电话！\n请填写邮编！\n请填写邮箱！\n";
	static final String WRONG = "证件号码输入有误\n生日与证件号码不匹配！\n性别与证件号码不匹配！\n"
			+ "固定电话输入有误！移动电话输入有误！邮编填写有误！邮箱填写有误！";

	@Test
	public void b5_checkersListEveryMessage() {
		Customer c = new Customer();
		assertEquals("请填写投保人姓名！\n" + FIELDS + WRONG, CheckApplicant.check(c));
		assertEquals("请填写被保人姓名！\n" + FIELDS + "姓名输入有误！\n" + WRONG, CheckInsured.check(c));

		PolicyBeneficiary b = new PolicyBeneficiary();
		b.setBirthday(new Date());
		assertEquals("请选择性别！\n请选择出生日期！请选择证件类型！\n请填写证件号码！\n请选择与被保人关系！\n请填写受益顺序！\n"
				+ "请填写收益比例！\n收益顺序填写有误！\n收益比例填写有误！\n证件号码填写有误！\n\n生日与证件号码不匹配！\n"
				+ "性别与证件号码不匹配！\n", CheckBeneficiary.check(b));
		assertEquals("", CheckPay.check(new PolicyPay()));
	}
}

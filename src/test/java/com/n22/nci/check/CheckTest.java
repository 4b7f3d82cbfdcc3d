/*
 * Runs the applicant, insured, beneficiary and payment checkers on a fully valid customer and on
 * broken copies; a checker returns an empty string when all is right, otherwise its messages in a
 * fixed order.
 */
package com.n22.nci.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.n22.nci.customer.Customer;
import com.n22.nci.policy.PolicyPay;
import com.n22.nci.policy.PolicyUtil;

import gallalix.project.sfa.policy.PolicyBeneficiary;
import gallalix.tool.util.Calendar;

public class CheckTest {
	static Customer valid() {
		Customer c = new Customer();
		c.setName("张三");
		c.setCardType("1");
		c.setCardNum("11010519491231002X");
		c.setBirthday(Calendar.getDate("1949-12-31"));
		// Gender code 2 agrees with the card number; changing it to 1 below is what produces the
		// mismatch message.
		c.setGenderCode(2);
		c.setCitizenship("CHN");
		c.setDomicile("北京");
		c.setMarriage("1");
		c.setDegree("1");
		c.setEnterprise("某公司");
		c.setTelephone("010-12345678");
		c.setMobile("13800138000");
		c.setZipcode("100080");
		c.setEmail("a@mail.example.cn");
		return c;
	}

	@Test
	public void checkersReportOnlyWhatIsMissingOrWrong() {
		Customer c = valid();
		assertEquals("", CheckApplicant.check(c));
		assertEquals("", CheckInsured.check(c));
		c.setMobile(null);
		c.setEmail("a@localhost");
		c.setGenderCode(1);
		assertEquals("请填写移动电话！\n性别与证件号码不匹配！\n邮箱填写有误！", CheckApplicant.check(c));
		c.setName("Tom2");
		// The insured checker also rejects the name Tom2, its message falling between the mobile
		// and gender messages.
		assertEquals("请填写移动电话！\n姓名输入有误！\n性别与证件号码不匹配！\n邮箱填写有误！", CheckInsured.check(c));

		PolicyBeneficiary b = PolicyUtil.translateBeneficiary(valid());
		b.setBenefitOrder(1);
		b.setBenefitScale(100);
		// Built from a valid customer with order and scale set, the beneficiary lacks only the
		// relation.
		assertEquals("请选择与被保人关系！\n", CheckBeneficiary.check(b));
		assertEquals("请填写受益人姓名！\n请选择性别！\n请选择出生日期！请选择证件类型！\n请填写证件号码！\n请选择与被保人关系！\n",
				CheckBeneficiary.check(new PolicyBeneficiary()));
		// An empty PolicyPay passes.
		assertEquals("", CheckPay.check(new PolicyPay()));
	}
}

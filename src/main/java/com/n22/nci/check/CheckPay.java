/*
 * Returns an empty message string for any payment, even a null one.
 */
package com.n22.nci.check;

import com.n22.nci.policy.PolicyPay;

public class CheckPay {

	/**
	 * 缴费验证
	 */
	public static String check(PolicyPay pay) {
		String str = "";
		return str;
	}
}

/*
 * Tests CheckUtil's format checks: the output its main method prints, ID card numbers of 18 and 15
 * characters with check digit, birthday and gender, and the pattern checks for contact, name,
 * address and number fields.
 */
package com.n22.nci.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import gallalix.tool.util.Calendar;
import gallalix.tool.util.Mains;

public class CheckUtilTest {
	@Test
	public void checkUtilMain() throws Exception {
		// %n is the platform line separator, so the expected text matches println output on any
		// system.
		assertEquals(String.format("true%nfalse%ntrue%n"), Mains.run(CheckUtil.class));
	}

	@Test
	public void idCardCheckDigitBirthdayAndGender() {
		// Surrounding spaces are trimmed and a lower-case check character is accepted. The third
		// case has a wrong check digit and the fourth an X that is not last.
		assertTrue(CheckUtil.checkIdCard(" 11010519491231002X "));
		assertTrue(CheckUtil.checkIdCard("11010519491231002x"));
		assertFalse(CheckUtil.checkIdCard("110105194912310021"));
		assertFalse(CheckUtil.checkIdCard("1101051949123100X2"));
		// The 15-character form is all digits; a letter, or a length of 13, fails.
		assertTrue(CheckUtil.checkIdCard("110105491231002"));
		assertFalse(CheckUtil.checkIdCard("11010549123100A"));
		assertFalse(CheckUtil.checkIdCard("1101054912310"));
		assertFalse(CheckUtil.checkIdCard(null));
		assertEquals("0", CheckUtil.getVerifyBit("610121198302075970"));
		// The 15-character form has no check digit, so there is none to give.
		assertNull(CheckUtil.getVerifyBit("110105491231002"));

		Date birthday = Calendar.getDate("1949-12-31");
		assertTrue(CheckUtil.checkIdCardAndBirthday("11010519491231002X", birthday));
		// The 15-character form carries the two-digit year 49, matched here with 1949.
		assertTrue(CheckUtil.checkIdCardAndBirthday("110105491231002", birthday));
		assertFalse(CheckUtil.checkIdCardAndBirthday("11010519491231002X", Calendar.getDate("1949-12-30")));
		assertFalse(CheckUtil.checkIdCardAndBirthday("11010519491231002X", null));

		// The sequence digit before the check character decides: here it is 2, even, which goes
		// with "2".
		assertTrue(CheckUtil.checkIdCardAndGender("11010519491231002X", "2"));
		assertFalse(CheckUtil.checkIdCardAndGender("11010519491231002X", "1"));
		// This number ends in 3, odd, which goes with "1"; a null gender never matches.
		assertTrue(CheckUtil.checkIdCardAndGender("110105491231003", "1"));
		assertFalse(CheckUtil.checkIdCardAndGender("110105491231003", "2"));
		assertFalse(CheckUtil.checkIdCardAndGender("110105491231003", null));
	}

	@Test
	public void contactNameAndNumberFields() {
		assertTrue(CheckUtil.isMobile("13800138000"));
		// Eleven digits starting with 1 are not enough: the second digit matters too.
		assertFalse(CheckUtil.isMobile("11111111111"));
		assertFalse(CheckUtil.isMobile("23800138000"));
		assertTrue(CheckUtil.isPhone("010-12345678"));
		// Area code, hyphen and eight digits; nine digits or a space in place of the hyphen fail.
		assertFalse(CheckUtil.isPhone("010-123456789"));
		assertFalse(CheckUtil.isPhone("010 1234567"));
		assertTrue(CheckUtil.isEmail("a.b-c@mail.example.cn"));
		// The domain needs a dot.
		assertFalse(CheckUtil.isEmail("a@localhost"));
		assertTrue(CheckUtil.isZipCode(" 100080 "));
		assertFalse(CheckUtil.isZipCode("10008"));
		assertTrue(CheckUtil.isName("欧阳·娜娜 "));
		assertFalse(CheckUtil.isName("Tom2"));
		// Twenty-one characters are too many.
		assertFalse(CheckUtil.isName("一二三四五六七八九十一二三四五六七八九十一"));
		assertTrue(CheckUtil.isCarType("A4b"));
		assertFalse(CheckUtil.isCarType("A4-b"));
		assertFalse(CheckUtil.isCarType("A4bcd"));
		assertTrue(CheckUtil.isDoor("3号楼2单元"));
		assertFalse(CheckUtil.isDoor("10009"));
		assertFalse(CheckUtil.isDoor("3号楼 2单元"));
		assertFalse(CheckUtil.isDoor("3号楼"));
		assertTrue(CheckUtil.isBankAmountCode("6222020200112233"));
		assertFalse(CheckUtil.isBankAmountCode("622202020"));
		assertFalse(CheckUtil.isBankAmountCode("62220202001122334455a"));
		// The empty string passes isNumber, and a minus sign fails it.
		assertTrue(CheckUtil.isNumber(""));
		assertFalse(CheckUtil.isNumber("-1"));
		assertTrue(CheckUtil.isInteger("-1"));
		// isInteger takes a sign but not 3000000000, past the int maximum 2147483647.
		assertFalse(CheckUtil.isInteger("3000000000"));
		assertTrue(CheckUtil.isDouble("1.75"));
		assertFalse(CheckUtil.isDouble("1,75"));
		assertTrue(CheckUtil.isEmpty("  "));
		assertFalse(CheckUtil.isPlace("a b"));
		// The epoch passes as a birthday; a day in the future does not.
		assertTrue(CheckUtil.checkBirthday(new Date(0)));
		assertFalse(CheckUtil.checkBirthday(new Date(System.currentTimeMillis() + 86400000L)));
	}
}

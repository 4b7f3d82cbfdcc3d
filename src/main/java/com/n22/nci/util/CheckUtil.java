/*
 * Static checks for form input: emptiness, digits, integers, phone and mobile numbers, email,
 * names, bank accounts and resident ID numbers. The ID checks build on one another. checkIdCard
 * validates the format and, for 18-character numbers, the check character from getVerifyBit. The
 * birthday and gender checks run only after it passes, and then read fixed positions of the
 * trimmed number. Several methods dereference their argument directly, so callers pass non-null
 * strings to those.
 */
package com.n22.nci.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
	
	/**
	 * Whitespace-only strings count as empty, as does null.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().equals("");
	}
	
	/**
	 * 非空且不含空格
	 */
	public static boolean isPlace(String str) {
		return !isEmpty(str) && !str.contains(" ");
	}

	/**
	 * Only ASCII 0-9 pass. An empty string passes too, since the loop finds nothing to reject,
	 * while null returns false.
	 */
	public static boolean isNumber(String str) {
		boolean result = false;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c < '0' || c > '9') {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Accepts anything Integer.parseInt does, including a leading sign, within int range. Null,
	 * overflow or any other parse failure gives false through the caught exception.
	 */
	public static boolean isInteger(String num) {
		boolean result = false;
		try {
			Integer.parseInt(num);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 
	 * @return boolean 判断邮政编码
	 */
	public static boolean isZipCode(String zipcode) {
		return zipcode != null && !"".equals(zipcode) && zipcode.trim().length() == 6 && isInteger(zipcode.trim());
	}

	/**
	 * 身高、体重等可能是带有小数点的
	 *
	 * @param num
	 * @return
	 */
	public static boolean isDouble(String num) {
		boolean result = false;
		try {
			Double.parseDouble(num);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断电话号码（包含区号）
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean isPhone(String tel) {
		// Hyphens are allowed anywhere and count toward the 12-character limit, so '010-12345678',
		// at exactly 12 characters, passes.
		boolean result = false;
		if (tel != null) {
			for (int i = 0; i < tel.length(); i++) {
				char c = tel.charAt(i);
				if (c < '0' || c > '9') {
					if (c != '-') {
						return result;
					}
				}
			}
			if (tel.length() <= 12) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 
	 * @return boolean 判断手机号码
	 */
	public static boolean isMobile(String mobile) {
		boolean result = false;
		// Expects a non-null argument. Example: '1888222222a' has 11 characters and starts with 1,
		// but it fails parseLong, so the result stays false.
		if (mobile.length() == 11 && mobile.startsWith("1")) {
			try {
				Long.parseLong(mobile);
				// 去掉全是1的手机号
				if (!mobile.equals("11111111111")) {
					result = true;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 校验email合法性
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		String str = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 验证身份证号与出生日期是否一致
	 * 
	 * @param idCard
	 * @param birthday
	 */
	public static boolean checkIdCardAndBirthday(String idCard, Date birthday) {
		boolean result = false;
		if (checkIdCard(idCard) && birthday != null ) {
			idCard = idCard.trim();
			// Builds the birth date as yyyyMMdd. An 18-character number holds it at index 6-13. A
			// 15-character number holds a two-digit year at index 6-11, which is prefixed with 19,
			// so '670401' becomes '19670401'.
			String format = new SimpleDateFormat("yyyyMMdd").format(birthday);
			String tempStr;
			if (idCard.length() == 18) {
				tempStr = idCard.substring(6, 14);
			} else {
				tempStr = "19" + idCard.substring(6, 12);
			}

			if (format.equals(tempStr)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 校验身份证件号码与性别
	 * 
	 * @param idCard
	 * @param gender
	 */
	public static boolean checkIdCardAndGender(String idCard, String gender) {
		boolean result = false;
		if (checkIdCard(idCard)) {
			idCard = idCard.trim();
			if (gender != null) {
				String tempStr = null;
				// The parity digit is index 16 of an 18-character number or index 14 of a
				// 15-character one. An odd digit matches gender code '1' and an even digit matches
				// '2', so 7 matches only '1'.
				if (idCard.length() == 18) {
					tempStr = idCard.substring(16, 17);
					if (isInteger(tempStr)) {
						int tempGender = Integer.parseInt(tempStr);
						if ((tempGender % 2 == 1 && "1".equals(gender)) || (tempGender % 2 == 0 && "2".equals(gender))) {
							result = true;
						}
					}
				} else if (idCard.length() == 15) {
					tempStr = idCard.substring(14, 15);
					if (isInteger(tempStr)) {
						int tempGender = Integer.parseInt(tempStr);
						if ((tempGender % 2 == 1 && "1".equals(gender)) || (tempGender % 2 == 0 && "2".equals(gender))) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 校验出生日期
	 * 
	 * @param birthday
	 */
	public static boolean checkBirthday(Date birthday) {
		return birthday.getTime() <= new Date().getTime();
	}

	/**
	 * 18位身份证号码各位的含义: 1-2位省、自治区、直辖市代码； 3-4位地级市、盟、自治州代码； 5-6位县、县级市、区代码；
	 * 7-14位出生年月日，比如19670401代表1967年4月1日； 15-17位为顺序号，其中17位（倒数第二位）男为单数，女为双数； 第18位为校验码，作用是校验身份证的正确性。
	 * 
	 * @param idCard
	 * @return
	 */
	public static boolean checkIdCard(String idCard) {
		boolean result = false;
		if (idCard != null) {
			// Trimmed before the length test, so surrounding spaces don't make a valid number
			// fail.
			idCard = idCard.trim();
			if (!"".equals(idCard)) {
				if ((idCard.length() == 15) || (idCard.length() == 18)) {
					if (idCard.length() == 15) {
						for (int i = 0; i < idCard.length(); i++) {
							if (idCard.charAt(i) < '0' || idCard.charAt(i) > '9') {
								return result;
							}
						}
					} else {
						for (int i = 0; i < 18; i++) {
							// At the last position an x or X ends the digit loop early, so only
							// the final character may be a letter.
							if (i == 17) {
								if (idCard.charAt(i) == 'x' || idCard.charAt(i) == 'X') {
									break;
								}
							}
							if (idCard.charAt(i) < '0' || idCard.charAt(i) > '9') {
								return result;
							}
						}
						String verifyBit = getVerifyBit(idCard);

						if (verifyBit != null) {
							String sLast = idCard.substring(17, 18);
							// Case is ignored, so a lowercase x matches a computed 'X'.
							if (!verifyBit.equalsIgnoreCase(sLast)) {
								return result;
							}
						}
					}
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 按前17位加权求和计算18位身份证号的校验码
	 *
	 * @param sIDNumber
	 * @return 校验码，号码不是18位时为null
	 */
	public static String getVerifyBit(String sIDNumber) {
		String verifyBit;
		// Each of the 18 characters is parsed, with X as 10, and any other non-digit makes
		// Integer.parseInt throw. checkIdCard calls this only after its digit check.
		if (sIDNumber != null && sIDNumber.length() == 18) {
			verifyBit = null;
			int[] iW = new int[18];
			for (int i = 0; i < 18; i++) {
				String c = sIDNumber.substring(i, i + 1);
				iW[i] = 0;
				if ("X".equalsIgnoreCase(c)) {
					iW[i] = 10;
				} else {
					iW[i] = Integer.parseInt(c);
				}
			}
			// Weighted sum of the first 17 digits only. Example: seventeen 1s sum to the weights'
			// total of 100, and 100 % 11 = 1, which maps to '0'.
			int sum = iW[0] * 7 + iW[1] * 9 + iW[2] * 10 + iW[3] * 5 + iW[4] * 8 + iW[5] * 4 + iW[6] * 2 + iW[7] * 1
					+ iW[8] * 6 + iW[9] * 3 + iW[10] * 7 + iW[11] * 9 + iW[12] * 10 + iW[13] * 5 + iW[14] * 8
					+ iW[15] * 4 + iW[16] * 2;
			switch (sum % 11) {
				case 0:
					verifyBit = "1";
					break;
				case 1:
					verifyBit = "0";
					break;
				case 2:
					verifyBit = "X";
					break;
				case 3:
					verifyBit = "9";
					break;
				case 4:
					verifyBit = "8";
					break;
				case 5:
					verifyBit = "7";
					break;
				case 6:
					verifyBit = "6";
					break;
				case 7:
					verifyBit = "5";
					break;
				case 8:
					verifyBit = "4";
					break;
				case 9:
					verifyBit = "3";
					break;
				case 10:
					verifyBit = "2";
					break;
				default:
					break;
			}
		} else {
			verifyBit = null;
		}
		return verifyBit;
	}

	/**
	 * 车牌号
	 * 
	 * @param policyCode
	 * @return
	 */
	public static boolean isPolicyCode(String policyCode) {
		return true;
	}

	/**
	 * 卡号
	 * 
	 * @param cardCode
	 * @return
	 */
	public static boolean isCardCode(String cardCode) {
		return true;
	}

	/**
	 * 车型
	 * 
	 * @param carType
	 * @return
	 */
	public static boolean isCarType(String carType) {
		boolean result = false;
		// Allows up to four ASCII letters or digits, and an empty string passes.
		if (carType.length() <= 4) {
			for (int i = 0; i < carType.length(); i++) {
				char c = carType.charAt(i);
				if (((c < 'a') || (c > 'z')) && ((c < 'A') || (c > 'Z')) && ((c < '0') || (c > '9'))) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 门牌检查
	 * 
	 * @param addrDoor
	 * @return
	 */
	public static boolean isDoor(String addrDoor) {
		boolean result = false;
		// Sets result when any character is not a digit, so all-digit strings fail. The length
		// must then be 5 to 40 with no spaces.
		for (int i = 0; i < addrDoor.length(); i++) {
			char c = addrDoor.charAt(i);
			if (c < '0' || c > '9') {
				result = true;
			}
		}
		if (addrDoor.length() < 5) {
			result = false;
		} else if (addrDoor.length() > 40) {
			result = false;
		} else if (addrDoor.contains(" ")) {
			result = false;
		}
		return result;
	}

	/**
	 * 姓名的检查
	 * 
	 * @param name
	 * @return 姓名是否合法
	 */
	public static boolean isName(String name) {
		// 兼容1-20位的汉字、英文字母及 汉字·汉字、汉字•汉字 的情况
		String limit = "[\u4e00-\u9fa5a-zA-Z·•]{1,20}";
		// Spaces are dropped before matching, so '你 好 吗' is checked as '你好吗' and passes.
		if (name.contains(" ")){
			name = name.replace(" ", "");
		}
		name = name.trim();
		return Pattern.compile(limit).matcher(name).matches();
	}

	/**
	 * 银行账号 检查
	 * 
	 * @param amountCode
	 * @return
	 */
	public static boolean isBankAmountCode(String amountCode) {
		// isNumber runs first, so null returns false before the length calls. Lengths from 10 to
		// 20 pass.
		if (isNumber(amountCode) && amountCode.length() >= 10 && amountCode.length() <= 20) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Prints three sample check results to standard output.
	 */
	public static void main(String[] args) {
		System.out.println(CheckUtil.checkIdCard("610121198302075970"));
		 System.out.println(CheckUtil.isMobile("1888222222a"));
		 System.out.println(CheckUtil.isName("你 好 吗"));
	}

}

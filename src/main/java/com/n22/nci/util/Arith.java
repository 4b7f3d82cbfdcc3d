package com.n22.nci.util;

import java.math.BigDecimal;

/**
 * Static helpers that do double arithmetic through BigDecimal and round the result back to double
 * once, at the end.
 */
public class Arith {
	// 默认除法运算精度
	private static final int DEF_DIV_SCALE = 30;

	// 这个类不能实例化
	private Arith() {

	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param args
	 *            被加数数组
	 * @return 多个参数的和
	 */
	public static double add(double... args) {
		double result = 0.0d;
		for (int i = 0; i < args.length; i++) {
			result = add(result, args[i]);
		}
		return result;
	}

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param args
	 *            被乘数数组
	 * @return 多个参数的乘积
	 */
	public static double mul(double... args) {
		double result = 1.0d;
		for (int i = 0; i < args.length; i++) {
			result = mul(result, args[i]);
		}
		return result;
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param args
	 *            第一个为被减数，其余为减数
	 * @return 多个参数的差
	 */
	public static double sub(double... args) {
		// Needs at least one argument: an empty array throws ArrayIndexOutOfBoundsException. The
		// varargs add returns 0.0 and mul returns 1.0 when given none.
		double result = args[0];
		for (int i = 1; i < args.length; i++) {
			result = sub(result, args[i]);
		}
		return result;
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public static double add(double v1, double v2) {
		// BigDecimal.valueOf takes the double's decimal form, so 0.1 enters as 0.1. NaN or
		// infinity throws NumberFormatException.
		BigDecimal b1 = BigDecimal.valueOf(v1);
		BigDecimal b2 = BigDecimal.valueOf(v2);
		return b1.add(b2).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = BigDecimal.valueOf(v1);
		BigDecimal b2 = BigDecimal.valueOf(v2);
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = BigDecimal.valueOf(v1);
		BigDecimal b2 = BigDecimal.valueOf(v2);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，按默认精度保留，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2) {
		return div(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * 提供（相对）精确的除法运算。 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = BigDecimal.valueOf(v1);
		BigDecimal b2 = BigDecimal.valueOf(v2);
		// A zero divisor throws ArithmeticException. The quotient is cut to scale digits with
		// half-up rounding, e.g. div(1, 3, 2) gives 0.33.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供精确的小数位舍入处理。
	 * 
	 * @param v
	 *            需要舍入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @param roundingMode
	 *            舍入模式
	 * @return 舍入后的结果
	 */
	public static double round(double v, int scale, int roundingMode) {
		BigDecimal bd = BigDecimal.valueOf(v);
		// roundingMode is one of the BigDecimal ROUND_* int constants, e.g. round(2.5, 0,
		// ROUND_HALF_UP) gives 3.0.
		return bd.setScale(scale, roundingMode).doubleValue();
	}

}

/*
 * Supplies fixed illustration tables for one product to a formula engine: an instance is bound to
 * one variable name, and getResult returns that name's table wrapped in a LexValue. The inner
 * class ProductCalculate holds twelve tables, one of them keyed TRAFFICINSURANCEBENEFIT, and
 * calculate writes all of them into the buffer of the ProductVarSet found in the variable set
 * under "this". getResult runs calculate only when the requested key is absent from that buffer,
 * so one request fills every key and later ones read the buffer. Unlisted names and failed lookups
 * yield null.
 */
package com.n22.sfa.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00639100 implements IProcessor {

	/**
	 * Match the column indices 0, 1 and 2 of the three-column tables, ordered low, middle, high
	 * per their comments.
	 */
	public static final int TYPE_LOW = 0;
	public static final int TYPE_MIDDLE = 1;
	public static final int TYPE_HIGH = 2;
	private static final long serialVersionUID = 1L;
	String name;
	private Product product;
	/**
	 * Set anew in every getResult call; calculate writes into whichever var set was fetched last.
	 */
	private ProductVarSet pvs;

	public P00639100(String name) {
		this.name = name;
	}

	public LexValue getResult(IVarSet vs) throws FormulaCalculateException {
		try {
			// The engine must provide the ProductVarSet under "this"; if the lookup throws
			// VariableSearchException, the trace is printed and the method falls through to return
			// null.
			pvs = (ProductVarSet) vs.getValue("this");
			this.product = pvs.getProduct();

			// These twelve names equal the keys written by calculate, so once the buffer is filled
			// every listed name resolves; any other name returns null without touching the buffer.
			if ("TIMEPREMIUM".equals(name) || "TOTALPREMIUM".equals(name)
					|| "SICKINSURANCEBENEFIT".equals(name)
					|| "ACCIDENTINSURANCEBENEFIT".equals(name)
					|| "SURVIVALINSURANCEBENEFIT".equals(name)
					|| "CASHVALUE".equals(name) || "YEARBONUS".equals(name)
					|| "TOTALBONUS".equals(name)
					|| "TRAFFICINSURANCEBENEFIT".equals(name)
					|| "YEARBONUSCASHVALUE".equals(name)
					|| "TOTALBONUSCASHVALUE".equals(name)
					|| "FINALBONUS".equals(name)) {
				// Checks only the requested key, but one calculate call stores all twelve tables,
				// so requesting FINALBONUS after CASHVALUE needs no second fill.
				if (pvs.getBufferValue(name) == null) {
					new ProductCalculate().calculate();
				}

				return new LexValue(pvs.getBufferValue(name));
			}
		} catch (VariableSearchException e) {
			e.printStackTrace();
		}
		// Reached for unlisted names and after a caught lookup failure, so callers must expect
		// null.
		return null;
	}

	/**
	 * Holds ten-row tables aligned by row across all tables. Single-column tables store one value
	 * per row, three-column tables one per scenario. The amounts are tied together: 174300.00
	 * traffic benefit is 3 × 58100.00 and 116200.00 accident benefit is 2 × 58100.00. totalBonus
	 * accumulates yearBonus, e.g. 174.30 + 174.82 = 349.12 in row 1 low, and the last rows of the
	 * bonus cash value tables equal those of yearBonus and totalBonus.
	 */
	private class ProductCalculate {
		// 期交保费
		private double[][] timePremium = { { 50000.00 }, { 0.00 }, { 0.00 },
				{ 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 },
				{ 0.00 } };

		// 累计交纳保费
		private double[][] totalPremium = { { 50000.00 }, { 50000.00 },
				{ 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 },
				{ 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 } };

		// 疾病身故/全残保险金
		private double[][] sickInsuranceBenefit = { { 50000.00 }, { 58100.00 },
				{ 58100.00 }, { 58100.00 }, { 58100.00 }, { 58100.00 },
				{ 58100.00 }, { 58100.00 }, { 58100.00 }, { 58100.00 } };

		// 交通意外身故/全残保险金
		private double[][] trafficInsuranceBenefit = { { 174300.00 },
				{ 174300.00 }, { 174300.00 }, { 174300.00 }, { 174300.00 },
				{ 174300.00 }, { 174300.00 }, { 174300.00 }, { 174300.00 },
				{ 174300.00 } };

		// 意外身故/全残保险金
		private double[][] accidentInsuranceBenefit = { { 116200.00 },
				{ 116200.00 }, { 116200.00 }, { 116200.00 }, { 116200.00 },
				{ 116200.00 }, { 116200.00 }, { 116200.00 }, { 116200.00 },
				{ 116200.00 } };

		// 生存保险金
		private double[][] survivalInsuranceBenefit = { { 0.00 }, { 0.00 },
				{ 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 },
				{ 0.00 }, { 58100.00 } };

		// 保险单现金价值
		private double[][] cashValue = { { 46850.00 }, { 48000.00 },
				{ 49150.00 }, { 50300.00 }, { 51500.00 }, { 52750.00 },
				{ 54050.00 }, { 55350.00 }, { 56700.00 }, { 58100.00 } };

		// 年度红利（低、中、高）
		private double[][] yearBonus = { { 174.30, 755.30, 1045.80 },
				{ 174.82, 765.12, 1064.62 }, { 175.35, 775.06, 1083.79 },
				{ 175.87, 785.15, 1103.30 }, { 176.40, 795.34, 1123.15 },
				{ 176.93, 805.69, 1143.37 }, { 177.47, 816.16, 1163.96 },
				{ 177.99, 826.77, 1184.90 }, { 178.53, 837.52, 1206.23 },
				{ 179.06, 848.41, 1227.95 } };

		// 累积红利（低、中、高）
		private double[][] totalBonus = { { 174.30, 755.30, 1045.80 },
				{ 349.12, 1520.42, 2110.42 }, { 524.47, 2295.48, 3194.21 },
				{ 700.34, 3080.63, 4297.51 }, { 876.74, 3875.97, 5420.66 },
				{ 1053.67, 4681.66, 6564.03 }, { 1231.14, 5497.82, 7727.99 },
				{ 1409.13, 6324.59, 8912.89 }, { 1587.66, 7162.11, 10119.12 },
				{ 1766.72, 8010.52, 11347.07 } };

		// 年度红利现金价值（低、中、高）
		private double[][] yearBonusCashValue = { { 140.57, 609.15, 843.44 },
				{ 144.38, 631.91, 879.27 }, { 148.31, 655.55, 916.67 },
				{ 152.34, 680.10, 955.68 }, { 156.48, 705.55, 996.35 },
				{ 160.74, 731.97, 1038.75 }, { 165.14, 759.44, 1083.06 },
				{ 169.64, 787.99, 1129.33 }, { 174.28, 817.59, 1177.52 },
				{ 179.06, 848.41, 1227.95 } };

		// 累积红利现金价值（低、中、高）
		private double[][] totalBonusCashValue = { { 140.57, 609.15, 843.44 },
				{ 288.34, 1255.71, 1743.00 }, { 443.60, 1941.52, 2701.66 },
				{ 606.63, 2668.44, 3722.50 }, { 777.76, 3438.37, 4808.67 },
				{ 957.26, 4253.29, 5963.42 }, { 1145.58, 5115.72, 7190.89 },
				{ 1343.04, 6027.97, 8494.88 }, { 1549.87, 6991.65, 9878.28 },
				{ 1766.72, 8010.52, 11347.07 } };

		// 终了红利（低、中、高）
		private double[][] finalBonus = { { 49.27, 132.71, 166.70 },
				{ 101.38, 276.39, 350.55 }, { 156.44, 431.74, 552.88 },
				{ 214.58, 599.46, 775.10 }, { 275.93, 780.31, 1018.75 },
				{ 340.63, 975.10, 1285.45 }, { 408.81, 1184.67, 1576.95 },
				{ 480.62, 1409.89, 1895.09 }, { 556.22, 1651.73, 2241.89 },
				{ 635.77, 1911.16, 2619.47 } };

		/**
		 * Replaces every buffer entry on each call; keys must stay identical to the names tested
		 * in getResult.
		 */
		public void calculate() {
			pvs.setBufferValue("TIMEPREMIUM", this.timePremium);
			pvs.setBufferValue("TOTALPREMIUM", this.totalPremium);
			pvs.setBufferValue("SICKINSURANCEBENEFIT", this.sickInsuranceBenefit);
			// This key exists only for this product, matching the extra name accepted in
			// getResult.
			pvs.setBufferValue("TRAFFICINSURANCEBENEFIT",this.trafficInsuranceBenefit);
			pvs.setBufferValue("ACCIDENTINSURANCEBENEFIT", this.accidentInsuranceBenefit);
			pvs.setBufferValue("SURVIVALINSURANCEBENEFIT", this.survivalInsuranceBenefit);
			pvs.setBufferValue("CASHVALUE", this.cashValue);
			pvs.setBufferValue("YEARBONUS", this.yearBonus);
			pvs.setBufferValue("TOTALBONUS", this.totalBonus);
			pvs.setBufferValue("YEARBONUSCASHVALUE", this.yearBonusCashValue);
			pvs.setBufferValue("TOTALBONUSCASHVALUE", this.totalBonusCashValue);
			pvs.setBufferValue("FINALBONUS", this.finalBonus);
		}
	}

}

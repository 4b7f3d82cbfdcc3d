/*
 * Supplies fixed illustration tables for one product to a formula engine: an instance is created
 * for one variable name, and getResult returns that name's table wrapped in a LexValue. The tables
 * live in the inner class ProductCalculate, whose calculate writes all eleven of them into the
 * buffer of the ProductVarSet fetched from the variable set under "this". getResult fills the
 * buffer only when the requested key is missing there, so the first request for any listed key
 * stores every table and later requests just read the buffer. Names outside the list, or a failed
 * variable lookup, give null.
 */
package com.n22.sfa.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00613000 implements IProcessor
{
	/**
	 * Match the column indices 0, 1 and 2 of the three-column tables, whose comments give the
	 * column order as low, middle, high.
	 */
	public static final int TYPE_LOW = 0;
	public static final int TYPE_MIDDLE = 1;
	public static final int TYPE_HIGH = 2;
	private static final long serialVersionUID = 1L;
	String name;
	private Product product;
	/**
	 * Reassigned on every getResult call and read by ProductCalculate.calculate, which therefore
	 * writes into the var set of the current call.
	 */
	private ProductVarSet pvs;

	public P00613000(String name)
	{
		this.name = name;
	}

	public LexValue getResult(IVarSet vs) throws FormulaCalculateException
	{
		try
		{
			// The var set must expose its ProductVarSet under the key "this"; a
			// VariableSearchException from this lookup is printed and null is returned.
			pvs = (ProductVarSet)vs.getValue("this");
			this.product = pvs.getProduct();

			// These eleven names are exactly the keys calculate writes, so after one fill every
			// listed name is found in the buffer; any other name skips the buffer and returns
			// null.
			if ("TIMEPREMIUM".equals(name) || "TOTALPREMIUM".equals(name) || "SICKINSURANCEBENEFIT".equals(name)
					|| "ACCIDENTINSURANCEBENEFIT".equals(name) || "SURVIVALINSURANCEBENEFIT".equals(name)
					|| "CASHVALUE".equals(name) || "YEARBONUS".equals(name) || "TOTALBONUS".equals(name)
					|| "YEARBONUSCASHVALUE".equals(name) || "TOTALBONUSCASHVALUE".equals(name)
					|| "FINALBONUS".equals(name))
			{
				// The check is per requested name but calculate writes all eleven keys, so asking
				// for CASHVALUE and then YEARBONUS computes only once.
				if (pvs.getBufferValue(name) == null)
				{
					new ProductCalculate().calculate();
				}

				return new LexValue(pvs.getBufferValue(name));
			}
		}
		catch (VariableSearchException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Holds ten-row tables whose rows line up across tables; single-column tables have one value
	 * per row, three-column tables one per scenario. totalBonus is the running sum of yearBonus,
	 * e.g. row 1 low is 172.50 + 173.02 = 345.52, and totalPremium stays 50000.00 because only row
	 * 0 of timePremium is non-zero. As an inner class it writes into the outer pvs field.
	 */
	private class ProductCalculate
	{
		// 期交保费
		private double[][] timePremium =
		{
				{ 50000.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 },
				{ 0.00 } };

		// 累计交纳保费
		private double[][] totalPremium =
		{
				{ 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 }, { 50000.00 },
				{ 50000.00 }, { 50000.00 }, { 50000.00 } };

		// 疾病身故/全残保险金
		private double[][] sickInsuranceBenefit =
		{
				{ 50000.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 },
				{ 57500.00 }, { 57500.00 }, { 57500.00 } };

		// 意外身故/全残保险金
		private double[][] accidentInsuranceBenefit =
		{
				{ 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 }, { 57500.00 },
				{ 57500.00 }, { 57500.00 }, { 57500.00 } };

		// 生存保险金
		private double[][] survivalInsuranceBenefit =
		{
				{ 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 }, { 0.00 },
				{ 57500.00 } };

		// 保险单现金价值
		private double[][] cashValue =
		{
				{ 46100.00 }, { 47250.00 }, { 48400.00 }, { 49600.00 }, { 50850.00 }, { 52100.00 }, { 53400.00 },
				{ 54700.00 }, { 56100.00 }, { 57500.00 } };

		// 年度红利（低、中、高）
		private double[][] yearBonus =
		{
				{ 172.50, 747.50, 1035.00 }, { 173.02, 757.22, 1053.63 }, { 173.53, 767.06, 1072.60 },
				{ 174.06, 777.03, 1091.90 }, { 174.58, 787.14, 1111.55 }, { 175.10, 797.36, 1131.57 },
				{ 175.63, 807.74, 1151.93 }, { 176.16, 818.23, 1172.67 }, { 176.68, 828.87, 1193.77 },
				{ 177.21, 839.65, 1215.27 } };

		// 累积红利（低、中、高）
		private double[][] totalBonus =
		{
				{ 172.50, 747.50, 1035.00 }, { 345.52, 1504.72, 2088.63 }, { 519.05, 2271.78, 3161.23 },
				{ 693.11, 3048.81, 4253.13 }, { 867.69, 3835.95, 5364.68 }, { 1042.79, 4633.31, 6496.25 },
				{ 1218.42, 5441.05, 7648.18 }, { 1394.58, 6259.28, 8820.85 }, { 1571.26, 7088.15, 10014.62 },
				{ 1748.47, 7927.80, 11229.89 } };

		// 年度红利现金价值（低、中、高）
		private double[][] yearBonusCashValue =
		{
				{ 138.35, 599.50, 830.07 }, { 142.19, 622.28, 865.87 }, { 146.13, 645.94, 903.24 },
				{ 150.21, 670.58, 942.31 }, { 154.40, 696.15, 983.05 }, { 158.69, 722.65, 1025.54 },
				{ 163.13, 750.23, 1069.91 }, { 167.69, 778.87, 1116.26 }, { 172.37, 808.65, 1164.64 },
				{ 177.21, 839.65, 1215.27 } };

		// 累积红利现金价值（低、中、高）
		private double[][] totalBonusCashValue =
		{
				{ 138.35, 599.50, 830.07 }, { 283.95, 1236.58, 1716.44 }, { 437.09, 1913.07, 2662.07 },
				{ 598.15, 2631.12, 3670.45 }, { 767.39, 3392.51, 4744.52 }, { 945.08, 4199.17, 5887.55 },
				{ 1131.67, 5053.65, 7103.63 }, { 1327.50, 5958.21, 8396.57 }, { 1532.92, 6915.20, 9770.26 },
				{ 1748.47, 7927.80, 11229.89 } };

		// 终了红利（低、中、高）
		private double[][] finalBonus =
		{
				{ 48.53, 130.70, 164.18 }, { 99.87, 272.27, 345.32 }, { 154.14, 425.39, 544.74 },
				{ 211.47, 590.78, 763.87 }, { 272.00, 769.20, 1004.23 }, { 335.86, 961.46, 1267.45 },
				{ 403.20, 1168.39, 1555.26 }, { 474.15, 1390.90, 1869.52 }, { 548.89, 1629.93, 2212.24 },
				{ 627.57, 1886.48, 2585.52 } };

		/**
		 * Overwrites all eleven buffer entries on every call, using the key strings that getResult
		 * checks.
		 */
		public void calculate()
		{
			pvs.setBufferValue("TIMEPREMIUM", this.timePremium);
			pvs.setBufferValue("TOTALPREMIUM", this.totalPremium);
			pvs.setBufferValue("SICKINSURANCEBENEFIT", this.sickInsuranceBenefit);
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

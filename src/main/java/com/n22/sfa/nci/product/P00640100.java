/*
 * Serves one product's fixed illustration tables as formula results. getResult takes the
 * ProductVarSet bound to "this" and accepts only a fixed list of output keys. It returns the table
 * buffered under the requested key, wrapped in a LexValue. When that key is still absent, a new
 * ProductCalculate writes all sixteen tables into the buffer in one pass. Every table has ten
 * rows; single-column tables have one value per row, and the others have three columns per row.
 */
package com.n22.sfa.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00640100 implements IProcessor {
	private static final long serialVersionUID = 1L;
	private Product product;
	private ProductVarSet pvs;
	/**
	 * The key this processor answers for, set once by the constructor; it picks both whether a
	 * result is produced and which buffered table is returned.
	 */
	String  name;
	/**
	 * The values 0 to 2 are exactly the column indices of the three-column tables; single-column
	 * tables have only index 0.
	 */
	public static final int TYPE_LOW = 0;
	public static final int TYPE_MIDDLE = 1;
	public static final int TYPE_HIGH = 2;
	public P00640100(String name)
	{
		this.name = name;
	}

	/**
	 * Returns null instead of throwing when name is not one of the listed keys, when name is null
	 * (each check calls equals on the literal, so null simply fails every test), or when looking
	 * up "this" throws VariableSearchException.
	 */
	public LexValue getResult(IVarSet vs) throws FormulaCalculateException {
		try {
			// Reassigned on every call, so the inner class always writes into the var set of the
			// latest call; a value under "this" that is not a ProductVarSet ends in a
			// ClassCastException, which this method does not catch.
			pvs = (ProductVarSet) vs.getValue("this");
			product = pvs.getProduct();
			if("TIMEPREMIUM".equals(name) || "TOTALPREMIUM".equals(name) || "SICKINSURANCEBENEFIT".equals(name) ||
					"ACCIDENTINSURANCEBENEFIT".equals(name) || "SURVIVALINSURANCEBENEFIT".equals(name) || "CASHVALUE".equals(name) ||
					"YEARBONUS".equals(name) || "TOTALBONUS".equals(name) || "YEARBONUSCASHVALUE".equals(name) ||
					"TOTALBONUSCASHVALUE".equals(name) || "FINALBONUS".equals(name) ||
					"MSICKINSURANCEBENEFIT".equals(name) || "MACCIDENTINSURANCEBENEFIT".equals(name) || "MINSURANCEBENEFIT".equals(name) ||
					"MSURVIVALINSURANCEBENEFIT".equals(name) || "INSURANCEBENEFIT".equals(name))
			{
				// The tables are built only when the requested key has no buffered value yet;
				// since calculate stores every listed key together, one miss fills them all.
				if(pvs.getBufferValue(name)==null)
					new ProductCalculate().calculate();
				return new LexValue(pvs.getBufferValue(name));
			}
		} catch (VariableSearchException e) {
			// The exception is only printed, so control falls through to the final return null.
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * As a non-static inner class it reads pvs from the enclosing processor, so it can be used
	 * only after getResult has assigned that field; each new instance builds its own fresh arrays.
	 */
	private class ProductCalculate {


		private double[][] timePremium = {
				{10000},
				{10000},
				{10000},
				{10000},
				{10000},
				{0},
				{0},
				{0},
				{0},
				{0}
		};

		/**
		 * Each row is the running total of timePremium up to that row: five payments of 10000 give
		 * 10000, 20000, 30000, 40000 and 50000, and the total stays at 50000 once timePremium
		 * drops to 0.
		 */
		private double[][] totalPremium = {
				{10000},
				{20000},
				{30000},
				{40000},
				{50000},
				{50000},
				{50000},
				{50000},
				{50000},
				{50000}
		};
		private double[][] sickInsuranceBenefit = {
				{10000},
				{21336},
				{32004},
				{42672},
				{53340},
				{53340},
				{53340},
				{53340},
				{53340},
				{53340}
		};
		private double[][] accidentInsuranceBenefit = {
				{21336},
				{42672},
				{64008},
				{85344},
				{106680},
				{106680},
				{106680},
				{106680},
				{106680},
				{106680}
		};
		/**
		 * From the second row on, each value is that row's sickInsuranceBenefit plus
		 * accidentInsuranceBenefit, for example 21336 + 42672 = 64008 and 53340 + 106680 = 160020.
		 */
		private double[][] insuranceBenefit = {
				{32004},
				{64008},
				{96012},
				{128016},
				{160020},
				{160020},
				{160020},
				{160020},
				{160020},
				{160020}
		};
		/**
		 * Only the last row is non-zero, and its 53340 equals the last row of both
		 * sickInsuranceBenefit and cashValue.
		 */
		private double[][] survivalInsuranceBenefit = {
				{0},
				{0},
				{0},
				{0},
				{0},
				{0},
				{0},
				{0},
				{0},
				{53340}
		};
		private double[][] cashValue = {
				{6400},
				{15360},
				{24910},
				{35770},
				{47320},
				{48460},
				{49630},
				{50840},
				{52070},
				{53340}
		};
		/**
		 * totalBonus is the running per-column total of these rows, for example 160.02 + 160.5 =
		 * 320.52 in column 0 of the second row.
		 */
		private double[][]  yearBonus = {
				{160.02,586.74,693.42},
				{160.5,593.19,702.43},
				{160.98,599.72,711.57},
				{161.47,606.32,720.82},
				{161.95,612.99,730.18},
				{162.43,619.72,739.68},
				{162.92,626.55,749.3},
				{163.41,633.44,759.04},
				{163.9,640.4,768.9},
				{164.4,647.45,778.9}
		};
		private double[][] totalBonus = {
				{160.02,586.74,693.42},
				{320.52,1179.93,1395.85},
				{481.5,1779.65,2107.42},
				{642.97,2385.97,2828.24},
				{804.92,2998.96,3558.42},
				{967.35,3618.68,4298.1},
				{1130.27,4245.23,5047.4},
				{1293.68,4878.67,5806.44},
				{1457.58,5519.07,6575.34},
				{1621.98,6166.52,7354.24}
		};
		/**
		 * The last row matches yearBonus's last row, and in the same way totalBonusCashValue's
		 * last row matches totalBonus's last row.
		 */
		private double[][] yearBonusCashValue = {
				{128.77,472.15,558},
				{132.41,489.38,579.5},
				{136.11,507.06,601.63},
				{139.87,525.19,624.37},
				{143.67,543.78,647.74},
				{147.57,563.02,672},
				{151.6,583,697.22},
				{155.75,603.73,723.44},
				{160,625.16,750.6},
				{164.4,647.45,778.9}
		};
		private double[][] totalBonusCashValue = {
				{128.77,472.15,558},
				{264.43,973.44,1151.58},
				{407.11,1504.69,1781.82},
				{556.94,2066.73,2449.82},
				{714.04,2660.38,3156.67},
				{878.84,3287.57,3904.82},
				{1051.72,3950.19,4696.61},
				{1233.01,4649.86,5534.12},
				{1422.89,5387.72,6418.85},
				{1621.98,6166.52,7354.24}
		};
		private double[][] mSickInsuranceBenefit = {
				{10000,10000,10000},
				{21464.21,21807.97,21894.34},
				{32292.9,33071.79,33268.45},
				{43186.38,44580.78,44934.59},
				{54144.92,56338.96,56898.42},
				{54307.35,56958.68,57638.1},
				{54470.27,57585.23,58387.4},
				{54633.68,58218.67,59146.44},
				{54797.58,58859.07,59915.34},
				{54961.98,59506.52,60694.24}
		};
		private double[][] mAccidentInsuranceBenefit = {
				{21336,21336,21336},
				{42928.42,43615.94,43788.68},
				{64585.8,66143.58,66536.9},
				{86372.75,89161.55,89869.18},
				{108289.84,112677.92,113796.84},
				{108614.7,113917.36,115276.2},
				{108940.54,115170.46,116774.8},
				{109267.36,116437.34,118292.88},
				{109595.16,117718.14,119830.68},
				{109923.96,119013.04,121388.48}
		};
		private double[][] mInsuranceBenefit = {
				{32004,32004,32004},
				{64392.62,65423.92,65683.02},
				{96878.7,99215.37,99805.36},
				{129559.13,133742.33,134803.78},
				{162434.76,169016.88,170695.26},
				{162922.05,170876.04,172914.3},
				{163410.81,172755.69,175162.2},
				{163901.04,174656.01,177439.32},
				{164392.74,176577.21,179746.02},
				{164885.94,178519.56,182082.72}
		};
		/**
		 * Only the last row is non-zero, and it repeats the last row of mSickInsuranceBenefit
		 * column by column.
		 */
		private double[][] mSurvivalInsuranceBenefit = {
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{54961.98,59506.52,60694.24}
		};
		/**
		 * All columns stay 0 for the first three rows and become non-zero from the fourth row on.
		 */
		private double[][] finalBonus = {
				{0,0,0},
				{0,0,0},
				{0,0,0},
				{225,625.49,802.89},
				{289.37,813.5,1052.88},
				{357.24,1015.67,1325.47},
				{428.78,1232.83,1622.3},
				{504.12,1465.85,1945.11},
				{583.44,1715.69,2295.78},
				{666.9,1983.31,2676.31}
		};		
		
		

		/**
		 * Each key stored here must be spelled exactly as in getResult's list; a listed key
		 * missing here would still be null after this runs, so each request for it would rerun
		 * this method.
		 */
		public void calculate() {
			pvs.setBufferValue("TIMEPREMIUM", timePremium);//时交保费
			pvs.setBufferValue("TOTALPREMIUM", totalPremium);//累计保费
			pvs.setBufferValue("SICKINSURANCEBENEFIT", sickInsuranceBenefit);//疾病保险金
			pvs.setBufferValue("ACCIDENTINSURANCEBENEFIT", accidentInsuranceBenefit);//意外伤害保险金
			pvs.setBufferValue("INSURANCEBENEFIT", insuranceBenefit);//身故保险金
			pvs.setBufferValue("SURVIVALINSURANCEBENEFIT", survivalInsuranceBenefit);//生存保险金
			pvs.setBufferValue("CASHVALUE", cashValue);//现金价值
			pvs.setBufferValue("YEARBONUS", yearBonus);//年度基本红利保险金		
			pvs.setBufferValue("TOTALBONUS", totalBonus);//累计分红保险金		
			pvs.setBufferValue("YEARBONUSCASHVALUE", yearBonusCashValue);//年度红利现金支付金额			
			pvs.setBufferValue("TOTALBONUSCASHVALUE", totalBonusCashValue);//累计支付的已经领取的年度红利	
			pvs.setBufferValue("MSICKINSURANCEBENEFIT", mSickInsuranceBenefit);//疾病保险金(含红利投保)
			pvs.setBufferValue("MACCIDENTINSURANCEBENEFIT", mAccidentInsuranceBenefit);//意外伤害保险金(含红利投保)
			pvs.setBufferValue("MINSURANCEBENEFIT", mInsuranceBenefit);//身故保险金(含红利投保)
			pvs.setBufferValue("MSURVIVALINSURANCEBENEFIT", mSurvivalInsuranceBenefit);//生存保险金(含红利投保)
			pvs.setBufferValue("FINALBONUS", finalBonus);//基本红利终了红利
			

		}

	}
}

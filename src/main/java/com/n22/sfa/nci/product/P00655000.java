/*
 * Serves a single product's fixed illustration tables to the formula engine. getResult takes the
 * ProductVarSet bound to "this" and checks the requested name against a fixed set of keys. It
 * returns the table buffered under that key, wrapped in a LexValue. On a buffer miss, a new
 * ProductCalculate stores all seventeen tables in one pass, each with six rows of one or three
 * columns.
 */
package com.n22.sfa.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00655000 implements IProcessor {
	private static final long serialVersionUID = 1L;
	private Product product;
	private ProductVarSet pvs;
	String  name;
	/**
	 * The values 0 to 2 are exactly the column indices of the three-column tables; single-column
	 * tables have only index 0.
	 */
	public static final int TYPE_LOW = 0;
	public static final int TYPE_MIDDLE = 1;
	public static final int TYPE_HIGH = 2;
	public P00655000(String name)
	{
		this.name = name;
	}

	/**
	 * Null comes back for any name outside the list (a null name included, since the literal's
	 * equals is called) and after a VariableSearchException.
	 */
	public LexValue getResult(IVarSet vs) throws FormulaCalculateException {
		try {
			// Set again on every call; the inner class reads this field, so it must be assigned
			// before calculate runs, and a non-ProductVarSet value fails with an uncaught
			// ClassCastException.
			pvs = (ProductVarSet) vs.getValue("this");
			product = pvs.getProduct();
			if("TIMEPREMIUM".equals(name) || "TOTALPREMIUM".equals(name) || "SICKINSURANCEBENEFIT".equals(name) ||
			   "ACCIDENTINSURANCEBENEFIT".equals(name) || "SURVIVALINSURANCEBENEFIT".equals(name) || "CASHVALUE".equals(name) ||
			   "YEARBONUS".equals(name) || "TOTALBONUS".equals(name) || "YEARBONUSCASHVALUE".equals(name) ||
			   "TOTALBONUSCASHVALUE".equals(name) || "FINALBONUS".equals(name) ||
			   "ADDEDSURVIVALINSURANCEBENEFIT".equals(name)|| "SICKINSURANCEBENEFITBONUS".equals(name)||"ACCIDENTINSURANCEBENEFITBBONUS".equals(name) ||
			   "SURVIVALINSURANCEBENEFITBONUS".equals(name)|| "ADDEDSURVIVALINSURANCEBENEFITBONUS".equals(name)||"ADDEDLIVEDACCOUNTVALUE".equals(name))
			{
				// A missing value for the requested key triggers a full build; because every
				// listed key is stored together, a single miss loads the whole set.
				if(pvs.getBufferValue(name)==null)
					new ProductCalculate().calculate();
				return new LexValue(pvs.getBufferValue(name));
			}
		} catch (VariableSearchException e) {
			// Only printed; the method then returns null.
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Non-static so that calculate can reach the enclosing pvs; each instance carries its own
	 * freshly built arrays.
	 */
	private class ProductCalculate {


		/**
		 * Only the first row holds a payment, so totalPremium reads 50000 in all six rows.
		 */
		private double[][] timePremium = {
				{50000},
				{0},
				{0},
				{0},
				{0},
				{0}
		};

		private double[][] totalPremium = {
				{50000},
				{50000},
				{50000},
				{50000},
				{50000},
				{50000}
		};
		private double[][] sickInsuranceBenefit = {
				{50000},
				{58355},
				{58355},
				{58355},
				{58355},
				{58355}
		};
		/**
		 * Stays at 58355 in every row, while sickInsuranceBenefit starts at 50000 and reaches
		 * 58355 only in the second row.
		 */
		private double[][] accidentInsuranceBenefit = {
				{58355},
				{58355},
				{58355},
				{58355},
				{58355},
				{58355}
		};
		private double[][] survivalInsuranceBenefit = {
				{0},
				{0},
				{5305},
				{5305},
				{5305},
				{37135}
		};
		/**
		 * Running total of survivalInsuranceBenefit: 5305, then 5305 + 5305 = 10610, then 15915,
		 * and finally 15915 + 37135 = 53050.
		 */
		private double[][] addedsurvivalInsuranceBenefit = {
				{0},
				{0},
				{5305},
				{10610},
				{15915},
				{53050}
		};
		/**
		 * The last row, 37135, equals the last row of survivalInsuranceBenefit.
		 */
		private double[][] cashValue = {
				{47700},
				{48900},
				{44800},
				{40600},
				{36250},
				{37135}
		};
		private double[][] yearBonus = {
				{159.15,583.55,795.75},
				{159.63,589.97,807.69},
				{160.1,596.46,819.8},
				{160.59,603.02,832.1},
				{161.07,609.65,844.58},
				{161.55,616.36,857.25}
		};
		/**
		 * Running per-column total of yearBonus, for example 159.15 + 159.63 = 318.78 in column 0.
		 */
		private double[][] totalBonus = {
				{159.15,583.55,795.75},
				{318.78,1173.52,1603.44},
				{478.88,1769.98,2423.24},
				{639.47,2373,3255.34},
				{800.54,2982.65,4099.92},
				{962.09,3599.01,4957.17}
		};
		private double[][] yearBonusCashValue = {
				{143.03,524.44,715.14},
				{147.02,543.36,743.88},
				{135.11,503.35,691.83},
				{122.8,461.13,636.31},
				{110.08,416.63,577.19},
				{113.09,431.45,600.08}
		};
		private double[][] totalBonusCashValue = {
				{143.03,524.44,715.14},
				{293.6,1080.81,1476.77},
				{404.13,1493.69,2044.97},
				{489,1814.63,2489.36},
				{547.09,2038.34,2801.89},
				{673.46,2519.31,3470.02}
		};
		private double[][] sickInsuranceBenefitBonus = {
				{50000,50000,50000},
				{58705.66,59645.87,60118.78},
				{58881.77,60301.98,61020.56},
				{59058.42,60965.3,61935.87},
				{59235.59,61635.92,62864.91},
				{59413.3,62313.91,63807.89}
		};
		/**
		 * From the second row on, the rows equal sickInsuranceBenefitBonus; only the first row
		 * differs, with 58355 against 50000.
		 */
		private double[][] accidentInsuranceBenefitBonus = {
				{58355,58355,58355},
				{58705.66,59645.87,60118.78},
				{58881.77,60301.98,61020.56},
				{59058.42,60965.3,61935.87},
				{59235.59,61635.92,62864.91},
				{59413.3,62313.91,63807.89}
		};
		private double[][] survivalInsuranceBenefitBonus = {
				{0,0,0},
				{0,0,0},
				{5352.89,5482,5547.32},
				{5368.95,5542.3,5630.53},
				{5385.05,5603.27,5714.99},
				{37808.46,39654.31,40605.02}
		};
		/**
		 * Running per-column total of survivalInsuranceBenefitBonus: 5352.89 + 5368.95 = 10721.84,
		 * plus 5385.05 gives 16106.89.
		 */
		private double[][] addedsurvivalInsuranceBenefitBonus = {
				{0,0,0},
				{0,0,0},
				{5352.89,5482,5547.32},
				{10721.84,11024.3,11177.85},
				{16106.89,16627.57,16892.84},
				{53915.35,56281.88,57497.86}
		};
		private double[][] addedliveaccountvalue = {
				{0,0,0},
				{0,0,0},
				{5352.89,5482,5547.32},
				{10882.43,11188.76,11344.27},
				{16593.95,17127.69,17399.59},
				{54900.23,57295.83,58526.6}
		};
		private double[][] finalBonus = {
				{95.64,289.22,387.15},
				{196.82,601.88,813.07},
				{303.77,939.43,1280.74},
				{405.74,1269.25,1747.09},
				{502.29,1589.75,2210.1},
				{592.97,1899.22,2667.55}
		};
		 
		
		

		/**
		 * Keys are matched as exact strings, so each key stored here must be spelled just as in
		 * getResult's list, even where it differs from the field name.
		 */
		public void calculate() {
			pvs.setBufferValue("TIMEPREMIUM", timePremium);						//时交保费
			pvs.setBufferValue("TOTALPREMIUM", totalPremium);					//累计保费
			pvs.setBufferValue("SICKINSURANCEBENEFIT", sickInsuranceBenefit);	//疾病保险金
			pvs.setBufferValue("ACCIDENTINSURANCEBENEFIT", accidentInsuranceBenefit);//意外伤害保险金
			pvs.setBufferValue("SURVIVALINSURANCEBENEFIT", survivalInsuranceBenefit);//生存保险金
			pvs.setBufferValue("CASHVALUE", cashValue);							//现金价值
			pvs.setBufferValue("YEARBONUS", yearBonus);							//年度基本红利保险金		
			pvs.setBufferValue("TOTALBONUS", totalBonus);						//累计分红保险金		
			pvs.setBufferValue("YEARBONUSCASHVALUE", yearBonusCashValue);		//年度红利现金支付金额			
			pvs.setBufferValue("TOTALBONUSCASHVALUE", totalBonusCashValue);		//累计支付的已经领取的年度红利	
			pvs.setBufferValue("FINALBONUS", finalBonus);						//终了红利
			pvs.setBufferValue("ADDEDSURVIVALINSURANCEBENEFIT", addedsurvivalInsuranceBenefit);//累计生存保险（键）
			pvs.setBufferValue("SICKINSURANCEBENEFITBONUS", sickInsuranceBenefitBonus);//保单年度末疾病保险金（键）
			pvs.setBufferValue("ACCIDENTINSURANCEBENEFITBBONUS", accidentInsuranceBenefitBonus);//保单年度末意外伤害保险金（键）
			pvs.setBufferValue("SURVIVALINSURANCEBENEFITBONUS", survivalInsuranceBenefitBonus);//保单年度末生存保险金（键）
			pvs.setBufferValue("ADDEDSURVIVALINSURANCEBENEFITBONUS", addedsurvivalInsuranceBenefitBonus);//保单年度末累计生存保险（键）
			pvs.setBufferValue("ADDEDLIVEDACCOUNTVALUE", addedliveaccountvalue);//生存年金账户价值（键）

		}

	}
}

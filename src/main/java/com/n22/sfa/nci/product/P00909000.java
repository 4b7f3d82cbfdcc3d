/*
 * Projects a unit-linked policy year by year, from the insured's entry age until attained age 105,
 * and returns one named result table on request. getResult stores the caller's ProductVarSet and
 * Product in fields, and the inner ProductCalculate reads those fields. ProductCalculate runs once
 * and fills every output into the var set's buffer. Later requests for any of the seventeen names
 * read that buffer. For each of three return rates (columns 0 to 2), each year's account is built
 * month by month: premium, top-up and reward are added, then the fee, withdrawal, interest, a
 * fixed charge and a risk charge are applied.
 */
package com.n22.sfa.nci.product;

import com.n22.nci.util.Arith;

import java.lang.reflect.Array;
import java.math.BigDecimal;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00909000 implements IProcessor {

	private static final long serialVersionUID = 1L;

	/**
	 * Set on every getResult call before ProductCalculate is built; its constructor and methods
	 * read these outer fields.
	 */
	private Product product;

	private ProductVarSet pvs;

	public final static int TYPE_LOW = 0;		/* 稳健型*/
	public final static int TYPE_MIDDLE = 1;	/* 中度型*/
	public final static int TYPE_HIGH = 2;		/* 激进型*/
	/**
	 * Chooses which buffered output getResult returns; any name outside the list gets null.
	 */
	String name;

	public P00909000(String name) {
		this.name = name;
	}

	public LexValue getResult(IVarSet vs) throws FormulaCalculateException {
		try {
			pvs = (ProductVarSet)vs.getValue("this");
			product = pvs.getProduct();
			if ("TIMEPREMIUM".equals(name) || "ADDPREMIUM".equals(name) || "PARTGET".equals(name)
					|| "POLICYMANAGERPREMIUM".equals(name) || "TOTALPREMIUM".equals(name)
					|| "SUSTAINREWARD".equals(name) || "BASEAMOUNT".equals(name) || "BASEPREMIUM".equals(name)
					|| "EXTRAPREMIUM".equals(name) || "INITPREMIUM".equals(name) || "POLICYVALUE".equals(name)
					|| "YEARACCOUNTVALUE".equals(name) || "INSURANCEBENEFIT".equals(name) || "CASHVALUE".equals(name)
					|| "RISKMANAGERPREMIUM".equals(name)|| "PASS".equals(name)|| "FLAG".equals(name)) {
				// One calculate() buffers all seventeen names, including FLAG and PASS, so only
				// the first request for this var set does the projection.
				if (pvs.getBufferValue(name) == null) {
					new ProductCalculate().calculate();
 				}
				return new LexValue(pvs.getBufferValue(name));
			}
		} catch (VariableSearchException e) {
			// A failed "this" lookup is only printed, and the method then returns null like an
			// unknown name.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Answers the rate table's lookup. AGE is entry age plus the policy-year offset py, so rate[i]
	 * is taken at attained age age+i; any other name yields 0.
	 */
	private class VarSet implements IVarSet {

		private int sex;

		private int age;

		private int py;

		public VarSet(int sex, int age, int py) {
			this.sex = sex;
			this.age = age;
			this.py = py;
		}

		@Override
		public Object getValue(String name) throws VariableSearchException {
			return name.equals("GENDER_CODE") ? sex : (name.equals("AGE") ? age + py : 0);
		}
	}

	/**
	 *
	 * 计算过程
	 *
	 */
	private class ProductCalculate {

		private boolean flag = false;
		private boolean pass = false;

		private int age;
		private int total;
		/**
		 * One rate per policy year; it feeds the monthly risk charge.
		 */
		private java.math.BigDecimal[] rate;
		private double amount;
		private double premium1;
		private double amount1;

		private int year;
		/**
		 * addYear, addYearEnd and add_prm are read in parallel by index, and the same holds for
		 * saw_year1, saw_year2 and saw_v. Each of these arrays may be null.
		 */
		private int addYear[];
		private int addYearEnd[];
		private int add_prm[];
		private int chg_year[];
		private int chg_amt[];
		private int saw_year1[];
		private int saw_year2[];
		private int saw_v[];

		private double timePremium1[][];
		private double basePremium1[][];
		private double baseAmount1[][];
		private double extraPremium1[][];
		private double addPremium1[][];
		private double totalyearPremium1[][];
		private double totalPremium1[][];
		private double initPremium1[][];
		private double sustainReward1[][];
		private double policyValue1[][];
		private double policyManagerPremium1[][];
		private double riskManagerPremium1[][];
		private double partGet1[][];
		/**
		 * These 12x3 month tables are reused every year for each rate type. Only row 11 (December)
		 * carries into the next year's January.
		 */
		private double monthAccount1[][];
		private double monthriskAmount1[][];
		/**
		 * A single column shared by all three types; each monthly call overwrites it before the
		 * value is used.
		 */
		private double riskAmount1[][];
		private double yearAccountValue1[][];
		private double insuranceBenefit1[][];
		private double cashValue1[][];


		public ProductCalculate() throws FormulaCalculateException{

			int sex = pvs.getProduct().getPlan().getInsured().getGenderCode();
			age = pvs.getProduct().getPlan().getInsured().getAge();
			// One row per policy year up to attained age 105, e.g. entry age 30 gives 76 rows.
			total = 106-age;
			rate = new java.math.BigDecimal[total];

			try{
				for(int i=0;i< total;i++){
					// A fresh VarSet is passed both to search and to getResult; the first cell of
					// the returned table is the rate.
					rate[i] = (((java.math.BigDecimal[][])pvs.getProduct().getProductDefine().getDataGrabber().search(new VarSet(sex, age, i),"RATE").getResult(new VarSet(sex, age, i)).getValue())[0][0]);
				}
			}catch(Exception e){
				// A failed lookup is reported to the caller.
				throw new FormulaCalculateException(e.toString());
			}

			amount = product.getBuy().getAmount();
			premium1 = product.getBuy().getPremium();
			amount1=product.getBuy().getAmount();
			year = (Integer) product.getAdditional("year");
			addYear = (int[])product.getAdditional("add_year");
			addYearEnd = (int[])product.getAdditional("add_year_end");
			add_prm = (int[])product.getAdditional("add_prm");
			chg_year = (int[])product.getAdditional("chg_year");
			chg_amt = (int[])product.getAdditional("chg_amt");
			saw_year1 = (int[])product.getAdditional("saw_year1");
			saw_year2 = (int[])product.getAdditional("saw_year2");
			saw_v = (int[])product.getAdditional("saw_v");

			timePremium1=new double[total][1];
			basePremium1=new double[total][1];
			baseAmount1=new double[total][3];
			extraPremium1=new double[total][1];
			addPremium1=new double[total][1];
			totalyearPremium1=new double[total][1];
			totalPremium1=new double[total][1];
			initPremium1=new double[total][1];
			sustainReward1=new double[total][1];
			policyValue1=new double[total][1];
			policyManagerPremium1=new double[total][1];
			riskManagerPremium1=new double[total][3];
			partGet1=new double[total][1];
			monthAccount1=new double[12][3];
			monthriskAmount1=new double[12][3];
			riskAmount1=new double[total][1];
			yearAccountValue1=new double[total][3];
			insuranceBenefit1=new double[total][3];
			cashValue1=new double[total][3];
		}

		/**
		 *
		 * 计算过程
		 */
		public void calculate(){
			// Each year must be computed in order, because totals, base amount and the January
			// balance read row i-1 or the December month rows left by year i-1.
			for (int i = 0; i < total; i++) {
				timePremium1[i][0]=calculateTimePremium(i);
				addPremium1[i][0]= calculateAddPremium(i);
				partGet1[i][0]=calculatePartGet(i);
				// 96 equals twelve monthly deductions of 8, the amount subtracted in
				// calculateMonthAccount.
				policyManagerPremium1[i][0] = 96;
				// During the payment years this is 5% of the amount capped at 6000, e.g. 200000
				// gives 10000 and is capped to 6000. The remainder of the premium becomes the
				// extra premium.
				basePremium1[i][0]=year-1>=i?amount*0.05>=6000?6000:amount*0.05:0;
				extraPremium1[i][0]=year-1>=i?Arith.sub(premium1, basePremium1[i][0]):0;
				initPremium1[i][0] = calculateInitPremium(i);
				totalyearPremium1[i][0]=Arith.add(timePremium1[i][0], addPremium1[i][0]);
				totalPremium1[i][0]=i==0?totalyearPremium1[i][0]:Arith.add(totalyearPremium1[i][0], totalPremium1[i - 1][0]);
				sustainReward1[i][0]=calculateSustainReward(i);
				policyValue1[i][0]=Arith.sub(Arith.add(totalyearPremium1[i][0],sustainReward1[i][0]),initPremium1[i][0]);
				for (int j = 0; j <= 2; j++) {
					// Base amount reads the previous year's account, so it comes before this
					// year's account. The risk charge reads December's monthriskAmount1, so it
					// comes after.
					baseAmount1[i][j]= calculateBaseAmount(i, j);
					yearAccountValue1[i][j]= calculateYearAccount(i, j);
					riskManagerPremium1[i][j]=Arith.mul(monthriskAmount1[11][j], 12);
					insuranceBenefit1[i][j]= calculateInsuranceBenefit(i, j);
					cashValue1[i][j]= calculateCashValue(i, j);
				}
			}
			pvs.setBufferValue("FLAG", flag);
			pvs.setBufferValue("PASS", pass);
			pvs.setBufferValue("TIMEPREMIUM", timePremium1);
			pvs.setBufferValue("ADDPREMIUM", addPremium1);
			pvs.setBufferValue("PARTGET", partGet1);
			pvs.setBufferValue("POLICYMANAGERPREMIUM", policyManagerPremium1);
			pvs.setBufferValue("TOTALPREMIUM", totalPremium1);
			pvs.setBufferValue("SUSTAINREWARD", sustainReward1);
			pvs.setBufferValue("BASEAMOUNT", baseAmount1);
			pvs.setBufferValue("BASEPREMIUM", basePremium1);
			pvs.setBufferValue("EXTRAPREMIUM", extraPremium1);
			pvs.setBufferValue("INITPREMIUM", initPremium1);
			pvs.setBufferValue("POLICYVALUE", policyValue1);
			pvs.setBufferValue("YEARACCOUNTVALUE", yearAccountValue1);
			pvs.setBufferValue("RISKMANAGERPREMIUM", riskManagerPremium1);
			pvs.setBufferValue("INSURANCEBENEFIT", insuranceBenefit1);
			pvs.setBufferValue("CASHVALUE", cashValue1);
		}

		/**
		 * 计算期缴保费
		 * @param i 保单年度
		 * @return
		 */
		public double calculateTimePremium(int i){
			return i < year ? premium1 : 0;
		}

		/**
		 * 计算类型为type时候的，第i个保单年度的保险责任第一部分
		 * @param i 保单年度
		 * @param type 投资收益类型【0：稳健型，1：中度型，2：激进型】
		 * @return
		 */
		public double calculateBaseAmount(int i,int type){
			double c = 0.0;
			if(i!=0){
				// Scales last year's base down by the share withdrawn. For example, a base of
				// 100000 with 5000 withdrawn from 50000 of funds gives 100000 × 0.9 = 90000.
				c = Arith.mul(baseAmount1[i-1][type],Arith.sub(1, Arith.div(partGet1[i][0], Arith.sub(Arith.add(yearAccountValue1[i-1][type],timePremium1[i][0],addPremium1[i][0],sustainReward1[i][0]),initPremium1[i][0]))));
				if(chg_year!=null){
					// Only the first non-zero chg_year entry is examined. It applies when that
					// attained age is reached, and only if chg_amt does not exceed c, so it can
					// only lower the base.
					for(int k=0;k<chg_year.length;k++){
						if(chg_year[k] !=0){
							if(age+i==chg_year[k] && !(chg_amt[k]>c)){
								c=chg_amt[k];
							}
							break;
						}
					}
				}
			}else{
				c=amount1;
			}
			return c;
		}

		/**
		 * 计算第i个保单月的保单账户价值，对应年度为year
		 * @param i第i个保单月
		 * @param type【0：稳健型，1：中度型，2：激进型】
		 * @param year 保单年度
		 * @return
		 */
		public double calculateMonthAccount(int i,int type,int year){
			// Annual rates 2.5%, 4.5% and 6% are credited monthly as one twelfth of the rate on
			// the opening balance.
			double t = type==TYPE_LOW?0.025:type==TYPE_MIDDLE?0.045:type==TYPE_HIGH?0.06:0;
			int _i=i-year*12;
			double k=0;//月利息
			double bj=0;//月初保单账户价值
			// January opens with the year's premium, top-up and reward, minus the initial fee and
			// withdrawal. After year 0, December's balance from the previous year is added, and it
			// is still in row 11 at this point.
			if(i%12==0){
				if(year==0){
					bj = Arith.sub(Arith.add(timePremium1[year][0],addPremium1[year][0],sustainReward1[year][0]),initPremium1[year][0],partGet1[year][0]);
					k = Arith.div(Arith.mul(bj , t),12);
					riskAmount1[year][0]= calculateRiskAmount(year, type, bj);
					// The risk amount times the rate is divided by 12000 and kept to two places.
					// For example, 51000 at a rate of 1.5 gives 76500 / 12000 = 6.375, about 6.38
					// a month.
					monthriskAmount1[0][type]=Arith.div(Arith.mul(riskAmount1[year][0] , rate[year].doubleValue()),12000.00,2);
					monthAccount1[0][type] =Arith.sub(Arith.add(k ,bj),8,monthriskAmount1[0][type]);
				}else{
					bj = Arith.sub(Arith.add(monthAccount1[11][type],timePremium1[year][0],addPremium1[year][0],sustainReward1[year][0]),initPremium1[year][0],partGet1[year][0]);
					riskAmount1[year][0]= calculateRiskAmount(year, type, bj);
					monthriskAmount1[0][type]=Arith.div(Arith.mul(riskAmount1[year][0] , rate[year].doubleValue()),12000.00,2);
					
					k = Arith.div(Arith.mul(bj , t),12.00);
					monthAccount1[_i][type] =Arith.sub(Arith.add(k ,bj),8.00,monthriskAmount1[0][type]);
				}
			}else{
				// Later months start from the previous month's closing balance in the shared month
				// table.
				bj = monthAccount1[(i-1)-year*12][type];
				k = Arith.div(Arith.mul(bj , t),12.00);
				if(year==0){
					riskAmount1[year][0]= calculateRiskAmount(year, type, bj);
					monthriskAmount1[_i][type]=Arith.div(Arith.mul(riskAmount1[year][0] , rate[year].doubleValue()),12000.00,2);
				}else{
					riskAmount1[year][0]= calculateRiskAmount(year, type, bj);
					monthriskAmount1[_i][type]=Arith.div(Arith.mul(riskAmount1[year][0] ,rate[year].doubleValue()),12000.00,2);
				}
				monthAccount1[_i][type] =Arith.sub(Arith.add(k ,bj),8,monthriskAmount1[_i][type]);
			}
			// Callers keep only the value returned for the twelfth month, when row 11 has just
			// been written.
			return monthAccount1[11][type];
		}

		/**
		 * 计算年风险保额
		 * @param year 保单年度
		 * @param type 【0：稳健型，1：中度型，2：激进型】
		 * @param bjvalue 保单账户价值
		 * @return
		 */
		public double calculateRiskAmount(int year ,int type ,double bjvalue){
			double r = 0 ;
			double a = 0;
			double b = 0;
			if(year == 0 && bjvalue>0){
				if(bjvalue > Arith.add(timePremium1[year][0], addPremium1[year][0])){
					a=bjvalue;
				}else{
					a=Arith.add(timePremium1[year][0], addPremium1[year][0]);
				}
				b=baseAmount1[year][type];
				// In year 0 the result is half the larger of the balance and the paid premium,
				// plus half of the balance plus base. Subtracting the balance below gives, for
				// example, 5000 + 54000 − 8000 = 51000 when the balance is 8000, the premium 10000
				// and the base 100000.
				r=Arith.add(Arith.mul(a, 0.5),Arith.mul(Arith.add(bjvalue,baseAmount1[year][type]), 0.5));
			}else if(year > 0 && bjvalue>0){
				a=bjvalue ;
				b=baseAmount1[year][type];
				r = Arith.add(a, b);
			}
			// 未满18岁时风险保额不超过基本保险金额
			if(r>0){
				if(age<18){
					r=Arith.sub(r, bjvalue)<b?Arith.sub(r, bjvalue):b;
				}else{
					r=Arith.sub(r, bjvalue);
				}
			}else{
				r=0;
			}
			return r ;
		}

		/**
		 * 计算第i个结算保单年度的保单账户价值结算年度价值的salvage
		 * @param i 计算第i个结束保单年度的保单账户价值
		 * @param type 【0：稳健型，1：中度型，2：激进型】
		 * @return
		 */
		public double calculateYearAccount(int i,int type){
			double totalSalvage=0;
			// The month index runs over the absolute months of year i, e.g. 24 to 35 for i = 2.
			for (int j = i*12; j < i*12+12; j++) {
				totalSalvage= calculateMonthAccount(j, type,i);
			}
			return totalSalvage;
		}

		/**
		 * 计算第i个保单年度的追加保费
		 * @param i 保单年度
		 * @return
		 */
		public double calculateAddPremium(int i){
			double c =0.0;
			for(int j=0;addYear!=null&&j<addYear.length;j++){
				int czj = addYear[j];
				int czz = addYearEnd[j];
				// Policy year i+1 must fall within [addYear[j], addYearEnd[j]]; the first matching
				// range wins.
				if(i+1>=czj){
					if(i+1<=czz){
						c = add_prm[j];
						break;
					}
				}
			}
			return c;
		}

		/**
		 * 计算第i个保单年度的部分领取
		 */
		public double calculatePartGet(int i){
			double q = 0.0;
			for(int j=0;saw_year1!=null&&j<saw_year1.length;j++){
				// Withdrawal ranges are given in attained ages and become policy-year indexes by
				// subtracting entry age.
				int f_year1 = (saw_year1[j]-age);
				int f_year2 = (saw_year2[j]-age);
				if(i>=f_year1){
					if(i<=f_year2){
						q = saw_v[j];
						break;
					}
				}
			}
			return q;
		}

		/**
		 * 计算第i个保单的身故保险金
		 * 保单年末保单账户价值>0，身故保险金=基本保险金额+保单账户价值，否则为0
		 */
		public double calculateInsuranceBenefit(int i,int type){
			// Both parts are rounded to whole units before adding. A balance of zero or less pays
			// 0.
			return yearAccountValue1[i][type]>0?Arith.add(Arith.round(baseAmount1[i][type],0,BigDecimal.ROUND_HALF_UP),Arith.round(yearAccountValue1[i][type],0,BigDecimal.ROUND_HALF_UP)):0;
		}

		/**
		 * 计算第i个保单年度结束的现金价值
		 * 
		 * @param i 保单年度
		 */
		public double calculateCashValue(int i,int type){
			double c = 0;
			switch(i){
				case 0:
					c = 0.1;
					break;
				case 1:
					c = 0.08;
					break;
				case 2:
					c = 0.06;
					break;
				case 3:
					c = 0.04;
					break;
				case 4:
					c = 0.02;
					break;
				default:
					c = 0;
					break;
			}
			// Surrender charges of 10%, 8%, 6%, 4% and 2% apply to the rounded balance in years 0
			// to 4, e.g. 50000 in year 1 gives 46000. From year 5 the full balance is paid.
			return Arith.mul(Arith.round(yearAccountValue1[i][type],0,BigDecimal.ROUND_HALF_UP),Arith.sub(1, c));
		}

		/**
		 * 计算第i个保单年度的扣除初始费用
		 */
		public double calculateInitPremium(int i){
			double k=0.0;
			switch (i) {
			case 0:
				k = 0.5;
				break;
			case 1:
				k = 0.25;
				break;
			case 2:
				k = 0.15;
				break;
			case 3:
			case 4:
				k = 0.1;
				break;
			default:
				k = 0.05;
				break;
			}
			if (add_prm==null||"0".equals(addPremium1[i][0])) {
				// The base premium fee falls from 50% to 5% by year, while extra premium always
				// costs 5%. When add_prm is null, no top-up fee is taken.
				return Arith.add(Arith.mul(basePremium1[i][0], k),Arith.mul(extraPremium1[i][0], 0.05));
			}else {	
				return Arith.add(Arith.mul(basePremium1[i][0], k),Arith.mul(extraPremium1[i][0], 0.05),Arith.mul(addPremium1[i][0], 0.05));
			}
		}

		/**
		 * 计算第i个保单年度的可持续奖励
		 */
		public double calculateSustainReward(int i){
			double skxjl=0.0;
			if (i==4) {
				// Index 4 (the fifth year) gives 10% of the premium once. Later years give 2% of
				// the premium actually due, which is 0 after the payment term.
				return Arith.mul(0.1,premium1);
			}else if (i>=5) {
				return  Arith.mul(0.02, timePremium1[i][0]);
			}
			return skxjl;
		}
	}
}

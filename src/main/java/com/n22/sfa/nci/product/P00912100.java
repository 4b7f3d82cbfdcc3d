/*
 * Computes seven policy years of premium, initial fee, account value, benefit, cash value and
 * final-year figures and hands them to the product engine by variable name. getResult takes the
 * ProductVarSet stored as "this"; when one of nine known names has no buffered value, it runs
 * ProductCalculate, which reads the bought premium and an isCheck setting from a config file. One
 * calculate pass fills every table and stores all nine in the var set's buffer, so later requests
 * read the buffer instead. Account values compound monthly at three fixed annual rates, one per
 * column, and a shared twelve-month array carries each year's closing balance into the next.
 */
package com.n22.sfa.nci.product;

import com.n22.nci.frame.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class P00912100 implements IProcessor  {
	private static final long serialVersionUID = 1L;
	/**
	 * These also serve as column indexes for the growth rates: 0 at 2.5%, 1 at 4.5% and 2 at 6% a
	 * year.
	 */
	public static final int TYPE_LOW = 0;
	public static final int TYPE_MIDDLE = 1;
	public static final int TYPE_HIGH = 2;
	String name;
	/**
	 * Both fields are reassigned on every getResult call and read by ProductCalculate, so they
	 * must be set before it is constructed.
	 */
	private Product product;
	private ProductVarSet pvs;
	public P00912100(String n){
		name = n;
	}
	
	//计算结果的入口（即产品引擎调用）
	@Override
	public LexValue getResult(IVarSet p) throws FormulaCalculateException {
		try {
			pvs = (ProductVarSet)p.getValue("this");
			product = pvs.getProduct();//获取当前产品的实例product
			
			if("TIMEPREMIUM".equals(name) || "TOTALPREMIUM".equals(name) || "POLICYVALUE".equals(name) || "INITPREMIUM".equals(name)//直接缓存变量获取
					|| "POLICYMANAGERPREMIUM".equals(name)|| "YEARACCOUNTVALUE".equals(name)|| "INSURANCEBENEFIT".equals(name) || "CASHVALUE".equals(name) || "INSURANCEPREMIUM".equals(name))
			{
				// One calculate run stores all nine keys, so whichever name is asked for first
				// triggers it, and the other eight are then served from the buffer.
				if(pvs.getBufferValue(name) == null)//放入缓存，提高速度
					new ProductCalculate().calculate();
				return new LexValue(pvs.getBufferValue(name));
			}			
		} catch (VariableSearchException v) {
			v.printStackTrace();
		}
		return null;
	}	
	
	/*
	真正的计算类
	*/
	private class ProductCalculate
	{
		boolean flag=false;
		private int total=7;
		private double premium;
		
		private double[][] timePremium;
		private double[][] totalPremium;
		private double[][] initPremium;
		private double[][] policyValue;
		private double[][] policyManagerPremium;
		private double[][] monthAccount;
		private double[][] yearAccountValue;
		private double[][] insuranceBenefit;
		private double[][] cashValue;
		private double[][] insurancePremium;
		
		public ProductCalculate()
		{
			premium = product.getBuy().getPremium();
			flag=isCheck();
			timePremium = new double[total][1];
			totalPremium = new double[total][1];
			initPremium = new double[total][1];
			policyValue = new double[total][1];
			policyManagerPremium = new double[total][1];
			// Scratch months for the three rates, shared across years: each year's month 0 grows
			// from the previous year's month 11.
			monthAccount = new double[12][3];
			yearAccountValue = new double[total][3];
			insuranceBenefit = new double[total][3];
			cashValue = new double[total][3];
			insurancePremium = new double[total][3];
		}
		
		public void calculate()
		{
			for(int i=0;i<total;i++)
			{
				timePremium[i][0] = caculatetimePremium(i);
				totalPremium[i][0] = premium;
				initPremium[i][0] = caculateInitPremium(i);	
				// Only year 0 is nonzero: a premium of 500,000 with a 15,000 fee gives 485,000,
				// which seeds every account column.
				policyValue[i][0] = timePremium[i][0] - initPremium[i][0];
				policyManagerPremium[i][0] = 0;	
				for(int j=0;j<=2;j++)
				{
					// This must come first, because the three lines below read yearAccountValue at
					// the same row and column.
					yearAccountValue[i][j] = caculateyearAccountValue(i,j);
					insuranceBenefit[i][j] = caculateinsuranceBenefit(i,j);
					cashValue[i][j] = caculatecashValue(i,j);
					insurancePremium[i][j] = caculateinsurancePremium(i,j);
				}
			}
			pvs.setBufferValue("TIMEPREMIUM", timePremium);//缓存产品计算过程中的中间值，避免重复计算
			pvs.setBufferValue("POLICYMANAGERPREMIUM",policyManagerPremium);
			pvs.setBufferValue("TOTALPREMIUM", totalPremium);
			pvs.setBufferValue("INITPREMIUM", initPremium);
			pvs.setBufferValue("POLICYVALUE", policyValue);
			pvs.setBufferValue("YEARACCOUNTVALUE", yearAccountValue);
			pvs.setBufferValue("INSURANCEBENEFIT", insuranceBenefit);
			pvs.setBufferValue("CASHVALUE", cashValue);
			pvs.setBufferValue("INSURANCEPREMIUM", insurancePremium);
		}
		
		private double caculateinsurancePremium(int i, int j) {
			return i==6?yearAccountValue[i][j]:0;
		}
		
		private double caculatecashValue(int i, int j) {
			// Years 0 and 1 keep 97%, so an account value of 100,000 gives 97,000; later years
			// give the full amount.
			return i<=1?yearAccountValue[i][j]*0.97:yearAccountValue[i][j];
		}
	
		private double caculateinsuranceBenefit(int i, int j) {
			// Takes the larger of the first-year premium and the account value, plus 5%: a premium
			// of 500,000 against 490,000 gives 525,000.
			return Math.max(timePremium[0][0], yearAccountValue[i][j])*1.05;
		}
		
		/**
		 * 计算初始费用
		 */
		private double caculateInitPremium(int timeIndex) {
			double tmp = 0D;
			if(!flag)
			{
				if(timeIndex == 0)
				{				
					double f=0;
					// Without isCheck, the fee is a flat rate on the whole premium: 2,000,000
					// grades middle and pays 30,000.
					switch(grade())
					{	
						case TYPE_LOW:f=0.03;break;
						case TYPE_MIDDLE:f=0.015;break;
						case TYPE_HIGH:f=0;break;
						default:f=0;
					}
					tmp = premium * f;
				}
			}
			else{
				if(timeIndex == 0)
				{
					switch(grade())
					{
						case TYPE_LOW:tmp=premium*0.03;break;
						// 2,000,000 pays 1,000,000 × 1.5% + 30,000 = 45,000; the formula meets
						// 30,000 at 1,000,000 and 60,000 at 3,000,000.
						case TYPE_MIDDLE:tmp=(premium-1000000)*0.015+30000;break;
						case TYPE_HIGH:tmp=60000D;break;
						default:tmp=0;
					}				
				}
			}
			return tmp;
		}
	
		private int grade()
		{
			if(premium<1000000)
				return TYPE_LOW;
			else
				if(premium>=3000000)
					return TYPE_HIGH;
				else
					return TYPE_MIDDLE;
		}
		
		private boolean isCheck() {
			boolean tmp=false;
			try {
				java.util.Properties props=new java.util.Properties();
				// A missing file or isCheck entry, or an IO error, leaves the flag false. Any isCheck
				// value containing "true" sets it.
				File file=new File(Path.getConfigPath()+"isChannel.ini");
				if(file.exists())
				{
					try(FileInputStream inputStream=new FileInputStream(file))
					{
						props.load(inputStream);
					}
					tmp=props.getProperty("isCheck", "").contains("true");
				}
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}
			return tmp;
		}
	
		private double caculatetimePremium(int i) {
			return i==0?premium:0;
		}
		
		/*计算年度帐户价值
		 * 行为保单年度，第0、1、2列分别为低、中、高三档复利结果
		 * */
		private double caculateyearAccountValue(int i,int j) {
			double tmp =0;
			for(int n=0;n<12;n++)
			{
				// Months must run from 0 to 11 in order, since each reads the one before; only the
				// last call's return is kept.
				tmp = caculatemonthAccountValue(n,i,j);
			}
			return tmp;
		}
		
		/*计算月度保单帐户价值
		 */
		private double caculatemonthAccountValue(int n,int i,int j) {
			double r=0;
			switch(j)
			{
			// A monthly factor whose twelfth power is the annual rate: twelve steps at
			// 1.025^(1/12) make 2.5% a year before rounding.
			case TYPE_LOW : r = Math.pow((1+0.025), (1.0/12)); break;
			case TYPE_MIDDLE : r = Math.pow((1+0.045), (1.0/12)); break;
			case TYPE_HIGH : r = Math.pow((1+0.06), (1.0/12)); break;
			}
			
			if(n==0)
			{
				if(i==0)
				{
					monthAccount[0][j] = policyValue[0][0]*r;
					monthAccount[0][j] = round(monthAccount[0][j],2,BigDecimal.ROUND_HALF_DOWN);
				}
				else
				{
					monthAccount[0][j] = monthAccount[11][j]*r;
					monthAccount[0][j] = round(monthAccount[0][j],2,BigDecimal.ROUND_HALF_DOWN);
				}
			}
			else
			{
				monthAccount[n][j] = monthAccount[n-1][j]*r;
				monthAccount[n][j] = round(monthAccount[n][j],2,BigDecimal.ROUND_HALF_DOWN);
			}
			// This holds the year's closing balance only once n is 11; earlier calls return the
			// value left from the previous year, or 0 in year 0.
			return monthAccount[11][j];
		}
		
		/**
		 * 实现保留精度操作
		 * @param pos  小数个数
		 * @param type 进位方法
		 */
	    public double round(double pre,int pos,int type){
	    		// Rounds the exact binary value of the double to two decimals, so each month's
	    		// balance is rounded before the next step compounds it.
	    		BigDecimal bd=new BigDecimal(pre);
	    		return bd.setScale(pos, type).doubleValue();
	    }
	}
	
}

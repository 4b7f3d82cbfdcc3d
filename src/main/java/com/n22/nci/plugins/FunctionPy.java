package com.n22.nci.plugins;

import java.math.BigDecimal;
import java.util.List;

import gallalix.tool.formula.aries.arithmetic.Arithmetic;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class FunctionPy extends Arithmetic implements IProcessor
{
	private static final long serialVersionUID = 1L;
	/**
	 * 构造方法
	 * */
	public FunctionPy()
	{
		super.addSign("tal_py");
		super.setPriority(1000);
	}
	public FunctionPy(List paramList)
	{
		super.setParameter(paramList);
	}
	/*
	 * 结果方法
	 */
	@Override
	public LexValue getResult(IVarSet getter) throws FormulaCalculateException
	{
		int year = 0;
		int age = 0;
		try{
			year = super.getParameter(0).getResult(getter).intValue();
			// AGE must be held as a BigDecimal in the variable set. Any failure here is reported
			// to the caller as a FormulaCalculateException.
			age = ((BigDecimal)getter.getValue("AGE")).intValue();
		}catch(Exception e){
			throw new FormulaCalculateException(e.toString());
		}
		
		LexValue value = null;
		// Under 10 years the input is returned unchanged.
		if(year<10){
			value = new LexValue(year);
		}else{
			// From 10 on the result is (year-9)/5+9, plus one for each boundary age 66 or 88 that
			// age+year+1 reaches where (boundary-age) is not a multiple of 5. For example, year 30
			// and age 40 give endAge = 71, one extra for 66 and a result of 4+9+1 = 14.
			int endAge = year + age + 1;
			int windage = 0;//高龄加上的年龄
			if(endAge>=88&&((88-age)%5!=0)){
				windage++;
			}
			if(endAge>=66&&((66-age)%5!=0)){
				windage++;
			}
			
			int result = (year-9)/5+9 + windage;
			value = new LexValue(result);
		}
		
		return value;
	}
}

/*
 * Defines a formula function registered under the sign tal_div. It scales its first argument by a
 * step factor taken from its second argument, which is truncated to an int.
 */
package com.n22.nci.plugins;

import java.math.BigDecimal;
import java.util.List;

import gallalix.tool.formula.aries.arithmetic.Arithmetic;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

public class FunctionDiv extends Arithmetic implements IProcessor
{
	private static final long serialVersionUID = 1L;
	/**
	 * 构造方法
	 * */
	public FunctionDiv()
	{
		super.addSign("tal_div");
		super.setPriority(1000);
	}
	/**
	 * Takes a parameter list and registers no sign or priority.
	 */
	public FunctionDiv(List paramList)
	{
		super.setParameter(paramList);
	}
	/*
	 * 结果方法
	 */
	@Override
	public LexValue getResult(IVarSet getter) throws FormulaCalculateException
	{
		double first = 0;
		int year = 0;
		// A parameter that fails is reported to the caller as a FormulaCalculateException.
		try{
			first = super.getParameter(0).getResult(getter).doubleValue();
			year = super.getParameter(1).getResult(getter).intValue();
		}catch(Exception e){
			throw new FormulaCalculateException(e.toString());
		}
		
		LexValue value = null;
		if(year<20){
			value = new LexValue(BigDecimal.valueOf(first));
		}else{
			// From 20 on, c rises by one every ten years. Year 35 gives c = 2, so a first value of
			// 100 becomes 100*0.5*2+100 = 200.
			int c= ((year-20)/10 + 1);
			value = new LexValue(BigDecimal.valueOf(c * first * 0.5 + first));
		}
		
		return value;
	}

}

/*
 * Builds a per-year value table for the insured by summing lookup tables, one for each year with a
 * positive amount in appamt_detail. For year offset i, DATA2 is searched with AGE set to age+i and
 * INSURE_PERIOD set to 80-age-i. Each cell is scaled by the amount divided by 30000, rounded
 * half-up to 7 decimals, and added into the result shifted down by i rows. The result is cached in
 * the ProductVarSet buffer under P00200006, and any failure is rethrown as
 * FormulaCalculateException carrying the cause's text.
 */
package com.n22.nci.product;

import java.math.BigDecimal;

import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.project.sfa.product.ProductUtil;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;
import gallalix.tool.process.VarSetExpand;

public class P00200006 implements IProcessor
{
	public LexValue getResult(IVarSet vs) throws FormulaCalculateException
	{
		BigDecimal[][] result = null;
		ProductVarSet pvs = null;
		
		try {
			pvs = (ProductVarSet)vs.getValue("this");
			result = (BigDecimal[][])pvs.getBufferValue("P00200006");
			if (result != null)
				return new LexValue(result);
			
			int age = pvs.getProduct().getPlan().getInsured().getAge();			
			VarSetExpand vse = new VarSetExpand(vs);	
			int[] v = (int[])ProductUtil.getFormulaEngine().getFormula("this.getValue('appamt_detail')").getResult(vs).getValue();
			
			for (int i = 0; i < v.length; i++)
			{
				if (v[i] > 0)
				{					
					vse.setValue("INSURE_PERIOD", 80 - age - i);
					vse.setValue("AGE", age + i);					
					BigDecimal[][] table = (BigDecimal[][])pvs.getProduct().getProductDefine().getDataGrabber().search(vse, "DATA2").getResult(null).getValue();
					
					if (result == null)
					{
						// Allocated at the first positive year with 80-age rows, one per remaining
						// year; for example, age 30 gives 50 rows. Each grabbed table must fit
						// below row i.
						result = new BigDecimal[80 - age][table[0].length];
						
						for (int x = 0; x < 80 - age; x++)
						{
							for (int y = 0; y < table[0].length; y++)
								result[x][y] = new BigDecimal(0);
						}
					}
					
					//计算保价
					for (int x = 0; x < table.length; x++)
					{
						for (int y = 0; y < table[0].length; y++)
						{
							// Example: an amount of 60000 over 30000 gives a factor of 2, so a
							// cell of 1.5 adds 3.0000000 to result row x+i.
							table[x][y] = table[x][y].multiply(new BigDecimal(v[i])).divide(new BigDecimal(30000), 7, BigDecimal.ROUND_HALF_UP);
							result[x + i][y] = result[x + i][y].add(table[x][y]);
						}
					}
				}
			}
		} catch (Exception e){
			throw new FormulaCalculateException(e.toString());
		}
		
		// A null result (no positive amount) is stored but recomputed on the next call.
		pvs.setBufferValue("P00200006", result);
		return new LexValue(result);
	}
}

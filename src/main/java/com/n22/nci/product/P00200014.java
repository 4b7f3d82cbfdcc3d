/*
 * Computes a year-indexed value table for the insured, cached in the ProductVarSet buffer under
 * P00200014 after the first call. Each year offset i whose appamt_detail amount is positive
 * triggers a DATA2 lookup for age age+i with INSURE_PERIOD 80-age-i. Every cell of that table is
 * scaled by the amount divided by 10000 at 7 decimals, half-up, and summed into the result
 * starting at row i. Any exception on the way surfaces as a FormulaCalculateException built from
 * its text.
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

public class P00200014 implements IProcessor
{	
	public LexValue getResult(IVarSet vs) throws FormulaCalculateException
	{
		BigDecimal[][] result = null;
		ProductVarSet pvs = null;
		
		try {
			pvs = (ProductVarSet)vs.getValue("this");
			result = (BigDecimal[][])pvs.getBufferValue("P00200014");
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
						// The first positive year fixes the shape: 80-age rows and as many columns
						// as the grabbed table, all starting at zero.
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
							// Example: an amount of 25000 gives a factor of 2.5, so a cell of 0.4
							// contributes 1.0000000 to result row x+i.
							table[x][y] = table[x][y].multiply(new BigDecimal(v[i])).divide(new BigDecimal(10000), 7, BigDecimal.ROUND_HALF_UP);
							result[x + i][y] = result[x + i][y].add(table[x][y]);
						}
					}
				}
			}
		} catch (Exception e){
			throw new FormulaCalculateException(e.toString());
		}
		
		pvs.setBufferValue("P00200014", result);
		return new LexValue(result);
	}	
}

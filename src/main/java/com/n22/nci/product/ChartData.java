/*
 * Filter named chart_data that turns a Product into a table of doubles with one row per insured
 * period and 3 columns. It evaluates the formula IT.CHART[A1,A2] once per cell, with A1 as the row
 * index and A2 as the column index. The formula is compiled on first use and kept in proc, and any
 * input other than a Product yields null.
 */
package com.n22.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.product.ProductUtil;
import gallalix.project.sfa.product.filter.FilterTypeNotMatchException;
import gallalix.project.sfa.product.filter.IFilter;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.VarSetExpand;

public class ChartData implements IFilter
{
	private static final long serialVersionUID = 1L;

	String name = "chart_data";

	IProcessor proc = null;

	public Object filtrate(Object obj) throws FilterTypeNotMatchException
	{
		double[][] ds = null;
		
		if (proc == null)
		{
			try
			{
				proc = ProductUtil.getFormulaEngine().getFormula("IT.CHART[A1,A2]");
			}
			catch (Exception e){e.printStackTrace();}
		}
			
		if (obj instanceof Product)
		{
			Product product = (Product)obj;
			VarSetExpand proVs = new VarSetExpand(product.getVarSet());
			ds = new double[product.getInsure().getPeriod()][3];
			int period = product.getInsure().getPeriod();

			for (int i = 0; i < period; i++)
			{
				for (int j = 0; j < 3; j++)
				{
					proVs.setValue("A1",i);
					proVs.setValue("A2",j);
					try
					{
						// If evaluating a cell throws, including when compilation failed and proc
						// is still null, the exception is printed and that cell stays 0.0.
						ds[i][j] = proc.getResult(proVs).doubleValue();
					} 
					catch (Exception e){e.printStackTrace();}	
				}					
			}
		}
		
		return ds;
	}
	
	public String getName()
	{
		return name;
	}
}

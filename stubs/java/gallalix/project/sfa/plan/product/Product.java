/*
 * Stand-in for the sales platform: one product of a plan, made from its definition: what is bought
 * (amount, premium), for how long (period, in years), and additional values its calculators read.
 */
package gallalix.project.sfa.plan.product;

import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.project.sfa.product.ProductDef;

import java.util.HashMap;
import java.util.Map;

public class Product
{
	Plan plan;

	ProductDef productDefine;

	Buy buy = new Buy();

	Insure insure = new Insure();

	Map<String, Object> additional = new HashMap<String, Object>();

	ProductVarSet varSet;

	public Product(ProductDef productDefine)
	{
		this.productDefine = productDefine;
	}

	public Plan getPlan()
	{
		return plan;
	}

	public void setPlan(Plan plan)
	{
		this.plan = plan;
	}

	public ProductDef getProductDefine()
	{
		return productDefine;
	}

	public Buy getBuy()
	{
		return buy;
	}

	public Insure getInsure()
	{
		return insure;
	}

	public Object getAdditional(String key)
	{
		return additional.get(key);
	}

	public void setAdditional(String key, Object value)
	{
		additional.put(key, value);
	}

	public Map<String, Object> getAdditionalMap()
	{
		return additional;
	}

	/** The product's own variable set, made once, so what its calculators buffer stays with it. */
	public ProductVarSet getVarSet()
	{
		if (varSet == null)
			varSet = new ProductVarSet(this);
		return varSet;
	}

	/** Drops what the calculators buffered, so the next request computes afresh. */
	public void clearBuffer()
	{
		if (varSet != null)
			varSet.clearBuffer();
	}

	public static class Buy
	{
		double amount;

		double premium;

		public double getAmount()
		{
			return amount;
		}

		public void setAmount(double amount)
		{
			this.amount = amount;
		}

		public double getPremium()
		{
			return premium;
		}

		public void setPremium(double premium)
		{
			this.premium = premium;
		}
	}

	public static class Insure
	{
		int period;

		public int getPeriod()
		{
			return period;
		}

		public void setPeriod(int period)
		{
			this.period = period;
		}
	}
}

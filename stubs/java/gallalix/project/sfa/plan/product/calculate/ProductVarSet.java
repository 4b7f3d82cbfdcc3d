/*
 * Stand-in for the sales platform: a product's variable set. "this" is the set itself, any other
 * name one of the product's additional values. It also keeps what the calculators buffer.
 */
package gallalix.project.sfa.plan.product.calculate;

import gallalix.project.sfa.plan.product.Product;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IVarSet;

import java.util.HashMap;
import java.util.Map;

public class ProductVarSet implements IVarSet
{
	Product product;

	Map<String, Object> buffer = new HashMap<String, Object>();

	public ProductVarSet(Product product)
	{
		this.product = product;
	}

	public Product getProduct()
	{
		return product;
	}

	public Object getValue(String name) throws VariableSearchException
	{
		if ("this".equals(name))
			return this;
		if (!product.getAdditionalMap().containsKey(name))
			throw new VariableSearchException(name);
		return product.getAdditional(name);
	}

	public Object getBufferValue(String name)
	{
		return buffer.get(name);
	}

	public void setBufferValue(String name, Object value)
	{
		buffer.put(name, value);
	}

	public void clearBuffer()
	{
		buffer.clear();
	}
}

/* Stand-in for the sales platform: a named filter that turns an object (a product) into data to show. */
package gallalix.project.sfa.product.filter;

import java.io.Serializable;

public interface IFilter extends Serializable
{
	public Object filtrate(Object obj) throws FilterTypeNotMatchException;

	public String getName();
}

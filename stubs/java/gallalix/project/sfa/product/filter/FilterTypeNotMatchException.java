/* Stand-in for the sales platform: a filter given an object of a type it does not take. */
package gallalix.project.sfa.product.filter;

public class FilterTypeNotMatchException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FilterTypeNotMatchException(String message)
	{
		super(message);
	}
}

/* Stand-in for the sales platform: no customer can be read under an id. */
package gallalix.project.sfa.customer.exception;

public class CustomerNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CustomerNotFoundException(String message)
	{
		super(message);
	}
}

/* Stand-in for the sales platform: customers read, kept and removed through the IO the host registers. */
package gallalix.project.sfa.customer;

import gallalix.project.sfa.customer.exception.CustomerNotFoundException;

public class CustomerUtil
{
	static ICustomerIO customerIO;

	public static ICustomerIO getCustomerIO()
	{
		return customerIO;
	}

	public static void setCustomerIO(ICustomerIO io)
	{
		customerIO = io;
	}

	public static Customer load(String id) throws CustomerNotFoundException
	{
		Customer c = null;
		try
		{
			c = customerIO.load(id);
		}
		catch (Exception e)
		{
			throw new CustomerNotFoundException("customer " + id + ": " + e.getMessage());
		}
		if (c == null)
			throw new CustomerNotFoundException("customer " + id);
		return c;
	}

	public static void save(Customer customer) throws Exception
	{
		customerIO.save(customer);
	}

	public static void delete(String id) throws Exception
	{
		customerIO.delete(id);
	}
}

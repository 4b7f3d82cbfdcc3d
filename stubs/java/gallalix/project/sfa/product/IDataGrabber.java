/* Stand-in for the sales platform: finds a product's table for the values in a variable set (the host's). */
package gallalix.project.sfa.product;

import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;

public interface IDataGrabber
{
	/** A processor whose result holds the table; the table must be a fresh copy each time. */
	public IProcessor search(IVarSet vs, String table) throws Exception;
}

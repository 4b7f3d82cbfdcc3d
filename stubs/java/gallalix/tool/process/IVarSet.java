/* Stand-in for the sales platform: named values a processor reads. */
package gallalix.tool.process;

import gallalix.tool.formula.exception.VariableSearchException;

public interface IVarSet
{
	public Object getValue(String name) throws VariableSearchException;
}

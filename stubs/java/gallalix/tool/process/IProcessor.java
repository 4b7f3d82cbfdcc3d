/* Stand-in for the sales platform: a processor the platform runs against a variable set. */
package gallalix.tool.process;

import gallalix.tool.formula.exception.FormulaCalculateException;

public interface IProcessor
{
	public LexValue getResult(IVarSet vs) throws FormulaCalculateException;
}

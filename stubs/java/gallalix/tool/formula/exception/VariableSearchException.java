/* Stand-in for the sales platform: a name a variable set does not hold. */
package gallalix.tool.formula.exception;

public class VariableSearchException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VariableSearchException(String name)
	{
		super("no value named " + name);
	}
}

/* Stand-in for the sales platform: a formula that can't be read or worked out. */
package gallalix.tool.formula.exception;

public class FormulaCalculateException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FormulaCalculateException(String message)
	{
		super(message);
	}
}

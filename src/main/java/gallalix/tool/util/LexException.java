/*
 * Unchecked exception carrying a message, a wrapped cause, or both, so callers need no throws
 * clause.
 */
package gallalix.tool.util;

public class LexException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public LexException(String word)
	{
		super(word);
	}

	public LexException(Exception e)
	{
		super(e);
	}

	public LexException(String word, Exception e)
	{
		super(word, e);
	}
}

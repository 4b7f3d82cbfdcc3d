/* Stand-in for the sales platform: the value a processor gives back. */
package gallalix.tool.process;

public class LexValue
{
	Object value;

	public LexValue(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}

	public double doubleValue()
	{
		return ((Number)value).doubleValue();
	}

	public int intValue()
	{
		return ((Number)value).intValue();
	}
}

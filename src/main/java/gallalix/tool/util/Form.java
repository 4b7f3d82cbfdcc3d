/*
 * Interface for any source that returns a value for a given name.
 */
package gallalix.tool.util;

public interface Form
{
	public Object getValue(Object name);
}

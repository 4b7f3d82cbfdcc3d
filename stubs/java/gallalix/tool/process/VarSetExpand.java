/* Stand-in for the sales platform: a variable set whose own values cover those of its base. */
package gallalix.tool.process;

import gallalix.tool.formula.exception.VariableSearchException;

import java.util.HashMap;
import java.util.Map;

public class VarSetExpand implements IVarSet
{
	IVarSet base;

	Map<String, Object> values = new HashMap<String, Object>();

	public VarSetExpand(IVarSet base)
	{
		this.base = base;
	}

	public void setValue(String name, Object value)
	{
		values.put(name, value);
	}

	public Object getValue(String name) throws VariableSearchException
	{
		if (values.containsKey(name))
			return values.get(name);
		if (base == null)
			throw new VariableSearchException(name);
		return base.getValue(name);
	}
}

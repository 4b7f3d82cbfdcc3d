/* Stand-in for the sales platform: a formula function, known by its signs, working on its parameters. */
package gallalix.tool.formula.aries.arithmetic;

import gallalix.tool.process.IProcessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Arithmetic implements IProcessor, Serializable
{
	private static final long serialVersionUID = 1L;

	List<String> signs = new ArrayList<String>();

	int priority;

	List parameters = new ArrayList();

	public void addSign(String sign)
	{
		signs.add(sign);
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setParameter(List parameters)
	{
		this.parameters = parameters;
	}

	public IProcessor getParameter(int i)
	{
		return (IProcessor)parameters.get(i);
	}
}

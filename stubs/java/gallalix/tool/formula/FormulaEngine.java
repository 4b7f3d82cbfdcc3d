/*
 * Stand-in for the sales platform: its formula engine, reduced to the two forms the library asks for,
 * "this.getValue('NAME')" and "IT.CHART[A1,A2]": a dotted path of names, each read from the value
 * before it (the first from the variable set the formula runs on), then an optional index of numbers
 * or names. A value that is a processor is run on that variable set and stands for its result.
 */
package gallalix.tool.formula;

import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

import java.lang.reflect.Array;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormulaEngine
{
	static final Pattern NAME = Pattern.compile("getValue\\('([^']*)'\\)|([A-Za-z_]\\w*)");

	public IProcessor getFormula(String text) throws FormulaCalculateException
	{
		String path = text.trim();
		String index = null;
		int b = path.indexOf('[');
		if (b > -1)
		{
			if (!path.endsWith("]"))
				throw new FormulaCalculateException("not a formula: " + text);
			index = path.substring(b + 1, path.length() - 1);
			path = path.substring(0, b).trim();
		}

		String[] names = path.split("\\.");
		for (int i = 0; i < names.length; i++)
		{
			Matcher m = NAME.matcher(names[i].trim());
			if (!m.matches())
				throw new FormulaCalculateException("not a formula: " + text);
			names[i] = m.group(1) != null ? m.group(1) : m.group(2);
		}

		return new Formula(names, index == null ? new String[0] : index.split(","));
	}

	static class Formula implements IProcessor
	{
		String[] names;

		String[] indexes;

		Formula(String[] names, String[] indexes)
		{
			this.names = names;
			this.indexes = indexes;
		}

		public LexValue getResult(IVarSet vs) throws FormulaCalculateException
		{
			try
			{
				Object v = vs;
				for (int i = 0; i < names.length; i++)
				{
					if (!(v instanceof IVarSet))
						throw new FormulaCalculateException(names[i] + " is read from a value that holds no names");
					v = run(((IVarSet)v).getValue(names[i]), vs);
				}
				for (int i = 0; i < indexes.length; i++)
				{
					String s = indexes[i].trim();
					Object k = s.matches("-?\\d+") ? Integer.valueOf(s) : run(vs.getValue(s), vs);
					v = Array.get(v, ((Number)k).intValue());
				}
				return new LexValue(v);
			}
			catch (VariableSearchException e)
			{
				throw new FormulaCalculateException(e.getMessage());
			}
		}

		Object run(Object v, IVarSet vs) throws FormulaCalculateException
		{
			return v instanceof IProcessor ? ((IProcessor)v).getResult(vs).getValue() : v;
		}
	}
}

/* Stand-in for the sales platform: gives the formula engine products are worked out with. */
package gallalix.project.sfa.product;

import gallalix.tool.formula.FormulaEngine;

public class ProductUtil
{
	static FormulaEngine engine = new FormulaEngine();

	public static FormulaEngine getFormulaEngine()
	{
		return engine;
	}
}

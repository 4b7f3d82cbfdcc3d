/*
 * Stand-in for the sales platform: the product definitions the host hands in under a name; a
 * manager made with that name serves them, riders of a definition included.
 */
package gallalix.project.sfa.product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductManager
{
	static Map<String, List<ProductDef>> defs = new HashMap<String, List<ProductDef>>();

	public static void setProductDefList(String name, List<ProductDef> list)
	{
		defs.put(name, list);
	}

	String name;

	public ProductManager(String name)
	{
		this.name = name;
	}

	public List getProductDefList()
	{
		List<ProductDef> list = defs.get(name);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	public List getRiderDefList(ProductDef def)
	{
		return new ArrayList(def.getRiderList());
	}

	/** The definition with that id, a rider of one included; null when none has it. */
	public ProductDef getProductDef(String id)
	{
		List<ProductDef> list = getProductDefList();
		for (int i = 0; i < list.size(); i++)
		{
			ProductDef def = list.get(i);
			if (def.getId().equals(id))
				return def;
			list.addAll(def.getRiderList());
		}
		return null;
	}
}

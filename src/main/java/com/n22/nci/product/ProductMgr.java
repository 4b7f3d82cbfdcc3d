/*
 * Static front over one ProductManager for nci that hands out product and rider definitions. Its
 * filtering methods return only those whose id is in the agent's allowed product id list, printing
 * debug lines as they go. isValidPolicy rejects only the id 00200006.
 */
package com.n22.nci.product;

import com.n22.nci.agent.Agent;

import java.util.ArrayList;
import java.util.List;

import gallalix.project.sfa.product.ProductDef;
import gallalix.project.sfa.product.ProductManager;

public class ProductMgr
{
	static ProductManager pm = new ProductManager("nci");
	
	public static List getProductDefList()
	{
		return pm.getProductDefList();		
	}
	
	public static List getProductDefList(Agent agent)
	{
		List list = pm.getProductDefList();
		List idList = agent.getAuthority().getProductIdList();

		List allowedList = new ArrayList();
		// idList must be non-null; an empty list prints an empty entry and lets no product
		// through.
		System.out.println("idList:"+(idList.isEmpty() ? "" : idList.get(0)));
		// A null list from the manager gives an empty result rather than an error.
		for (int i = 0; list != null && i < list.size(); i++)
		{
			ProductDef pd = (ProductDef)list.get(i);			
			System.out.println("list:"+pd.getId());			
			if (idList.indexOf(pd.getId()) > -1)
				allowedList.add(pd);				
		}
		
		return allowedList;		
	}
	
	public static List getRiderDefList(ProductDef productDef, Agent agent)
	{
		List list = pm.getRiderDefList(productDef);		
		List allowedList = new ArrayList();
		
		List<String> idList = agent.getAuthority().getProductIdList();

		for (int i = 0; list != null && i < list.size(); i++)
		{
			ProductDef p = (ProductDef)list.get(i);
			System.out.println("*****"+p.getId()+";;;;;;+++"+p.isHidden());			
			// Hidden riders are printed but not filtered out; only the agent's id list decides
			// what is returned.
			if (idList.indexOf(p.getId()) > -1)
			{
				allowedList.add(p);						
			}
		}
		
		return allowedList;
	}
	
	public static ProductDef getProductDef(String defId)
	{
		return pm.getProductDef(defId);
	}
	
	public static boolean isValidPolicy(String productDefId)
	{
		return !"00200006".equals(productDefId);
	}
}

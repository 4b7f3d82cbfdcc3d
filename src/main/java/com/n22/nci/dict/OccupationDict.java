/*
 * Loads a two-level occupation dictionary: each item child of the XML root is a parent occupation,
 * and its own item children are sub-occupations with a level and an optional type. Codes of both
 * levels share occupationMap, which maps a code to {level, name}; parents store an empty level.
 * parentOccupationList keeps parent codes in file order, occupationListMap gives each parent's
 * child codes, and children typed "common" are also collected in commonOccupationList.
 */
package com.n22.nci.dict;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OccupationDict
{
	static Map<String, String[]> occupationMap = new HashMap<String, String[]>();
	static List<String> parentOccupationList = new ArrayList<String>();
	static Map<String, List<String>> occupationListMap = new HashMap<String, List<String>>();

	static List<String> commonOccupationList = new ArrayList<String>();
	
	/**
	 * 初始化
	 */
	public static void initiate(String _path)
	{
		occupationMap.clear();
		parentOccupationList.clear();
		occupationListMap.clear();
		commonOccupationList.clear();

		try
		{
			Document occDoc = XmlUtil.read(new File(_path));
			NodeList list = occDoc.getDocumentElement().getChildNodes();
			for (int i = 0; list != null && i < list.getLength(); i++)
			{
				Node node = list.item(i); // 职业Node
				// A fresh list is made for every child node, including non-item ones, but only
				// item parents get it stored under their code.
				List<String> occupationList = new ArrayList<String>();
				if ("item".equals(node.getNodeName()))
				{
					String code = XmlUtil.getValue(node, "code");
					String name = XmlUtil.getValue(node, "descr");
					parentOccupationList.add(code);
					occupationMap.put(code, new String[] { "", name });

					NodeList childlist = node.getChildNodes();
					for (int j = 0; childlist != null
							&& j < childlist.getLength(); j++)
					{
						Node childnode = childlist.item(j); // 子职业Node
						if ("item".equals(childnode.getNodeName()))
						{
							String childcode = XmlUtil.getValue(childnode,
									"code");
							String childname = XmlUtil.getValue(childnode,
									"descr");
							String childtype = XmlUtil.getValue(childnode, "type");
							if ("common".equals(childtype)) commonOccupationList.add(childcode);
							String level = XmlUtil.getValue(childnode, "level");
							occupationList.add(childcode);
							// A child reusing a parent's code overwrites the parent's entry, so
							// lookups then return the child's level and name.
							occupationMap.put(childcode, new String[] { level, childname });
						}
					}
					occupationListMap.put(code, occupationList);
				}
			}
		}
		catch (Exception e)
		{e.printStackTrace();}
	}

	public static String getOccupationDesc(String occupationCode)
	{
		String name = null;
		String[] arr = occupationMap.get(occupationCode);
		if (arr != null) name = arr[1];
		return name;
	}

	public static List<String> getOccupationCodeList(String parentCode)
	{
		// null asks for the top level; an unknown parent code yields null rather than an empty
		// list.
		return parentCode == null ? parentOccupationList : occupationListMap.get(parentCode);
	}

	public static String getOccupationLevel(String occupationCode)
	{
		String level = null;
		String[] arr = occupationMap.get(occupationCode);
		if (arr != null) level = arr[0];
		return level;
	}

	public static List<String> getCommonOccupationList()
	{
		return commonOccupationList;
	}
}

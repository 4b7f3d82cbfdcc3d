/*
 * Reads one XML file of item elements into three code lists and matching code-to-description maps,
 * chosen by each item's type value insure, benefit or relative. Items of any other type are
 * skipped. initiate clears all six collections first and must run before the lookups, which select
 * a list or map by one of the three int constants.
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

public class RelationDict {
	static List<String> insurecodelist = new ArrayList<String>();
	static Map<String, String> insuremap = new HashMap<String, String>();
	static List<String> benefitcodelist = new ArrayList<String>();
	static Map<String, String> benefitmap = new HashMap<String, String>();
	static List<String> relativecodelist = new ArrayList<String>();
	static Map<String, String> relativemap = new HashMap<String, String>();

	public static final int REGION_INSURE = 1;
	public static final int REGION_BENIFIT = 2;
	public static final int REGION_INSURED_RELATIVE = 3;

	public static void initiate(String fileName) {
		insurecodelist.clear();
		insuremap.clear();
		benefitcodelist.clear();
		benefitmap.clear();
		relativecodelist.clear();
		relativemap.clear();
		try
		{
			Document doc = XmlUtil.read(new File(fileName));
			NodeList list = doc.getDocumentElement().getChildNodes();
			for (int i = 0; list != null && i < list.getLength(); i++)
			{
				Node node = list.item(i);
				if ("item".equals(node.getNodeName()))
				{
					String code = XmlUtil.getValue(node, "code");
					String relation = XmlUtil.getValue(node, "descr");
					String type = XmlUtil.getValue(node, "type");
					// Lists keep codes in file order, including duplicates, while the maps keep
					// the description from the last item with that code.
					if ("insure".equals(type))
					{
						insurecodelist.add(code);
						insuremap.put(code, relation);
					}
					else if ("benefit".equals(type))
					{
						benefitcodelist.add(code);
						benefitmap.put(code, relation);
					}
					else if ("relative".equals(type))
					{
						relativecodelist.add(code);
						relativemap.put(code, relation);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static List getRelationCodeList(int type) {
		// An unknown type gets a new empty list, so callers never receive null from this method.
		return type == REGION_INSURE ? insurecodelist : type == REGION_BENIFIT ? benefitcodelist : type == REGION_INSURED_RELATIVE ? relativecodelist
				: new ArrayList();
	}

	public static String getRelationDesc(String code, int type) {
		// Returns null for an unknown type or for a code that is not present.
		return type == REGION_BENIFIT ? benefitmap.get(code) : type == REGION_INSURE ? insuremap.get(code)
				: type == REGION_INSURED_RELATIVE ? relativemap.get(code) : null;
	}
}

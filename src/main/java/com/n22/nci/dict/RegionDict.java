/*
 * Loads region codes and names from three XML sources into static lists and one shared
 * code-to-name map, then answers lookups by code and by code prefix. initiate must run before any
 * getter. It clears all state first, so a second call replaces the data rather than adding to it.
 * Provinces come from the file passed in, while cities and districts always come from city.xml and
 * area2.xml under the dictionary path. Child lists are found by matching a parent code's leading
 * characters, so codes at each level are expected to share prefixes.
 */
package com.n22.nci.dict;

import com.n22.nci.frame.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegionDict {
	static List<String> province_list = new ArrayList<String>();
	/**
	 * Province, city and district codes share this one map, so a code repeated across files keeps
	 * the name from the file read last.
	 */
	static Map<String, String> map = new HashMap<String, String>();
	static List<String> city_list = new ArrayList<String>();
	static List<String> area_list = new ArrayList<String>();

	public static void initiate(String fileName) {
		map.clear();
		province_list.clear();
		area_list.clear();
		city_list.clear();
		// Each file has its own try block. A failure prints a stack trace and keeps whatever rows
		// were added before it, and the remaining files still load.
		try {
			Document doc = XmlUtil.read(new File(fileName));
			NodeList list = doc.getDocumentElement().getChildNodes();
			for (int i = 0; list != null && i < list.getLength(); i++) {
				Node node = list.item(i);
				if ("ROW".equals(node.getNodeName())) {
					NodeList list1 = node.getChildNodes();
					String province_code = null;
					String province_name = null;

					for (int j = 0; list1 != null && j < list1.getLength(); j++) {
						Node node1 = list1.item(j);
						if ("PLACECODE".equals(node1.getNodeName())) {
							province_code = list1.item(j).getTextContent();
							province_list.add(province_code);
						}
						if ("PLACENAME".equals(node1.getNodeName())) {
							province_name = list1.item(j).getTextContent();
						}
					}
					// A ROW with no PLACECODE child is stored under a null key, which HashMap
					// permits.
					map.put(province_code, province_name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Document doc = XmlUtil.read(new File(Path.getDictPath() + "city.xml"));
			NodeList list = doc.getDocumentElement().getChildNodes();
			for (int i = 0; list != null && i < list.getLength(); i++) {
				Node node = list.item(i);
				if ("ROW".equals(node.getNodeName())) {
					NodeList list1 = node.getChildNodes();
					String province_code = null;
					String province_name = null;

					for (int j = 0; list1 != null && j < list1.getLength(); j++) {
						Node node1 = list1.item(j);
						if ("PLACECODE".equals(node1.getNodeName())) {
							province_code = list1.item(j).getTextContent();
							city_list.add(province_code);
						}
						if ("PLACENAME".equals(node1.getNodeName())) {
							province_name = list1.item(j).getTextContent();
						}
					}
					map.put(province_code, province_name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// District entries are item elements whose code and desc values are read through
			// XmlUtil rather than by walking child nodes.
			Document doc = XmlUtil.read(new File(Path.getDictPath() + "area2.xml"));
			NodeList list = doc.getDocumentElement().getChildNodes();
			for (int i = 0; list != null && i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node != null &&"item".equals(node.getNodeName())) {
					String province_code = XmlUtil.getValue(node, "code");
					String province_name = XmlUtil.getValue(node, "desc");
					map.put(province_code, province_name);
					area_list.add(province_code);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static List<String> getProvinceCodeList() {
		// Returns the internal list itself, so changes made by a caller alter the dictionary.
		return province_list;
	}

	public static List<String> getCityCodeList(String provinceCode) {
		List<String> cityList = new ArrayList<String>();
		for (int i = 0; i < city_list.size(); i++) {
			String cityCode = city_list.get(i);
			// Matches on the first two characters. For 654000 the prefix is 65, so every city code
			// starting with 65 is returned. Codes shorter than two characters throw
			// StringIndexOutOfBoundsException.
			if (provinceCode.substring(0, 2).equals(cityCode.substring(0, 2))) {
				cityList.add(cityCode);
			}
		}
		return cityList;
	}
	
	public static List<String> getDistrictCodeList(String cityCode) {
		List<String> areaList = new ArrayList<String>();
		for (int i = 0; i < area_list.size(); i++) {
			String areaCode = area_list.get(i);
			// Uses the same scheme with a four-character prefix, so city 654000 selects the
			// district codes starting with 6540.
			if (cityCode.substring(0, 4).equals(areaCode.substring(0, 4))) {
				areaList.add(areaCode);
			}
		}
		return areaList;
	}

	public static String getRegion(String code) {
		return map.get(code);
	}

	public static void main(String[] args) {
		Path.setRootPath("tnt/");
		Path.setDictPath("dict/");
		DictMgr.initiate();
		System.out.println(RegionDict.getCityCodeList("654000").size());
	}
}

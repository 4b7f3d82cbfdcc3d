/*
 * Holds values under string keys in one serializable map; the product id list and the menu list
 * are just the entries under PRODUCT and MENU, so addAuthority with either key replaces that list.
 */
package com.n22.nci.agent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Authority implements Serializable {

	private static final long serialVersionUID = 595122688700697326L;
	
	private Map map = new HashMap();

	public void addAuthority(String key, Object value) {
		this.map.put(key, value);
	}
	
	public Object getAuthority(String key) {
		return map.get(key);
	}
	
	
	public void setProductIdList(List productIdList) {
		map.put("PRODUCT", productIdList);
	}
	
	public List<String> getProductIdList() {
		return (List)map.get("PRODUCT");
	}
	
	public void setMenuList(List menuList) {
		map.put("MENU", menuList);
	}
	
	public List getMenuList() {
		return (List)map.get("MENU");
	}
	
}

package com.n22.repairtool.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the md5 config: the path it is listed under, where it lies on the device, its MD5
 * and, for an .apk, the package it installs.
 */
public class XmlInfo {

	private String path;
	private String loadPath;
	private String md5;
	private String packageName;
	private Map<String, Object> addtional = new HashMap<String, Object>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLoadPath() {
		return loadPath;
	}

	public void setLoadPath(String loadPath) {
		this.loadPath = loadPath;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAddtional(String key, Object obj) {
		addtional.put(key, obj);
	}

	public Object getAddtional(String key) {
		return addtional.get(key);
	}

}

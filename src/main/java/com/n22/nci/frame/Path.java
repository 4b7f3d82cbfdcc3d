/*
 * Holds static path segments and builds full paths by plain concatenation of the root path with
 * each segment. setRootPath must be called first, and each segment must carry its own separators:
 * "tnt/" plus "dict/" gives "tnt/dict/".
 */
package com.n22.nci.frame;

public class Path {
	static String configPath;
	static String dictPath;
	static String policyPath;
	static String resourcePath;
	static String rootPath;
	static String savePath;

	public static void setConfigPath(String configPath) {
		Path.configPath = configPath;
	}

	public static String getConfigPath() {
		// No separator is inserted, and an unset root or segment appears as the text null.
		return getRootPath() + configPath;
	}

	public static String getDictPath() {
		return getRootPath() + dictPath;
	}

	public static void setDictPath(String dictPath) {
		Path.dictPath = dictPath;
	}

	public static String getPolicyPath() {
		return getRootPath() + policyPath;
	}

	public static void setPolicyPath(String policyPath) {
		Path.policyPath = policyPath;
	}

	public static String getRootPath() {
		return rootPath;
	}

	public static void setRootPath(String rootPath) {
		Path.rootPath = rootPath;
	}

	public static String getSavePath() {
		return getRootPath() + savePath;
	}

	public static void setSavePath(String savePath) {
		Path.savePath = savePath;
	}

	public static String getResourcePath() {
		return getRootPath() + resourcePath;
	}

	public static void setResourcePath(String resourcePath) {
		Path.resourcePath = resourcePath;
	}

}

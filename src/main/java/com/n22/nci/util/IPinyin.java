/*
 * Declares one method mapping an input string to a result string.
 */
package com.n22.nci.util;

public interface IPinyin {
	public String toPinyin(String input);
}

/*
 * Replaces each backslash with a slash and prints the result.
 */
package com.n22.nci;

public class Test {
	public static void main(String[] args) {
		String s = "tnt\\t";
		System.out.println(s.replaceAll("\\\\", "/"));
	}
}

/*
 * Contract for a dictionary entry exposing its code, value and a count.
 */
package com.n22.nci.dict;

public interface IDictWare
{
	public String getCode();
	public String getValue();
	public int getCount();
}

package com.n22.nci.dict;

/**
 * 收入来源字典
 */
public class IncomeSourceDict
{
}

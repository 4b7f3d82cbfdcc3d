/*
 * Declares an empty PlanUtil class, holding no fields or methods.
 */
package com.n22.nci.plan;

public class PlanUtil
{
}

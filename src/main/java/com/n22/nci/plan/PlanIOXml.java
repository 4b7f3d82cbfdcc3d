/*
 * Declares the PlanIOXml class with no fields or methods.
 */
package com.n22.nci.plan;

public class PlanIOXml {
}

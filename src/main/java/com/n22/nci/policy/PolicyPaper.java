/*
 * Subclass of the shared policy paper that adds only a serialization version.
 */
package com.n22.nci.policy;

public class PolicyPaper extends gallalix.project.sfa.policy.PolicyPaper{
	
	private static final long serialVersionUID = 1L;
}

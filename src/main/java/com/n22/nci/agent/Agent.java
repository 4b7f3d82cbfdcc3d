/*
 * Holds a signed-in agent's branch id and Authority through plain getters and setters, with
 * nothing checked or derived.
 */
package com.n22.nci.agent;

import java.io.Serializable;

/**
 * The signed-in agent, kept by the sales app as nci/save/&lt;user&gt;/agent.mx.
 */
public class Agent implements Serializable {

	/**
	 * Fixed so stored copies still deserialize after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String branchId;
	private Authority authority;

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public Authority getAuthority() {
		return authority;
	}

	public void setAuthority(Authority authority) {
		this.authority = authority;
	}

}

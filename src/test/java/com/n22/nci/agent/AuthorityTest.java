/*
 * Checks that Authority keeps its product and menu lists in one map keyed by type name.
 */
package com.n22.nci.agent;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AuthorityTest {
	@Test
	public void authorityListsShareOneMap() {
		Authority a = new Authority();
		a.setProductIdList(Arrays.asList("P1"));
		// Adding under PRODUCT replaces the list set by setProductIdList, so the getter then sees
		// only P2.
		a.addAuthority("PRODUCT", Arrays.asList("P2"));
		a.addAuthority("MENU", Arrays.asList("m"));
		assertEquals(Arrays.asList("P2"), a.getProductIdList());
		assertEquals(Arrays.asList("m"), a.getMenuList());
		assertEquals(Arrays.asList("P2"), a.getAuthority("PRODUCT"));
	}
}

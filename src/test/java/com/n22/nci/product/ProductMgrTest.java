/*
 * Tests ProductMgr's lookups over definitions registered with ProductManager. It covers all main
 * products, those an agent's authority lists, a main product's riders filtered the same way,
 * lookup of a main product or rider by id, and which ids count as valid policies.
 */
package com.n22.nci.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.n22.nci.agent.Agent;
import com.n22.nci.agent.Authority;

import gallalix.project.sfa.product.ProductDef;
import gallalix.project.sfa.product.ProductManager;

public class ProductMgrTest {
	@Test
	public void definitionsRidersAndTheAgentsAuthority() {
		ProductDef a = new ProductDef("A"), b = new ProductDef("B"), r1 = new ProductDef("R1"), r2 = new ProductDef("R2");
		a.addRider(r1);
		a.addRider(r2);
		ProductManager.setProductDefList("nci", Arrays.asList(a, b));
		Agent agent = new Agent();
		agent.setAuthority(new Authority());
		agent.getAuthority().setProductIdList(Arrays.asList("R1", "A", "R2"));

		assertEquals(Arrays.asList(a, b), ProductMgr.getProductDefList());
		// Only main products appear, in definition order rather than in the order of the authority
		// list.
		assertEquals(Arrays.asList(a), ProductMgr.getProductDefList(agent));
		assertEquals(Arrays.asList(r1, r2), ProductMgr.getRiderDefList(a, agent));
		agent.getAuthority().setProductIdList(Arrays.asList("B", "R2"));
		// A rider is filtered by its own id, whether or not its main product is listed.
		assertEquals(Arrays.asList(r2), ProductMgr.getRiderDefList(a, agent));
		agent.getAuthority().setProductIdList(Arrays.asList());
		assertEquals(Arrays.asList(), ProductMgr.getProductDefList(agent));
		assertSame(b, ProductMgr.getProductDef("B"));
		// getProductDef also finds riders, which the main list leaves out.
		assertSame(r2, ProductMgr.getProductDef("R2"));
		assertNull(ProductMgr.getProductDef("C"));
		// Of these three ids only 00200006 is invalid; null counts as valid.
		assertFalse(ProductMgr.isValidPolicy("00200006"));
		assertTrue(ProductMgr.isValidPolicy("00200014") && ProductMgr.isValidPolicy(null));
	}
}

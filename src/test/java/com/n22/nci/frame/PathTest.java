/*
 * Checks that Path appends each part to the root, and what the Test class's main prints.
 */
package com.n22.nci.frame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import gallalix.tool.util.Mains;

public class PathTest {
	@Test
	public void pathJoinsRootAndPart() {
		Path.setRootPath("tnt/");
		Path.setDictPath("dict/");
		Path.setPolicyPath("policy/");
		// A null part is appended as the text null.
		Path.setSavePath(null);
		assertEquals("tnt/dict/", Path.getDictPath());
		assertEquals("tnt/policy/", Path.getPolicyPath());
		assertEquals("tnt/null", Path.getSavePath());
	}

	@Test
	public void testMainPrintsForwardSlashes() throws Exception {
		// Forward slashes are expected on any platform.
		assertEquals(String.format("tnt/t%n"), Mains.run(com.n22.nci.Test.class));
	}
}

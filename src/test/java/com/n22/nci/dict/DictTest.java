/*
 * Writes a small dictionary folder under a temporary root, points Path at it, and checks that
 * DictMgr.initiate fills every dictionary, that lookups answer codes, descriptions, occupation
 * levels, relation groups and regions, that a broken or missing file empties only its own
 * dictionary, and what two main methods print last.
 */
package com.n22.nci.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.n22.nci.frame.Path;

import gallalix.tool.util.Mains;

public class DictTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File dict;

	void write(String name, String items) throws IOException {
		// Each file gets an <r> root and UTF-8 bytes, so the Chinese descriptions stay intact.
		Files.write(new File(dict, name).toPath(), ("<r>" + items + "</r>").getBytes("UTF-8"));
	}

	static String row(String code, String name) {
		return "<ROW><PLACECODE>" + code + "</PLACECODE><PLACENAME>" + name + "</PLACENAME></ROW>";
	}

	@Before
	public void files() throws IOException {
		dict = tmp.newFolder("tnt", "dict");
		for (String n : new String[] { "nation", "job", "card_type", "degree", "marriage", "marriagehealth" })
			write(n + ".xml", "<item code='1' descr='" + n + "1'/><x code='9'/><item code='2' descr='" + n + "2'/>");
		// Tree: A holds A01 (level 1, common) and A02 (level 3) with child A021; B has no
		// children.
		write("occupation.xml", "<item code='A' descr='农业'><item code='A01' descr='农夫' level='1' type='common'/>"
				+ "<item code='A02' descr='渔夫' level='3'><item code='A021' descr='深'/></item></item><item code='B' descr='无业'/>");
		write("relation.xml", "<item code='1' descr='本人' type='insure'/><item code='2' descr='子女' type='benefit'/>"
				+ "<item code='3' descr='父母' type='relative'/><item code='4' descr='其他' type='x'/><item code='5' descr='配偶' type='insure'/>");
		write("province.xml", row("650000", "新疆") + row("110000", "北京"));
		write("city.xml", row("654000", "伊犁") + row("654200", "塔城") + row("110100", "北京市"));
		write("area2.xml", "<item code='654002' desc='伊宁'/><item code='654201' desc='塔城市'/>");
		// Set after the files exist; both parts end in a slash because Path only joins them.
		Path.setRootPath(tmp.getRoot().getPath() + "/tnt/");
		Path.setDictPath("dict/");
	}

	@Test
	public void dictMgrInitiateLoadsEveryDictionary() {
		DictMgr.initiate();
		// File order is kept and the x element left out.
		assertEquals(Arrays.asList("1", "2"), CountryDict.getCountryCodeList());
		assertEquals("nation2", CountryDict.getCountry("2"));
		assertEquals("job1", JobDict.getJob("1"));
		assertEquals("card_type2", CertificateDict.getCertificateDesc("2"));
		assertEquals("degree1", DegreeDict.getDegreeDesc("1"));
		assertEquals("marriage2", MarriageDict.getMarriageDesc("2"));
		assertEquals("marriagehealth1", MarriageHealthDict.getMarriageDesc("1"));
		assertEquals("农夫", OccupationDict.getOccupationDesc("A01"));
		assertEquals("子女", RelationDict.getRelationDesc("2", RelationDict.REGION_BENIFIT));
		assertEquals("伊宁", RegionDict.getRegion("654002"));
	}

	@Test
	public void occupationRelationAndRegionLookups() {
		DictMgr.initiate();
		// null asks for top-level codes; a parent gives its children, B an empty list and a leaf
		// null.
		assertEquals(Arrays.asList("A", "B"), OccupationDict.getOccupationCodeList(null));
		assertEquals(Arrays.asList("A01", "A02"), OccupationDict.getOccupationCodeList("A"));
		assertEquals(Collections.emptyList(), OccupationDict.getOccupationCodeList("B"));
		assertNull(OccupationDict.getOccupationCodeList("A01"));
		assertEquals("3", OccupationDict.getOccupationLevel("A02"));
		// A, lacking a level, gives an empty string, but A021, also lacking one one level deeper,
		// gives null.
		assertEquals("", OccupationDict.getOccupationLevel("A"));
		assertNull(OccupationDict.getOccupationLevel("A021"));
		assertEquals(Arrays.asList("A01"), OccupationDict.getCommonOccupationList());

		// Relations are grouped by type, in file order; type x joins no group, so 4 is found under
		// none.
		assertEquals(Arrays.asList("1", "5"), RelationDict.getRelationCodeList(RelationDict.REGION_INSURE));
		assertEquals(Arrays.asList("3"), RelationDict.getRelationCodeList(RelationDict.REGION_INSURED_RELATIVE));
		assertEquals(Collections.emptyList(), RelationDict.getRelationCodeList(4));
		assertEquals("父母", RelationDict.getRelationDesc("3", 3));
		assertNull(RelationDict.getRelationDesc("3", 1));
		assertNull(RelationDict.getRelationDesc("4", 4));

		// Provinces keep file order; the cities of 650000 are the two 65 codes, not 110100.
		assertEquals(Arrays.asList("650000", "110000"), RegionDict.getProvinceCodeList());
		assertEquals(Arrays.asList("654000", "654200"), RegionDict.getCityCodeList("650000"));
		assertEquals(Arrays.asList("654201"), RegionDict.getDistrictCodeList("654200"));
		assertEquals("北京市", RegionDict.getRegion("110100"));
		assertEquals("新疆", RegionDict.getRegion("650000"));
	}

	@Test
	public void badOrMissingFileLeavesDictionaryEmpty() throws IOException {
		DictMgr.initiate();
		write("nation.xml", "<item code='1'");
		new File(dict, "job.xml").delete();
		DictMgr.initiate();
		// The second initiate leaves the truncated and deleted dictionaries empty rather than
		// keeping the first load, while degree still loads.
		assertTrue(CountryDict.getCountryCodeList().isEmpty());
		assertNull(JobDict.getJob("1"));
		assertEquals("degree1", DegreeDict.getDegreeDesc("1"));
	}

	@Test
	public void countryAndRegionMains() throws Exception {
		assertTrue(Mains.run(CountryDict.class).endsWith(String.format("finished%n2%n")));
		assertTrue(Mains.run(RegionDict.class, tmp.getRoot()).endsWith(String.format("2%n")));
	}
}

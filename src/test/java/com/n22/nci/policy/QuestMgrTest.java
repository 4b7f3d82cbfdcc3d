/*
 * Tests QuestMgr against question and classification XML that is written fresh into a temporary
 * folder before each test. It checks which questions a paper's list yields for a customer, how the
 * shown ones are numbered, how exclusions set for one call apply, and what a later initiate from
 * another file adds. Every test relies on files() having pointed Path at that folder and reloaded
 * QuestMgr, so the static state starts out the same each time.
 */
package com.n22.nci.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.n22.nci.customer.Customer;
import com.n22.nci.frame.Path;
import com.n22.nci.policy.questitem.QuestCommon;
import com.n22.nci.policy.questitem.QuestSpecial;

public class QuestMgrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File write(String name, String body) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("<r>" + body + "</r>").getBytes("UTF-8"));
		return f;
	}

	/**
	 * Each question gets desc "问"+id and code "C"+id, so expected values such as "4、问15" or "C2"
	 * lead straight back to the id.
	 */
	static String q(String id, String type) {
		return "<question id='" + id + "' type='" + type + "' desc='问" + id + "' version='1' code='C" + id + "'/>";
	}

	static Customer customer(int gender, int age) {
		Customer c = new Customer();
		c.setGenderCode(gender);
		// The 30 extra days make up for the leap days that age*365 leaves out. For age 30 that is
		// 10980 days, about 23 days beyond 30 calendar years, so the birthday lies at least age
		// full years back but less than age+1.
		c.setBirthday(new Date(System.currentTimeMillis() - (age * 365L + 30) * 86400000L));
		return c;
	}

	/** id and show number of each quest, e.g. "1:1" or "T:null". */
	static List<String> shown(List<Quest> quests) {
		List<String> s = new ArrayList<String>();
		for (Quest quest : quests)
			s.add(quest.getId() + ":" + quest.getShowNumber());
		return s;
	}

	@Before
	public void files() throws IOException {
		write("policy/question.xml", q("T", "TITLE") + q("1", "COMMON") + q("2", "SPECIAL") + q("3", "OTHER")
				+ q("15", "COMMON") + q("16", "COMMON"));
		// Question 99 is listed but never defined, and list order matters: FINANCE lists 2 before
		// 1, and the results come in that order.
		write("policy/question_classify.xml", "<paper id='P'><customer type='INSURED'>"
				+ "<list type='HEALTH' value='T,1,2,3,15,16,99'/></customer>"
				+ "<customer type='APPLICANT'><list type='FINANCE' value='2,1'/></customer></paper>");
		Path.setRootPath(tmp.getRoot().getPath() + "/");
		Path.setPolicyPath("policy/");
		// initiate reads the files Path now points at, so it runs after both setters.
		QuestMgr.initiate();
	}

	@Test
	public void questListExcludesAndNumbers() {
		// (2, 2) yields the insured's HEALTH list, the only one holding T, 1, 2, 3 and 15. Here 99
		// has no definition, 16 is dropped for gender 2 aged 30, and the TITLE gets no number.
		List<Quest> list = QuestMgr.getQuestList("P", 2, 2, customer(2, 30));
		assertEquals("[T:null, 1:1, 2:2, 3:3, 15:4]", shown(list).toString());
		// The show number becomes a prefix of the description.
		assertEquals("4、问15", list.get(4).getDesc());
		// The error names the item by its show number, 2 for question 2.
		assertEquals("第2项未录入完整。", list.get(2).getShowError());
		// The second list numbers question 1 as 2 while the first still shows 1:1, so the two
		// lists do not share Quest objects.
		assertEquals("[2:1, 1:2]", shown(QuestMgr.getQuestList("P", 1, 1, null)).toString());
		assertEquals("[T:null, 1:1, 2:2, 3:3, 15:4]", shown(list).toString()); // an earlier list keeps its numbers
	}

	@Test
	public void womanBabyExcludedAndUnnumberedIds() {
		// For gender 1 aged 2 it is 15 that drops out and 16 that stays.
		assertEquals("[T:null, 1:1, 2:2, 3:3, 16:4]", shown(QuestMgr.getQuestList("P", 2, 2, customer(1, 2))).toString());

		// Ids are joined by "|". Colation ids drop questions; colation sequence ids keep them but
		// unnumbered, so 15 takes number 1 and 16 is dropped as for age 30.
		QuestMgr.setColationIds("2|3");
		QuestMgr.setColationSequenceIds("1");
		assertEquals("[T:null, 1:null, 15:1]", shown(QuestMgr.getQuestList("P", 2, 2, customer(2, 4))).toString());
		// Leading and trailing "|" change nothing.
		QuestMgr.setColationIds("|1|15|");
		QuestMgr.setColationSequenceIds("|2|");
		assertEquals("[T:null, 2:null, 3:1]", shown(QuestMgr.getQuestList("P", 2, 2, customer(2, 4))).toString());
		// Both settings were used up by the call before, so this call drops only 16 and returns T,
		// 1, 2, 3 and 15.
		assertEquals(5, QuestMgr.getQuestList("P", 2, 2, customer(2, 4)).size());

		QuestMgr.setColationIds("1");
		// A call that finds no list still uses up the setting, as the next call, which excludes
		// nothing, shows.
		assertTrue(QuestMgr.getQuestList("P", 2, 1, null).isEmpty());
		assertEquals("[2:1, 1:2]", shown(QuestMgr.getQuestList("P", 1, 1, null)).toString()); // no exclusion left over
	}

	@Test
	public void initiateFileStylesAndItems() throws IOException {
		// The added file redefines question 1 as a TITLE and adds paper Q.
		QuestMgr.initiate(write("more.xml", q("1", "TITLE") + "<paper id='Q'><customer type='QUESTIONSPORT'>"
				+ "<list type='QUESTIONSPORT' value='1'/><list type='NONE' value='2'/>"
				+ "<list type='HEALTH' value='2'/></customer></paper>"));
		// Question 1 takes the new definition while 2 from question.xml stays, so initiate with a
		// file adds to what is loaded.
		assertEquals("问1", QuestMgr.getQuest("1").getDesc());
		assertEquals(Quest.TITLE, QuestMgr.getQuest("1").getQuestStyle());
		assertEquals("C2", QuestMgr.getQuest("2").getQuestCode());
		assertEquals("[1:null]", shown(QuestMgr.getQuestList("Q", 11, Quest.QUESTIONSPORT, null)).toString());
		assertTrue(QuestMgr.getQuestList("Q", 11, 2, null).isEmpty());
		// 99 appears only inside a list, so no Quest exists for it.
		assertNull(QuestMgr.getQuest("99"));

		// Question 3, of type OTHER, has the same style as a QuestSpecial.
		assertEquals(QuestMgr.getQuest("3").getQuestStyle(), new QuestSpecial("3").getQuestStyle());
		assertEquals(Quest.COMMON, new QuestCommon().getQuestStyle());
		Quest quest = QuestMgr.getQuest("15");
		quest.setShowNumber("3");
		// A second number replaces the first in the description instead of adding another prefix.
		quest.setShowNumber("5");
		assertEquals("5、问15", quest.getDesc());
		// QuestAnswer holds the very Quest it was given.
		assertSame(quest, new QuestAnswer(quest).getQuestion());
	}
}

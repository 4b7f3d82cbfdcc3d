/*
 * Exercises CustomerMgr on a temporary root set up by LibraryExample.host: customers saved to .cst
 * files, read back after init, listed newest first or by name, deleted, unreadable files skipped
 * with a log line, and the virtual applicants. A stub pinyin translator keeps the name order
 * fixed, and Log is reset after each test because one test redirects it.
 */
package com.n22.nci.customer;

import static example.LibraryExample.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.n22.nci.util.IPinyin;

import example.LibraryExample;
import gallalix.tool.util.Log;

public class CustomerMgrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File dir;

	@Before
	public void host() throws Exception {
		LibraryExample.host(tmp.getRoot());
		dir = new File(CustomerMgr.getCustomerSavePath());
		// Stub pinyin: zhangsan and lisi for the two test names, wangwu for any other.
		CustomerMgr.setPinyinTranslater(new IPinyin() {
			public String toPinyin(String name) {
				return name.equals("张三") ? "zhangsan" : name.equals("李四") ? "lisi" : "wangwu";
			}
		});
	}

	@After
	public void log() {
		Log.setOutput(System.out);
	}

	static List<String> names(List<Customer> list) {
		List<String> s = new ArrayList<String>();
		for (Customer c : list)
			s.add(c.getName());
		return s;
	}

	@Test
	public void customersSavedReloadedListedAndDeleted() throws Exception {
		Customer li = customer("李四", 2, 40);
		li.setMobile("13800000000");
		li.setCardLong(true);
		CustomerMgr.save(li);
		// The pause gives zhang a later save time, which decides the default order.
		Thread.sleep(10);
		Customer zhang = customer("张三", 1, 30);
		CustomerMgr.save(zhang);
		assertTrue(new File(dir, zhang.getId() + ".cst").exists());

		CustomerMgr.init(); // the cache is dropped: each customer is read back from its file
		Customer back = CustomerMgr.getCustomer(li.getId());
		assertNotSame(li, back);
		assertEquals(40, back.getAge());
		assertEquals("13800000000", back.getMobile());
		assertTrue(back.isCardLong());
		// Default order is newest first; SORT_NAME follows the stub pinyin, lisi before zhangsan.
		assertEquals(Arrays.asList("张三", "李四"), names(CustomerMgr.getCustomerList()));
		assertEquals(Arrays.asList("李四", "张三"), names(CustomerMgr.getCustomerList(CustomerMgr.SORT_NAME)));
		assertEquals(new HashSet<String>(Arrays.asList(li.getId(), zhang.getId())), new HashSet<Object>(CustomerMgr.getCustomerIdList()));

		CustomerMgr.delete(back);
		assertFalse(new File(dir, li.getId() + ".cst").exists());
		assertEquals(Arrays.asList("张三"), names(CustomerMgr.getCustomerList()));
	}

	@Test
	public void manyUnstampedOrNamelessSorted() throws Exception {
		// Every third save (i = 0, 3, …, 30: 11 customers) is a named 张三, and the other 21 are
		// blank.
		for (int i = 0; i < 32; i++)
			CustomerMgr.save(i % 3 == 0 ? customer("张三", 1, 1) : new Customer());
		List<?> ids = CustomerMgr.getCustomerIdList();
		for (int i = 0; i < ids.size(); i++) // some without a stamp
			CustomerMgr.getCustomer((String) ids.get(i)).setAdditional("last_modify", i % 3 == 1 ? null : new Date(i));
		// Indexes 1 mod 3 get no stamp (11 customers); of the rest, index 30 has the newest,
		// Date(30), and heads the list.
		assertEquals(ids.get(30), CustomerMgr.getCustomerList().get(0).getId());
		List<Customer> list = CustomerMgr.getCustomerList(CustomerMgr.SORT_NAME);
		// The 11 named customers fill positions 0 to 10 by name, and nameless ones follow from 11.
		assertEquals(Arrays.asList("张三", null), names(list.subList(10, 12)));
	}

	@Test
	public void badFileSkippedVirtualApplicantAndOrder() throws Exception {
		CustomerMgr.save(customer("王五", 1, 20));
		Files.write(new File(dir, "u1_bad.cst").toPath(), "not a customer".getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Log goes to a buffer so the skip message can be read; the @After method restores it.
		Log.setOutput(new PrintStream(out, true, "UTF-8"));
		CustomerMgr.init();
		assertEquals(Arrays.asList("王五"), names(CustomerMgr.getCustomerList()));
		// init keeps the good customer and reports the bad file by its id.
		assertTrue(out.toString("UTF-8").contains("客户资料(ID:u1_bad)内容不正确，将被忽略。"));

		Customer lex = CustomerMgr.virtualApplicant();
		// The virtual applicant has the fixed id lex and occupation J001001; virtual(...) gives a
		// lex_ id that isVirtual rejects.
		assertEquals("lex", lex.getId());
		assertTrue(CustomerMgr.isVirtual(lex));
		assertEquals("J001001", ((CustomerOccupation) lex.getOccupation()).getCode());
		Customer v = CustomerMgr.virtual("赵六", 2, "2000-01-01");
		assertTrue(v.getId().startsWith("lex_"));
		assertFalse(CustomerMgr.isVirtual(v));

		// by pinyin where both have it, else by name; a nameless left side comes first
		Customer a = customer("张三", 1, 1), b = customer("李四", 1, 1), noName = new Customer();
		assertTrue(a.compareTo(b) > 0);
		b.setNamePinyin(null);
		assertEquals("张三".compareTo("李四"), a.compareTo(b));
		assertEquals(-1, noName.compareTo(a));
		assertEquals(1, a.compareTo(noName));
		List<Customer> list = new ArrayList<Customer>(Arrays.asList(noName, a));
		// sort still puts the nameless customer last, the reverse of its compareTo result.
		assertEquals(Arrays.asList(a, noName), CustomerMgr.sort(list));
	}
}

/*
 * Exercises PolicyMgr on a temporary root from LibraryExample.host with three product definitions
 * and one saved customer: policies saved as .plc files with plans in .xml files beside them, read
 * back, listed by category and sort, broken ones pruned while listing, plus the status, receipt,
 * applicant, type and paper rules of Policy, PolicyCheck and PolicyUtil.
 */
package com.n22.nci.policy;

import static example.LibraryExample.customer;
import static example.LibraryExample.def;
import static example.LibraryExample.policy;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.n22.nci.customer.Customer;
import com.n22.nci.customer.CustomerMgr;
import com.n22.nci.customer.CustomerOccupation;

import example.LibraryExample;
import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.policy.PolicyBeneficiary;
import gallalix.project.sfa.product.ProductManager;

public class PolicyMgrTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File dir;

	Customer zhang;

	@Before
	public void host() throws Exception {
		LibraryExample.host(tmp.getRoot());
		dir = new File(PolicyMgr.getSavePath());
		// One DATA2 rate table of a single cell, shared by all three definitions.
		Map<String, double[][]> t = Collections.singletonMap("DATA2", new double[][] { { 1 } });
		ProductManager.setProductDefList("nci", Arrays.asList(def("P1", t), def("00501001", t), def("00200011", t)));
		zhang = customer("张三", 1, 30);
		// Saved so that a reloaded policy finds this same object through CustomerMgr, as
		// assertSame expects.
		CustomerMgr.save(zhang);
	}

	static List<String> ids(List<Policy> list) {
		List<String> s = new ArrayList<String>();
		for (Policy p : list)
			s.add(p.getId());
		return s;
	}

	@Test
	public void policySavedReloadedAndListedByCategory() throws Exception {
		// The first amount becomes the buy amount; the whole array is kept as appamt_detail.
		Policy p = policy(zhang, "P1", new int[] { 20000, 0, 10000 });
		p.setPolicyDate(new Date(1000));
		PolicyMgr.save(p);
		// The pause makes q's modify time later than p's.
		Thread.sleep(10);
		Policy q = policy(zhang, "P1", new int[] { 5000 });
		q.setPolicyDate(new Date(2000));
		PolicyMgr.saveStatus(q, Policy.STATUS_SUBMITTED);
		assertTrue(new File(dir, p.getId() + ".xml").exists());

		Policy back = PolicyMgr.getPolicy(p.getId());
		Product product = back.getPlanTemp().getProduct(0);
		assertEquals("P1", product.getProductDefine().getId());
		assertEquals(20000, product.getBuy().getAmount(), 0);
		assertEquals(50, product.getInsure().getPeriod());
		assertArrayEquals(new int[] { 20000, 0, 10000 }, (int[]) product.getAdditional("appamt_detail"));
		assertSame(zhang, back.getPlanTemp().getInsured());
		assertTrue(CustomerMgr.isVirtual((Customer) back.getPlanTemp().getApplicant()));
		assertEquals("张三", back.getInsured().getName());
		assertEquals("P1", back.getPlan().getProduct(0).getProductDefId());
		assertEquals("1", back.getPolicyPaper().getId());

		// Default order is newest saved first, so q comes before p.
		assertEquals(Arrays.asList(q.getId(), p.getId()), ids(PolicyMgr.getPolicyList()));
		// p, with no status, is unfinished; submitted q counts as uninsured.
		assertEquals(Arrays.asList(p.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.UNFINISHED)));
		assertEquals(Arrays.asList(q.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.UNINSURED)));
		q.setType(Policy.TYPE_COMMON);
		// With a type set, insure moves q to insured; lacking an e-mail receipt it also appears in
		// NORECEIPT, and the customer's type becomes 2.
		PolicyMgr.insure(q);
		assertEquals(Arrays.asList(q.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.INSURED)));
		assertEquals(Arrays.asList(q.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.NORECEIPT)));
		assertEquals(2, CustomerMgr.getCustomer(zhang.getId()).getType());
		PolicyMgr.saveStatus(p, Policy.STATUS_INSURED);
		// Policy date puts q (2000) before p (1000); modify date puts p, saved last, first.
		assertEquals(Arrays.asList(q.getId(), p.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.INSURED, PolicyMgr.SORT_POLICYDATE)));
		assertEquals(Arrays.asList(p.getId(), q.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.INSURED, PolicyMgr.SORT_MODIFYDATE)));
		p.setEmailReceipted(true);
		PolicyMgr.saveStatus(p, Policy.STATUS_FAIL);
		assertEquals(Arrays.asList(p.getId()), ids(PolicyMgr.getPolicyList(PolicyMgr.FAILED)));
		q.setEmailReceipted(true);
		PolicyMgr.save(q);
		// An e-mail receipt on q, the last insured policy without one, empties NORECEIPT.
		assertEquals(Collections.emptyList(), ids(PolicyMgr.getPolicyList(PolicyMgr.NORECEIPT)));
	}

	@Test
	public void manyWithoutPolicyDateSortedByDate() throws Exception {
		// Of 32 policies, indexes 0, 3, …, 30 (11 of them) later get Date(i), and the other 21 get
		// null.
		for (int i = 0; i < 32; i++)
			PolicyMgr.save(policy(zhang, "P1", new int[] { 1 }));
		List<Policy> list = PolicyMgr.getPolicyList(PolicyMgr.UNFINISHED); // in file order
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPolicyDate(i % 3 == 0 ? new Date(i) : null);
			PolicyMgr.save(list.get(i));
		}
		list = PolicyMgr.getPolicyList(PolicyMgr.UNFINISHED, PolicyMgr.SORT_POLICYDATE);
		// Newest date first: Date(30) leads, the 11 dated ones fill 0 to 10, and undated ones
		// follow.
		assertEquals(new Date(30), list.get(0).getPolicyDate());
		assertNull(list.get(11).getPolicyDate());
	}

	@Test
	public void policiesWithoutInsuredOrPlanDeletedWhenListed() throws Exception {
		// Four policies: one without a plan, one whose insured is cleared, one with a
		// customer-plus, and one whose plan file is overwritten.
		Policy noPlan = new Policy();
		noPlan.setInsured(zhang);
		PolicyMgr.save(noPlan);
		Policy noInsured = policy(zhang, "P1", new int[] { 1 });
		noInsured.setInsured((PolicyCustomer) null);
		PolicyMgr.save(noInsured);
		Policy plus = policy(zhang, "P1", new int[] { 1 });
		plus.setCustomerPlus(zhang);
		PolicyMgr.save(plus);
		Policy badPlan = new Policy(); // its plan kept only in the file beside it
		badPlan.setInsured(zhang);
		badPlan.setPlanTemp(plus.getPlanTemp());
		PolicyMgr.save(badPlan);
		Files.write(new File(dir, badPlan.getId() + ".xml").toPath(), "not a plan".getBytes());

		// Listing keeps only plus and deletes the files of noPlan and noInsured.
		assertEquals(Arrays.asList(plus.getId()), ids(PolicyMgr.getPolicyList()));
		assertFalse(new File(dir, noPlan.getId() + ".plc").exists());
		assertFalse(new File(dir, noInsured.getId() + ".plc").exists());
		assertFalse(new File(dir, noInsured.getId() + ".xml").exists());
		assertTrue(new File(dir, badPlan.getId() + ".plc").exists()); // skipped, not deleted
		// The reloaded plus has no customer-plus.
		assertNull(PolicyMgr.getPolicy(plus.getId()).getCustomerPlus());
		PolicyUtil.delete(plus.getId());
		PolicyUtil.delete(badPlan.getId());
		// delete removes each policy's files, leaving the folder empty.
		assertEquals(Arrays.asList(), Arrays.asList(dir.list()));
	}

	@Test
	public void statusReceiptApplicantAndPaperRules() throws Exception {
		Policy s = new Policy();
		// A fresh policy reads 未填完 and is both modifiable and final; manual checking is neither,
		// and unknown status 1 has an empty description.
		assertEquals("未填完", PolicyMgr.getStatusDesc(s));
		assertTrue(PolicyMgr.canModify(s) && PolicyMgr.isFinalStatus(s));
		s.setStatus(Policy.STATUS_MANULCHECKING);
		assertEquals("核保中", PolicyMgr.getStatusDesc(s));
		assertFalse(PolicyMgr.canModify(s) || PolicyMgr.isFinalStatus(s));
		s.setStatus(1);
		assertEquals("", PolicyMgr.getStatusDesc(s));
		assertEquals(Policy.RECEIPT_EMAIL, s.getReceiptType());
		s.setReceiptType(Policy.RECEIPT_PAPER);
		assertEquals(Policy.RECEIPT_PAPER, s.getReceiptType());
		// Each call returns the same object.
		assertSame(s.getInsuredRelatived(), s.getInsuredRelatived());
		assertEquals(Policy.TYPE_UNKNOWN, PolicyCheck.getType(s));

		// for self until another applicant is set; an equal applicant keeps his answers
		zhang.setOccupation(new CustomerOccupation("J1"));
		s.setInsured(zhang);
		assertTrue(s.isForSelf());
		assertSame(zhang, s.getApplicantTemp());
		assertSame(zhang.getOccupation(), s.getInsured().getOccupation());
		Customer li = customer("李四", 2, 40);
		s.setApplicant(li);
		assertSame(li, s.getApplicantTemp());
		// Answers set on this applicant survive setting the same customer again.
		s.getApplicant().setQuestAnswerSet(Collections.singletonMap("Q1", "yes"));
		s.setApplicant(li);
		assertEquals("yes", s.getApplicant().getQuestAnswerSet().get("Q1"));
		s.setApplicant(customer("王五", 1, 50));
		assertNull(s.getApplicant().getQuestAnswerSet());
		s.setApplicant(CustomerMgr.virtualApplicant());
		assertNull(s.getApplicantTemp());

		Policy card = policy(zhang, "00200011", new int[] { 1 });
		// Product 00200011 makes a card policy, and P1 a common one.
		assertEquals(Policy.TYPE_CARD, PolicyCheck.getType(card));
		assertEquals(Policy.TYPE_COMMON, PolicyCheck.getType(policy(zhang, "P1", new int[] { 1 })));
		card.setType(PolicyCheck.getType(card));
		// A card policy takes beneficiaries by law only and is just for the applicant.
		assertTrue(PolicyCheck.isBeneficiaryByLawOnly(card) && PolicyCheck.justForApplicant(card));
		// Paper id follows the product: 2 for 00501001, 1 for P1 above, and none for an empty
		// Plan.
		assertEquals("2", policy(zhang, "00501001", new int[] { 1 }).getPolicyPaper().getId());
		assertNull(PolicyUtil.getPolicyPaper(new Plan()));

		PolicyBeneficiary pb = PolicyUtil.translateBeneficiary(zhang);
		// translateBeneficiary copies the name and shares the customer's occupation object.
		assertEquals("张三", pb.getName());
		assertSame(zhang.getOccupation(), pb.getOccupation());
	}
}

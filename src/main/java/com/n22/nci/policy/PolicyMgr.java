/*
 * Static entry point for listing, filtering, sorting and updating the status of policies stored
 * under one shared save path. Each list call scans the folder for .plc files, loads each through
 * PolicyUtil, and changes the disk as it goes. A policy that has a customerPlus value is cleared
 * and saved back. One with no insured, or with no plan that holds products, is deleted. The other
 * methods set a status and save it, mark customers once a policy is insured, and map status codes
 * to display text. setSavePath must be called before any list call.
 */
package com.n22.nci.policy;

import com.n22.nci.customer.Customer;
import com.n22.nci.customer.CustomerMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import gallalix.tool.util.Log;

public class PolicyMgr
{
	/**
	 * Null until setSavePath runs; then new File(null) throws, and the outer catch turns that into
	 * an empty list.
	 */
	static String savePath;

	/**
	 * 获取所有投保单列表（按修改日期排序）
	 */
	public static List<Policy> getPolicyList()
	{
		List<Policy> policyList = new ArrayList<Policy>();

		try
		{
			File f = new File(getSavePath());

			if (!f.exists())
			{
				f.mkdirs();
			}

			// listFiles returns null when the path is not a readable folder, and the loop
			// condition treats that as no files.
			File[] csts = f.listFiles();

			for (int i = 0; csts != null && i < csts.length; i++)
			{
				String cst = csts[i].getName();

				if (cst.endsWith(".plc"))
				{
					System.out.println("[TNT]policy file: " + cst);
					try
					{
						// The id is the file name minus its four-character ".plc" suffix; for
						// example, "a_1_0_7.plc" gives "a_1_0_7".
						Policy p = getPolicy(cst.substring(0, cst.length() - 4));
						System.out.println("[TNT]policy: " + p.getId() + ", status: " + p.getStatus());		
						if(p != null)
						{
							// Listing is not read-only: a customerPlus value is cleared and the
							// policy saved back before it is judged.
							if(p.getCustomerPlus() != null)
							{
								p.setCustomerPlus(null);
								PolicyUtil.save(p);
							}
							
							if (p.getInsured() == null) // 当被保人被删除时,投保单也进行删除
							{
								// Deletion removes the .plc and proposal files from disk, not just
								// from this list.
								PolicyUtil.delete(p.getId());
								System.out.println("[TNT]删除空的投保单(#id:" + p.getId() + ")");
							}
							else if ((p.getPlanTemp() != null && !p.getPlanTemp().isEmpty()) || (p.getPlan() != null && p.getPlan().getProductCount() != 0)) // 以有方案为准
							{
								// A policy is kept when its temporary plan is non-empty or its
								// stored plan has at least one product.
								policyList.add(p);
							}
							else	// 无方案的空投保单
							{
								PolicyUtil.delete(p.getId());
								System.out.println("[TNT]删除空的投保单(#id:" + p.getId() + ")");
							}
						}
					}
					catch (Exception e)
					{
						// A failure on one file is logged and that file skipped; the scan goes on
						// with the next.
						Log.warn("投保单(ID:" + cst.substring(0, cst.length() - 4) + ")内容不正确，将被忽略。");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Comparator<Policy> c = new Comparator<Policy>()
		{
			public int compare(Policy p1, Policy p2)
			{
				// Newest change first, undated last: if p1's time is later, compareTo is positive
				// and its negation puts p1 first; only p1 dated gives -1, only p2 dated gives 1,
				// neither gives 0.
				return p1 != null && p1.getLastModifiedTime() != null ? (p2 != null && p2.getLastModifiedTime() != null ? -p1.getLastModifiedTime().compareTo(p2.getLastModifiedTime()) : -1) : (p2 != null && p2.getLastModifiedTime() != null ? 1 : 0);
			}
		};

		Collections.sort(policyList, c);

		return policyList;
	}

	/**
	 * Category codes for the filtered list, not status values; any other type returns an empty
	 * list, but the cleanup deletions still run.
	 */
	public final static int UNFINISHED = 1; // 未填完
	public final static int UNINSURED = 2; // 未承保
	public final static int INSURED = 4; // 已承保
	public final static int NORECEIPT = 3; // 未签收
	public final static int FAILED = 8; // 投保失败

	/**
	 * 获取投保单列表，按照type分类 type类别：1：未填完；2：未承保；3：未签收；4：已承保；8：投保失败
	 */
	public static List<Policy> getPolicyList(int type)
	{
		List<Policy> policyList = new ArrayList<Policy>();
		try
		{
			File f = new File(getSavePath());
			if (!f.exists())
			{
				f.mkdirs();
			}
			File[] csts = f.listFiles();
			for (int i = 0; csts != null && i < csts.length; i++)
			{
				String cst = csts[i].getName();
				if (cst.endsWith(".plc"))
				{
					System.out.println("[TNT]policy file: " + cst);
					try
					{
						Policy p = getPolicy(cst.substring(0, cst.length() - 4));
						System.out.println("[TNT]policy: " + p.getId() + ", status: " + p.getStatus());
						if (p != null)
						{
							if (p.getCustomerPlus() != null)
							{
								p.setCustomerPlus(null);
								PolicyUtil.save(p);
							}
							
							if (p.getInsured() == null) // 当被保人被删除时,投保单也进行删除
							{
								PolicyUtil.delete(p.getId());
								System.out.println("[TNT]删除空的投保单(#id:" + p.getId() + ")");
							}
							else if ((p.getPlanTemp() != null && !p.getPlanTemp().isEmpty()) || (p.getPlan() != null && p.getPlan().getProductCount() != 0)) // 以有方案为准
							{
								// This category also takes failed policies, so a failed policy
								// shows under both UNFINISHED and FAILED.
								if (type == UNFINISHED)
								{
									if (p.getStatus() == Policy.STATUS_UNFINISHED || p.getStatus() == Policy.STATUS_FINISHED || p.getStatus() == Policy.STATUS_FAIL)// 投保单状态1000
																												// 未填完
																												// 1010已填完
																												// 4010投保失败
										policyList.add(p);
								}
								else if (type == UNINSURED)
								{
									// Submitted, under manual check, awaiting or in payment, paid,
									// processing, or payment failed all count as not yet insured.
									if (p.getStatus() == Policy.STATUS_SUBMITTED || p.getStatus() == Policy.STATUS_MANULCHECKING || p.getStatus() == Policy.STATUS_READYTOPAY || p.getStatus() == Policy.STATUS_PAYING || p.getStatus() == Policy.STATUS_PAYED || p.getStatus() == Policy.STATUS_WORKING
									        || p.getStatus() == Policy.STATUS_PAYFAILED)
										policyList.add(p);

								}
								else if (type == INSURED)
								{// 已承保
									if (p.getStatus() == Policy.STATUS_INSURED ||p.getStatus() == Policy.STATUS_WRITED)
										policyList.add(p);
								}
								else if (type == NORECEIPT)
								{// 未签收
									// 条件为 已承保&&签收方式为1&&未邮件签收
									if (p.getStatus() == Policy.STATUS_INSURED && p.getReceiptType() == Policy.RECEIPT_EMAIL && !p.isEmailReceipted())
										policyList.add(p);
								}
								else if(type == FAILED)
								{
									if(p.getStatus() == Policy.STATUS_FAIL)// 投保单状态4010 投保失败
										policyList.add(p);
								}
							}
							else
							// 无方案的空投保单
							{
								PolicyUtil.delete(p.getId());
								System.out.println("[TNT]删除空的投保单(#id:" + p.getId() + ")");
							}
						}
					}
					catch (Exception e)
					{
						Log.warn("投保单(ID:" + cst.substring(0, cst.length() - 4) + ")内容不正确，将被忽略。");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Unlike the no-argument version, this list is not sorted; its order follows listFiles,
		// which is unspecified.
		return policyList;
	}

	/**
	 * Sort codes for the two-argument list; any other value returns the filtered list unsorted.
	 */
	public static final int SORT_POLICYDATE = 1;

	public static final int SORT_MODIFYDATE = 2;

	/**
	 * 获取投保单列表，按照type和sortType分类 type类别：1：未填完；2：未承保；3：未签收；4：已承保；8：投保失败 sortType类别：1：按投保日期排序；2：按修改日期排序
	 */
	public static List<Policy> getPolicyList(int type, int sortType)
	{
		List<Policy> list = getPolicyList(type);

		Comparator<Policy> c = null;

		switch (sortType)
		{
			case SORT_POLICYDATE:
				c = new Comparator<Policy>()
				{
					public int compare(Policy p1, Policy p2)
					{
						// Same null handling as the change-time order, keyed on the policy date:
						// latest first, undated last.
						return p1 != null && p1.getPolicyDate() != null ? (p2 != null && p2.getPolicyDate() != null ? -p1.getPolicyDate().compareTo(p2.getPolicyDate()) : -1) : (p2 != null && p2.getPolicyDate() != null ? 1 : 0);
					}
				};
				break;

			case SORT_MODIFYDATE:
				c = new Comparator<Policy>()
				{
					public int compare(Policy p1, Policy p2)
					{
						return p1 != null && p1.getLastModifiedTime() != null ? (p2 != null && p2.getLastModifiedTime() != null ? -p1.getLastModifiedTime().compareTo(p2.getLastModifiedTime()) : -1) : (p2 != null && p2.getLastModifiedTime() != null ? 1 : 0);
					}
				};
				break;
		}

		if (c != null)
		{
			Collections.sort(list, c);
		}

		return list;
	}

	public static void save(Policy policy) throws Exception
	{
		PolicyUtil.save(policy);
	}

	public static PolicyPaper getPolicyPaper(String id)
	{
		// Builds a paper holding only the id; nothing is loaded.
		PolicyPaper paper = new PolicyPaper();
		paper.setId(id);
		return paper;
	}

	public static Policy getPolicy(String policyId)
	{
		Policy policy = null;
		try
		{
			// Load failures are printed and swallowed, so callers get null instead of an exception
			// and must check for it.
			policy = (Policy) PolicyUtil.load(policyId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		System.out.println("[TNT]policy - <" + policyId + "> reloaded.");
		
		return policy;
	}

	/** 是否为没有决策的状态(此时可以修改内容，重新测算。) */
	public static boolean canModify(Policy policy)
	{
		// These are the same three statuses the UNFINISHED category accepts.
		return policy.getStatus() == Policy.STATUS_UNFINISHED || policy.getStatus() == Policy.STATUS_FINISHED || policy.getStatus() == Policy.STATUS_FAIL;
	}

	/*
	 * 是否为最终状态(此时不能再进行投保方面的操作，如签单等。) 说明：核保中、待签单、支付中等处理中的状态不是最终状态。
	 */
	public static boolean isFinalStatus(Policy policy)
	{
		// Final is defined by exclusion: any status outside these nine, including codes not listed
		// here, counts as final; query failure and payment failure count as not final.
		return policy.getStatus() != Policy.STATUS_READYTOWRITE && policy.getStatus() != Policy.STATUS_QUEARYFAIL && policy.getStatus() != Policy.STATUS_MANULCHECKING && policy.getStatus() != Policy.STATUS_WORKING && policy.getStatus() != Policy.STATUS_PAYED && policy.getStatus() != Policy.STATUS_PAYING
		        && policy.getStatus() != Policy.STATUS_READYTOPAY && policy.getStatus() != Policy.STATUS_SUBMITTED && policy.getStatus()!=Policy.STATUS_PAYFAILED;
	}

	public static String getStatusDesc(Policy policy)
	{
		String s;
		switch (policy.getStatus())
		{
			case Policy.STATUS_UNFINISHED:
				s = "未填完";
				break;
			case Policy.STATUS_FINISHED:
				s = "已填完";
				break;
			case Policy.STATUS_SUBMITTED:
				s = "已投保";
				break;
			case Policy.STATUS_MANULCHECKING:
				s = "核保中";
				break;
			case Policy.STATUS_READYTOWRITE:
				s = "待签单";
				break;
			case Policy.STATUS_READYTOPAY:
				s = "待付款";
				break;
			case Policy.STATUS_PAYING:
				s = "支付中";
				break;
			case Policy.STATUS_PAYED:
				s = "已付款";
				break;
			case Policy.STATUS_WORKING:
				s = "处理中";
				break;
			case Policy.STATUS_INSURED:
				s = "已承保";
				break;
			case Policy.STATUS_DECLINATURE:
				s = "拒保";
				break;
			case Policy.STATUS_OVERDUE:
				s = "逾期";
				break;
			case Policy.STATUS_QUEARYFAIL:
				s = "查询失败";
				break;
			case Policy.STATUS_WRITED:
				s = "已签单";
				break;
			case Policy.STATUS_STOP:
				s = "保单终止";
				break;
			case Policy.STATUS_APPLY:
				s = "保单申请";
				break;
			case Policy.STATUS_FAIL:
				s = "投保失败";
				break;
			case Policy.STATUS_CANCEL:
				s = "已撤销";
				break;
			case Policy.STATUS_PAYFAILED:
				s = "支付失败";
				break;
			default:
				// Unknown status codes give an empty string, not an error.
				s = "";
		}
		return s;
	}

	public static void saveStatus(Policy p, int status)
	{
		if (p == null)
		{
			System.out.println("[TNT]policy status change: policy is null.");
		}
		else
		{
			try
			{
				// The status changes in memory before the save, so if the save throws, the object
				// holds the new status and the file keeps the old one.
				p.setStatus(status);
				save(p);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void insure(Policy p)
	{
		if (p == null)
		{
			System.out.println("[TNT]policy insure: policy is null.");
		}
		else
		{
			try
			{
				// 设置被保人标志为被保人
				Customer insured = CustomerMgr.getCustomer(p.getInsured().getId());
				if (insured != null)
				{
					insured.setType(2);
					CustomerMgr.save(insured);
				}

				// 设置投保人标志为被保人
				if (!p.isForSelf())
				{
					Customer applicant = CustomerMgr.getCustomer(p.getApplicant().getId());
					// Applicants are marked only for policies not taken out for oneself, and
					// virtual applicants are never marked.
					if (applicant != null && !CustomerMgr.isVirtual(applicant))
					{
						applicant.setType(2);
						CustomerMgr.save(applicant);
					}
				}

				// The end status depends on policy type: common becomes insured and card becomes
				// written; other types keep their status, though the customers were already
				// updated.
				if (p.getType() == Policy.TYPE_COMMON)
				{
					saveStatus(p, Policy.STATUS_INSURED);// 已承保
				}
				if (p.getType() == Policy.TYPE_CARD)
				{
					saveStatus(p, Policy.STATUS_WRITED);// 已签单
				}
			}
			catch (Exception e)
			{
				// Any failure, such as a policy with no insured, is printed and swallowed;
				// customer changes saved before it stay saved.
				System.out.println("[TNT]policy: " + p.getId() + " 本地完成承保，操作失败。");
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the savePath
	 */
	public static String getSavePath() throws Exception
	{
		// Returns null until setSavePath has been called.
		return savePath;
	}

	/**
	 * @param path
	 *            the savePath to set
	 */
	public static void setSavePath(String path)
	{
		savePath = path;
	}
}

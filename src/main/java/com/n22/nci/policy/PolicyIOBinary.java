/*
 * Stores each policy as one Java-serialized .plc file in a per-user folder, and keeps its plan
 * apart as a proposal file in the same folder under the same id. On save, the plan is taken off
 * the policy and written through ProposalUtil, then the policy is written, then the plan is put
 * back in memory. Load does the reverse and reattaches the plan as the PLAN value. Every load and
 * save first installs a new PlanIO on ProposalUtil, so the proposal side always gets this policy's
 * id and this folder.
 */
package com.n22.nci.policy;

import com.n22.nci.customer.CustomerMgr;
import com.n22.nci.frame.Path;
import com.n22.nci.product.ProductMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Random;

import gallalix.project.sfa.customer.Customer;
import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.policy.IPolicyIO;
import gallalix.project.sfa.product.ProductDef;
import gallalix.project.sfa.proposal.Proposal;
import gallalix.project.sfa.proposal.ProposalUtil;
import gallalix.project.sfa.proposal.io.ProposalIOXml;

public class PolicyIOBinary implements IPolicyIO
{
	/**
	 * Counter for this instance that goes into each generated id, so two ids made by one instance
	 * in the same millisecond still differ.
	 */
	int count = 0;
	String user;
	
	String path;
	
	public PolicyIOBinary(String user)
	{
		this.user = user;
		// The save path is joined to the user name with no separator, so it must already end with
		// one; for user "u1" the folder becomes <savePath>u1/policy/.
		this.path = Path.getSavePath() + user + "/" + "policy/";
	}

	/**
	 * Throws if the .plc file is absent, or if the file or its stored plan can't be read.
	 */
	public gallalix.project.sfa.policy.Policy load(String policyId) throws Exception
	{
		File file = new File(path + policyId + ".plc");
		
		if (!file.exists())
		{
			throw new Exception("file not found -- " + file.getAbsolutePath());
		}
		
		FileInputStream in = new FileInputStream(file);
		
		gallalix.project.sfa.policy.Policy policy = null;
		
		try
		{
			// The file holds one serialized policy object; if reading fails, the finally block
			// still closes the stream before the exception propagates.
			policy = (gallalix.project.sfa.policy.Policy)new ObjectInputStream(in).readObject();
			
			// The plan comes back as a proposal keyed by the policy id; if none is found or it is
			// empty, PLAN keeps whatever the serialized policy held.
			ProposalUtil.setProposalIO(new PlanIO(policy));
			
			Proposal pro = ProposalUtil.load(policy.getId());

			if(pro != null && !pro.isEmpty()){
				Plan plan = pro.getPlan(0);
				plan.setApplicant(CustomerMgr.virtualApplicant());
			    policy.setAdditional("PLAN", plan);
			}	
		}
		finally
		{
			in.close();
		}

		return policy;
	}

	public String nextId()
	{
		// Example: user "u1" and a fresh instance give "u1_<millis>_0_<0..9999>"; the next call on
		// the same instance uses counter 1.
		return user + "_" + System.currentTimeMillis() + "_" + (count++) + "_" + new Random().nextInt(10000);
	}

	public void save(gallalix.project.sfa.policy.Policy policy) throws Exception
	{
		// An id is assigned only when missing, so saving again overwrites the same .plc file.
		if(policy.getId() == null)
			policy.setId(nextId());
		
		File pathDir = new File(path);
		System.out.println("+++"+path); 
		if (!pathDir.exists())
		{
			pathDir.mkdirs();
		}
		
		policy.setLastModifiedTime(new Date());
		
		// The cast requires this package's Policy subtype; any other implementation fails here,
		// after the folder and timestamp were already touched.
		Policy p = (Policy)policy;
		
		// 方案单独保存为建议书文件
		Plan planTemp=p.getPlanTemp();
		System.out.println("[TNT]saveplan"+planTemp);
		if(planTemp!=null){
			for (int i = 0; i < planTemp.getProductCount(); i++)
			{
				planTemp.getProduct(i).clearBuffer();
			}
			
			// PlanIO makes the proposal take the policy id and this folder, which is how load and
			// delete find it by the same id.
			ProposalUtil.setProposalIO(new PlanIO(p));
			Proposal pro = new Proposal();
			pro.setApplicant(CustomerMgr.virtualApplicant());
			pro.addPlan(planTemp);
			ProposalUtil.save(pro);	
			
			System.out.println("[TNT]saveplan"+planTemp.getProductCount());
			
			p.setAdditional("PLAN", null);// 方案不写入投保单文件
		}		
		
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(path + policy.getId() + ".plc"))))
		{
			out.writeObject(p);
		}
		finally
		{
			// This runs whether or not the write succeeds, so the caller's policy always ends with
			// its plan again; when there was no plan it sets null.
			p.setPlanTemp(planTemp); // 恢复内存中的方案
		}
	}

	@Override
	public void delete(String policyId)throws Exception
	{
		File file = new File(path + policyId + ".plc");
		
		if (!file.exists())
		{
			throw new FileNotFoundException("未找到投保单" + policyId + "的资料文件");
		}

		// The .plc file goes first; a missing proposal file is not an error.
		file.delete();
		
		//删除 Proposal
		File proFile = new File(path + policyId + ".xml");
		if (proFile.exists())
		{
			proFile.delete();
		}
	}

	/**
	 * Proposal storage bound to one policy: it takes the outer folder and the policy's id, and
	 * looks up customers and product definitions through the managers.
	 */
	class PlanIO extends ProposalIOXml
	{
		gallalix.project.sfa.policy.Policy p;

		public PlanIO(gallalix.project.sfa.policy.Policy p)
		{
			this.p = p;
		}

		public String nextId()throws Exception
		{
			return p.getId();
		}

		public Customer getCustomer(String customerId) throws Exception
		{
			return CustomerMgr.getCustomer(customerId);
		}

		public ProductDef getProductDef(String defId) throws Exception
		{
			return ProductMgr.getProductDef(defId);
		}

		public String getSavePath()
		{
			return PolicyIOBinary.this.path;
		}

		/**
		 * Customers written with the proposal receive the policy id as their id.
		 */
		public void setCustomerId(Customer c) throws Exception
		{
			c.setId(p.getId());
		}
	}
}

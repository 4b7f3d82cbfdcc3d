/*
 * Extends the base policy with status, type and role constants and wraps its applicant, insured,
 * plan and pay in this package's types. The customer and plan setters keep the raw object in the
 * inherited additional map under a key such as APPLICANT or PLAN. They pass a converted copy from
 * PolicyUtil to the base class, so both forms stay reachable. Getters for the base values cast to
 * PolicyCustomer or PolicyPay, so only those types should be stored there.
 */
package com.n22.nci.policy;

import com.n22.nci.customer.Customer;

import java.util.Date;
import java.util.Map;

import gallalix.project.sfa.plan.Plan;
import gallalix.project.sfa.policy.PolicyBenefit;

public class Policy extends gallalix.project.sfa.policy.Policy {
	public static final int STATUS_APPLY = 4006;

	public static final int STATUS_CANCEL = 4020;

	public static final int STATUS_DECLINATURE = 4001;

	public static final int STATUS_FAIL = 4010;

	public static final int STATUS_FINISHED = 1010;

	public static final int STATUS_INSURED = 4000;

	public static final int STATUS_MANULCHECKING = 3001;

	public static final int STATUS_OVERDUE = 4002;

	public static final int STATUS_PAYED = 3020;

	public static final int STATUS_PAYFAILED = 4030;

	public static final int STATUS_PAYING = 3010;

	public static final int STATUS_QUEARYFAIL = 4003;

	public static final int STATUS_READYTOPAY = 3005;

	public static final int STATUS_READYTOWRITE = 3002;

	public static final int STATUS_STOP = 4005;

	public static final int STATUS_WORKING = 3050;

	public static final int STATUS_WRITED = 4004;

	public static final int STATUS_SUBMITTED = 2000; // 已提交
	public static final int STATUS_UNFINISHED = 1000; // 尚未完成
	public static final int TYPE_CARD = 2;
	public static final int TYPE_COMMON = 1;

	public static final int TYPE_UNKNOWN = -1;

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from the policy_paper_type entry that getReceiptType reads.
	 */
	boolean emailReceipted;

	Date payDate;

	int type;
	Date validDate; // 保单有效日期

	public static final int INSURED = 2;
	public static final int APPLICANT = 1;
	public static final int APPLICANT_AND_INSURED = 3;
	public static final int INSURED_SECOUND = 4;
	public static final int INSURED_PLUS = 5;
	public static final int COUNTERMAN = 6;
	public static final int TESTVOLUME = 7;
	public static final int SPECIALTIPS = 8;
	public static final int QUESTIONNAIRE = 9;
	public static final int PERSON_ABROAD_QUESTIONNAIRE = 10;
    public static final int QUESTIONSPORT=11;
	
	public static final int RECEIPT_PAPER = 2;
	public static final int RECEIPT_EMAIL = 1;

	/**
	 * A fresh PolicyBenefit is set here, so a new policy already has a benefit object.
	 */
	public Policy() {
		setBenefit(new PolicyBenefit());
		/**
		 * 初始状态为1000
		 */
		setStatus(STATUS_UNFINISHED);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Only the stored string "1" means paper. "2", any other value or no value at all yields
	 * RECEIPT_EMAIL, and setReceiptType writes "2" for every type other than RECEIPT_PAPER.
	 */
	public int getReceiptType() {
		return "1".equals(getAdditional("policy_paper_type")) ? RECEIPT_PAPER : RECEIPT_EMAIL;
	}

	public void setReceiptType(int type) {
		setAdditional("policy_paper_type", type == RECEIPT_PAPER ? "1" : "2");
	}

	public Date getValidDate() {
		return validDate;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	@Override
	public PolicyPay getPay() {
		// Throws ClassCastException if the base pay is not a PolicyPay.
		return (PolicyPay) super.getPay();
	}

	public void setPay(PolicyPay pay) {
		super.setPay(pay);
	}

	public void setApplicant(Customer customer) {
		Map m = null;
		// The current applicant's question answers carry over only when that applicant equals the
		// new customer. Otherwise the converted applicant gets null answers. The answers are read
		// before super.setApplicant replaces the old object.
		if (getApplicant() != null && getApplicant().equals(customer))
			m = getApplicant().getQuestAnswerSet();
		setApplicantTemp(customer);
		PolicyCustomer pc = (PolicyCustomer) PolicyUtil.translateCustomer(new PolicyCustomer(), customer);
		pc.setOccupation(customer.getOccupation());
		pc.setQuestAnswerSet(m);
		super.setApplicant(pc);
	}

	@Override
	public PolicyCustomer getApplicant() {
		return (PolicyCustomer) super.getApplicant();
	}

	@Override
	public PolicyCustomer getInsured() {
		return (PolicyCustomer) super.getInsured();
	}
	
	public void setInsured(Customer customer) {
		Map m = null;
		if (getInsured() != null && getInsured().equals(customer))
			m = getInsured().getQuestAnswerSet();
		setInsuredTemp(customer);
		PolicyCustomer pc = (PolicyCustomer) PolicyUtil.translateCustomer(new PolicyCustomer(), customer);
		pc.setOccupation(customer.getOccupation());
		pc.setQuestAnswerSet(m);
		super.setInsured(pc);
	}

	public Customer getInsuredTemp() {
		return (Customer) getAdditional("INSURED");
	}

	public Customer getApplicantTemp() {
		Customer c = (Customer) getAdditional("APPLICANT");
		// For a self-insured policy the insured customer stands in as the applicant. A stored
		// customer with id lex is treated as having no applicant.
		if (isForSelf())
			c = getInsuredTemp();
		else if (c != null && "lex".equals(c.getId()))
			c = null;
		return c;
	}
	
	public void setInsuredTemp(Customer customer){
		setAdditional("INSURED",customer);
	}
	
	public void setApplicantTemp(Customer customer) {
		setAdditional("APPLICANT", customer);
	}
	
	public Customer getCustomerPlus(){
	    Object o = getAdditional("CUSTOMER_PLUS");
	    // Returns null when nothing, or an object that is not a Customer, is stored under
	    // CUSTOMER_PLUS.
	    if(o instanceof Customer){
	        o = (Customer)o;
	    }else{
	        o = null;
	    }
	    return (Customer)o;
	}
	
	public void setCustomerPlus(Customer c){
	    setAdditional("CUSTOMER_PLUS",c);
	}

	public void setPlan(Plan plan) {
		setPlanTemp(plan);
		// The raw plan is always stored. An empty plan leaves the previously translated plan and
		// policy paper in place. A null plan is stored and then throws NullPointerException.
		if (!plan.isEmpty()) {
			super.setPlan(PolicyUtil.translatePlan(plan));
			setPolicyPaper(PolicyUtil.getPolicyPaper(plan));
		}
	}

	public void setPlanTemp(Plan plan) {
		setAdditional("PLAN", plan);
	}

	public Plan getPlanTemp() {
		return (Plan) getAdditional("PLAN");
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	@Override
	public String toString() {
		// A missing insured, applicant or plan shows as ~.
		StringBuffer sb = new StringBuffer("[policy/");
		sb.append("id:" + getId() + ",");
		sb.append("insured:" + (getInsured() == null ? "~" : getInsured().getId() + ":" + getInsured().getName())
				+ ",");
		sb.append("applicant:" + (getApplicant() == null ? "~" : getApplicant().getId() + ":" + getApplicant().getName())
				+ ",");
		sb.append("product:"
				+ (getPlan() == null || getPlan().getProductCount() == 0 ? "~" : "(" + getPlan().getProductCount()
						+ "products)]"));

		return sb.toString();
	}
	
	public boolean isEmailReceipted() {
		return emailReceipted;
	}

	public void setEmailReceipted(boolean emailReceipted) {
		this.emailReceipted = emailReceipted;
	}
	
	public PolicyBenefit getInsuredRelatived()
	{
		// The benefit is created on the first call and stored under join_insured, so later calls
		// return the same object.
		if(getAdditional("join_insured")==null){
			PolicyBenefit pb =new PolicyBenefit();
			setAdditional("join_insured",pb);
		}
		return (PolicyBenefit)getAdditional("join_insured");
	}
}

/*
 * Payment details for a policy that add bank transfer fields, account type, card validity and
 * mobile to the shared payment class. A second, parallel set of transfer and bank fields is held
 * separately for roll-over messages. All fields are plain get/set pairs with no checks.
 */
package com.n22.nci.policy;

public class PolicyPay extends gallalix.project.sfa.policy.PolicyPay{

	/**
	 * A fixed serialVersionUID keeps instances that were serialized before readable after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	String transferCode; // 银行代码
	
	String transferName; // 银行名称

	String accountType; // 账户类型
	
	String cardValidity; // 卡有效期
	
	String mobile; // 手机号
	
	/**
	 * Starts true for each new instance; only the setter changes it.
	 */
	boolean isSynInitial=true;// 余交代码 险种区分状态
	
	String rollOverTransferCode;	// 滚续报文--扣款代码
	/**
	 * Name that goes with the roll-over transfer code above.
	 */
	String rollOverTransferName;	
	String rollOverBankCode;		// 滚续报文--开户行代码
	/**
	 * Name that goes with the roll-over bank code above.
	 */
	String rollOverBankName;
	String rollOverBankAccountName;	// 滚续报文--银行户名
	String rollOverBankAccountCode;	// 滚续报文--银行账号
	
	
	public String getRollOverBankName() {
		return rollOverBankName;
	}
	public void setRollOverBankName(String rollOverBankName) {
		this.rollOverBankName = rollOverBankName;
	}
	public String getRollOverTransferCode() {
		return rollOverTransferCode;
	}
	public void setRollOverTransferCode(String rollOverTransferCode) {
		this.rollOverTransferCode = rollOverTransferCode;
	}
	public String getRollOverTransferName() {
		return rollOverTransferName;
	}
	public void setRollOverTransferName(String rollOverTransferName) {
		this.rollOverTransferName = rollOverTransferName;
	}
	public String getRollOverBankCode() {
		return rollOverBankCode;
	}
	public void setRollOverBankCode(String rollOverBankCode) {
		this.rollOverBankCode = rollOverBankCode;
	}
	public String getRollOverBankAccountName() {
		return rollOverBankAccountName;
	}
	public void setRollOverBankAccountName(String rollOverBankAccountName) {
		this.rollOverBankAccountName = rollOverBankAccountName;
	}
	public String getRollOverBankAccountCode() {
		return rollOverBankAccountCode;
	}
	public void setRollOverBankAccountCode(String rollOverBankAccountCode) {
		this.rollOverBankAccountCode = rollOverBankAccountCode;
	}
	/**
	 * The field starts with "is", so this bean property is named synInitial.
	 */
	public boolean isSynInitial() {
		return isSynInitial;
	}
	public void setSynInitial(boolean isSynInitial) {
		this.isSynInitial = isSynInitial;
	}
	public String getCardValidity() {
		return cardValidity;
	}
	public void setCardValidity(String cardValidity) {
		this.cardValidity = cardValidity;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTransferCode() {
		return transferCode;
	}
	public void setTransferCode(String transferCode) {
		this.transferCode = transferCode;
	}
	public String getTransferName() {
		return transferName;
	}
	public void setTransferName(String transferName) {
		this.transferName = transferName;
	}
	
	
}

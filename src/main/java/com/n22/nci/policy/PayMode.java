/*
 * Carries a payment mode's code and name together with two untyped lists, one of banks and one of
 * account-type banks. The fields are public, so they can be read or set directly as well as
 * through the accessors.
 */
package com.n22.nci.policy;

import java.util.List;

public class PayMode{
	/*
	 * 缴费方式code
	 */
    public String payModeCode;
    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }
    
    /*
     * 缴费方式名字
     */
    public String payModeName;
    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    //银行的列表
    public List bankList;    
    public List getBankList() {
        return bankList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setBankList(List bankList) {
        this.bankList = bankList;
    }
    //账户类型  银行列表
    public List accountTypeBankList;
    public List getAccountTypeBankList() {
        return accountTypeBankList;
    }

    public void setAccountTypeBankList(List accountTypeBankList) {
        this.accountTypeBankList = accountTypeBankList;
    }
	
}

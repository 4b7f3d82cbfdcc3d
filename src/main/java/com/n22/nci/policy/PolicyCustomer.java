/*
 * Adds contact, address and identity-card properties to the base policy customer. Each property is
 * stored in the inherited additional map under its own key rather than in a field. Each getter
 * casts to String, so a value that is not a String under the same key throws ClassCastException.
 */
package com.n22.nci.policy;

public class PolicyCustomer extends gallalix.project.sfa.policy.PolicyCustomer {

	private static final long serialVersionUID = 1L;

	public void setZipcode(String zipcode) {
		setAdditional("zipcode", zipcode);
	}

	public String getZipcode() {
		return (String) getAdditional("zipcode");
	}

	public void setEmail(String email) {
		setAdditional("email", email);
	}

	public String getEmail() {
		return (String) getAdditional("email");
	}

	public void setFamilyAddress(String familyAddress) {
		setAdditional("familyAddress", familyAddress);
	}

	public String getFamilyAddress() {
		return (String) getAdditional("familyAddress");
	}

	public void setTelephone(String telephone) {
		setAdditional("telephone", telephone);
	}

	public String getTelephone() {
		return (String) getAdditional("telephone");
	}

	public void setMobile(String mobile) {
		setAdditional("mobile", mobile);
	}

	public String getMobile() {
		return (String) getAdditional("mobile");
	}
	
	public void setProvince(String province){
		setAdditional("province", province);
	}
	
	public String getProvince(){
		return (String)getAdditional("province");
	}
	
	public void setCity(String city){
		setAdditional("city", city);
	}
	
	public String getCity(){
		return (String)getAdditional("city");
	}
	public void setArea(String area){
		setAdditional("area", area);
	}
	public String getArea(){
		return (String)getAdditional("area");
	}
	
	/**
	 * The keys card_type and card_num use underscores, unlike camel-case keys such as
	 * familyAddress. Code that reads the map directly must use these exact strings.
	 */
	public void setCardType(String card_type){
		setAdditional("card_type", card_type);
	}

	public String getCardType() {
		return (String)getAdditional("card_type");
	}

	public void setCardNum(String card_num) {
		setAdditional("card_num", card_num);

	}
	
	public String getCardNum() {
		return (String)getAdditional("card_num");
	}
}

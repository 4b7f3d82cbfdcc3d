/*
 * Customer extends the parent customer class: a new instance takes its id from the registered
 * customer IO if there is one and gets type 1, setting the name also stores its pinyin, and card,
 * contact and address data live in the inherited additional map under fixed keys. Customers order
 * by pinyin, falling back to the raw names.
 */
package com.n22.nci.customer;

import gallalix.project.sfa.customer.CustomerUtil;

public class Customer extends gallalix.project.sfa.customer.Customer{

    private static final long serialVersionUID = 1L;

    /**
     * The constructor sets type 1, not this value.
     */
    public final static int TYPE_NONE = 9;

    String namePinyin;

    public Customer() {
        // With no customer IO registered the id is not set here.
        if (CustomerUtil.getCustomerIO() != null){
            setId(CustomerUtil.getCustomerIO().nextId());
        }
        setType(1);
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        // Renaming refreshes namePinyin, but setNamePinyin alone can make the two disagree.
        setNamePinyin(CustomerMgr.getPinyin(name));
    }

    public int compareTo(Customer c) {
        return compare(this, c);
    }

    private int compare(Customer lhs, Customer rhs) {
        int i;
        // A null or nameless left side gives -1 even when the right side is also null.
        if (lhs == null || lhs.getName() == null) {
            i = -1;
        } else if (rhs == null || rhs.getName() == null) {
            i = 1;
        } else {
            String lft = lhs.getNamePinyin();
            String rgt = rhs.getNamePinyin();
            // Pinyin decides only when both sides have it; for example pinyin li against wang
            // gives 'l' minus 'w', which is 108 minus 119, so -11.
            if (lft != null && rgt != null) {
                i = lft.compareTo(rgt);
            } else {
                // Without pinyin on both sides the names compare by UTF-16 char values.
                i = lhs.getName().compareTo(rhs.getName());
            }
        }
        return i;
    }

    /**
     * Each accessor pair stores one key of the additional map; getters cast to String, so another
     * value type under that key throws ClassCastException.
     */
    public void setZipcode(String zipcode){
        setAdditional("zipcode",zipcode);
    }

    public String getZipcode(){
        return (String) getAdditional("zipcode");
    }

    public void setEmail(String email){
        setAdditional("email",email);
    }

    public String getEmail(){
        return (String) getAdditional("email");
    }

    public void setFamilyAddress(String familyAddress){
        setAdditional("familyAddress",familyAddress);
    }

    public String getFamilyAddress(){
        return (String) getAdditional("familyAddress");
    }

    public void setTelephone(String telephone){
        setAdditional("telephone",telephone);
    }

    public String getTelephone(){
        return (String) getAdditional("telephone");
    }

    public void setMobile(String mobile){
        setAdditional("mobile",mobile);
    }

    public String getMobile(){
        return (String) getAdditional("mobile");
    }

    public void setProvince(String province){
        setAdditional("province",province);
    }

    public String getProvince(){
        return (String) getAdditional("province");
    }

    public void setCity(String city){
        setAdditional("city", city);
    }

    public String getCity(){
        return (String) getAdditional("city");
    }

    public void setArea(String area){
        setAdditional("area",area);
    }

    public String getArea(){
        return (String) getAdditional("area");
    }

    public void setCardType(String card_type){
        setAdditional("card_type",card_type);
    }

    public String getCardType(){
        return (String) getAdditional("card_type");
    }

    public void setCardNum(String card_num){
        setAdditional("card_num",card_num);
    }

    public String getCardNum(){
        return (String) getAdditional("card_num");
    }

    public void setCardLong(boolean isLong){
        setAdditional("islong",isLong);
    }

    public boolean isCardLong(){
        // A missing flag reads as false, otherwise the stored Boolean is unboxed.
        return  getAdditional("islong")==null?false:(Boolean)getAdditional("islong");
    }

    /**
     * The expiry is stored under stop_time, a key that differs from the method name.
     */
    public String getCardValidTime(){
        return (String) getAdditional("stop_time");
    }

    public void setCardValidTime(String validTime){
        setAdditional("stop_time", validTime);
    }

    /**
     * carType is its own key, unrelated to card_type.
     */
    public void setCarType(String carType){
        setAdditional("carType",carType);
    }

    public  String getCarType(){
        return (String) getAdditional("carType");
    }

    public void setCardStartTime(String startTime){
        setAdditional("cardStartTime",startTime);
    }

    public String getCardStartTime(){
        return  (String)getAdditional("cardStartTime");
    }

    public String getWorkTelephone(){
    	return (String)getAdditional("work_telephone");
    }
    
    public void setWorkTelephone(String workTelephone){
    	setAdditional("work_telephone", workTelephone);
    }
}

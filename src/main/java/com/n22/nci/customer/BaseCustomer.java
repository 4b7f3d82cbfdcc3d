/*
 * Holds a customer's basic profile as public fields, nearly all strings, each with a plain getter
 * and setter that copy the reference with no checks. Dates such as birth and certificate dates are
 * kept as text, so any format is accepted, and the two amounts are boxed Doubles that stay null
 * until set. Because the fields are public, code may read or write them directly and skip the
 * accessors.
 */
package com.n22.nci.customer;

import java.io.Serializable;

/**
 * 基础客户信息
 */
public class BaseCustomer implements Serializable {

	/**
	 * Fixed so Java serialization does not derive a version from the class shape; writer and
	 * reader of stored objects must agree on this value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public field names start with capitals, so field-based serialization shows CustNo while bean
	 * introspection of getCustNo shows custNo.
	 */
	public String CustNo;//客户编号

	public String CustName;//客户姓名

	/**
	 * Sex is free text here; nothing restricts it to a set of codes.
	 */
	public String Sex;//性别

	public String PaperType;//证件类型

	/**
	 * Kept as text so letters and leading zeros in certificate numbers are preserved.
	 */
	public String PaperNo;//证件号码

	public String PaperStartDate;//证件生效日期

	/**
	 * The end date is not compared with the start date or with IsLongEffective anywhere in this
	 * class.
	 */
	public String PaperEndDate;//证件终止日期

	/**
	 * The field and its accessors share this spelling, so the bean property is brithday.
	 */
	public String Brithday;//出生日期
	//婚姻状况
	public String CivilState;

	public String NationalityId;//国籍

	/**
	 * Separate from OccupationType although both carry the same label; setting one leaves the
	 * other unchanged.
	 */
	public String WorkType;//职业类别

	public String HYLB;//行业类别

	public String HYBM;//行业部门

	/**
	 * License and LicenseType are independent strings; nothing ties a number to its type.
	 */
	public String License;//营业执照号码

	public String LicenseType;//营业执照类别
	//所在州
	public String SZS;
	//行政区域
	public String SZSX;
	//所属市县
	public String DistOrCounty;
	//户籍详细地址
	public String Address;
	//户籍邮编
	public String Zip;
	//移动电话
	public String MobilePhone;
	//工作电话
	public String WorkPhone;
	//传真
	public String Fax;
	//家庭电话
	public String HomePhone;
	//联系电话
	public String ContactPhone;
	//工作单位
	public String WorkUnit;
	//工作地址
	public String WorkAddr;
	//电子邮箱
	public String Email;
	//客户来源
	public String Khly;
	//工作收入
	public Double IncomefmWork;
	//现有保障
	public Double ExistingSafeguards;
	//最后一次修改人
	public String MOD_UID;
	//最后一次修改时间
	public String MOD_DATE;
	//创建时间
	public String CreateTime;
	//是否是民生客户
	public String IsCMBCCustomer;
	//是否新增
	public String IsNewAdd;
	//客户Uuid
	public String CustUUID;
	//职业类别
	public String OccupationType;
	//是否吸烟
	public String SMOKE_FLAG;
	//籍贯
	public String NATIVE_PLACES;
	//学历
	public String DEGREE;
	//是否长期有效
	public String IsLongEffective;

	public String getCustNo() {
		return CustNo;
	}

	public void setCustNo(String custNo) {
		CustNo = custNo;
	}

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getPaperType() {
		return PaperType;
	}

	public void setPaperType(String paperType) {
		PaperType = paperType;
	}

	public String getPaperNo() {
		return PaperNo;
	}

	public void setPaperNo(String paperNo) {
		PaperNo = paperNo;
	}

	public String getPaperStartDate() {
		return PaperStartDate;
	}

	public void setPaperStartDate(String paperStartDate) {
		PaperStartDate = paperStartDate;
	}

	public String getPaperEndDate() {
		return PaperEndDate;
	}

	public void setPaperEndDate(String paperEndDate) {
		PaperEndDate = paperEndDate;
	}

	public String getCivilState() {
		return CivilState;
	}

	public void setCivilState(String civilState) {
		CivilState = civilState;
	}

	public String getNationalityId() {
		return NationalityId;
	}

	public void setNationalityId(String nationalityId) {
		NationalityId = nationalityId;
	}

	public String getWorkType() {
		return WorkType;
	}

	public void setWorkType(String workType) {
		WorkType = workType;
	}

	public String getHYLB() {
		return HYLB;
	}

	/**
	 * Accessors for all-capital fields keep the capitals, so bean introspection names this
	 * property HYLB, not hYLB.
	 */
	public void setHYLB(String hYLB) {
		HYLB = hYLB;
	}

	public String getHYBM() {
		return HYBM;
	}

	public void setHYBM(String hYBM) {
		HYBM = hYBM;
	}

	public String getLicense() {
		return License;
	}

	public void setLicense(String license) {
		License = license;
	}

	public String getLicenseType() {
		return LicenseType;
	}

	public void setLicenseType(String licenseType) {
		LicenseType = licenseType;
	}

	public String getSZS() {
		return SZS;
	}

	public void setSZS(String sZS) {
		SZS = sZS;
	}

	public String getSZSX() {
		return SZSX;
	}

	public void setSZSX(String sZSX) {
		SZSX = sZSX;
	}

	public String getDistOrCounty() {
		return DistOrCounty;
	}

	public void setDistOrCounty(String distOrCounty) {
		DistOrCounty = distOrCounty;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		Zip = zip;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getWorkPhone() {
		return WorkPhone;
	}

	public void setWorkPhone(String workPhone) {
		WorkPhone = workPhone;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getWorkUnit() {
		return WorkUnit;
	}

	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}

	public String getWorkAddr() {
		return WorkAddr;
	}

	public void setWorkAddr(String workAddr) {
		WorkAddr = workAddr;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getKhly() {
		return Khly;
	}

	public void setKhly(String khly) {
		Khly = khly;
	}

	public String getBrithday() {
		return Brithday;
	}

	public void setBrithday(String brithday) {
		Brithday = brithday;
	}

	/**
	 * Returns null when unset, so unboxing the result to a double throws NullPointerException.
	 */
	public Double getIncomefmWork() {
		return IncomefmWork;
	}

	public void setIncomefmWork(Double incomefmWork) {
		IncomefmWork = incomefmWork;
	}

	/**
	 * Same as the income amount: null until set.
	 */
	public Double getExistingSafeguards() {
		return ExistingSafeguards;
	}

	public void setExistingSafeguards(Double existingSafeguards) {
		ExistingSafeguards = existingSafeguards;
	}

	/**
	 * The bean property here is MOD_UID, since its first two letters are capitals.
	 */
	public String getMOD_UID() {
		return MOD_UID;
	}

	public void setMOD_UID(String mODUID) {
		MOD_UID = mODUID;
	}

	/**
	 * Modification time is plain text set by callers; no setter here updates it on change.
	 */
	public String getMOD_DATE() {
		return MOD_DATE;
	}

	public void setMOD_DATE(String mODDATE) {
		MOD_DATE = mODDATE;
	}

	/**
	 * Creation time is also text and is never filled in by this class.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	/**
	 * Flags like this one are strings, so callers must agree on the true and false values; none
	 * are defined here.
	 */
	public String getIsCMBCCustomer() {
		return IsCMBCCustomer;
	}

	public void setIsCMBCCustomer(String isCMBCCustomer) {
		IsCMBCCustomer = isCMBCCustomer;
	}

	public String getIsNewAdd() {
		return IsNewAdd;
	}

	public void setIsNewAdd(String isNewAdd) {
		IsNewAdd = isNewAdd;
	}

	public String getCustUUID() {
		return CustUUID;
	}

	public void setCustUUID(String custUUID) {
		CustUUID = custUUID;
	}

	public String getOccupationType() {
		return OccupationType;
	}

	public void setOccupationType(String occupationType) {
		OccupationType = occupationType;
	}

	public String getSMOKE_FLAG() {
		return SMOKE_FLAG;
	}

	public void setSMOKE_FLAG(String sMOKEFLAG) {
		SMOKE_FLAG = sMOKEFLAG;
	}

	public String getNATIVE_PLACES() {
		return NATIVE_PLACES;
	}

	public void setNATIVE_PLACES(String nATIVEPLACES) {
		NATIVE_PLACES = nATIVEPLACES;
	}

	public String getDEGREE() {
		return DEGREE;
	}

	public void setDEGREE(String dEGREE) {
		DEGREE = dEGREE;
	}

	/**
	 * No check here links this flag to PaperEndDate.
	 */
	public String getIsLongEffective() {
		return IsLongEffective;
	}

	public void setIsLongEffective(String isLongEffective) {
		IsLongEffective = isLongEffective;
	}

}

/*
 * Mutable holder for four strings, one per team trend chart image. Each private field is read and
 * written through its own getter and setter, with no checks or conversion.
 */
package com.n22.nci.teammgr;

/**
 * 团队增员、人均产能、月均绩优、团队活动率 趋势图
 * */
public class TrendImgModel {
	private String premTrendImg;//增员数
	private String personTrendImg;//人均产能
	private String PersonalPremTrendImg;//月均绩优
	private String UnderWriteNumTrendImg;//团队活动率
	
	public String getPremTrendImg() {
		return premTrendImg;
	}
	public void setPremTrendImg(String premTrendImg) {
		this.premTrendImg = premTrendImg;
	}
	public String getPersonTrendImg() {
		return personTrendImg;
	}
	public void setPersonTrendImg(String personTrendImg) {
		this.personTrendImg = personTrendImg;
	}
	public String getPersonalPremTrendImg() {
		return PersonalPremTrendImg;
	}
	public void setPersonalPremTrendImg(String personalPremTrendImg) {
		// The field is capitalized, so it differs from the parameter only in case and this
		// assignment needs no this prefix.
		PersonalPremTrendImg = personalPremTrendImg;
	}
	public String getUnderWriteNumTrendImg() {
		return UnderWriteNumTrendImg;
	}
	public void setUnderWriteNumTrendImg(String underWriteNumTrendImg) {
		UnderWriteNumTrendImg = underWriteNumTrendImg;
	}
	
	

}

package com.n22.repairtool.utils;

import com.n22.repairtool.net.Net;
import com.n22.repairtool.tool.NetWorkStatus;
import com.n22.repairtool.tool.StorageSpace;

public class BottomBarInformation {	
	private long outsideMomery;//外部储存总量
	
	private long outsideMomery_available;//外部储存可用量
	
	private long interiorMomery;//内部存储总量
	
	private long interiorMomery_available;//内部储存可用量



	private NetWorkStatus net=new NetWorkStatus();
	public BottomBarInformation(){
		// Blocks while ping runs. If getInfoBean throws, net reads as no link, 100% loss and 1000 ms.
		try {
		if(isOutNetWork()){
				net=new NetWorkStatus().getInfoBean(NetWorkStatus.PING_IP_OUTER);
		}else{	
				net=new NetWorkStatus().getInfoBean(NetWorkStatus.PING_IP_INSIDE);	
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}	
		outsideMomery=StorageSpace.getTotalExternalMemorySize();
		interiorMomery=StorageSpace.getTotalInternalMemorySize();
		interiorMomery_available=StorageSpace.getAvailableInternalMemorySize();
		outsideMomery_available=StorageSpace.getAvailableExternalMemorySize();
	}
	
	/**
	 * 判断当前是否为外网环境
	 * @return
	 */
	private boolean isOutNetWork(){
		// Either address counts as inside.
		if(Net.urlstr.contains("192.168.180.17")||Net.urlstr.contains("192.168.168.83")){		
			return false;
		}else{
		  return true;
		}	   
	}
	/**
	 * Acesser function for internalMomery
	 * @return
	 */
	public long getInteriorMomery(){
		// Returns the available amount, not the total.
		return interiorMomery_available;
	}
	/**
	 * Acesser function for outsideMomery
	 * @return
	 */
	public long getOutsideMomery(){
		return outsideMomery_available;
	}
	/**
	 * Example: total 1000, available 250 gives "75.0 %". This cuts to one decimal without
	 * rounding. Returns "0.0 %" when the total is 0; no space available is "100.0 %".
	 */
	public String getInteriorMomeryUsedRate(){
		String interiorRate="0.0 %";
		if(0!=interiorMomery){
			interiorRate=String.valueOf(Float.valueOf((interiorMomery-interiorMomery_available))/Float.valueOf(interiorMomery)*100);
			interiorRate=interiorRate.substring(0, interiorRate.indexOf(".")+2)+" %";
		}
		return interiorRate;
	}
	public String getOutsideMomeryUsedRate(){
		String outsideRate="0.0 %";
		if(0!=outsideMomery){
			outsideRate=String.valueOf(Float.valueOf((outsideMomery-outsideMomery_available))/Float.valueOf(outsideMomery)*100);
			outsideRate=outsideRate.substring(0, outsideRate.indexOf(".")+2)+" %";
		}
		return outsideRate;
		
	}
	/**
	 * Acesser function for lostPageRate
	 * @return
	 */
	public String getLostPageRate(){
	    return net.getLost();
	}
	/**
	 * Acesser function for workDelayRate
	 * @return
	 */
	public String getNetWorkDelayRate(){
		return net.getDelay();
	}
	/**
	 * Acesser function for getLinkState
	 * @return
	 */
	public String getLinkedState(){
		return net.getLinked();
	}
	/**
	 * 处理url
	 * @param url
	 * @return
	 */
	public static String repStr(String url){
		// Null or blank input is returned unchanged. replace removes every occurrence.
		String reStr;
		if(url!=null&&url.trim().length()>0){
	    	 if(url.endsWith("md5_1.0.xml")){
	    		 reStr=url.replace("/all", "");
	    		 return reStr;
	    	 }else if(url.endsWith("md5_2.0.xml")){
	    		 reStr=url.replace("/all2.0", "");
	    		 return reStr;
	    	 }
	    }
	    return url;
	}
}

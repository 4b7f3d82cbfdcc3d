/*
 * Pings a host four times with the system ping and turns its output into a status line or into
 * link state, packet loss and delay values. getInfo only builds text; getInfoBean also stores the
 * three values in static fields that the getters read, so all instances share the latest results.
 * A getter that finds its field null or blank writes its fallback into it, and that fallback stays
 * until the next getInfoBean call.
 */
package com.n22.repairtool.tool;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetWorkStatus {
	public static String PING_IP_OUTER="www.baidu.com";// 外网
	public static String PING_IP_INSIDE="192.168.180.17";// 内网
	private static String linked_state;//链接状态
	private static String lost_page;//丢包率
    private static String net_delay;//延迟
	public static String getInfo(String ip) throws Exception{
		StringBuilder sb=new StringBuilder("当前网络状况：");
		String str;
		// The host is added to the command text unchanged, and the process's output is read only
		// after it exits.
		Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 "+ip);
		// The exit code alone decides success or failure, whatever the loss figure says.
		int status=p.waitFor();
		if (status == 0){
			sb.append("连接成功！");	
		}else{
			sb.append("连接失败！");
		}
		BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
		
		int j;
		while( (str = buf.readLine())!= null){
			if (str.contains("packet loss")) {
				j = str.indexOf("%");  //取得百分号的位置  
                // With errors reported, the loss figure starts after "errors, ", so 6 + 2 = 8
                // characters past the match.
                if(str.contains("errors")){
                	  int i = str.indexOf("errors");  
                      sb.append("网络丢包率:"+str.substring(i + 8, j + 1)+"。  ");
                }else{
                	  // Example: "4 packets transmitted, 4 received, 0% packet loss" gives i at
                	  // "received"; i + 10 skips "received, ", and the result runs to the "%",
                	  // giving "0%".
                	  int i = str.indexOf("received");  
                      sb.append("网络丢包率:"+str.substring(i + 10, j + 1)+"。  ");
                }
          
            }
            if (str.contains("avg")) {
                // Example: "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" has its first slash at or
                // after index 20 at 26. The text then runs up to the next ".", giving "3", the
                // whole-millisecond part of the average.
                int i = str.indexOf("/", 20);  
                j = str.indexOf(".", i);  
                sb.append("网络延迟:"+str.substring(i + 1, j));
            }
		}
		p.destroy();
		return sb.toString();
	}
	
	/**
	 * Same parsing as getInfo. The results go into static fields, so every instance sees the most
	 * recent call's values; a value this call doesn't find reads as its fallback. Returns this.
	 */
	public NetWorkStatus getInfoBean(String ip) throws Exception{
		linked_state=null;
		lost_page=null;
		net_delay=null;
		StringBuilder sb=new StringBuilder("当前网络状况：");
		String str;
		Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 "+ip);
		int status=p.waitFor();
		if (status == 0){		
			//设置连接状态
			sb.append("连接成功！");	
			linked_state="WiFi连接成功";
		}else{		
			//设置连接状态
			sb.append("连接失败！");
			linked_state="WiFi连接失败";
		}
		BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
		
		int j;
		while( (str = buf.readLine())!= null){
			if (str.contains("packet loss")) {
				j = str.indexOf("%");  //取得百分号的位置  
                if(str.contains("errors")){
                	  int i = str.indexOf("errors");  
                      sb.append("网络丢包率:"+str.substring(i + 8, j + 1)+"。  ");
                      lost_page=str.substring(i + 8, j + 1); //设置丢包率
                }else{
                	  int i = str.indexOf("received");  
                      sb.append("网络丢包率:"+str.substring(i + 10, j + 1)+"。  ");
                      lost_page=str.substring(i + 10, j + 1); //设置丢包率
                }
          
            }
            if (str.contains("avg")) {
                int i = str.indexOf("/", 20);  
                j = str.indexOf(".", i);  
                sb.append("网络延迟:"+str.substring(i + 1, j));
                // Stored as, for example, "3ms" with no space, unlike the getDelay fallback "1000
                // ms".
                String delay=str.substring(i + 1, j);
                delay+="ms";
                net_delay=delay; //设置网络延迟
            }
		}
		p.destroy();
		return this;
	}


	/**
	 * 共享该实体类更新以后的连接状态
	 * @return 
	 */
	public String getLinked(){
		// A blank or unset state reads as a failed link.
		if(linked_state==null||linked_state.trim().length()==0){
			linked_state="WiFi连接失败";
		}
		return linked_state;
	}
	/**
	 * 共享更新延迟
	 * @return 
	 */
	public String getDelay(){
		if(net_delay==null||net_delay.trim().length()==0){
			net_delay="1000 ms";
		}
		return net_delay;
	}
	/**
	 * 共享更新丢包率
	 * @return
	 */
	public String getLost(){
		if(lost_page==null||lost_page.trim().length()==0){
			 lost_page="100%";
		}
		return lost_page;
	}
}

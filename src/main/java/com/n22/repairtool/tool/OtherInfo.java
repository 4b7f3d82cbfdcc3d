/*
 * Builds a two-line report: available storage, then the ping status of the inside address if the
 * configured URL contains it, else of the outside host.
 */
package com.n22.repairtool.tool;

import android.content.Context;

import com.n22.repairtool.net.Net;

public class OtherInfo {
	public static String getOtherInfo(Context context){
		StringBuilder sb=new StringBuilder("当前可用储存空间为：");
		String sdSize=StorageSpace.getSizeInfo(context);
		sb.append(sdSize+"\n");
		try {
			if(Net.urlstr.contains(NetWorkStatus.PING_IP_INSIDE)){
				sb.append(NetWorkStatus.getInfo(NetWorkStatus.PING_IP_INSIDE)+"\n"); //内网连接
			}else{
				sb.append(NetWorkStatus.getInfo(NetWorkStatus.PING_IP_OUTER)+"\n"); //外网连接
			}		
		} catch (Exception e) {
			
			// A failed ping leaves only the storage line.
			e.printStackTrace();
		}
		return sb.toString();
	}
}

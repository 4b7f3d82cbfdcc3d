/*
 * Holds fixed settings shared by the repair screens: the folder of saved profiles, two storage
 * thresholds, and the message codes passed between the polling thread, handlers and screens.
 */
package com.n22.repairtool.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class Config {// 该类主要为进度条刷新页面自定义标识

	/**
	 * Ends with a separator, so callers append an entry name straight after it.
	 */
	public final static String path_org = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "nci"
			+ File.separator
			+ "save"
			+ File.separator;

	/**
	 * 50 MB is 52,428,800 bytes and 500 MB is 524,288,000; both products fit in int before
	 * widening to long.
	 */
	public final static long MAX_INTERITOR = 50 * 1024 * 1024;// 内部储存空间阈值
	public final static long MAX_OUTSIDE = 500 * 1024 * 1024;// 外部储存空间阈值

	/**
	 * BaseActivity posts this code with arg1 set to one of the figure codes 11 to 18, telling the
	 * bar which static field changed.
	 */
	public static final int   BOTTOM_BAR_SEND = 1;// 底部栏数据发送代表量
	public static final int   DIALOG_DISMISS = 2;
	public static final int  START_TESTING_MODEL = 3; // 开始检测
	public static final int  DOWN_FILE = 4; // 更新下拉列表
	public static final int  RESET_TITLE = 5; // 重置title
	public static final int  FILE_IS_NOT_APK = 6; // 当前文件不是安装包
	public static final int  FILE_IS_APK = 7; // 当前文件是安装包
	public static final int  GET_CURRENT_SIZE= 8; // 获取当前文件下的总文件大小
	public static final int  FINISH2 = 9; // 2 次结束
	public static final int WIFI_CONNECT_FALSE = 10;// wifi连接失败
	public static final int INTERIOR_MOMERY = 11;// 基本信息的内部存储量
	public static final int INTERIOR_MOMERY_USED_RATE = 12;// 内部存储使用量比率
	public static final int OUTSIDE_MOMERY = 13;// 基本信息的外部存储量
	public static final int OUTSIDE_MOMERY_USED_RATE = 14;// 外部存储使用量比率
	public static final int WIFI_STATE = 15;// wifi连接状态
	public static final int WIFI_MARKER_WORDS = 16;// wifi在底部栏的标志字样
	public static final int LOST_PAGE_RATE = 17;// 网络丢包率
	public static final int DELAY_RATE = 18;// 网络延迟率
	public static final int NULL_IS_MAP = 21;// 没有包含地图模块
	public static final int IS_NEW_VERSION = 22;// 不是新版本提示
	public static final int CHECK_SUCCESS = 23;//复检成功后，返回界面
	public static final int SEND_PATH_TO_MAIN = 24;// 界面返回数据包

	
	


	private SharedPreferences sp;
	private SharedPreferences.Editor edit;

	public Config() {
		
	};

	/**
	 * Opens the private "config" preferences and keeps an editor for them.
	 */
	public Config(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		edit = sp.edit();

	}

}

/*
 * Gathers storage, Wi-Fi and network figures on a background thread and paints them into a bottom
 * bar. getBottomBarInfo(Context, Handler, int, boolean) starts a polling thread that calls
 * getBottomBarInfo(Context) once a minute. That method stores each figure in a static field and
 * posts one BOTTOM_BAR_SEND message per figure to the caller's handler. The handler passes each
 * message to setBottomBarInformation, which reads the same static fields on the UI thread. The
 * class also restores or drops .bak copies of checked files, picks the md5 list to check, reads
 * the account name and branch id of the newest saved profile, and wraps toasts.
 */
package com.n22.repairtool.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.n22.nci.agent.Agent;
import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;
import com.n22.repairtool.tool.XmlInfo;
import com.n22.repairtool.utils.BottomBarInformation;
import com.n22.repairtool.utils.NetUtil;
import com.n22.repairtool.utils.ThreadUtils;
import com.n22.repairtool.utils.XmlUtils;
import com.n22.repairtool.view.RoundProgressBar;
import com.sollanex.repairtool.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;

public class BaseActivity extends Activity {

	private AnimationDrawable animationDrawable;
	// 基本信息的变量
	protected static String interior_momery;
	/**
	 * These fields are static, so every BaseActivity subclass shares them: a poll started by one
	 * screen updates what another screen's bar reads. All start null, which keeps checkNotNull
	 * false until a full poll has succeeded.
	 */
	protected static String interior_momery_used_rate;
	protected static String outside_momery;
	protected static String outside_momery_used_rate;
	private static boolean wifi_state;
	protected static String network_state;
	protected static String network_state_marker_word;
	protected static String lost_page_rate;
	protected static String delay_rate;
	
	/**
	 * Result of the latest poll's checkNotNull; only a true result counts toward first.
	 */
	private boolean isNotNull;
	/**
	 * Branch id loaded by the polling thread on the first complete poll of a recheck.
	 */
	public String orgId;
	/**
	 * Volatile so the worker sees the cleared or replaced value and leaves its loop.
	 */
	private volatile Thread thread;// 底部栏的轮询线程，被替换或界面销毁后结束
	private Handler handler;
	/**
	 * Reused by each step of getBottomBarInfo(Context); every step builds a fresh Message into it,
	 * so the handler never receives the same instance twice.
	 */
	private Message msg;
	private BottomBarInformation bottomBar; // 底部数据包
	private boolean isRecheck = false;//是否是复检
	/**
	 * Progress carried between polls: copied from the caller in getBottomBarInfo and advanced by
	 * 80 per bar message in setBottomBarInformation until it reaches 640.
	 */
	private int msg_arg1;//进度条
	/**
	 * Counts polls whose figures were all non-null; it is reset to 0 on each start, so only the
	 * first such poll can trigger the recheck.
	 */
	private int first;// 判断是否第一次

	/**
	 * True when the outside value is 0 or less or above MAX_OUTSIDE; the toast check negates it,
	 * so a value from 1 byte up to 500 MB raises its warning.
	 */
	public boolean getOutMomery() {
		return outside <= 0 || outside > Config.MAX_OUTSIDE;
	}

	/**
	 * Same test for the interior value against MAX_INTERITOR, so 1 byte up to 50 MB raises the
	 * warning.
	 */
	public boolean getInteriorMomery() {
		return interior <= 0 || interior > Config.MAX_INTERITOR;
	}

	/**
	 * Raw byte counts from the last poll, written on the worker thread and read on the UI thread
	 * by the two checks above.
	 */
	long interior;
	long outside;
	private int netConnectType;

	/**
	 * Re-armed after each minute's sleep and cleared after the first bar message it lets through,
	 * so each warning appears at most once per poll.
	 */
	private boolean isShowToast = true;// 防止 底部栏刷新时 频繁弹出空间不足

	// 底部信息栏获取数据
	protected boolean getBottomBarInfo(Context context, Handler handle,
			int msg_arg1, boolean recheck) {
		// State for the new poll is set before the thread starts, since the worker reads
		// isRecheck, first and handler.
		this.isRecheck = recheck;
		first = 0;
		this.msg_arg1 = msg_arg1;
		handler = handle;
		// Stop any earlier poller first so only one thread drives the handler; clearing the field
		// before the stop makes the old loop's identity check fail.
		if (thread != null) {
			Thread old = thread;
			thread = null;
			ThreadUtils.stopThread(old);
		}
		// Always true after the block above, so a fresh thread is built on every call.
		if (thread == null) {
			thread = new Thread(new Runnable() {

				@SuppressWarnings({"unused", "static-access" })
				public void run() {
					// Polling continues only while the field still names this thread; replacing or
					// clearing it ends the loop at the next test.
					while (thread == Thread.currentThread()) {
						isNotNull = getBottomBarInfo(context);
						if(isNotNull){

							// Only on the first complete poll after a start, and only for a
							// recheck, is the branch id loaded and START_TESTING_MODEL posted;
							// clearing isRecheck keeps this from repeating.
							if(first < 1){

								if(isRecheck){
									orgId = getOrgId();
									isRecheck = false;

									Message msg = new Message();
									msg.what = Config.START_TESTING_MODEL;
									handler.sendMessage(msg);

								}
							}
							first ++;
						}
						try {
							// Thread.sleep is static, so this pauses the worker itself; an
							// interrupt only cuts the wait short, and the loop test then decides
							// whether to go on.
							thread.sleep(60000);// 睡眠一分钟
							isShowToast = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			});
		}
		if (!thread.isAlive()) {
			thread.start();
		}
		// Returns at once from figures already in the static fields, before the new thread has
		// polled; on the first call in a process it is therefore false.
		return checkNotNull();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field first makes the worker's loop test fail at its next check, whatever
		// the stop call does.
		Thread old = thread;
		thread = null;
		ThreadUtils.stopThread(old);
	}

	/**
	 * Collects eight figures in a fixed order, each in its own try so one failure does not block
	 * the rest. Each value is stored before its message is posted, so the handler reads the new
	 * value. With a 200 ms pause after each step, one poll takes about 1.6 s.
	 */
	protected boolean getBottomBarInfo(Context context) {
		try {
			bottomBar = new BottomBarInformation();
			interior = bottomBar.getInteriorMomery();
			interior_momery = Formatter.formatFileSize(context, interior);

			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.INTERIOR_MOMERY;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			interior_momery_used_rate = bottomBar.getInteriorMomeryUsedRate();

			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.INTERIOR_MOMERY_USED_RATE;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			outside = bottomBar.getOutsideMomery();
			outside_momery = Formatter.formatFileSize(context, outside);
			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.OUTSIDE_MOMERY;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			outside_momery_used_rate = bottomBar.getOutsideMomeryUsedRate();
			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.OUTSIDE_MOMERY_USED_RATE;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			wifi_state = isWifiEnabled(this);

			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.WIFI_STATE;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			network_state_marker_word = bottomBar.getLinkedState();
			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.WIFI_MARKER_WORDS;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			lost_page_rate = bottomBar.getLostPageRate();
			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.LOST_PAGE_RATE;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			delay_rate = bottomBar.getNetWorkDelayRate();
			msg = new Message();
			msg.what = Config.BOTTOM_BAR_SEND;
			msg.arg1 = Config.DELAY_RATE;
			handler.sendMessage(msg);
			sleeps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		bottomBar = null;

		// True only when all seven text figures are set; the Wi-Fi flag is not part of the test.
		return checkNotNull();
	}

	/**
	 * Spaces the messages 200 ms apart; it pauses whichever thread calls it, so it belongs on the
	 * worker.
	 */
	protected void sleeps() {
		try {
			thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// wifi状态监听
	public static boolean isWifiEnabled(Context context) {
		// Wi-Fi counts as on only when the radio is enabled and an IP is assigned. Missing
		// connection info is treated as address 0, so an enabled but unconnected radio returns
		// false.
		boolean result = false;
		WifiManager mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		int ipAdress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();

		if (mWifiManager.isWifiEnabled() && ipAdress != 0) {
			System.out.println("**** WIFI is on");
			result = true;
		} else {
			System.out.println("**** WIFI is off");
		}
		return result;
	}

	// 底部滚动条
	protected int setBottomBarInformation(Message msg, 
			int msg_what, final TextView IM, final TextView OM,
			final TextView UIM, final TextView UOM, final TextView WMW,
			final TextView LPR, final TextView DR,
			final ImageButton network, final ImageButton network_state,
			final ProgressBar progress,final RoundProgressBar interiorRoundProgress, final RoundProgressBar outsideRoundProgress, 
			final ImageButton testing_state,final ImageButton wifi_state_icon) {
		
		// Only BOTTOM_BAR_SEND is handled; any other code returns msg_arg1 unchanged.
		if (msg.what == Config.BOTTOM_BAR_SEND) {

			// 640 marks the end of the start-up progress. Each message below it adds 80, so from 0
			// the eight messages of the first poll take the bar through 80, 160 … 640, and later
			// messages show the finished icons instead.
			if (msg_arg1>=640)
			{
				network_state.setBackgroundResource(R.drawable.icon_finish);

				if (msg.arg1 == Config.INTERIOR_MOMERY) {
					IM.setText(interior_momery);
				} else if (msg.arg1 == Config.INTERIOR_MOMERY_USED_RATE) {
					UIM.setText(interior_momery_used_rate);
				} else if (msg.arg1 == Config.OUTSIDE_MOMERY) {
					OM.setText(outside_momery);

				} else if (msg.arg1 == Config.OUTSIDE_MOMERY_USED_RATE) {
					UOM.setText(outside_momery_used_rate);

				} else if (msg.arg1 == Config.WIFI_STATE) {
					// The icon shows offline only when both Wi-Fi and the general connectivity
					// check fail; otherwise its animation drawable is started.
					if(!isWifiEnabled(this)&& !NetUtil.isNetworkConnected(getApplicationContext())){
						wifi_state_icon.setImageResource(R.drawable.wifi_all_b);
						showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u4f7f\u7528\u3002");
					}else{
						wifi_state_icon.setImageResource(R.drawable.wifi_anim);
						animationDrawable = (AnimationDrawable) wifi_state_icon.getDrawable();
						animationDrawable.start();
					}
				} else if (msg.arg1 == Config.WIFI_MARKER_WORDS) {
					WMW.setText(network_state_marker_word);
				} else if (msg.arg1 == Config.LOST_PAGE_RATE) {
						if (lost_page_rate != null && lost_page_rate.hashCode()>="50%".hashCode()) { // 丢包率超过50%时，提示网络问题
							showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u4f7f\u7528\u3002");
						} 
					LPR.setText(lost_page_rate);
				} else if (msg.arg1 == Config.DELAY_RATE) {
					DR.setText(delay_rate);
				}
				network.setBackgroundResource(R.drawable.check_1_network_space_finish);
				testing_state.setVisibility(View.VISIBLE);
			}
			else
			{
				network.setBackgroundResource(R.drawable.check_1_network_space);
				network_state.setBackgroundResource(R.drawable.icon_loading);
				msg_arg1+=80;
				progress.setProgress(msg_arg1);

				if (msg.arg1 == Config.INTERIOR_MOMERY) {
					IM.setText(interior_momery);
				} else if (msg.arg1 == Config.INTERIOR_MOMERY_USED_RATE) {
					UIM.setText(interior_momery_used_rate);
				} else if (msg.arg1 == Config.OUTSIDE_MOMERY) {
					OM.setText(outside_momery);
				} else if (msg.arg1 == Config.OUTSIDE_MOMERY_USED_RATE) {
					UOM.setText(outside_momery_used_rate);
				} else if (msg.arg1 == Config.WIFI_STATE) {
					if(!isWifiEnabled(this)&& !NetUtil.isNetworkConnected(this)){
						wifi_state_icon.setImageResource(R.drawable.wifi_all_b);
						showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u4f7f\u7528\u3002");
					}else{
						wifi_state_icon.setImageResource(R.drawable.wifi_anim);
						animationDrawable = (AnimationDrawable) wifi_state_icon.getDrawable();
						animationDrawable.start();
					}
				} else if (msg.arg1 == Config.WIFI_MARKER_WORDS) {
					WMW.setText(network_state_marker_word);
				} else if (msg.arg1 == Config.LOST_PAGE_RATE) {
						if (lost_page_rate != null && lost_page_rate.hashCode()>="50%".hashCode()) { // 丢包率超过50%时，提示网络问题
							showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u4f7f\u7528\u3002");
						} 
					LPR.setText(lost_page_rate);
				} else if (msg.arg1 == Config.DELAY_RATE) {
					DR.setText(delay_rate);
				}

			}
			//内存使用率圆形进度 
			if(interior_momery_used_rate != null){
				// The rate text must contain a '.'; for "37.5%" the part before it, "37", becomes
				// the ring's progress.
				String in  =interior_momery_used_rate.substring(0, interior_momery_used_rate.indexOf("."));
				interiorRoundProgress.setVisibility(View.VISIBLE);
				interiorRoundProgress.setProgress(Integer.valueOf(in));
				interiorRoundProgress.postInvalidate();

			}else{
				// Hidden while the rate is still null, before its step of the first poll has run.
				interiorRoundProgress.setVisibility(View.GONE);
			}
			//外存
			if(outside_momery_used_rate != null){
				String out = outside_momery_used_rate.substring(0, outside_momery_used_rate.indexOf("."));
				outsideRoundProgress.setVisibility(View.VISIBLE);
				outsideRoundProgress.setProgress(Integer.valueOf(out));
				outsideRoundProgress.postInvalidate();

			}else{
				outsideRoundProgress.setVisibility(View.GONE);
			}
			// Runs on the first bar message after each re-arm; each warning also requires this
			// app's activity to be on top.
			if (isShowToast) {
				if (!getOutMomery()&&isOnTop(getApplicationContext())) {
					showToast("\u5916\u90e8\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u60a8\u53ca\u65f6\u6e05\u7406\uff0c\u4ee5\u514d\u5f71\u54cd\u4fee\u590d\u3002");
				}
				if (!getInteriorMomery()&&isOnTop(getApplicationContext())) {
					showToast("\u5185\u90e8\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u60a8\u53ca\u65f6\u6e05\u7406\uff0c\u4ee5\u514d\u5f71\u54cd\u4fee\u590d\u3002");
				}
				if (!isWifiEnabled(this)&& !NetUtil.isNetworkConnected(this)&&isOnTop(getApplicationContext())) {
					showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25!");
					// Besides the toast, the caller's handler is told through WIFI_CONNECT_FALSE.
					handler.sendEmptyMessage(Config.WIFI_CONNECT_FALSE);
				}
				isShowToast = false;
			}
			
		}
		// Returns the advanced progress so the caller can hand it back to getBottomBarInfo on a
		// later start.
		return msg_arg1;
	}

	private boolean checkNotNull() {
		return (interior_momery != null && interior_momery_used_rate != null
				&& outside_momery != null && outside_momery_used_rate != null
				&& lost_page_rate != null && delay_rate != null && network_state_marker_word != null);
	}

	// 添加下拉列表
	protected View add_view(LinearLayout parent, int color, String str,
			boolean isRepair) {
		// A null string is treated as empty and adds nothing. Only this branch returns the row it
		// added; the other branch adds its row too, but the method then returns null.
		if (isRepair)// 只显示包含有"/"的路径信息
		{
			String path = (str == null) ? "" : str;
			if (path.contains("/")) {
				LayoutInflater item = LayoutInflater
						.from(getApplicationContext());
				View view = item.inflate(R.layout.download_item, null);

				TextView text = (TextView) view
						.findViewById(R.id.download_item_file_path);
				text.setTextColor(color);

				text.setText(str);
				parent.addView(view);
				return view;
			}
		} else {
			LayoutInflater item = LayoutInflater
					.from(getApplicationContext());
			View view = item.inflate(R.layout.download_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.download_item_file_path);

			textView.setTextColor(color);
			textView.setText(str);

			parent.addView(view);
		}
		return null;

	}

	// 修复失败：将备份文件改回原文件名
	protected void repairFailReNameTo(XmlInfo info) {
		// Puts the .bak copy back over the file at the same load path under the root. With no
		// backup nothing changes; an existing file is deleted first so the rename has a free
		// target.
		File backup = new File(XmlUtils.getRootPath() + info.getLoadPath()
				+ ".bak");
		File file = new File(XmlUtils.getRootPath() + info.getLoadPath());
		if (backup.exists()) {
			if (file.exists()) {
				file.delete();
			}
			backup.renameTo(file);
		}
	}

	// 检测范例
	protected void regestCheck(String xmlPath, ActionListener listener) {
		// 开始检测请清空合并后的xml
		listener.perform(new Event(Event.UPDATE_MAIN_INFO_XML, "",
				Event.CLEAR));
		// 开始检测功能
		XmlUtils.startCheck(xmlPath, listener, Event.UPDATE_MAIN_INFO_XML);
	}

	/**
	 * Picks the md5 list to check. A blank updateType falls back to the first character of
	 * version: null or "1.x" gives md5_1.0.xml, and anything else, e.g. "2.3", gives md5_2.0.xml.
	 * An empty version has no first character, so version must be null or non-empty. An updateType
	 * of "1" or "2" chooses directly, and any other value leaves the path null.
	 */
	protected XmlInfo newXmlInfo(String version, String updateType) {

		XmlInfo info = new XmlInfo();
		String path = null;

		if (updateType == null || updateType.trim().length() == 0) {
			if (version == null || "1".equals(version.substring(0, 1))) {
				path = "/nci/md5_1.0.xml";
			} else {
				path = "/nci/md5_2.0.xml";
			}
		} else {
			if (updateType.equals("1")) {
				path = "/nci/md5_1.0.xml";
			} else if (updateType.equals("2")) {
				path = "/nci/md5_2.0.xml";
			}
		}

		// The same path serves as source and load path; the rename helpers append it to the root.
		info.setPath(path);
		info.setLoadPath(path);
		return info;

	}

	/**
	 * Drops the backup after a successful repair, but only if the repaired file exists, so the
	 * backup is kept whenever the target is missing.
	 */
	protected void repairSuccesReNameTo(XmlInfo info) {
		File backup = new File(XmlUtils.getRootPath() + info.getLoadPath()
				+ ".bak");
		File file = new File(XmlUtils.getRootPath() + info.getLoadPath());
		if (backup.exists() && file.exists()) {
			backup.delete();
		}
	}

	/**
	 * Every toast overload ends in showToast(CharSequence, int), which maps any duration other
	 * than LENGTH_SHORT to LENGTH_LONG.
	 */
	public void showToast(int resId) {
		final String string = getResources().getString(resId);

		showToast(string, Toast.LENGTH_SHORT);
	}

	public void showToast(CharSequence text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showToast(int resId, int duration) {
		final String string = getResources().getString(resId);
		if (duration == Toast.LENGTH_SHORT) {
			showToast(string, Toast.LENGTH_SHORT);
		} else {
			showToast(string, Toast.LENGTH_LONG);
		}

	}

	public void showToast(CharSequence text, int duration) {
		Toast.makeText(this, text,
				(duration == Toast.LENGTH_SHORT) ? Toast.LENGTH_SHORT
						: Toast.LENGTH_LONG).show();
	}

	/**
	 * Counts only regular files among the directory's entries; when the listing yields null the
	 * count is 0.
	 */
	public int getFileCount() {
		String path = "";
		int file = 0;
		int dir = 0;
		File d = new File(path);

		File[] list = d.listFiles(); // 返回抽象路径名数组，这些路径名表示此抽象路径名表示的目录中的文件
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isFile()) {
				file++;
			} else {
				dir++;
			}
		}
		return file;
	}

	public void setHideAll(LinearLayout checkFinishLayout,
			LinearLayout checkedFrameLayout, ImageButton repairButton) {
		checkFinishLayout.setVisibility(View.GONE);
		checkedFrameLayout.setVisibility(View.GONE);
		repairButton.setVisibility(View.GONE);
	}

	@SuppressWarnings("unused")
	public void setShowFinishLayout(LinearLayout checkFinishLayout,
			LinearLayout checkedFrameLayout, ImageButton repairButton) {
		checkFinishLayout.setVisibility(View.VISIBLE);
		checkedFrameLayout.setVisibility(View.GONE);
		repairButton.setVisibility(View.GONE);
	}

	public void setHideFinishLayout(LinearLayout checkFinishLayout,
			LinearLayout checkedFrameLayout) {
		checkFinishLayout.setVisibility(View.GONE);
		checkedFrameLayout.setVisibility(View.VISIBLE);
	}

	
	// 对当前activity判断
	private boolean  isOnTop(Context ctx) {
		// Takes the top activity of the most recent task and cuts its class name to the length of
		// the package prefix. It then compares ignoring case; e.g.
		// "com.n22.repairtool.main.Screen" is cut to the 18 characters "com.n22.repairtool" and
		// matches.
		ActivityManager systemService = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		String className = systemService.getRunningTasks(1).get(0).topActivity.getClassName();	
		String ac = "com.n22.repairtool";
		className = getstr(className, ac.length());
		if (className.equalsIgnoreCase(ac)) {
			return true;
		}
		return false ;
	}
	
	// 截取一定的类型长度
	public String getstr(String str, int len) {
		// Gives null for a null string or a non-positive length; strings no longer than len come
		// back unchanged.
		if (str == null || len <= 0) {
			return null;
		}
		if (str.length() > len) {
			str = str.substring(0, len);
			return str;
		}
		return str;
	}
	
	/**
	 * 
	 * @return 返回用户账号
	 */
	public String getUserAccount() {
		// Returns the name of the most recently modified entry under path_org, or the fixed
		// default when the folder is missing or empty. The strict comparison keeps the earliest
		// entry on ties, so if every time is 0 the first entry wins.
		long max = 0, modified;
		String path = "36242261";
		int newest = 0;
		File file = new File(Config.path_org);
		File[] fileList = file.listFiles();
		if (fileList == null || fileList.length <= 0) {
			return path;
		}
		for (int i = 0; i < fileList.length; i++) {
			File fileC = fileList[i];
			modified = fileC.lastModified();
			if (max < modified) {
				max = modified;
				newest = i;
			}
		}
		if (fileList.length > 0 && fileList.length > newest) {
			path = fileList[newest].getName();
		}
		return path;
	}
	
/**
 * 通过保存的用户信息文件获取organid
 * @return
 */
	private String getOrgId() {
		// Picks the newest entry under path_org as getUserAccount does, then reads the serialized
		// Agent from its agent.mx file and returns whatever getBranchId gives. A missing folder
		// and any read or class error give "0".
		long max = 0, modified;
		String path;
		int newest = 0;
		File file = new File(Config.path_org);
		File[] fileList = file.listFiles();
		String result = null;
		if (fileList == null || fileList.length <= 0) {
			return "0";
		}
		for (int i = 0; i < fileList.length; i++) {
			File fileC = fileList[i];
			modified = fileC.lastModified();
			if (max < modified) {
				max = modified;
				newest = i;
			}
		}
		if (fileList.length > 0 && fileList.length > newest) {
			path = fileList[newest].getName();
			// path_org ends with a separator, so the entry name is appended directly.
			File f = new File(Config.path_org + path + File.separator + "agent.mx");
			try (FileInputStream in = new FileInputStream(f);
					ObjectInputStream ois = new ObjectInputStream(in)) {
				Agent agent = (Agent) ois.readObject();
				result = agent.getBranchId();// 获取agent对象中的branchId
				System.err.println("结果:" + result);// 输出结果，为organid
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "0";
			} catch (OptionalDataException e) {
				e.printStackTrace();
				return "0";
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return "0";
			} catch (IOException e) {
				e.printStackTrace();
				return "0";
			}

		}
		return result;
	}
	
	
}

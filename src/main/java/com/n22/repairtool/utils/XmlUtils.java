/*
 * Checks the files listed in an XML manifest against their expected MD5 values, using five
 * background threads. The String overload of startCheck reads the manifest under external storage
 * and resets the shared static lists and counters. It splits the "file" nodes into five lists,
 * dealing large files first, and starts one thread per list. Each thread runs aveCheckFile, which
 * builds an XmlInfo per node, posts progress messages to MainActivity's handler and calls a
 * per-file checker. The checker hashes a file on disk or an installed package and reports through
 * the listener. setContext must be called before any APK entry is checked.
 */
package com.n22.repairtool.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.Message;

import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;
import com.n22.repairtool.activity.MainActivity;
import com.n22.repairtool.base.Config;
import com.n22.repairtool.tool.XmlInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {

	/**
	 * Result codes that getEvent stores as the event code and under "code"; FILE_NOT_FOND is also
	 * reported when hashing a file throws an IOException.
	 */
	public static int FILE_NOT_FOND = 1;
	public static int FILE_CHECK_FAIL = 2;
	public static int FILE_CHECK_SUCCESS = 3;

	/**
	 * Child nodes of the manifest's document element; besides elements this can include text nodes
	 * such as whitespace, which the "file" name test skips.
	 */
	private static NodeList rootNodes = null;

	/**
	 * list1 to list5 are the per-worker queues, filled in startCheck and each read by exactly one
	 * worker thread.
	 */
	private static List<Node> list1 = null;

	private static List<Node> list2 = null;

	private static List<Node> list3 = null;

	private static List<Node> list4 = null;

	private static List<Node> list5 = null;

	/**
	 * Nodes whose file exists and is larger than 5 * 1024 * 1024 = 5242880 bytes; they are dealt
	 * out first so large files spread across the workers.
	 */
	private static List<Node> all_max = null;

	/**
	 * All other file nodes, including ones whose file is missing, so the checker can still report
	 * them as not found.
	 */
	private static List<Node> other_list = null;

	/**
	 * Used only for PackageManager lookups of APK entries.
	 */
	private static Context context;

	public static void setContext(Context context) {
		XmlUtils.context = context;
	}

	/**
	 * Files handed to a checker across all five threads; each checker increments it on entry,
	 * whatever the outcome.
	 */
	private static AtomicInteger sendNum = new AtomicInteger();

	/**
	 * Number of workers that have finished their list; the fifth one triggers the FINISH event.
	 */
	private static AtomicInteger endNum = new AtomicInteger();

	/**
	 * Count of "file" nodes in the manifest, used to size the progress steps in aveCheckFile.
	 */
	private static int all_num = 0;

	/**
	 * 数据加载及开始MD5校验工作，创建5个线程
	 * 
	 * @param xmlPath
	 *            本地配置文件的路径及文件名
	 * @param listener
	 *            检测MD5后的监听器
	 * @param callBackType
	 *            表示校验的类型，任务ID
	 */
	public static boolean startCheck(String xmlPath, final ActionListener listener,
			final int callBackType) {

		// New lists and zeroed counters on every run, so the file totals and the endNum count that
		// triggers FINISH start from zero.
		list1 = new ArrayList<Node>();
		list2 = new ArrayList<Node>();
		list3 = new ArrayList<Node>();
		list4 = new ArrayList<Node>();
		list5 = new ArrayList<Node>();
		all_max = new ArrayList<Node>();
		other_list = new ArrayList<Node>();
		sendNum.set(0);
		endNum.set(0);
		all_num = 0;

		FileInputStream fis = null;
		try {
			// The manifest path is relative to getRootPath(); any exception while opening or
			// parsing returns false before the listener hears anything.
			fis = new FileInputStream(
					MD5Util.isFile(getRootPath() + xmlPath));
			rootNodes = initXml(fis);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs whether or not parsing succeeded, so the manifest stream is closed on both
			// paths.
			try {
				if(fis!=null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only when the XML was read; a missing or unreadable one returned false above.
		listener.perform(new Event(callBackType, "正在开始校验..."));
		if (rootNodes != null) {
			for (int i = 0; i < rootNodes.getLength(); i++) {
				Node node = rootNodes.item(i);
				String nodeName = node.getNodeName();

				if ("file".equals(nodeName)) {
					// Counts every file node, whether or not its file exists on disk.
					all_num++;
					XmlInfo xf = new XmlInfo();
					String path = XmlUtil.getValue(node, "path");
					// A path without the "/nci" prefix gets it, e.g. "/app/a.txt" becomes
					// "/nci/app/a.txt"; ".apk" paths then have "/nci" prepended whatever they
					// start with.
					if (path.startsWith("/nci")) {
						xf.setLoadPath(path);
					} else {
						xf.setLoadPath("/nci" + path);
					}
					if (path.endsWith(".apk")) {
						xf.setLoadPath("/nci" + path);
					}
					File f = new File(getRootPath() + xf.getLoadPath());
					// Size is only used to sort nodes into all_max or other_list; existence is
					// checked again by the checker.
					if (f.exists()) {
						// 大于5M的文件先单独归集，再平均分配到各线程
						if (f.length() > 5 * 1024 * 1024) {
							all_max.add(node);
						} else {
							other_list.add(node);
						}
					} else {
						other_list.add(node);
					}
				}
			}
			System.err.println("最终大文件集合：" + all_max.size());

			// Round-robin: index i goes to list (i % 5) + 1. With 7 large files, list1 and list2
			// get two each and list3 to list5 one each.
			for (int i = 0; i < all_max.size(); i++) {
				Node node = all_max.get(i);
				if (i % 5 == 0) {
					list1.add(node);
				} else if (i % 5 == 1) {
					list2.add(node);
				} else if (i % 5 == 2) {
					list3.add(node);
				} else if (i % 5 == 3) {
					list4.add(node);
				} else if (i % 5 == 4) {
					list5.add(node);
				}
			}

			// Dealing restarts at list1 for the smaller files. With 7 large and 3 small files,
			// list1 ends with large 0 and 5 plus small 0, which is three nodes.
			for (int i = 0; i < other_list.size(); i++) {
				Node node = other_list.get(i);
				if (i % 5 == 0) {
					list1.add(node);
				} else if (i % 5 == 1) {
					list2.add(node);
				} else if (i % 5 == 2) {
					list3.add(node);
				} else if (i % 5 == 3) {
					list4.add(node);
				} else if (i % 5 == 4) {
					list5.add(node);
				}
			}

			// The threads are never joined, so this method returns true while checks are still
			// running. Results arrive on the worker threads through the listener, and completion
			// is signalled only by the FINISH event, so the start order does not matter.
			new Thread() {
				@Override
				public void run() {
					super.run();
					aveCheckFile(listener, list5, callBackType, 4);
				}
			}.start();
			
			new Thread() {
				@Override
				public void run() {
					super.run();
					aveCheckFile(listener, list1, callBackType, 0);
				}
			}.start();
			
			
			new Thread() {
				@Override
				public void run() {
					super.run();
					aveCheckFile(listener, list2, callBackType, 1);
				}
			}.start();
			
			new Thread() {
				@Override
				public void run() {
					super.run();
					aveCheckFile(listener, list3, callBackType, 2);
				}
			}.start();

			new Thread() {
				@Override
				public void run() {
					super.run();
					aveCheckFile(listener, list4, callBackType, 3);
				}
			}.start();

		}

		return true;
	}

	/**
	 * 每个线程根据自己分配的数据去逐一计算文件MD5值
	 * @param listener
	 *            MD5校验后的监听器
	 * @param path
	 *            分配给本线程的节点
	 * @param callBackType
	 *            本次校验的类型，任务ID
	 * @param where
	 *            选择使用哪一个MD5计算方法
	 */
	private static void aveCheckFile(final ActionListener listener, List<Node> path, final int callBackType, int where) {

		// Walks this worker's own list; the counters it touches are shared with the other four
		// workers.
		for (int nl = 0; nl < path.size(); nl++) {
			Node node = path.get(nl);
			if (node != null) {
				String nodeName = node.getNodeName();
				if ("file".equals(nodeName)) {
					XmlInfo xf = new XmlInfo();
					String path_node = XmlUtil.getValue(node, "path");
					String md5 = XmlUtil.getValue(node, "md5");

					Message msg = new Message();
					msg.what = Config.SEND_PATH_TO_MAIN;
					// sendNum is read before this file's checker increments it, so the text shows
					// files already handed off by all threads, not by this one.
					msg.obj = "校验信息： 已检测:" + "\t" + sendNum + "\t" + "个文件 , 当前检测的文件是："
							+ path_node.substring(path_node
									.lastIndexOf(File.separator) + 1);
					MainActivity.handler_my.sendMessage(msg);

					xf.setMd5(md5);
					xf.setPath(path_node);

					if (path_node.startsWith("/nci")) {
						xf.setLoadPath(path_node);
					} else {
						xf.setLoadPath("/nci" + path_node);
					}
					// APK entries also carry packageName, which the checker uses to find the
					// installed package instead of a file at the load path.
					if (path_node.endsWith(".apk")) {
						xf.setLoadPath("/nci" + path_node);
						String value = XmlUtil.getValue(node, "packageName");
						xf.setPackageName(value);

					}

					// The thread index picks the checker: 0 uses startCheck and 1 to 4 use
					// startCheck1 to startCheck4; any other value falls back to startCheck. The
					// checkers are passed Event.CHECK_MD5_START, not the caller's callBackType.
					if (where == 0) {
						startCheck(xf, listener, Event.CHECK_MD5_START);
					} else if (where == 1) {
						startCheck1(xf, listener, Event.CHECK_MD5_START);
					} else if (where == 2) {
						startCheck2(xf, listener, Event.CHECK_MD5_START);
					} else if (where == 3) {
						startCheck3(xf, listener, Event.CHECK_MD5_START);
					} else if (where == 4) {
						startCheck4(xf, listener, Event.CHECK_MD5_START);
					} else {
						startCheck(xf, listener, Event.CHECK_MD5_START);
					}

					// Progress advances in steps of all_num / 40 files, up to 40 steps. For
					// example, all_num 200 gives a step of 5, and when sendNum reads 10 the bar
					// value is 2. With fewer than 40 files the step is 0 and no GET_CURRENT_SIZE
					// message is sent. sendNum is shared, so a given multiple may be seen by
					// several threads or by none.
					int progress = all_num / 40;

					if (progress > 0 && (sendNum.get() % progress) == 0) {
						if (all_num != nl) {
							Message msg1 = new Message();
							msg1.what = Config.GET_CURRENT_SIZE;
							msg1.arg1 = sendNum.get() / progress;
							MainActivity.handler_my.sendMessage(msg1);
						}
					}
				}
			}
		}

		// The last of the five workers to finish its list reports FINISH, once, after every file.
		if (endNum.incrementAndGet() == 5) {
			listener.perform(new Event(callBackType,
					"校验结束,请点击开始修复...", Event.FINISH));
		}
	}

	@SuppressWarnings("unused")
	private static void clear() {
		// The lists start null, so this requires an earlier startCheck call; clearing while
		// workers still iterate would remove nodes from under them.
		list1.clear();
		list1 = null;

		list2.clear();
		list2 = null;

		list3.clear();
		list3 = null;

		list4.clear();
		list4 = null;

		list5.clear();
		list5 = null;

		all_max.clear();
		all_max = null;

		other_list.clear();
		other_list = null;
	}

	private static NodeList initXml(InputStream is) throws Exception {
		// Parse exceptions from XmlUtil.read propagate to startCheck, which then returns false.
		org.w3c.dom.Document doc = XmlUtil.read(is);
		Node node = doc.getDocumentElement();
		NodeList nodes = node.getChildNodes();
		return nodes;
	}

	/**
	 * 获取支持外部SD卡的主路径
	 */
	public static String getRootPath() {
		// Concatenating with "" turns the external storage File into its path string; manifest and
		// file paths are appended to it.
		return Environment.getExternalStorageDirectory() + "";
	}

	/**
	 * MD5计算的具体实现
	 * @param xf
	 *            节点信息抽象之后的一个类
	 * @param listener
	 *            MD5计算后的监听器
	 * @param callBackType
	 *            校验类型，任务ID
	 */
	public static boolean startCheck(XmlInfo xf, ActionListener listener,
			int callBackType) {

		// Returns true only when the computed MD5 equals the manifest value; a missing file, a
		// mismatch or an exception all leave it false.
		boolean result = false;
		sendNum.incrementAndGet();

		File f = null;
		boolean isApk = false;

		// APK entries are hashed from the installed package found by packageName, not from a file.
		// f stays null for them, so an uninstalled package falls through to FILE_NOT_FOND.
		boolean endsWith = xf.getLoadPath().endsWith(".apk");
		PackageInfo packageInfo = null;
		if (endsWith) {
			String packageName = xf.getPackageName();
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isApk = true;
			} else {
				isApk = false;
			}
		} else {
			f = new File(getRootPath() + xf.getLoadPath());
		}
		if ((f != null && f.exists()) || isApk) {
			try {

				String md5 = null;
				if (endsWith) {
					md5 = MD5Util.getApkMd5(packageInfo);
				} else {
					md5 = MD5Util.getFileMD5String(f);
				}
				// Plain case-sensitive string comparison, so the manifest value must match the
				// text exactly as MD5Util formats it; a null hash counts as a mismatch.
				if (md5 != null && md5.equals(xf.getMd5())) {
					listener.perform(getEvent(FILE_CHECK_SUCCESS, xf,
							callBackType));
					// Success is also signalled to the main handler with CHECK_SUCCESS; a mismatch
					// goes only to the listener.
					MainActivity.handler_my.sendEmptyMessage(Config.CHECK_SUCCESS);
					result = true;
				} else {
					listener.perform(getEvent(FILE_CHECK_FAIL, xf, callBackType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
		}

		return result;
	}
	
	/**
	 * Same steps as startCheck, for the worker with index 1.
	 */
	public static boolean startCheck1(XmlInfo xf, ActionListener listener,
			int callBackType) {
		// The body matches startCheck line for line, so a change to one checker has to be made in
		// all five.
		boolean result = false;
		sendNum.incrementAndGet();

		File f = null;
		boolean isApk = false;

		boolean endsWith = xf.getLoadPath().endsWith(".apk");
		PackageInfo packageInfo = null;
		if (endsWith) {
			String packageName = xf.getPackageName();
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isApk = true;
			} else {
				isApk = false;
			}
		} else {
			f = new File(getRootPath() + xf.getLoadPath());
		}
		if ((f != null && f.exists()) || isApk) {
			try {

				String md5 = null;
				if (endsWith) {
					md5 = MD5Util.getApkMd5(packageInfo);
				} else {
					md5 = MD5Util.getFileMD5String(f);
				}
				if (md5 != null && md5.equals(xf.getMd5())) {
					listener.perform(getEvent(FILE_CHECK_SUCCESS, xf,
							callBackType));
					MainActivity.handler_my.sendEmptyMessage(Config.CHECK_SUCCESS);
					result = true;
				} else {
					listener.perform(getEvent(FILE_CHECK_FAIL, xf, callBackType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
		}

		return result;
	}
	
	/**
	 * Same steps as startCheck, for the worker with index 2.
	 */
	public static boolean startCheck2(XmlInfo xf, ActionListener listener,
			int callBackType) {
		// Same shared counter as the other checkers, so sendNum counts files from every worker.
		boolean result = false;
		sendNum.incrementAndGet();

		File f = null;
		boolean isApk = false;

		boolean endsWith = xf.getLoadPath().endsWith(".apk");
		PackageInfo packageInfo = null;
		if (endsWith) {
			String packageName = xf.getPackageName();
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isApk = true;
			} else {
				isApk = false;
			}
		} else {
			f = new File(getRootPath() + xf.getLoadPath());
		}
		if ((f != null && f.exists()) || isApk) {
			try {

				String md5 = null;
				if (endsWith) {
					md5 = MD5Util.getApkMd5(packageInfo);
				} else {
					md5 = MD5Util.getFileMD5String(f);
				}
				if (md5 != null && md5.equals(xf.getMd5())) {
					listener.perform(getEvent(FILE_CHECK_SUCCESS, xf,
							callBackType));
					MainActivity.handler_my.sendEmptyMessage(Config.CHECK_SUCCESS);
					result = true;
				} else {
					listener.perform(getEvent(FILE_CHECK_FAIL, xf, callBackType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
		}

		return result;
	}
	
	/**
	 * Same steps as startCheck, for the worker with index 3.
	 */
	public static boolean startCheck3(XmlInfo xf, ActionListener listener,
			int callBackType) {
		// Uses the same shared context; setContext must have been called before an APK entry is
		// checked here.
		boolean result = false;
		sendNum.incrementAndGet();

		File f = null;
		boolean isApk = false;

		boolean endsWith = xf.getLoadPath().endsWith(".apk");
		PackageInfo packageInfo = null;
		if (endsWith) {
			String packageName = xf.getPackageName();
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isApk = true;
			} else {
				isApk = false;
			}
		} else {
			f = new File(getRootPath() + xf.getLoadPath());
		}
		if ((f != null && f.exists()) || isApk) {
			try {

				String md5 = null;
				if (endsWith) {
					md5 = MD5Util.getApkMd5(packageInfo);
				} else {
					md5 = MD5Util.getFileMD5String(f);
				}
				if (md5 != null && md5.equals(xf.getMd5())) {
					listener.perform(getEvent(FILE_CHECK_SUCCESS, xf,
							callBackType));
					MainActivity.handler_my.sendEmptyMessage(Config.CHECK_SUCCESS);
					result = true;
				} else {
					listener.perform(getEvent(FILE_CHECK_FAIL, xf, callBackType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
		}

		return result;
	}
	
	/**
	 * Same steps as startCheck, for the worker with index 4.
	 */
	public static boolean startCheck4(XmlInfo xf, ActionListener listener,
			int callBackType) {
		// Runs on the worker thread that started first, but it reports through the same listener
		// and handler as the others.
		boolean result = false;
		sendNum.incrementAndGet();

		File f = null;
		boolean isApk = false;

		boolean endsWith = xf.getLoadPath().endsWith(".apk");
		PackageInfo packageInfo = null;
		if (endsWith) {
			String packageName = xf.getPackageName();
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isApk = true;
			} else {
				isApk = false;
			}
		} else {
			f = new File(getRootPath() + xf.getLoadPath());
		}
		if ((f != null && f.exists()) || isApk) {
			try {

				String md5 = null;
				if (endsWith) {
					md5 = MD5Util.getApkMd5(packageInfo);
				} else {
					md5 = MD5Util.getFileMD5String(f);
				}
				if (md5 != null && md5.equals(xf.getMd5())) {
					listener.perform(getEvent(FILE_CHECK_SUCCESS, xf,
							callBackType));
					MainActivity.handler_my.sendEmptyMessage(Config.CHECK_SUCCESS);
					result = true;
				} else {
					listener.perform(getEvent(FILE_CHECK_FAIL, xf, callBackType));
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			listener.perform(getEvent(FILE_NOT_FOND, xf, callBackType));
		}

		return result;
	}

	private static Event getEvent(int resultCode, XmlInfo xf, int callBackType) {
		// The event code is the result code. A missing file and a hash mismatch get a message
		// text, but FILE_CHECK_SUCCESS gets none.
		Event event = new Event(resultCode);
		if (resultCode == FILE_NOT_FOND) {
			event.setMessage("文件不存在！");
		} else if (resultCode == FILE_CHECK_FAIL) {
			event.setMessage("文件不是最新版本！");
		}
		// Listeners read the result code under "code", the caller's type as the command and the
		// checked entry under "XmlInfo".
		event.setAddtional("code", resultCode);
		event.setCommand(callBackType);
		event.setAddtional("XmlInfo", xf);
		return event;
	}
}

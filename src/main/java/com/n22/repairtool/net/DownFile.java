/*
 * Downloads a file described by an XmlInfo over HTTP into a path under the XmlUtils root folder,
 * then either asks the listener to install an APK or hands the file to XmlUtils.startCheck. State
 * is static and shared by all callers: DOWNLOADPATH must be set through setDownLaodPath before any
 * download, and view is set by the threaded overload. That overload runs the CHECK_FILE_MD5
 * download on a new thread, which is the only path that reports progress to the Handler.
 * downloadFileTest skips the network and copies a local md5.xml into place before starting the XML
 * MD5 check.
 */
package com.n22.repairtool.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;
import com.n22.repairtool.base.Config;
import com.n22.repairtool.tool.XmlInfo;
import com.n22.repairtool.utils.BottomBarInformation;
import com.n22.repairtool.utils.MD5Util;
import com.n22.repairtool.utils.XmlUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class DownFile {

	public static int SERVICE_ERROR = 1;
	public static int IO_ERROR = 2;
	public static int SUCCESS = 3;
	/**
	 * Base URL for downloads; it stays null until setDownLaodPath runs, and downloadFile reads it
	 * without a check.
	 */
	public static String DOWNLOADPATH = null;

	private static String version; // apk 版本

	public static void setDownLaodPath(String url) {
		DOWNLOADPATH = url;
	}

	public static void setApkVersion(String apkVersionInfo) {
		version = apkVersionInfo;
	}

	public static void downloadFile(final XmlInfo xmlInfo, final ActionListener listener, final int command,
			final Handler handler_my) {
		StringBuilder urls = new StringBuilder();
		if (command == Event.CHECK_FILE_XML_MD5) {
			String loadPath = DOWNLOADPATH.substring(0, DOWNLOADPATH.lastIndexOf("/") + 1);
			urls.append(loadPath);
			String path = xmlInfo.getPath();
			urls.append(path.substring(path.lastIndexOf("/") + 1, path.length()));
		} else {
			urls.append(DOWNLOADPATH).append(xmlInfo.getPath());
		}

		InputStream is = null;
		RandomAccessFile raf = null;
		HttpURLConnection conn = null;
		try {
			String reStr = BottomBarInformation.repStr(urls.toString());
			// Joining a base ending in "/" with a path starting with "/" gives a double slash,
			// which is collapsed here only when it follows "all".
			if (reStr.contains("all//")) {
				reStr = reStr.replace("all//", "all/");
			}
			URL url = new URL(encodeFileName(reStr));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// A load path whose canonical form leaves the root, such as "../x", is rejected and
			// reported through the IOException branch.
			File file = new File(XmlUtils.getRootPath() + xmlInfo.getLoadPath());
			if (!isInsideRoot(file)) {
				throw new IOException("Path outside root folder: " + xmlInfo.getLoadPath());
			}
			// Deleting the old copy first means the RandomAccessFile starts empty, so no bytes
			// from a longer earlier file remain at its end.
			if (file.exists()) {
				file.delete();
			}
			raf = new RandomAccessFile(MD5Util.isFile(file.getAbsolutePath()), "rw");
			is = conn.getInputStream();
			int max = conn.getContentLength();
			int currentLength = 0;
			byte[] buf = new byte[1024];
			conn.connect();
			if (is != null) {
				int numRead;
				while ((numRead = is.read(buf)) > 0) {
					raf.write(buf, 0, numRead);
					final Message msg = new Message();
					msg.what = Config.DOWN_FILE;
					msg.arg1 = max;
					currentLength += numRead;
					msg.arg2 = currentLength;
					// Progress goes out only for CHECK_FILE_MD5 with a view set: arg1 holds the
					// content length (-1 if unknown), arg2 the bytes so far, obj the view and the
					// "path" key the info path.
					if (view != null && command == Event.CHECK_FILE_MD5) {
						Bundle b = new Bundle();
						b.putString("path", xmlInfo.getPath());
						msg.setData(b);
						msg.obj = view;
						handler_my.sendMessage(msg);
					}
				}
			}
			// An ".apk" path ends with an INSTALL_APK event; other files go on to the check, with
			// FILE_IS_NOT_APK sent first for CHECK_FILE_MD5.
			if (xmlInfo.getPath().endsWith(".apk")) {
				listener.perform(getEvent(Event.INSTALL_APK, "请安装最新apk,安装完成后请重新检查...", xmlInfo, 0));
			} else {
				if (command == Event.CHECK_FILE_MD5) handler_my.sendEmptyMessage(Config.FILE_IS_NOT_APK);
				XmlUtils.startCheck(xmlInfo, listener, command);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Both failure branches send FILE_IS_NOT_APK and report the original command with a
			// message and code 0.
			handler_my.sendEmptyMessage(Config.FILE_IS_NOT_APK);
			Event event = getEvent(command, "下载时网络连接失败！", xmlInfo, 0);
			listener.perform(event);
		} catch (IOException e) {
			e.printStackTrace();
			handler_my.sendEmptyMessage(Config.FILE_IS_NOT_APK);
			Event event = getEvent(command, "文件无法写入SD卡！", xmlInfo, 0);
			listener.perform(event);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (raf != null) {
					raf.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The XmlInfo and the numeric code ride on the event under the keys "XmlInfo" and "code".
	 */
	private static Event getEvent(int command, String desc, XmlInfo info, int code) {
		Event event = new Event(command, desc);
		event.setAddtional("XmlInfo", info);
		event.setAddtional("code", code);
		return event;
	}

	private static Thread thread;

	public static void downloadFile(final XmlInfo info, final ActionListener listener, final Handler handler_my,
			View views) {
		DownFile.view = views;
		// The field is cleared here, so the null check below always passes and each call starts a
		// new thread.
		if (thread != null) {
			thread = null;
		}
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					downloadFile(info, listener, Event.CHECK_FILE_MD5, handler_my);
				}
			});
			thread.start();
		}
	}

	/**
	 * Copies root + "/nci/zip/md5.xml" onto root + info path; copyFile only prints its errors, so
	 * the check still starts after a failed copy.
	 */
	public static void downloadFileTest(final XmlInfo info, final ActionListener listener, String md5) {
		StringBuilder sb = new StringBuilder();
		sb.append(XmlUtils.getRootPath()).append("/nci/zip/md5.xml");
		String path = sb.toString();
		StringBuilder sb2 = new StringBuilder();
		sb2.append(XmlUtils.getRootPath()).append(info.getPath());
		String outpath = sb2.toString();
		copyFile(path, outpath);
		XmlUtils.startCheck(info, listener, Event.CHECK_FILE_XML_MD5);
	}

	private static View view;

	private static void copyFile(String path, String outPath) {
		FileInputStream fileIn = null;
		BufferedInputStream buffIn = null;
		FileOutputStream fileOut = null;
		BufferedOutputStream buffOut = null;
		File file = new File(path);
		try {
			fileIn = new FileInputStream(file);
			buffIn = new BufferedInputStream(fileIn);
			// Double slashes from joining the root and the path are collapsed before the root
			// check.
			File result = new File(outPath.replace("//", "/"));
			if (!isInsideRoot(result)) {
				throw new IOException("Path outside root folder: " + outPath);
			}
			if (result.exists()) {
				result.delete();
			}
			result.createNewFile();
			fileOut = new FileOutputStream(result);
			buffOut = new BufferedOutputStream(fileOut);

			byte[] buffer = new byte[1024 * 1024];
			int length = -1;
			while ((length = buffIn.read(buffer)) != -1) {
				buffOut.write(buffer, 0, length);
			}
			// the underlying stream is closed before the buffered one below
			buffOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileIn != null) {
					fileIn.close();
				}
				if (buffIn != null) {
					buffIn.close();
				}
				if (fileOut != null) {
					fileOut.close();

				}
				if (buffOut != null) {
					buffOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links; adding the separator keeps "/data/root2"
	 * from matching a base of "/data/root".
	 */
	private static boolean isInsideRoot(File file) throws IOException {
		String base = new File(XmlUtils.getRootPath()).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * Only the last segment is encoded, so directory slashes stay. "a b.xml" encodes to "a+b.xml",
	 * and because the name has a space after its first character, each "+" turns back into a
	 * space. If encode throws, the URL ends at the directory.
	 */
	private static String encodeFileName(String url) {
		String strPrefix = url.substring(0, url.lastIndexOf("/") + 1);
		String strSubPrefix = url.substring(url.lastIndexOf("/") + 1, url.length());
		String tempPrefix = "";
		try {
			tempPrefix = URLEncoder.encode(strSubPrefix, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (strSubPrefix.indexOf(" ") > 0) {
			tempPrefix = tempPrefix.replace("+", " ");
		}
		return strPrefix + tempPrefix;
	}
}

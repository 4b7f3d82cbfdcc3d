package com.n22.repairtool.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files and of installed packages, as lowercase hex. Keeps no state, so the checking
 * threads may use it at once.
 */
public class MD5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * The File at that path, its parent folders made.
	 */
	public static File isFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file;
	}

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				digest.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] bytes = digest.digest();
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
			out[i * 2 + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(out);
	}

	/**
	 * The MD5 of the installed package's file.
	 */
	public static String getApkMd5(PackageInfo packageInfo) throws IOException, NameNotFoundException {
		return getFileMD5String(new File(packageInfo.applicationInfo.sourceDir));
	}

}

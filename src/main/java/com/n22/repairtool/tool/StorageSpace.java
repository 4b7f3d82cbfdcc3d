/*
 * Sizes storage through StatFs: each public getter picks the data or external root and hands it to
 * total or available, which multiply a block count by the block size; getSizeInfo formats the two
 * available figures with the platform Formatter for the context.
 */
package com.n22.repairtool.tool;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Total and available bytes of the internal (data) and external storage.
 */
public class StorageSpace {

	public static long getTotalInternalMemorySize() {
		return total(Environment.getDataDirectory());
	}

	public static long getAvailableInternalMemorySize() {
		return available(Environment.getDataDirectory());
	}

	public static long getTotalExternalMemorySize() {
		return total(Environment.getExternalStorageDirectory());
	}

	public static long getAvailableExternalMemorySize() {
		return available(Environment.getExternalStorageDirectory());
	}

	/**
	 * The available internal and external space as readable text.
	 */
	public static String getSizeInfo(Context context) {
		return "内部存储 " + Formatter.formatFileSize(context, getAvailableInternalMemorySize()) + "，外部存储 "
				+ Formatter.formatFileSize(context, getAvailableExternalMemorySize());
	}

	private static long total(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		// Both factors are long, so the product stays in 64 bits: 1,000,000 blocks of 4096 bytes
		// give 4,096,000,000, beyond int range.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	private static long available(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

}

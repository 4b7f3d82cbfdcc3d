package com.n22.repairtool.base;

import android.content.Context;
import android.os.Process;

/**
 * The default handler of every thread: prints the throwable and ends the process, as Android's own
 * handler does.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	public UncaughtExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.err.println(context.getPackageName() + ": uncaught exception in thread " + thread.getName());
		ex.printStackTrace();
		Process.killProcess(Process.myPid());
		System.exit(10);
	}

}

/*
 * Runs a listener's perform once on a new thread with an empty Event and lets callers check or
 * interrupt that thread.
 */
package com.n22.repairtool.utils;

import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;

public class ThreadUtils {
	public static Thread startThread(final ActionListener mActionListener){
		Thread thread=new Thread(){
			public void run() {
				if(mActionListener!=null){
					mActionListener.perform(new Event());
				}
			};
		};
		thread.start();
		return thread;
	}
	public static boolean isRun(Thread mThread){
		return mThread.isAlive();
	}
	public static void stopThread(Thread mThread){
		if(null!=mThread){
		// Only sets the interrupt flag; the listener must check it to stop.
		mThread.interrupt();
		}	
	}
}

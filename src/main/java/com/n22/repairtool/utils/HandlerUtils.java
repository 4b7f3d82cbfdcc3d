package com.n22.repairtool.utils;

import android.os.Handler;
import android.os.Message;

import com.n22.repairtinterface.ActionListener;
import com.n22.repairtinterface.Event;

/**
 * Passes a listener through a Message so that its perform runs on the Handler's thread, with the
 * message's what as the command and its "info" string as the message.
 */
public class HandlerUtils {
	private static Handler handler=null;
	public static Handler getHandler(){
		// A new Handler is made on every call and replaces the static field. The no-argument
		// constructor ties it to the calling thread's Looper.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages whose obj is not an ActionListener are ignored.
				if(msg.obj!=null&&msg.obj instanceof ActionListener){
					ActionListener mListener=(ActionListener)msg.obj;
					Event event=new Event();
					event.setAddtional("msg",msg);
					event.setCommand(msg.what);
					// The text that this message's sendMessage gave.
					event.setMessage(msg.getData().getString("info"));
					mListener.perform(event);
				}
			}
			
		};
		return handler;
	}
	public static Handler sendMessage(Handler handler,ActionListener mListener){
		return sendMessage(handler,mListener,0);
	}
	/**
	 * what defaults to 0 here, and info to null in the next overload.
	 */
	public static Handler sendMessage(Handler handler,ActionListener mListener,int what){
		return sendMessage(handler,mListener,what,null);
	}
	public static Handler sendMessage(Handler handler,ActionListener mListener,int what,String info){
		Message msg=handler.obtainMessage();
		msg.what=what;
		msg.obj=mListener;
		msg.getData().putString("info",info);
		handler.sendMessage(msg);
		return handler;
	}
	
	/**
	 * Only drops the static reference; Handlers already returned keep working.
	 */
	public static void clearHandler(){
		handler=null;
	}
}

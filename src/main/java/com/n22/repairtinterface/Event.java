/*
 * Message object handed to ActionListener.perform. It carries an int command code taken from the
 * static constants, plus an optional text message, source object, Android View and a string-keyed
 * map of extra values. Each constructor fills the values it takes and leaves the rest at null or
 * 0.
 */
package com.n22.repairtinterface;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class Event {

	/**
	 * Command codes run from 1 to 19, each used once, though not in declaration order.
	 */
	public static int SERVICE = 3;
	public static int REPAIR = 1;
	public static int CHECI = 2;
	public static int SERVICE_CHECK_MD5 = 4;
	public static int DOWN_FILE = 5;
	public static int UPDATE_MAIN_INFO = 6;
	public static int CHECK_MD5_START = 15;
	public static int CHECK_FILE_MD5 = 7;
	public static int CHECK_FILES_MD5 = 8;
	public static int CHECK_FILE_XML_MD5 = 9;
	public static int DOWNLOAD_EXCEPTION = 10;
	public static int FINISH = 11;
	public static int COLOR_RED = 12;
	public static int COLOR_DEFALT = 13;
	public static int INSTALL_APK = 14;
	public static int START_CHECK_ERROR = 16;
	public static int CHECK_AGEIN = 17;
	public static int CLEAR = 18;
	public static int UPDATE_MAIN_INFO_XML = 19;
	/**
	 * Stays null until the first setAddtional call creates a HashMap. A later put with the same
	 * key replaces the earlier value.
	 */
	private Map<String, Object> addtional = null;

	public Event() {

	}

	public Event(int command) {
		this.command = command;
	}

	public Event(int command, String message, Object source) {
		this.command = command;
		this.message = message;
		this.source = source;
	}

	public Event(View view) {
		this.view = view;
	}

	/**
	 * Delegates to the three-argument constructor, leaving message null.
	 */
	public Event(int command, Object source) {
		this(command, null, source);
	}

	public Event(int command, String message) {
		this(command, message, null);
	}

	private View view;
	private Object source;
	private int command;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public void setAddtional(String key, Object obj) {
		if (addtional == null) addtional = new HashMap<String,Object>();
		addtional.put(key, obj);
	}
	
	public Object getAddtional(String key) {
		// Returns null both when no value was ever set and when the key is missing, so callers
		// can't tell the two cases apart.
		return addtional==null?null:addtional.get(key);
	}

}

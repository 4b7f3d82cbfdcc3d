package com.n22.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the update service or its answer; MessageUtil turns it to and from XML.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private int command;
	private String value;
	private Map<String, Object> extra = new HashMap<String, Object>();

	public Message(int command, String value) {
		this.command = command;
		this.value = value;
	}

	public int getCommand() {
		return command;
	}

	public String getValue() {
		return value;
	}

	public void setExtra(String key, Object value) {
		extra.put(key, value);
	}

	public Object getExtra(String key) {
		return extra.get(key);
	}

}

package com.n22.message;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * One shared instance, configured once in the static block below.
 */
public class MessageUtil {
	private static XStream xs;

	static {
		xs = new XStream(new DomDriver());
		// This must come before the wildcard allowance, because the default setup starts from
		// deny-all and drops types allowed before it.
		XStream.setupDefaultSecurity(xs);
		xs.allowTypesByWildcard(new String[] { "com.n22.**", "gallalix.**" });
	}


	/**
	 * Object 对象转换XML字符串
	 *
	 * @param model 需要转换的Object对象
	 * @return 获取转换成功的xml字符串
	 */
	public static String toXml(Object model) {
		return xs.toXML(model);
	}

	/**
	 * xml字符串转化对象
	 *
	 * @param xmlString 需要转化的xml字符串
	 * @return 获取转化的对象
	 */
	public static Object toObj(String xmlString) {
		return xs.fromXML(xmlString);
	}

	/**
	 * MessageUtil content解析成Message 对象
	 * @return 获取转码对象
	 */
	public static Message toMessage(String xmlStr){
		// Throws ClassCastException when the root element is not a Message.
		return (Message)toObj(xmlStr);
	}

}

/*
 * Checks that a Message survives MessageUtil's XML round trip and that other types are refused.
 */
package com.n22.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import com.thoughtworks.xstream.security.ForbiddenClassException;

public class MessageUtilTest {
	@Test
	public void messageToXmlAndBack() {
		Message m = new Message(29, "xml");
		m.setExtra("clientType", "1.0");
		m.setExtra("count", 3);
		Message back = MessageUtil.toMessage(MessageUtil.toXml(m));
		assertEquals(29, back.getCommand());
		assertEquals("xml", back.getValue());
		assertEquals("1.0", back.getExtra("clientType"));
		// The int extra must come back as an Integer, so the XML keeps value types.
		assertEquals(3, back.getExtra("count"));
	}

	@Test
	public void messageUtilRefusesOtherTypes() {
		// A String round-trips but fails the cast to Message; a ProcessBuilder element is refused
		// by XStream's class filter.
		assertThrows(ClassCastException.class, () -> MessageUtil.toMessage(MessageUtil.toXml("text")));
		assertThrows(ForbiddenClassException.class, () -> MessageUtil.toObj("<java.lang.ProcessBuilder/>"));
	}
}

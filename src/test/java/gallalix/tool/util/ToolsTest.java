/*
 * Unit tests for the shared helpers: message digests, MxInputStream, Log with Calendar, XmlUtil
 * and Initiation. Each test builds its input in memory or in a temporary folder, calls the helper,
 * and checks its output or state.
 */
package gallalix.tool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.transform.stream.StreamResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ToolsTest {
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so files from one test never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Within one test, each name may be used only once, because TemporaryFolder.newFile fails on a
	 * file that already exists.
	 */
	File file(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void encryptDigest() throws Exception {
		assertEquals("KJJJDODGEHAGIBGKLKDOCFHBHIFAMCGMJMNANIJN", Encrypt.digest("abc".getBytes("UTF-8")));
		// An MD5 digest is always 16 bytes, even for empty input.
		assertEquals(16, Encrypt.digest("MD5", new byte[0]).length);
	}

	@Test
	public void mxInputStreamJoinsLowNibbles() throws Exception {
		MxInputStream in = new MxInputStream(file("a.mx", "41?0"));
		// Each pair of characters makes one byte from their low nibbles: '4' and '1' give 0x41,
		// and '?' (0x3F) and '0' give 0xF0.
		assertArrayEquals(new byte[] { 0x41, (byte) 0xF0 }, in.readAllBytes());
		// Once every byte has been read, a bulk read must report end of stream.
		assertEquals(-1, in.read(new byte[4]));
		in.close();
	}

	@Test
	public void logLinesAndCalendar() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Log.setOutput(new PrintStream(out, true, "UTF-8"));
		try {
			Log.info("i");
			Log.warn("w");
			Log.exc("x", new Exception("boom"));
		} finally {
			// Output goes back to System.out even if a log call throws, so later tests still print
			// normally.
			Log.setOutput(System.out);
		}
		String[] lines = out.toString("UTF-8").split("\\R");
		// Each line is the time as HH:mm:ss, then the level tag and the message.
		assertTrue(lines[0].matches("\\d\\d:\\d\\d:\\d\\d INF:i"));
		assertTrue(lines[1].endsWith(" WRN:w"));
		assertTrue(lines[2].endsWith(" EXC:x"));
		// The exception is printed on its own line after its message line.
		assertEquals("java.lang.Exception: boom", lines[3]);

		assertEquals("1990/01/01 00:00", Calendar.getString(Calendar.getDate("1990-01-01"), "yyyy/MM/dd HH:mm"));
		// A date in any other format gives null instead of throwing.
		assertNull(Calendar.getDate("01.01.1990"));
	}

	@Test
	public void xmlUtilWritesAndReads() throws Exception {
		Document doc = XmlUtil.newDocment();
		Element root = XmlUtil.newElement(doc, "r");
		XmlUtil.setValue(XmlUtil.newElement(doc, root, "item", "文本"), "code", "1");
		StringWriter w = new StringWriter();
		XmlUtil.save(doc, new StreamResult(w), "UTF-8");

		// The cast needs the item element to be the root's first child, with no text node in front
		// of it.
		Element item = (Element) XmlUtil.read(new ByteArrayInputStream(w.toString().getBytes("UTF-8")))
				.getDocumentElement().getFirstChild();
		assertEquals("1", XmlUtil.getValue(item, "code"));
		assertEquals("1", XmlUtil.getValue(item.getAttributes(), "code"));
		// A missing attribute gives null, not an empty string.
		assertNull(XmlUtil.getValue(item, "none"));
		assertEquals("文本", XmlUtil.getText(item));
		assertEquals("r", XmlUtil.parse(file("a.xml", w.toString())).getNodeName());

		file("secret.txt", "secret");
		// The entity's system path is resolved against the folder that holds xxe.xml, so it points
		// at secret.txt.
		File xxe = file("xxe.xml", "<!DOCTYPE r [<!ENTITY e SYSTEM \"secret.txt\">]><r>&e;</r>");
		// Reading must not put the external file's text into the document.
		assertFalse(XmlUtil.read(xxe).getDocumentElement().getTextContent().contains("secret"));
	}

	@Test
	public void initiationTriesOnce() {
		Initiation init = new Initiation();
		assertTrue(init.needTry());
		// After one failure, needTry stays false, so the work is not retried.
		init.fail();
		assertTrue(init.isFail());
		assertFalse(init.needTry());
		init.success();
		assertTrue(init.isInitiated());
		assertFalse(init.needTry());
	}
}

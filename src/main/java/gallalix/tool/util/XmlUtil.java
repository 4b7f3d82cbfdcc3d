/*
 * Wraps a shared DOM parser and XML transformer for reading, building and saving documents. The
 * static block calls init and only prints a failure. read, parse and newDocment call init again,
 * so any builder or transformer still null is created at that point. The attribute helpers return
 * null, not an empty string, when there is no value.
 */
package gallalix.tool.util;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlUtil
{
	static DocumentBuilderFactory dbf;
	static DocumentBuilder doc_builder;
	
	static Transformer tf;
	static TransformerFactory tfFactory;
	
	static
	{
		try
		{
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static String getValue(NamedNodeMap map, String key)
	{
		Node node = map.getNamedItem(key);
		return node == null ? null : node.getNodeValue();
	}
	
	public static void setValue(Node node, String key, String value)
	{
		if(node instanceof Element)
			((Element)node).setAttribute(key, value);
	}
	
	/**
	 * Returns null for nodes that are not Elements and for absent attributes; hasAttribute tells a
	 * missing attribute apart from an empty one, which getAttribute alone would return as "".
	 */
	public static String getValue(Node node, String key)
	{
		String value = null;
		
		if(node instanceof Element)
		{
			Element e = (Element) node;
			if(e.hasAttribute(key))
			{
				value = e.getAttribute(key);
			}
		}
		
		return value;
	}
	
	public static Element parse(File xmlFile) throws Exception
	{
		init();
		return doc_builder.parse(xmlFile).getDocumentElement();
	}
	
	/**
	 * Accepts a File, an InputStream or a String used as a URI, and any other type yields null. A
	 * stream is closed after parsing, even when parsing fails.
	 */
	public static Document read(Object input) throws Exception
	{
		init();
		Document doc = null;
		if (input instanceof File)
			doc = doc_builder.parse((File)input);
		else if (input instanceof InputStream)
		{
			try
			{
				doc = doc_builder.parse((InputStream)input);
			}
			finally
			{
				((InputStream)input).close();
			}
		}
		else if (input instanceof String)
			doc = doc_builder.parse((String)input);
		return doc;
	}
	
	public static Document newDocment() throws Exception
	{
		init();
		return doc_builder.newDocument();
	}
	
	/**
	 * Synchronized so concurrent first calls build each piece only once; each piece is built only
	 * while its field is null.
	 */
	private synchronized static void init() throws Exception
	{
		if (doc_builder == null)
		{
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// do not resolve external entities or external DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc_builder = dbf.newDocumentBuilder();
		}
		
		if (tf == null)
		{
			tfFactory = TransformerFactory.newInstance();
			tf = tfFactory.newTransformer();
		}
	}
	
	/**
	 * Appends the element to the document itself as its root, and since a DOM document holds only
	 * one element child, a second call on the same document fails.
	 */
	public static Element newElement(Document doc, String name)
	{
		Element e = doc.createElement(name);
		doc.appendChild(e);
		
		return e;
	}
	
	public static Element newElement(Document doc, Element parent, String name)
	{
		return newElement(doc, parent, name, null);
	}
	
	public static Element newElement(Document doc, Element parent, String name, String value)
	{
		Element e = doc.createElement(name);
		parent.appendChild(e);

		if (value != null)
			e.appendChild(doc.createTextNode(value));

		return e;
	}
	
	/**
	 * Returns the first child's value: the text when an element starts with a text node, and null
	 * when there are no children or the first child is an element.
	 */
	public static String getText(Node node)
	{
		Node childNode = node.getFirstChild();
		return childNode != null ? childNode.getNodeValue() : null;
	}
	
	/**
	 * Uses the shared Transformer, setting XML version 1.0 and the given encoding before writing
	 * doc to result.
	 */
	public static void save(Document doc, StreamResult result, String encoding) throws Exception
	{
		try
		{
			DOMSource source = new DOMSource(doc);
			
			tf.setOutputProperty(OutputKeys.VERSION, "1.0");
			tf.setOutputProperty(OutputKeys.ENCODING, encoding);
			tf.transform(source, result);
        }
        catch (Throwable e)
        {						
			throw e;
		}
	}
}

/*
 * Parses an XML string into a Root holding one KeyValue per KeyValue element, in document order,
 * with the key and value text trimmed.
 */
package com.jaldetra.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the decrypted config.txt with the JDK's DOM parser. The layout:
 * <pre>
 * &lt;Root&gt;
 *   &lt;KeyValue&gt;&lt;Key&gt;PRIMARY_URL&lt;/Key&gt;&lt;Value&gt;http://host/&lt;/Value&gt;&lt;/KeyValue&gt;
 *   ...
 * &lt;/Root&gt;
 * </pre>
 */
public class XMLConvertor {
	private static final Logger LOGGER = new Logger();

	public Root convertXmlToObject(String xml) throws Exception {
		LOGGER.info("In XMLConvertor : In convertXmlToObject method");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element rootElement = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		Root root = new Root();
		// getElementsByTagName searches all descendants, so KeyValue elements nested at any depth
		// are collected, not only direct children of the root.
		NodeList entries = rootElement.getElementsByTagName("KeyValue");
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			KeyValue keyValue = new KeyValue();
			// Only the first Key and Value of each entry are read; an entry lacking either makes
			// item(0) return null, and the call throws NullPointerException.
			keyValue.setKey(entry.getElementsByTagName("Key").item(0).getTextContent().trim());
			keyValue.setValue(entry.getElementsByTagName("Value").item(0).getTextContent().trim());
			root.getKeyValue().add(keyValue);
		}
		return root;
	}
}

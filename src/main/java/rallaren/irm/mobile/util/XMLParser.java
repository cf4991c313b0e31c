package rallaren.irm.mobile.util;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses XML text, such as the version file, into a DOM.
 */
public class XMLParser {

	/** The document, or null when xml is not well-formed XML. */
	public static Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			LogUtil.e("XMLParser", String.valueOf(e));
			return null;
		}
	}
}

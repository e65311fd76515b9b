/*
 * Turns an XML document into a tree of elements. Each element holds its name, its attributes in
 * document order, its child elements and its trimmed text.
 */
package smoothstreaming;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ManifestElementParser {
	public static class Element {
		public String name, text;
		public final Map<String, String> attributes = new LinkedHashMap<>();
		public final List<Element> children = new ArrayList<>();
	}

	public final String baseUri;

	public ManifestElementParser(String baseUri) {
		this.baseUri = baseUri;
	}

	public Element parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		// nextTag skips whitespace to the root start tag and throws if other content comes first.
		parser.nextTag();
		return read(parser);
	}

	/**
	 * Recursive: it expects the parser on a start tag and returns with it on the matching end tag,
	 * so the caller's loop resumes after this element.
	 */
	static Element read(XmlPullParser p) throws XmlPullParserException, IOException {
		Element e = new Element();
		e.name = p.getName();
		for (int i = 0; i < p.getAttributeCount(); i++) e.attributes.put(p.getAttributeName(i), p.getAttributeValue(i));
		StringBuilder text = new StringBuilder();
		for (int t; (t = p.next()) != XmlPullParser.END_TAG; ) {
			// A document that ends inside an element is an error naming that element.
			if (t == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unclosed " + e.name, p, null);
			if (t == XmlPullParser.START_TAG) e.children.add(read(p));
			else if (t == XmlPullParser.TEXT) text.append(p.getText());
		}
		// Text pieces around child elements are joined and then trimmed, e.g. <a> x <b/> y </a>
		// gives "x  y".
		e.text = text.toString().trim();
		return e;
	}
}

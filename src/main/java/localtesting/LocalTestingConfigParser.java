/*
 * Reads a pull parser through to the end of the document and returns a module-to-error-code map.
 * The map is created fresh in each parse call. Each matching element is handled by a mode-3
 * TaggedHolder, which is given this parser object so it can read the element and fill builder.
 */
package localtesting;

import app.core.TaggedHolder;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalTestingConfigParser {
	public final XmlPullParser parser;
	public final Builder builder = new Builder();

	public static class Builder {
		public Map<String, Integer> splitInstallErrorCodeByModule;
	}

	public LocalTestingConfigParser(XmlPullParser parser) {
		this.parser = parser;
	}

	/** Walks the whole document; each split-install-error element adds its module's error code. */
	public Map<String, Integer> parse() throws IOException, XmlPullParserException {
		// Replacing the map on each call means a second parse starts empty instead of adding to
		// the first result.
		builder.splitInstallErrorCodeByModule = new HashMap<>();
		// next() moves on from the parser's current position, so elements already consumed before
		// parse are not seen.
		for (int t = parser.next(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
			if (t == XmlPullParser.START_TAG && "split-install-error".equals(parser.getName())) {
				new TaggedHolder(this, 3).handle();
			}
		}
		return builder.splitInstallErrorCodeByModule;
	}
}

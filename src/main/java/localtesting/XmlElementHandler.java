/*
 * Handles one XML element and may throw parser or I/O errors.
 */
package localtesting;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;

public interface XmlElementHandler {
	void handle() throws IOException, XmlPullParserException;
}

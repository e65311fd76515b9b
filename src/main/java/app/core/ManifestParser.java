/*
 * Turns a manifest read from a stream at a URI into an object.
 */
package app.core;

import android.net.Uri;
import datasource.DataSourceInputStream;
import java.io.IOException;

public interface ManifestParser {
	Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException;
}

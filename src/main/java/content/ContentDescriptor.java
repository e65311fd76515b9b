/*
 * Describes shared content by its URI, clip description and endpoint URI.
 */
package content;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentDescriptor {
	Uri getUri();

	ClipDescription getDescription();

	Uri getEndpointUri();
}

package playback;

import android.media.MediaFormat;

/** The format an encoder puts out. */
public class OutputConfig {
	public MediaFormat format;
}

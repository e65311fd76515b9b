package recorder;

import android.media.MediaMuxer;
import encoder.EncodedChunk;
import encoder.EncoderEngine;
import java.io.IOException;
import java.util.ArrayDeque;
import net.HttpResult;
import playback.OutputConfig;

/** Writes a recording's encoded video, and the audio buffered before it, through a MediaMuxer. */
public class VideoRecorder {
	public HttpResult muxer;
	public boolean stopping;
	public EncodedChunk cachedKeyframe;
	public final ArrayDeque<EncodedChunk> audioBuffer = new ArrayDeque<>();
	public EncoderEngine videoEncoder;
	public OutputConfig outputConfig, audioConfig;

	public boolean isAudioEnabled() {
		return audioConfig != null;
	}

	/** Opens the muxer on the session's file, then writes the cached keyframe and the buffered audio. */
	public void startMuxer(ActiveSession session) throws IOException {
		MediaMuxer m = new MediaMuxer(session.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		HttpResult r = new HttpResult(9, (byte) 0); // mode 9: holds a muxer
		r.mediaMuxer = m;
		r.videoTrack = m.addTrack(outputConfig.format);
		if (isAudioEnabled()) r.audioTrack = m.addTrack(audioConfig.format);
		m.start();
		muxer = r;
		EncodedChunk key = cachedKeyframe;
		cachedKeyframe = null;
		try {
			writeVideo(key, session);
		} finally {
			key.close();
		}
		for (EncodedChunk a; (a = audioBuffer.poll()) != null; a.close())
			m.writeSampleData(r.audioTrack, a.data(), a.info());
	}

	public void writeVideo(EncodedChunk chunk, ActiveSession session) {
		muxer.mediaMuxer.writeSampleData(muxer.videoTrack, chunk.data(), chunk.info());
	}
}

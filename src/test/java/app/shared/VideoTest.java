/*
 * Drives the video frame writer with fake encoded chunks of three bytes each and reads the output
 * file's length. With audio configured, a key frame is held back until audio is buffered; a newer
 * key frame replaces the held one, and a non-key frame drops it. Without audio, the first key
 * frame starts the file unless the recorder is stopping. Each chunk is closed once used or
 * dropped.
 */
package app.shared;

import static org.junit.Assert.*;

import android.media.*;
import android.media.MediaCodec.BufferInfo;
import encoder.*;
import java.io.File;
import java.nio.ByteBuffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.OutputConfig;
import recorder.*;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * Encoded chunk of three zero bytes at time 0 that records whether it was closed.
	 */
	static class C implements EncodedChunk {
		BufferInfo i = new BufferInfo();
		boolean closed;

		C(int flags) { // 1: key frame
			i.set(0, 3, 0, flags);
		}

		public ByteBuffer data() {
			return ByteBuffer.allocate(3);
		}

		public BufferInfo info() {
			return i;
		}

		public void close() {
			closed = true;
		}
	}

	VideoRecorder r = new VideoRecorder();
	/**
	 * Keeps the last task handed to the encoder executor.
	 */
	Runnable[] asked = {null};
	ActiveSession s = new ActiveSession();
	MultiModeWorker w = new MultiModeWorker(null, s, r, 0);

	@Before
	public void setUp() throws Exception {
		r.videoEncoder = new EncoderEngine();
		// The executor stores the task and never runs it, so the test can check what was asked.
		r.videoEncoder.executor = t -> asked[0] = t;
		s.path = File.createTempFile("vid", ".mp4").getPath();
		OutputConfig o = new OutputConfig();
		o.format = MediaFormat.createVideoFormat("video/avc", 64, 64);
		w.updateOutputConfig(o);
	}

	@Test
	public void keyframeWaitsForAudio() {
		r.audioConfig = new OutputConfig();
		r.audioConfig.format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
		C k = new C(1), k2 = new C(1), d = new C(0), k3 = new C(1), a = new C(0);
		w.writeVideoFrame(k);
		w.writeVideoFrame(k2);
		assertSame(k2, r.cachedKeyframe);
		assertTrue(k.closed && !k2.closed);
		w.writeVideoFrame(d);
		assertTrue(k2.closed && d.closed && r.cachedKeyframe == null);
		// Dropping the held key frame asks the encoder for an EncoderTask.
		assertTrue(asked[0] instanceof EncoderTask);
		r.audioBuffer.add(a);
		w.writeVideoFrame(k3);
		assertTrue(k3.closed && a.closed);
		// The file holds k3 and the audio chunk: 3 + 3 = 6 bytes.
		assertEquals(6, new File(s.path).length());
	}

	@Test
	public void keyframeStartsMuxerUnlessStopping() {
		C d = new C(0), k = new C(1), d2 = new C(0), k2 = new C(1);
		r.stopping = true;
		w.writeVideoFrame(k2);
		// While stopping, a key frame is closed and not held.
		assertTrue(k2.closed && r.cachedKeyframe == null);
		r.stopping = false;
		w.writeVideoFrame(d);
		// A non-key frame before any key frame is closed without starting the muxer.
		assertNull(r.muxer);
		w.writeVideoFrame(k);
		w.writeVideoFrame(d2);
		assertTrue(d.closed && k.closed && d2.closed);
		// Only k and d2 reach the file: 3 + 3 = 6 bytes.
		assertEquals(6, new File(s.path).length());
	}
}

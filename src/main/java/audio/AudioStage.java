/*
 * Gives stages one shared empty direct buffer in native byte order.
 */
package audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioStage {
	ByteBuffer EMPTY = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}

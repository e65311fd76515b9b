/*
 * Holds a cue list with its start and end time, copied into an immutable list; an unset duration
 * also leaves the end unset.
 */
package text;

import collect.ImmutableList;
import collect.RegularImmutableList;
import java.util.List;

public class CuesWithTiming {
	public final ImmutableList cues;
	public final long startTimeUs;
	public final long endTimeUs;

	public CuesWithTiming(List<?> cues, long startTimeUs, long durationUs) {
		this.cues = new RegularImmutableList(cues.toArray());
		this.startTimeUs = startTimeUs;
		// -9223372036854775807L is "time unset": no duration gives no end.
		endTimeUs = durationUs == -9223372036854775807L ? durationUs : startTimeUs + durationUs;
	}
}

/*
 * Stores timed cues, returns those active at a given time and the nearby change times, and drops
 * old cues or clears all of them.
 */
package app.core;

import collect.ImmutableList;
import text.CuesWithTiming;

public interface CuesResolver {
	boolean addCues(CuesWithTiming cues, long timeUs);

	ImmutableList getCuesAtTimeUs(long timeUs);

	long getNextCueChangeTimeUs(long timeUs);

	long getPreviousCueChangeTimeUs(long timeUs);

	void discardCuesBeforeTimeUs(long timeUs);

	void clear();
}

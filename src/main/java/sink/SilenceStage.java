/*
 * AudioStage implementation that declares no members of its own.
 */
package sink;

public class SilenceStage implements audio.AudioStage {
}

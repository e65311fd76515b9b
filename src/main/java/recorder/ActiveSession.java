package recorder;

/** The recording in progress: the file it is written to. */
public class ActiveSession {
	public String path;
}

package uploader;

public final class SchedulerConfig {
	// Least wait before an upload job may run.
	public long delayMs = 30000;
}

/*
 * Stamps each event builder with two times, then builds the event and hands it to the scheduler
 * for its destination.
 */
package runtime;

public final class RuntimeEngine {
	public final linker.LibraryLoader wallClock;
	public final support.Toolkit uptimeClock;
	public final scheduling.EventScheduler scheduler;
	public final uploader.UploadWorker uploadWorker;
	public final uploader.UploadBootstrap bootstrap;

	public RuntimeEngine(linker.LibraryLoader wallClock, support.Toolkit uptimeClock, scheduling.EventScheduler scheduler, uploader.UploadWorker uploadWorker, uploader.UploadBootstrap bootstrap) {
		this.wallClock = wallClock;
		this.uptimeClock = uptimeClock;
		this.scheduler = scheduler;
		this.uploadWorker = uploadWorker;
		this.bootstrap = bootstrap;
	}

	public void send(DestinationContext destination, events.EventBuilder b) {
		// The times are set before build, so the stored event records the moment of sending;
		// uptimeMillis comes from elapsedRealtime, which keeps counting through deep sleep.
		b.eventMillis = wallClock.currentTimeMillis();
		b.uptimeMillis = uptimeClock.uptimeMillis();
		scheduler.schedule(destination, b.build());
	}
}

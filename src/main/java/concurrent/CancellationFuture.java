package concurrent;

/** Completes when the future of its setter is cancelled. */
public class CancellationFuture extends async.PendingResult {
}

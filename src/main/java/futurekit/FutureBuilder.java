package futurekit;

import async.PendingResult;
import concurrent.ResultSetter;
import concurrent.SetterBinder;

public final class FutureBuilder {
	/** Hands the binder the setter of a new future and returns that future. */
	public static PendingResult build(SetterBinder binder) {
		ResultSetter setter = new ResultSetter();
		binder.scheduleTask(setter);
		return setter.future;
	}
}

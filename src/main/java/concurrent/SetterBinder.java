/*
 * Schedules a task tied to the given ResultSetter.
 */
package concurrent;

public interface SetterBinder {
	Object scheduleTask(ResultSetter setter);
}

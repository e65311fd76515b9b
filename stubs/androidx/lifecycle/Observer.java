// Stand-in for androidx.lifecycle.Observer (lifecycle library): is told each value of a MutableLiveData.
package androidx.lifecycle;

public interface Observer<T> {
	void onChanged(T value);
}

// Stand-in for androidx.lifecycle.MutableLiveData (lifecycle library): holds a value and tells every
// observer each value set; an observer added after a value was set is told it at once. As in the
// library, setValue, observeForever and removeObserver are main-thread calls: on any other thread they
// throw IllegalStateException.
package androidx.lifecycle;

import android.os.Looper;
import java.util.concurrent.CopyOnWriteArrayList;

public class MutableLiveData<T> {
	final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();
	volatile boolean set;
	volatile T value;

	public T getValue() {
		return value;
	}

	static void assertMainThread(String method) {
		if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
	}

	public void setValue(T v) {
		assertMainThread("setValue");
		value = v;
		set = true;
		for (Observer<? super T> o : observers) o.onChanged(v);
	}

	public void observeForever(Observer<? super T> o) {
		assertMainThread("observeForever");
		if (observers.addIfAbsent(o) && set) o.onChanged(value);
	}

	public void removeObserver(Observer<? super T> o) {
		assertMainThread("removeObserver");
		observers.remove(o);
	}
}

// Stand-in for androidx.lifecycle.MutableLiveData (lifecycle library): holds a value and tells every
// observer each value set; an observer added after a value was set is told it at once. No thread rules.
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class MutableLiveData<T> {
	final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();
	volatile boolean set;
	volatile T value;

	public T getValue() {
		return value;
	}

	public void setValue(T v) {
		value = v;
		set = true;
		for (Observer<? super T> o : observers) o.onChanged(v);
	}

	public void observeForever(Observer<? super T> o) {
		if (observers.addIfAbsent(o) && set) o.onChanged(value);
	}

	public void removeObserver(Observer<? super T> o) {
		observers.remove(o);
	}
}

/*
 * Base Observable for subclasses that implement subscribeActual.
 */
package app.rx.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class AbstractObservable<T> extends Observable<T> {
    public abstract void subscribeActual(Observer<? super T> observer);

    public Observable<T> asObservable() {
        // Wraps this object in a hiding layer so callers cannot cast it back to the subclass.
        return RxJavaPlugins.onAssembly(new ObservableHide<>(this));
    }
}

package app.rx.observable;

import io.reactivex.disposables.c_2;
import io.reactivex.internal.operators.observable.s_2;

import r2.e_2;

public abstract class AbstractObservable<T> extends e_2<T> {
    public abstract void subscribeActual(u2.e_2<? super c_2> observer);

    public e_2<T> asObservable() {
        return a3.a_2.j(new s_2<>(this));
    }
}

package app.rx;

import io.reactivex.internal.schedulers.b_2;
import io.reactivex.internal.schedulers.c_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.j_2;
import io.reactivex.internal.schedulers.k_2;

import java.util.concurrent.Callable;

public final class Schedulers {

    static final r2.k_2 initScheduler = a3.a_2.h(new InitTask());

    static final r2.k_2 computationScheduler = a3.a_2.e(new ComputationTask());

    static final r2.k_2 ioScheduler = a3.a_2.f(new IoTask());

    static final r2.k_2 trampolineScheduler = k_2.d();

    static final r2.k_2 newThreadScheduler = a3.a_2.g(new NewThreadTask());

    public static r2.k_2 getInitScheduler() {
        return a3.a_2.l(computationScheduler);
    }

    public static r2.k_2 getIoScheduler() {
        return a3.a_2.n(ioScheduler);
    }

    /**
     * Returns the shared instance directly, without wrapping.
     */
    public static r2.k_2 getTrampolineScheduler() {
        return trampolineScheduler;
    }

    /**
     * The Callables delay construction, so passing them at field init does not create any
     * scheduler yet.
     */
    static final class ComputationTask implements Callable<r2.k_2> {
        @Override
        public r2.k_2 call() throws Exception {
            return ComputationHolder.a;
        }
    }

    static final class InitTask implements Callable<r2.k_2> {
        @Override
        public r2.k_2 call() throws Exception {
            return SingleHolder.a;
        }
    }

    static final class NewThreadTask implements Callable<r2.k_2> {
        @Override
        public r2.k_2 call() throws Exception {
            return NewThreadHolder.a;
        }
    }

    static final class IoTask implements Callable<r2.k_2> {
        @Override
        public r2.k_2 call() throws Exception {
            return IoHolder.a;
        }
    }

    /**
     * Holder idiom: each scheduler is built only when its holder class is first initialized, that
     * is, the first time the matching task's call runs.
     */
    static final class NewThreadHolder {
        static final r2.k_2 a = new d_2();
    }

    static final class IoHolder {
        static final r2.k_2 a = new c_2();
    }

    static final class ComputationHolder {
        static final r2.k_2 a = new b_2();
    }

    static final class SingleHolder {
        static final r2.k_2 a = new j_2();
    }
}

/*
 * Builds RxJava's default schedulers. Each static field hands a Callable to an RxJavaPlugins init
 * hook, which either calls it or passes it to an installed init handler. The Callable reads a
 * holder class, so a scheduler is constructed only if its Callable is actually invoked. The
 * getters pass the stored scheduler through the matching RxJavaPlugins on-hook, so a registered
 * handler can replace it.
 */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Schedulers {

    static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleTask());

    static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationTask());

    static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoTask());

    /**
     * The trampoline runs work on the calling thread and goes through no init hook, so it uses the
     * library's shared instance.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());

    public static Scheduler getComputationScheduler() {
        // The on-hook is applied on every call, so a handler registered after class load still
        // takes effect here.
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler getTrampolineScheduler() {
        // Returned directly, bypassing any RxJavaPlugins handler.
        return trampolineScheduler;
    }

    static final class ComputationTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class SingleTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }

    static final class NewThreadTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.DEFAULT;
        }
    }

    static final class IoTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }

    /**
     * Initialization-on-demand holders: the JVM initializes each class once, on the first read of
     * DEFAULT from its Callable.
     */
    static final class NewThreadHolder {
        static final Scheduler DEFAULT = new NewThreadScheduler();
    }

    static final class IoHolder {
        static final Scheduler DEFAULT = new IoScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler DEFAULT = new ComputationScheduler();
    }

    static final class SingleHolder {
        static final Scheduler DEFAULT = new SingleScheduler();
    }
}

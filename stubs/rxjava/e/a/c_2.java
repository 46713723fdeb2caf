// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.c_2 is
// io.reactivex.Observable. It is one (it extends the real type and runs on it) and adds the
// names the code calls: static c() create, d() interval, n() timer; m() take, l() subscribeOn,
// f() observeOn, h() and i() subscribe.
package e.a;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class c_2<T> extends Observable<T> {

    private final ObservableSource<T> source;

    private c_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> c_2<T> c(final e_2<T> onSubscribe) {
        return new c_2<T>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                onSubscribe.a(new d_2<T>() {
                    @Override
                    public boolean a() {
                        return emitter.isDisposed();
                    }

                    @Override
                    public void b(Throwable error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void c(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    public static c_2<Long> d(long initialDelay, long period, TimeUnit unit) {
        return new c_2<Long>(Observable.interval(initialDelay, period, unit));
    }

    public static c_2<Long> n(long delay, TimeUnit unit) {
        return new c_2<Long>(Observable.timer(delay, unit));
    }

    public final c_2<T> m(long count) {
        return new c_2<T>(take(count));
    }

    public final c_2<T> l(Scheduler scheduler) {
        return new c_2<T>(subscribeOn(scheduler));
    }

    public final c_2<T> f(Scheduler scheduler) {
        return new c_2<T>(observeOn(scheduler));
    }

    public final e.a.k.Disposable h(Consumer<? super T> onNext) {
        return wrap(subscribe(onNext));
    }

    public final e.a.k.Disposable i(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return wrap(subscribe(onNext, onError, onComplete));
    }

    private static e.a.k.Disposable wrap(final io.reactivex.disposables.Disposable d) {
        return new e.a.k.Disposable() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}

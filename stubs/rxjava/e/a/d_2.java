// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.d_2 is
// io.reactivex.ObservableEmitter (a() isDisposed, b() onError, c() onNext).
package e.a;

public interface d_2<T> {

    boolean a();

    void b(Throwable error);

    void c(T value);

    void onComplete();
}

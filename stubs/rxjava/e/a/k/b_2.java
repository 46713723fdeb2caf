// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.k.b_2 is
// io.reactivex.disposables.Disposable; a() is isDisposed.
package e.a.k;

public interface b_2 extends io.reactivex.disposables.Disposable {

    default boolean a() {
        return isDisposed();
    }
}

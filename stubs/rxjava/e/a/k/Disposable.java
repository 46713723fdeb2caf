// Stand-in for RxJava 2 as the app's code names it under an obfuscated package:
// e.a.k.Disposable is io.reactivex.disposables.Disposable.
package e.a.k;

public interface Disposable extends b_2 {
}

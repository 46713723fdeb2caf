// Stand-in for RxJava 2 as the app's code names it under an obfuscated package:
// e.a.m.Consumer is io.reactivex.functions.Consumer.
package e.a.m;

public interface Consumer<T> extends c_2<T> {
}

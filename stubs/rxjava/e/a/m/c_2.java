// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.m.c_2 is
// io.reactivex.functions.Consumer.
package e.a.m;

public interface c_2<T> extends io.reactivex.functions.Consumer<T> {
}

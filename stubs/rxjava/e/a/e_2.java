// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.e_2 is
// io.reactivex.ObservableOnSubscribe (a() subscribe).
package e.a;

public interface e_2<T> {

    void a(d_2<T> emitter) throws Exception;
}

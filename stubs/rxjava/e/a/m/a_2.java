// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.m.a_2 is
// io.reactivex.functions.Action.
package e.a.m;

public interface a_2 extends io.reactivex.functions.Action {
}

// Stand-in for RxJava 2 as the app's code names it under an obfuscated package:
// e.a.m.Action is io.reactivex.functions.Action.
package e.a.m;

public interface Action extends a_2 {
}

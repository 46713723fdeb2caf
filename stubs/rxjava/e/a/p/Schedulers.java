// Stand-in for RxJava 2 as the app's code names it under an obfuscated package:
// e.a.p.Schedulers is io.reactivex.schedulers.Schedulers (b() the io scheduler).
package e.a.p;

public class Schedulers extends a_2 {
}

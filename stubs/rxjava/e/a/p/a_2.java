// Stand-in for RxJava 2 as the app's code names it under an obfuscated name: e.a.p.a_2 is
// io.reactivex.schedulers.Schedulers (a() the computation scheduler, b() the io one).
package e.a.p;

import io.reactivex.Scheduler;

public class a_2 {

    public static Scheduler a() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static Scheduler b() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}

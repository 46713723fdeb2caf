// Stand-in for RxAndroid 2 as the app's code names it under an obfuscated name: e.a.i.b.a_2 is
// io.reactivex.android.schedulers.AndroidSchedulers (a() the main-thread scheduler).
package e.a.i.b;

import io.reactivex.Scheduler;

public class a_2 {

    public static Scheduler a() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}

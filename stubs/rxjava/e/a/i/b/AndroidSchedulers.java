// Stand-in for RxAndroid 2 as the app's code names it under an obfuscated package:
// e.a.i.b.AndroidSchedulers is io.reactivex.android.schedulers.AndroidSchedulers.
package e.a.i.b;

import io.reactivex.Scheduler;

public class AndroidSchedulers extends a_2 {

    public static Scheduler mainThread() {
        return a();
    }
}

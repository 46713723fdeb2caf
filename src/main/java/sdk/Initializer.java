package sdk;

import android.content.Context;

/**
 * Plain stand-in for an outside SDK's start-up hook that SaasApplication calls first in onCreate.
 * Which SDK it boots cannot be told from the tree, and nothing here needs it, so it only keeps
 * the application context it was given.
 */
public class Initializer {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}

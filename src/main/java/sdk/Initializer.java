/*
 * init takes a Context and its body is empty, so calling it changes nothing.
 */
package sdk;

import android.content.Context;

/**
 * Plain stand-in for an outside SDK's start-up hook that SaasApplication calls first in onCreate.
 * Which SDK it boots cannot be told from the tree, and nothing in the app uses it, so there is
 * nothing to set up here.
 */
public class Initializer {

    public static void init(Context context) {
    }
}

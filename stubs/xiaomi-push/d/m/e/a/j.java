// Stand-in for Xiaomi MiPush as the app's code names it under an obfuscated name: d.m.e.a.j is
// MiPushMessage; e() gives its extra key-values.
package d.m.e.a;

import java.util.HashMap;
import java.util.Map;

public class j {

    private final Map<String, String> extra = new HashMap<String, String>();

    public Map<String, String> e() {
        return extra;
    }

    @Override
    public String toString() {
        return "message extra=" + extra;
    }
}

// Stand-in for Xiaomi MiPush as the app's code names it under an obfuscated name: d.m.e.a.i is
// MiPushCommandMessage; c() gives the command's arguments.
package d.m.e.a;

import java.util.ArrayList;
import java.util.List;

public class i {

    private final List<String> arguments = new ArrayList<String>();

    public List<String> c() {
        return arguments;
    }

    @Override
    public String toString() {
        return "command arguments=" + arguments;
    }
}

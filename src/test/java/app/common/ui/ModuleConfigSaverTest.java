/*
 * Passes a JSON array of module configs to ModuleConfigSaver.showRetryDialog and checks what it
 * writes to ModulePrefs. V4M001 collects one letter per known module, in arrival order, and each
 * module's name goes under its own key. An unparsable body wipes the previous tenant's modules,
 * and every call ends by invoking the DoneCallback.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ModulePrefs;

/** The module switches that the home tabs are built from (V4M001 and the module names). */
@RunWith(RobolectricTestRunner.class)
public class ModuleConfigSaverTest {

    /**
     * Set by the callback, so a test can see that showRetryDialog reported completion.
     */
    final boolean[] done = new boolean[1];
    final ModuleConfigSaver.DoneCallback callback = new ModuleConfigSaver.DoneCallback() {
        @Override
        public void onDone() {
            done[0] = true;
        }
    };

    /**
     * Prefixes the code with MODEL_CONFIG_ and splices attributes into the array as raw JSON, so
     * an empty string gives an empty attribute list.
     */
    static String module(String code, String name, String attributes) {
        return "{\"moduleCode\":\"MODEL_CONFIG_" + code + "\",\"moduleName\":\"" + name + "\",\"attributes\":["
                + attributes + "]}";
    }

    @Test
    public void modulesAreSwitchedOnInTheOrderTheServerSends() {
        ModuleConfigSaver.showRetryDialog(RuntimeEnvironment.getApplication(), "["
                + module("MINE", "Mine", "") + "," + module("STUDY", "Study", "") + ","
                + module("UNKNOWN", "Other", "") + "]", callback);

        // MINE gives D and STUDY gives A, so the result is DA in arrival order; UNKNOWN adds no
        // letter.
        assertEquals("DA", ModulePrefs.getStringValue("V4M001", ""));
        assertEquals("Mine", ModulePrefs.getStringValue("V4M005", ""));
        assertEquals("Study", ModulePrefs.getStringValue("V4M002", ""));
        assertTrue(done[0]);
    }

    @Test
    public void hiddenCommunityKeepsItsNameButGetsNoTab() {
        ModuleConfigSaver.showRetryDialog(RuntimeEnvironment.getApplication(), "["
                + module("COMMUNITY", "Circle", "{\"attrCode\":\"DISPLAY_MODULE_FLAG\",\"attrValue\":\"N\"}") + ","
                + module("SERVICE", "Service", "") + "]", callback);

        // Only SERVICE adds its letter E, because the community marked N adds none; its name still
        // goes to V4M003, and V4M031 is stored as false.
        assertEquals("E", ModulePrefs.getStringValue("V4M001", ""));
        assertEquals("Circle", ModulePrefs.getStringValue("V4M003", ""));
        assertFalse(ModulePrefs.getBooleanValue("V4M031", true));
    }

    @Test
    public void messageModuleWithoutAttributesIsStillSaved() {
        ModuleConfigSaver.showRetryDialog(RuntimeEnvironment.getApplication(),
                "[{\"moduleCode\":\"MODEL_CONFIG_MESSAGE\",\"moduleName\":\"Msg\"}]", callback);

        assertEquals("G", ModulePrefs.getStringValue("V4M001", ""));
        assertEquals("Msg", ModulePrefs.getStringValue("V4M101", ""));
        assertTrue(done[0]);
    }

    @Test
    public void unreadableConfigLeavesNoModuleFromTheLastTenant() {
        ModuleConfigSaver.showRetryDialog(RuntimeEnvironment.getApplication(), "[" + module("MINE", "Mine", "") + "]",
                callback);

        ModuleConfigSaver.showRetryDialog(RuntimeEnvironment.getApplication(), "{oops", callback);

        // Had V4M001 been removed, the default x would come back, so the empty result shows the
        // key was written as an empty string.
        assertEquals("", ModulePrefs.getStringValue("V4M001", "x"));
        assertEquals("", ModulePrefs.getStringValue("V4M005", ""));
        assertTrue(done[0]);
    }
}

/*
 * Attaches a ServiceFragment to a bare FragmentActivity and reads the last URL its web view was
 * told to load. When module setting V4M087 holds a path, the URL uses that path; otherwise it
 * falls back to wx/userIndex.html. Either way the URL starts with the test server's address.
 */
package app.celebrity.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.ModulePrefs;

/** The service tab shows the tenant's web portal. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest extends StandInScreenTest {

    private String portalOf(ServiceFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views, webView among them,
        // exist and have loaded a page before shadowOf reads it; a plain commit may not have run
        // by then.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    @Test
    public void theConfiguredPortalIsLoadedFromTheTenantsHost() {
        ModulePrefs.saveStringValue("V4M087", "wx/portal.html");
        String url = portalOf(new ServiceFragment());
        // startsWith accepts anything appended after the path, and the URL is passed as the
        // message so a failure shows what was loaded.
        assertTrue(url, url.startsWith(server.url() + "/wx/portal.html"));
    }

    @Test
    public void withoutConfigurationTheUserIndexIsShown() {
        String url = portalOf(new ServiceFragment());
        assertTrue(url, url.startsWith(server.url() + "/wx/userIndex.html"));
    }
}

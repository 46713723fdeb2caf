/*
 * Tests self-registration, whose form fields come from the registerItem answer. The screen shows
 * its content once that list has arrived. A required position is picked on a separate list screen,
 * whose result is handed back, and the filled form goes to saveRegister. Missing or mismatched
 * fields are named by toast before anything is sent, and matching passwords are demanded even when
 * the password item is optional.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Self-registration: from the login screen's link, the form the tenant configures, the
 * position chosen on its own screen, to what the backend is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StartFlowFixture {

    /**
     * The default form asks for user name, password and position, all required.
     */
    private RegisterActivity openRegisterFromLogin() {
        return openRegisterFromLogin("[{\"code\":\"USER_NAME\",\"required\":1},"
                + "{\"code\":\"PASSWORD\",\"required\":1},{\"code\":\"POSITION\",\"required\":1}]");
    }

    /**
     * The item list is set before the screens open so the register screen finds it. The link shows
     * because TENANT has allowRegister 1.
     */
    private RegisterActivity openRegisterFromLogin(String items) {
        server.putResult("/front/register/conf/registerItem", items);
        LoginActivity login = openLoginFromLauncher();
        assertEquals(View.VISIBLE, login.tvRegister.getVisibility());
        tap(login.tvRegister);
        final RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        // The form counts as ready once its content layout is visible.
        waitUntil("the form", new Condition() {
            @Override
            public boolean holds() {
                return register.layoutContent.getVisibility() == View.VISIBLE;
            }
        });
        return register;
    }

    @Test
    public void registrationSendsTheFilledFormWithTheChosenPosition() {
        server.putResult("/front/register/conf/positionLs", "[{\"id\":3,\"name\":\"Sales\"},{\"id\":4,\"name\":\"Support\"}]");
        server.putResult("/front/register/conf/saveRegister", "");
        RegisterActivity register = openRegisterFromLogin();

        tap(register.layoutDepartment);
        Intent pick = nextStarted(DepartmentPositionListActivity.class);
        final DepartmentPositionListActivity positions = open(DepartmentPositionListActivity.class, pick);
        waitUntil("the positions", new Condition() {
            @Override
            public boolean holds() {
                // The two entries in the positionLs answer give an adapter count of 2.
                return positions.listView.getAdapter().getCount() == 2;
            }
        });
        // Clicking the first row picks the position with id 3 and finishes the list with
        // RESULT_OK.
        positions.listView.performItemClick(null, 0, 0);
        assertTrue(positions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(positions).getResultCode());
        Intent chosen = shadowOf(positions).getResultIntent();
        // Activities built one by one do not deliver results to each other, so the list's result
        // is handed to the register screen by hand.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("Sales", register.tvDepartment.getText().toString());

        type(register.edtUserName, "bob");
        type(register.edtPassword1, "pw123456");
        type(register.edtPassword2, "pw123456");
        tap(register.tvDone);

        waitForRequest("/front/register/conf/saveRegister");
        String sent = server.lastRequest("/front/register/conf/saveRegister").toString();
        // The sent body is matched as text: the user name, the POSITION item and the chosen id 3
        // must all appear.
        assertTrue(sent, sent.contains("bob") && sent.contains("POSITION") && sent.contains("3"));
    }

    @Test
    public void missingRequiredFieldsAreNamedBeforeAnythingIsSent() {
        RegisterActivity register = openRegisterFromLogin();

        // The messages follow the order of the checks: empty form, then mismatched passwords, then
        // the position that is still unchosen.
        tap(register.tvDone);
        assertEquals(string(R.string.register_activity_013), latestToast());
        type(register.edtUserName, "bob");
        type(register.edtPassword1, "a1");
        type(register.edtPassword2, "b2");
        tap(register.tvDone);
        assertEquals(string(R.string.register_activity_017), latestToast());
        type(register.edtPassword2, "a1");
        tap(register.tvDone);
        assertEquals(string(R.string.register_activity_021), latestToast());
        assertNull(server.lastRequest("/front/register/conf/saveRegister"));
    }

    @Test
    public void anOptionalPasswordTypedTwiceDifferentlyIsNotRegistered() {
        server.putResult("/front/register/conf/saveRegister", "");
        // Only the user name is required here; the password item is optional.
        RegisterActivity register = openRegisterFromLogin("[{\"code\":\"USER_NAME\",\"required\":1},"
                + "{\"code\":\"PASSWORD\",\"required\":0}]");

        type(register.edtUserName, "bob");
        type(register.edtPassword1, "pw123456");
        type(register.edtPassword2, "pw654321");
        tap(register.tvDone);
        // Differing passwords are refused even though the password is optional.
        assertEquals(string(R.string.register_activity_017), latestToast());
        assertNull(server.lastRequest("/front/register/conf/saveRegister"));
    }
}

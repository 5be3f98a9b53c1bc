/*
 * Signs a member in through the login screen reached from the member card and checks that the
 * result is one shared session. A correct password finishes the screen and leaves the same member
 * object behind AppContextHolder, LoginModule and the login provider, with the member's id in
 * IdManager. A wrong password keeps the screen open and shows the server's message.
 */
package com.torlanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.AppContextHolder;
import com.torlanix.IdManager;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.module.login.LoginModule;
import com.torlanix.start.AppStart;


import org.junit.Test;

/** The login screen and the one member session. */
public class LoginTest extends ShopTestBase {

    /**
     * For a guest, the member card leads to a screen with a login button; tapping it returns the
     * login activity.
     */
    private Activity loginFromMemberCard() throws Exception {
        Activity main = open(null);
        ActivityNavigator.memberCardLauncher().launch(main);
        return tap(settle(main), "登入");
    }

    /**
     * Fills the fixed test account with the given password, clicks login and settles, so the
     * server's reply is handled before the caller asserts.
     */
    private void submit(Activity login, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_account)).setText("amy@shopmall.example");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        settle(login);
    }

    @Test
    public void loginThroughScreenIsOneSessionEverywhere() throws Exception {
        Activity login = loginFromMemberCard();
        submit(login, "amy-2468");
        assertTrue(login.isFinishing());
        assertTrue(AppContextHolder.getMember().isLoggedIn());
        // assertSame, not equals: every accessor must return the very same object.
        assertSame(AppContextHolder.getMember(), LoginModule.getInstance().getSession());
        assertSame(AppContextHolder.getMember(), AppContextHolder.getInstance().getLoginProvider());
        assertEquals(880001, new IdManager().getId());
        // A screen that needs a member now shows the member's data.
        ActivityNavigator.memberCardLauncher().launch(login);
        // Relaunching the member card from the login activity now shows the member's name.
        Activity card = settle(login);
        assertNotNull(AppStart.findText(card.getWindow().getDecorView(), "林小美"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = loginFromMemberCard();
        submit(login, "amy-1111");
        // A failed login leaves the screen open and the member signed out.
        assertFalse(login.isFinishing());
        assertFalse(AppContextHolder.getMember().isLoggedIn());
        assertEquals("帳號或密碼錯誤，請重新輸入", ((TextView) login.findViewById(R.id.login_message)).getText().toString());
    }
}

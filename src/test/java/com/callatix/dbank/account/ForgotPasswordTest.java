/*
 * Tests the forgot-password flow inside LoginActivity. The login form's link opens ForgetPswF,
 * where a phone number gets an SMS code that the test reads from the server. ChangePswF then takes
 * the new password, and the flow returns to LoginF. The first test follows the successful path and
 * shows the old password refused and the new one accepted. The second checks the app's own checks
 * on phone, code and password, and the server's refusal of a wrong code. top is called again after
 * each step, since each step can replace the fragment shown.
 */
package com.callatix.dbank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.login.ChangePswF;
import com.callatix.dbank.fragment.login.ForgetPswF;
import com.callatix.dbank.fragment.login.LoginF;

import org.junit.Test;

/** J4: a forgotten password is reset with the SMS code the server sends, then the new password logs in. */
public class ForgotPasswordTest extends AccountTest {

    /** The login form's "forgot password" link, the phone typed and the code requested; returns the code the SMS brought. */
    private String requestCode(LoginActivity login, String phone) throws Exception {
        click(top(login), R.id.forget_password_link);
        View screen = top(login);
        // The link must have put ForgetPswF into container, which top then prefers.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ForgetPswF);
        type(screen, R.id.phone_input, phone);
        // With a phone number typed, the send-code button must be enabled.
        assertTrue(screen.findViewById(R.id.sendcode_button).isClickable());
        click(screen, R.id.sendcode_button);
        // the stand-in prints the SMS and keeps its code, which the user reads from the SMS; the reply does not carry it
        waitUntil("sms code", () -> server.smsCode(phone) != null);
        // Waits until the button text ends with the resend string, that is, the countdown has
        // started.
        waitUntil("countdown", () -> ((TextView) screen.findViewById(R.id.sendcode_button)).getText().toString()
                .endsWith(login.getString(R.string.login_forgetpsw_second_resendcode)));
        Screen.show(login, "account-smscode");
        // The code is read from the server, since the app's reply does not carry it.
        return server.smsCode(phone);
    }

    private static void passwords(View screen, String a, String b) {
        type(screen, R.id.new_password_input, a);
        type(screen, R.id.re_password_input, b);
        // Types both fields before pressing confirm, so the screen's checks see both values.
        click(screen, R.id.button_confirm_modify);
    }

    @Test
    public void resetWithSmsCodeThenLogInWithNewPassword() throws Exception {
        LoginActivity login = startAtLogin();
        String code = requestCode(login, "13800000001");
        type(top(login), R.id.password_input, code);
        // Confirming the code must leave ChangePswF in container, whose title is the sent-to text
        // followed by the phone number.
        click(top(login), R.id.button_confirm_modify);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChangePswF);
        View change = top(login);
        assertEquals(login.getString(R.string.login_changepsw_sendto) + "13800000001",
                ((TextView) change.findViewById(R.id.forget_title)).getText().toString());
        type(change, R.id.new_password_input, "alice789");
        type(change, R.id.re_password_input, "alice789");
        Screen.show(login, "account-newpassword");
        click(change, R.id.button_confirm_modify);
        // Waits for the server's answer, after which LoginF is back in container and the success
        // toast has been shown.
        waitUntil("login form", () -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginF);
        assertEquals(login.getString(R.string.login_changepsw_sucess), latestToast());

        View form = top(login);
        submitLogin(form, "alice@example.com", "alice123");
        // The old password is refused: the form stays, and the server's message appears as a
        // toast.
        waitUntil("old password refused", () -> "wrong account or password".equals(latestToast()));
        // The same form is reused; only the password is retyped before pressing the button again.
        type(form, R.id.edt_password, "alice789");
        click(form, R.id.btn_complete);
        Intent[] next = new Intent[1];
        waitUntil("main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void phoneCodeAndNewPasswordChecks() throws Exception {
        LoginActivity login = startAtLogin();
        click(top(login), R.id.forget_password_link);
        View screen = top(login);
        // The app rejects this number itself, so the toast is there without any wait.
        type(screen, R.id.phone_input, "2380000000");
        click(screen, R.id.sendcode_button);
        assertEquals(login.getString(R.string.login_forgetpsw_incorrect_telephone), latestToast());
        // A well-formed number the server does not know; the failure comes back asynchronously,
        // hence the wait.
        type(screen, R.id.phone_input, "13912345678");
        click(screen, R.id.sendcode_button);
        waitUntil("unknown phone", () -> login.getString(R.string.login_forgetpsw_resendcode_fail).equals(latestToast()));
        // left_button returns to the login form, so requestCode can start again from its link.
        click(screen, R.id.left_button);

        String code = requestCode(login, "13800000002");
        View forget = top(login);
        // A code one digit short leaves the confirm button disabled.
        type(forget, R.id.password_input, code.substring(1));
        assertFalse(forget.findViewById(R.id.button_confirm_modify).isClickable());
        // Builds a code of the same length with a different first digit: the digit is incremented,
        // and 9 becomes 0. "4821" gives "5821", and "9821" gives "0821".
        String wrong = code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
        type(forget, R.id.password_input, wrong);
        assertTrue(forget.findViewById(R.id.button_confirm_modify).isClickable());
        click(forget, R.id.button_confirm_modify);
        // the server checks the code with the new password, and refuses a wrong one
        passwords(top(login), "bob123456", "bob123456");
        waitUntil("wrong code", () -> "wrong or expired verification code".equals(latestToast()));
        // After the refusal the app stays on ChangePswF, and left_button goes back to the code
        // screen where the right code is typed.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChangePswF);
        click(top(login), R.id.left_button);

        type(top(login), R.id.password_input, code);
        click(top(login), R.id.button_confirm_modify);
        View change = top(login);
        // Three checks made by the app, each answered by an immediate toast: a space in the
        // password, a password too short, and two entries that differ. The screen stays on
        // ChangePswF throughout.
        passwords(change, "bob 12345", "bob 12345");
        assertEquals(login.getString(R.string.input_check_error), latestToast());
        passwords(change, "bob12", "bob12");
        assertEquals(login.getString(R.string.login_changepsw_tooshort), latestToast());
        passwords(change, "bob123456", "bob123457");
        assertEquals(login.getString(R.string.login_changepsw_notsame), latestToast());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChangePswF);
    }
}

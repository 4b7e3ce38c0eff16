package com.zalveren.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.R;
import com.zalveren.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the account tests: typing, tapping, reading dialogs and snackbars. */
final class Screens {

    private Screens() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run (the ButterKnife listeners debounce until then). */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Message of the latest showing dialog (androidx AlertDialog, as Util shows them), or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dialogYes() {
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Text of the snackbar shown on the activity, or null. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The login screen with the email and password typed and Login tapped (the looper not run yet). */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_Email, email);
        type(login, R.id.editText_Password, password);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.button_Login).performClick();
        return login;
    }

    /** Signs up on SignupActivity with both passwords the same; returns it on the plan step. */
    static SignupActivity signUp(String email, String name, String password) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.editText_emaiid, email);
        type(signup, R.id.editText_user_name, name);
        type(signup, R.id.editText_Password, password);
        type(signup, R.id.editText_ConfPassword, password);
        tap(signup, R.id.button_SignUp);
        TestApp.waitUntil(() -> visible(signup, R.id.laychooseplane));
        return signup;
    }

    /**
     * A subscribed account: sign up, monthly plan, the payment-success dialog's Yes. Needs the
     * test to run with @Config(shadows = PaidBilling.class).
     */
    static void subscribedAccount(String email, String password) {
        SignupActivity signup = signUp(email, "User " + email, password);
        tap(signup, R.id.purchaseMonth);
        TestApp.waitUntil(() -> signup.getString(R.string.payment_success).equals(dialogMessage()));
        dialogYes();
        assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }
}

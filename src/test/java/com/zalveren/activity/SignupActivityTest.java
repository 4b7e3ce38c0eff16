/*
 * Robolectric tests of sign-up and plan purchase, driven through the activities with the Screens
 * helpers against TestApp's backend, which is obtained before each test. Sign-up must lead to the
 * plan step with its feature list, and bad fields or a taken email must keep the account form in
 * view. Without a billing shadow, a plan tap buys nothing. With PaidBilling, a purchase is
 * recorded and the next login reaches MainActivity. Each test uses its own email address, and
 * TestApp is reset after each test.
 */
package com.zalveren.activity;

import static com.zalveren.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.util.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /** Login of an account without a subscription, up to the plan step its message dialog opens. */
    private static SignupActivity planStepAfterLogin(String email, String password) {
        // Logs in, waits for the dialog whose message mentions no active subscription, and accepts
        // it. It then builds SignupActivity from the intent the login started, so the plan step
        // opens as the login asked for it.
        LoginActivity login = logIn(email, password);
        TestApp.waitUntil(() -> dialogMessage() != null && dialogMessage().contains("no active subscription"));
        dialogYes();
        Intent plans = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(SignupActivity.class, plans).setup().get();
    }

    @Test
    public void signUpMovesToThePlanStepListingTheFeatures() {
        SignupActivity signup = signUp("new4@site.test", "New User", "pass44");
        assertFalse(visible(signup, R.id.layAccountInfo));
        RecyclerView features = signup.findViewById(R.id.listAudit);
        // A RecyclerView creates its child rows only once it has been measured and laid out;
        // without these two lines getChildAt(0) would have no row to read.
        features.measure(0, 0);
        features.layout(0, 0, 1000, 5000);
        assertEquals(11, features.getAdapter().getItemCount());
        TextView first = features.getChildAt(0).findViewById(R.id.textView_SignUpFeature);
        assertEquals(signup.getString(R.string.create_unlimited_projects_sites), first.getText().toString());
    }

    @Test
    public void fieldErrorsAndTakenEmail() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // "bad@" fails the email check; the error is set and the field is cleared, as the two
        // asserts show, before any server call.
        type(signup, R.id.editText_emaiid, "bad@");
        type(signup, R.id.editText_user_name, "Name");
        type(signup, R.id.editText_Password, "pass55");
        type(signup, R.id.editText_ConfPassword, "pass56");
        tap(signup, R.id.button_SignUp);
        assertEquals(signup.getString(R.string.email_invalid_error), error(signup, R.id.editText_emaiid));
        assertEquals("", ((TextView) signup.findViewById(R.id.editText_emaiid)).getText().toString());
        // With a valid email, the passwords pass55 and pass56 still differ, so the error moves to
        // the confirm field and the account section stays open.
        type(signup, R.id.editText_emaiid, "taken5@site.test");
        tap(signup, R.id.button_SignUp);
        assertEquals(signup.getString(R.string.password_valid_error), error(signup, R.id.editText_ConfPassword));
        assertTrue(visible(signup, R.id.layAccountInfo));

        // A second SignupActivity registers the same address first, so when the original screen
        // retries, the server finds the email taken.
        signUp("taken5@site.test", "First", "pass55");
        // The passwords now match, so the taken email is the only reason left for the sign-up to
        // fail.
        type(signup, R.id.editText_ConfPassword, "pass55");
        tap(signup, R.id.button_SignUp);
        TestApp.waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(signup, R.id.layAccountInfo));
    }

    @Test
    public void unpaidPlanTapBuysNothing() {
        signUp("unpaid6@site.test", "Unpaid", "pass66");
        SignupActivity plans = planStepAfterLogin("unpaid6@site.test", "pass66");
        tap(plans, R.id.purchaseMonth);
        assertEquals("Not Ready", dialogMessage());
        // No update_user: the stored id of the 501 answer is still there, and login still answers 501.
        assertNotNull(UserPreferences.getLoginedUser());
        // Logging in again still ends at the plan step's dialog, so the tap above recorded no
        // subscription.
        planStepAfterLogin("unpaid6@site.test", "pass66");
    }

    @Test
    @Config(shadows = PaidBilling.class)
    public void paidPlanIsRecordedAndLoginThenSucceeds() {
        signUp("paid7@site.test", "Paid", "pass77");
        SignupActivity plans = planStepAfterLogin("paid7@site.test", "pass77");
        // The price shown is the one PaidBilling puts into every SkuDetails.
        assertEquals("EUR 9.99", ((TextView) plans.findViewById(R.id.txt_yearly_sub)).getText().toString());
        tap(plans, R.id.purchaseYear);
        TestApp.waitUntil(() -> plans.getString(R.string.payment_success).equals(dialogMessage()));
        // No user is stored while the payment-success dialog is open; after Yes, the stored email
        // is empty too.
        assertNull(UserPreferences.getLoginedUser());
        dialogYes();
        assertEquals(LoginActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        assertTrue(plans.isFinishing());
        assertEquals("", UserPreferences.getLoginedUserEmail());

        LoginActivity login = logIn("paid7@site.test", "pass77");
        // The wait ends once the login has started any activity, and that activity must be
        // MainActivity.
        TestApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

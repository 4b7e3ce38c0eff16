/*
 * Runs a three-step sign up flow (account details, plan choice, payment) inside one screen,
 * switching steps by recoloring a step indicator and toggling two layouts. A valid form sends the
 * registration call, and a "200" status moves the screen to the plan step and stores signupStatus,
 * which the step cards check before switching. Picking a plan queries the two subscription
 * products from the Play Billing client and launches the purchase flow. onPurchasesUpdated then
 * forwards the first purchase, with the month code set when the plan was tapped, to the
 * subscription call. A "200" from that call shows a dialog whose confirm button clears the saved
 * credentials and restarts at the login screen.
 */
package com.zalveren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.zalveren.R;
import com.zalveren.adapter.RecyclerAdapterforSignUp;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.custom.CustomDialogHelper;
import com.zalveren.model.request.SignUpRequestModel;
import com.zalveren.model.request.SubcriptionRequestModel;
import com.zalveren.model.response.SignUpResponse;
import com.zalveren.model.response.SubcriptionResponse;
import com.zalveren.ui.BaseActivity;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also serves as the billing client's purchase listener, so every purchase flow launched here
 * reports back through onPurchasesUpdated.
 */
public class SignupActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null until it runs.
     */
    @BindView(R.id.editText_user_name)
    AppCompatEditText editextUserName;

    @BindView(R.id.editText_emaiid)
    AppCompatEditText editextEmailID;

    @BindView(R.id.editText_Password)
    AppCompatEditText editextPassword;

    @BindView(R.id.editText_ConfPassword)
    AppCompatEditText editextConPassword;

    @BindView(R.id.button_SignUp)
    Button buttonSignUp;

    @BindView(R.id.listAudit)
    RecyclerView listAudit;

    @BindView(R.id.imgAccInfo)
    ImageView imgAccInfo;

    @BindView(R.id.imgChoosePlane)
    ImageView imgChoosePlane;

    @BindView(R.id.imgPayment)
    ImageView imgPayment;

    @BindView(R.id.txt_monthly_sub)
    TextView txtMonthlySub;

    @BindView(R.id.txt_yearly_sub)
    TextView txtYearlySub;

    @BindView(R.id.firstScreenText)
    TextView firstScreenText;

    @BindView(R.id.secondScreenText)
    TextView secondScreenText;

    @BindView(R.id.thirdScreenText)
    TextView thirdScreenText;

    @BindView(R.id.accountInfo)
    TextView accountInfo;

    @BindView(R.id.planInfo)
    TextView planInfo;

    @BindView(R.id.paymentInfo)
    TextView paymentInfo;

    /**
     * The three separators, icons and texts together form the step indicator; each step change
     * recolors all of them so that exactly one step is highlighted.
     */
    @BindView(R.id.sepAccInfo)
    View sepAccInfo;

    @BindView(R.id.sepChoosePlan)
    View sepChoosePlan;

    @BindView(R.id.sepPayment)
    View sepPayment;

    /**
     * These two layouts hold the account and plan steps; the payment step is shown by hiding both.
     */
    @BindView(R.id.layAccountInfo)
    LinearLayout layAccountInfo;

    @BindView(R.id.laychooseplane)
    LinearLayout layChoosePlane;

    /**
     * Feature strings for the list, filled once by loadSignList.
     */
    private ArrayList<String> listData;

    /**
     * Holds the last non-null registration body, whatever its status; while it stays null, the
     * subscription call takes the user id from the stored login instead.
     */
    private SignUpResponse signUpResponse;

    private BillingClient billingClient;

    /**
     * Subscription product ids queried from billing; index 0 is the monthly id and index 1 the
     * yearly id, and callMethodForStartPayment reads them by those positions.
     */
    private ArrayList<String> productlist;
    /**
     * Product id copied from productlist when a purchase flow is launched, then sent with the
     * subscription request.
     */
    private String subscriptionId;
    /**
     * Plan code sent as plan_type: 0 until a plan is tapped, 1 for monthly, 2 for yearly.
     */
    private int  month =0;
    /**
     * Starts as a placeholder that never equals "200", so the account and plan cards ignore taps
     * until a successful registration replaces it with the server status.
     */
    private String signupStatus = "signup_status";
    /**
     * Same kind of placeholder; the payment card opens only after the subscription call has
     * returned "200".
     */
    private String purchaseStatus = "purchase_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupcopy);
        // Binding must come before loadSignList and getSubStatus, which both touch bound views.
        ButterKnife.bind(this);
        // Both lists are created before loadSignList and setUpBillingClient add items to them.
        listData = new ArrayList<>();
        productlist = new ArrayList<>();
        loadSignList();
        // Connecting is asynchronous; loadAllSKUs runs from the connection callback, so prices
        // appear some time after the screen shows.
        setUpBillingClient();
        getSubStatus();
    }

    /**
     * When the launching intent carries the extra NONSUB equal to "1", jumps straight to the plan
     * step with the same look as after a successful registration. signupStatus keeps its
     * placeholder, so the account and plan cards stay inert, and the later subscription call takes
     * the user id from the stored login.
     */
    private void getSubStatus() {
        Bundle data = getIntent().getExtras();
        if(data != null){
            String NONSUB = data.getString("NONSUB");
            if(NONSUB != null && !NONSUB.isEmpty() && NONSUB.equals("1")){
                    sepAccInfo.setBackgroundResource(R.color.white);
                    sepChoosePlan.setBackgroundResource(R.color.colorAccent);
                    sepPayment.setBackgroundResource(R.color.white);

                    imgAccInfo.setImageResource((R.drawable.profilegrey));
                    imgChoosePlane.setImageResource((R.drawable.plan));
                    imgPayment.setImageResource((R.drawable.payment_grey));

                    firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                    secondScreenText.setTextColor(getResources().getColor(R.color.colorAccent));
                    thirdScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                    accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                    planInfo.setTextColor(getResources().getColor(R.color.black_de));
                    paymentInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                    layAccountInfo.setVisibility(View.GONE);
                    layChoosePlane.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * fills the list of subscription features shown on the sign up page.
     */

    private void loadSignList() {
        listData.add(getString(R.string.create_unlimited_projects_sites));
        listData.add(getString(R.string.team_work_on_the_same_project_site));
        listData.add(getString(R.string.project_sharing_with_another_colleague_or_user));
        listData.add(getString(R.string.generate_unlimited_reports_in_excel_and_PDF));
        listData.add(getString(R.string.personalize_reports_with_minor_customizations));
        listData.add(getString(R.string.export_report_with_large_medium_small_sizes));
        listData.add(getString(R.string.multiple_photos_of_a_issue_snag));
        listData.add(getString(R.string.change_wordings_as_per_your_language_settings));
        listData.add(getString(R.string.add_edit_tags_from_settings));
        listData.add(getString(R.string.automatically_cloud_sync));
        listData.add(getString(R.string.report_personalization));

        // The adapter receives the filled list, so the items must all be added before this point.
        RecyclerAdapterforSignUp adapter = new RecyclerAdapterforSignUp(listData);
        listAudit.setLayoutManager(new LinearLayoutManager(this));
        listAudit.setAdapter(adapter);
    }

    /**
     * isValid returns true when the form fails, so !isValid() means every field passed. Each card
     * tap re-runs validation, which can set an error and move focus, before the status is checked.
     */
    @OnClick({R.id.button_SignUp, R.id.cardAccInfo, R.id.cardChoosePlane, R.id.cardPayment,
            R.id.purchaseMonth, R.id.purchaseYear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_SignUp:
                // Registration is sent only for a valid form; the step change happens in the
                // response callback, not here.
                if (!isValid())
                    callUserRegistrationAPI();
                break;
            case R.id.cardAccInfo:
                if (!isValid()) {
                    // Example: before registration signupStatus is "signup_status", so this tap
                    // does nothing even when the form is valid.
                    if (signupStatus.equals("200")) {
                        sepAccInfo.setBackgroundResource(R.color.colorAccent);
                        sepChoosePlan.setBackgroundResource(R.color.white);
                        sepPayment.setBackgroundResource(R.color.white);

                        imgAccInfo.setImageResource((R.drawable.profile));
                        imgChoosePlane.setImageResource((R.drawable.plangrey));
                        imgPayment.setImageResource((R.drawable.payment_grey));

                        firstScreenText.setTextColor(getResources().getColor(R.color.colorAccent));
                        secondScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                        thirdScreenText.setTextColor(getResources().getColor(R.color.light_text_color));

                        accountInfo.setTextColor(getResources().getColor(R.color.black_de));
                        planInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                        paymentInfo.setTextColor(getResources().getColor(R.color.light_text_color));

                        layAccountInfo.setVisibility(View.VISIBLE);
                        layChoosePlane.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.cardChoosePlane:
                if (!isValid()) {
                    if (signupStatus.equals("200")) {
                        sepAccInfo.setBackgroundResource(R.color.white);
                        sepChoosePlan.setBackgroundResource(R.color.colorAccent);
                        sepPayment.setBackgroundResource(R.color.white);

                        imgAccInfo.setImageResource((R.drawable.profilegrey));
                        imgChoosePlane.setImageResource((R.drawable.plan));
                        imgPayment.setImageResource((R.drawable.payment_grey));

                        firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                        secondScreenText.setTextColor(getResources().getColor(R.color.colorAccent));
                        thirdScreenText.setTextColor(getResources().getColor(R.color.light_text_color));

                        accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                        planInfo.setTextColor(getResources().getColor(R.color.black_de));
                        paymentInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                        layAccountInfo.setVisibility(View.GONE);
                        layChoosePlane.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.cardPayment:
                if (!isValid()) {
                    // The payment card needs both the registration and the subscription call to
                    // have returned "200".
                    if (signupStatus.equals("200") && purchaseStatus.equals("200")) {
                        sepAccInfo.setBackgroundResource(R.color.white);
                        sepChoosePlan.setBackgroundResource(R.color.white);
                        sepPayment.setBackgroundResource(R.color.colorAccent);

                        imgAccInfo.setImageResource((R.drawable.profilegrey));
                        imgChoosePlane.setImageResource((R.drawable.plangrey));
                        imgPayment.setImageResource((R.drawable.payment));

                        firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                        secondScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                        thirdScreenText.setTextColor(getResources().getColor(R.color.colorAccent));

                        accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                        planInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                        paymentInfo.setTextColor(getResources().getColor(R.color.black_de));

                        layAccountInfo.setVisibility(View.GONE);
                        layChoosePlane.setVisibility(View.GONE);
                    }
                }
                break;
            // The plan buttons skip validation and the status checks; they switch to the payment
            // step and start billing at once.
            case R.id.purchaseMonth:
                sepAccInfo.setBackgroundResource(R.color.white);
                sepChoosePlan.setBackgroundResource(R.color.white);
                sepPayment.setBackgroundResource(R.color.colorAccent);

                imgAccInfo.setImageResource((R.drawable.profilegrey));
                imgChoosePlane.setImageResource((R.drawable.plangrey));
                imgPayment.setImageResource((R.drawable.payment));


                firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                secondScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                thirdScreenText.setTextColor(getResources().getColor(R.color.colorAccent));

                accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                planInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                paymentInfo.setTextColor(getResources().getColor(R.color.black_de));

                layAccountInfo.setVisibility(View.GONE);
                layChoosePlane.setVisibility(View.GONE);
                // month has to be set before the flow starts because onPurchasesUpdated reads it
                // when the purchase comes back.
                month=1;
                // "One" is the key callMethodForStartPayment maps to item 0, the monthly product.
                callMethodForStartPayment("One");
                break;

            case R.id.purchaseYear:
                sepAccInfo.setBackgroundResource(R.color.white);
                sepChoosePlan.setBackgroundResource(R.color.white);
                sepPayment.setBackgroundResource(R.color.colorAccent);

                imgAccInfo.setImageResource((R.drawable.profilegrey));
                imgChoosePlane.setImageResource((R.drawable.plangrey));
                imgPayment.setImageResource((R.drawable.payment));


                firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                secondScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                thirdScreenText.setTextColor(getResources().getColor(R.color.colorAccent));

                accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                planInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                paymentInfo.setTextColor(getResources().getColor(R.color.black_de));

                layAccountInfo.setVisibility(View.GONE);
                layChoosePlane.setVisibility(View.GONE);
                month = 2;
                // "Three" is the key callMethodForStartPayment maps to item 1, the yearly product.
                callMethodForStartPayment("Three");
                break;
        }
    }

    private void setUpBillingClient() {
        // The client is built with this activity as purchase listener and with pending purchases
        // enabled, then connected.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this).enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup loads the products; any other result shows its raw
                // numeric response code in a dialog.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.printLog("inapp data", billingResult);
                    loadAllSKUs();
                } else {
                    Util.showMsgDialog(SignupActivity.this, "" + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only a message is shown here; no reconnect is attempted.
                Util.showMsgDialog(SignupActivity.this, "DisConnect to billing");
            }
        });
    }

    /**
     * Adds the two subscription ids to productlist and queries their details so the price texts
     * can be filled.
     */
    private void loadAllSKUs() {
        if (billingClient.isReady()) {
            // The add order sets the index rule used elsewhere: monthly at 0, yearly at 1.
            productlist.add("monthly0001");
            productlist.add("yearly0001");
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(productlist).setType(BillingClient.SkuType.SUBS)
                    .build();
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Prices are read by position, with the monthly item expected first. If only
                    // one item comes back, the monthly text is set and then get(1) throws, and the
                    // catch leaves the yearly text unchanged.
                    if (skuDetailsList.size() > 0) {
                        LogUtil.printLog("product", skuDetailsList.get(0) + "  " + skuDetailsList.get(0).getPrice());
                        try {
                            txtMonthlySub.setText("" + skuDetailsList.get(0).getPrice());
                            txtYearlySub.setText("" + skuDetailsList.get(1).getPrice());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } else {
            Util.showMsgDialog(this, "Not Ready");
        }
    }


    /**
     * Re-queries the same product details instead of keeping the earlier result, then launches the
     * purchase flow for the chosen item; the outcome arrives later in onPurchasesUpdated.
     */
    private void callMethodForStartPayment(String selectedProduct) {
        // With no connection only a Not Ready dialog is shown, and month and the step display stay
        // as the tap left them.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(productlist).setType(BillingClient.SkuType.SUBS)
                    .build();
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList.size() > 0) {
                        Timber.e(skuDetailsList.toString());
                        // "One" maps to details item 0 and productlist index 0, "Three" to item 1
                        // and index 1; any other key launches nothing.
                        if (selectedProduct.equals("One")) {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();
                            if (flowParams != null) {
                                // subscriptionId is read by callUserSubcriptionAPI, which runs
                                // only after the purchase comes back through the listener.
                                subscriptionId = productlist.get(0);
                                billingClient.launchBillingFlow(this, flowParams);
                            }
                        } else if(selectedProduct.equals("Three")) {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(1))
                                    .build();
                            if (flowParams != null) {
                                billingClient.launchBillingFlow(this, flowParams);
                                subscriptionId = productlist.get(1);
                            }
                        }
                    } else {
                        // An OK result with no products shows a message and launches no flow.
                        Util.showMsgDialog(this, "Empty list");
                    }
                } else {
                    Util.showMsgDialog(this, "Cannot Query Product");
                }
            });
        } else {
            Util.showMsgDialog(this, "Not Ready");
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null purchase list produces no message at all, even on cancel or error, because every
        // branch sits inside this check.
        if (list != null) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this, "Purchase successfully", Toast.LENGTH_SHORT).show();
                for (Purchase purchase : list) {
                    Timber.e(purchase.toString());
                }

                // Only the first purchase is forwarded, with month as the plan type. The account
                // identifiers, purchase time and both flags are turned into strings with
                // String.valueOf, so a null account identifiers object is sent as the text "null".
                callUserSubcriptionAPI(month, list.get(0).getOrderId(),
                        String.valueOf(list.get(0).getAccountIdentifiers()),
                        String.valueOf(list.get(0).getPurchaseTime()),
                        list.get(0).getPurchaseToken(),
                        String.valueOf(list.get(0).isAutoRenewing()),
                        String.valueOf(list.get(0).isAcknowledged()),
                        list.get(0).getPackageName());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Something went wrong.Try Again", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /*
     * methods for validate sign up page all component.
     */
    private boolean isValid() {

        // Returns true when the form fails. The checks run in this order: email empty, email
        // pattern, name, password, confirm, match. Only the first failure gets an error, so an
        // empty name together with a malformed email reports just the email.
        boolean isInvalid = false;
        // Each value is trimmed, so input that is only spaces counts as empty.
        String userEmail = editextEmailID.getEditableText().toString().trim();
        String username = editextUserName.getEditableText().toString().trim();
        String userPass = editextPassword.getEditableText().toString().trim();
        String userConPass = editextConPassword.getEditableText().toString().trim();

        if (TextUtils.isEmpty(userEmail)) {
            setError(editextEmailID, getString(R.string.email_error));
            isInvalid = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            // A malformed email is cleared from the field before its error is set.
            editextEmailID.setText("");
            setError(editextEmailID, getString(R.string.email_invalid_error));
            isInvalid = true;
        } else if (TextUtils.isEmpty(username)) {
            setError(editextUserName, getString(R.string.user_name_error));
            isInvalid = true;
        } else if (TextUtils.isEmpty(userPass)) {
            setError(editextPassword, getString(R.string.password_error));
            isInvalid = true;
        } else if (TextUtils.isEmpty(userConPass)) {
            setError(editextConPassword, getString(R.string.con_password_error));
            isInvalid = true;
        } else if (!userPass.equals(userConPass)) {
            // The comparison uses the trimmed values, so "abc " and "abc" count as matching.
            setError(editextConPassword, getString(R.string.password_valid_error));
            isInvalid = true;
        } else {
            isInvalid = false;
        }
        return isInvalid;
    }


    @Override
    public void setError(EditText edittext, String error) {
        // Besides showing the error, focus moves to the failing field, so after several setError
        // calls focus ends on the last one.
        edittext.setError(error);
        edittext.requestFocus();
    }

    /*
     * user SignUP api for hit the signUp api to server.
     * all data which we need pass in signUp api request body
     * in form of json.
     * all response getting from server for signup api and validate
     * the response message.
     */


    private void callUserRegistrationAPI() {
        // The progress dialog opened here is dismissed in both callbacks.
        Util.hideKeyBoard(SignupActivity.this);
        showProgressDialog();

        // Values are read untrimmed here, unlike in isValid, so surrounding spaces are sent to the
        // server. The password field, not the confirm field, supplies the password.
        String username = editextUserName.getEditableText().toString();
        String loginEmail = editextEmailID.getEditableText().toString();
        String conPassword = editextPassword.getEditableText().toString();
        SignUpRequestModel signRequestModel = new SignUpRequestModel();
        signRequestModel.setU_email(loginEmail);
        signRequestModel.setU_name(username);
        signRequestModel.setU_password(conPassword);

        CustomerDetailAPI customerAPIService = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        customerAPIService.signUp(signRequestModel).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> responseBody) {
                try {
                    // Dismissing first keeps the dialog from staying open if a later step throws
                    // into the outer catch.
                    dismissProgressDialog();
                    if (responseBody.body() != null) {
                        // The body is stored whatever its status; a status other than "200"
                        // changes nothing on screen and shows no message.
                        signUpResponse = responseBody.body();
                        if (signUpResponse.getStatus().equals("200")) {
                            // From here on the account and plan cards respond to taps.
                            signupStatus = signUpResponse.getStatus();

                            sepAccInfo.setBackgroundResource(R.color.white);
                            sepChoosePlan.setBackgroundResource(R.color.colorAccent);
                            sepPayment.setBackgroundResource(R.color.white);

                            imgAccInfo.setImageResource((R.drawable.profilegrey));
                            imgChoosePlane.setImageResource((R.drawable.plan));
                            imgPayment.setImageResource((R.drawable.payment_grey));

                            firstScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                            secondScreenText.setTextColor(getResources().getColor(R.color.colorAccent));
                            thirdScreenText.setTextColor(getResources().getColor(R.color.light_text_color));
                            accountInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                            planInfo.setTextColor(getResources().getColor(R.color.black_de));
                            paymentInfo.setTextColor(getResources().getColor(R.color.light_text_color));
                            layAccountInfo.setVisibility(View.GONE);
                            layChoosePlane.setVisibility(View.VISIBLE);
                        }
                    } else if (responseBody.code() == 400) {
                        if (!responseBody.isSuccessful()) {
                            try {
                                JSONObject jObjError = null;
                                jObjError = new JSONObject(responseBody.errorBody().string());
                                String message = jObjError.getString("message");
                                Util.showToastMessage(SignupActivity.this, message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Any other reply without a body shows a generic not-responding message.
                        Util.showToastMessage(SignupActivity.this, getString(R.string.api_not_responding));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // Network or conversion failures land here: the dialog is closed and a retry
                // message is shown.
                dismissProgressDialog();
                Util.showToastMessage(SignupActivity.this, getString(R.string.msg_try_again_later));
            }
        });
    }

    /*
     * subcription API used for subcri the new user for particular time duration.
     * all data which we need to pass in subcription api request body in the form of
     * json and validate the response all data getting from server in form of
     * response body.
     */

    private void callUserSubcriptionAPI(int planSub, String orderID, String accIdentifi, String purTime, String purToken, String autoRenewing, String acknow, String pacName) {
        // Builds the subscription request from the purchase details, attaches a user id and posts
        // it; only a "200" status leads on to the login screen.
        Util.hideKeyBoard(SignupActivity.this);
        showProgressDialog();
        SubcriptionRequestModel subcriptionRequestModel = new SubcriptionRequestModel();

        subcriptionRequestModel.setPlan_type(planSub);
        subcriptionRequestModel.setOrderId(orderID);
        subcriptionRequestModel.setProductId(accIdentifi);
        subcriptionRequestModel.setPurchaseTime(purTime);
        subcriptionRequestModel.setPurchaseToken(purToken);
        subcriptionRequestModel.setAutoRenewing(autoRenewing);
        subcriptionRequestModel.setAcknowledged(acknow);
        subcriptionRequestModel.setPackageName(pacName);
        // subscriptionId is whichever product was launched last, or null if no flow was launched
        // in this screen.
        subcriptionRequestModel.setSubscriptionId(subscriptionId);

        // Example: registered here with a uid of 42 sends u_id 42, while a uid of 0 or below sends
        // no u_id. When the screen was opened with NONSUB, signUpResponse is null, so the stored
        // login's string id is parsed to an int and the stored login is then cleared.
        if (signUpResponse != null) {
            if (signUpResponse.getUId() > 0) {
                subcriptionRequestModel.setU_id(signUpResponse.getUId());
            }
        }else {
            if (UserPreferences.getLoginedUser().getData().getUId() != null) {
                subcriptionRequestModel.setU_id(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
                UserPreferences.setLoginedUser(null);
            }
        }

        Timber.d("callUserSubcriptionAPI: " + subcriptionRequestModel);

        CustomerDetailAPI customerAPIService = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        customerAPIService.subscriptionPlan(subcriptionRequestModel).enqueue(new Callback<SubcriptionResponse>() {
            @Override
            public void onResponse(Call<SubcriptionResponse> call, Response<SubcriptionResponse> responseBody) {
                try {
                    // The dialog is closed before the body is examined, for the same reason as in
                    // the registration callback.
                    dismissProgressDialog();
                    if (responseBody.body() != null) {
                        SubcriptionResponse subcriptionResponse = responseBody.body();
                        Timber.d("callUserSubcriptionAPI: " + responseBody.body());
                        // A body whose status is not "200" shows nothing, and purchaseStatus keeps
                        // its placeholder.
                        if (subcriptionResponse.getStatus().equals("200")) {
                            purchaseStatus = subcriptionResponse.getStatus();
                            // Confirming clears the saved email and password, opens the login
                            // screen and finishes every activity in the task; the other button
                            // does nothing here.
                            Util.showCustomeMsgDialog(SignupActivity.this, getResources().getString(R.string.payment_success), new CustomDialogHelper() {
                                @Override
                                public void onYesButtonClick() {
                                    UserPreferences.setLoginedUserEmail("");
                                    UserPreferences.setLoginedUserPass("");
                                    startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                                    finishAffinity();
                                }

                                @Override
                                public void onNoButtonClick() {

                                }
                            });
                        }
                    } else {
                        // A missing body, including an error status code, shows the generic
                        // not-responding message.
                        Util.showToastMessage(SignupActivity.this, getString(R.string.api_not_responding));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SubcriptionResponse> call, Throwable t) {
                // On failure nothing is retried, so the purchase stays unreported to the server
                // unless the flow is run again.
                dismissProgressDialog();
                Util.showToastMessage(SignupActivity.this, getString(R.string.msg_try_again_later));
            }
        });
    }
}

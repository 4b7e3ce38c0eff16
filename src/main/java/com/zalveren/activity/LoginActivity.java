/*
 * Signs a user in. The form is prefilled from stored credentials and checked when Login is tapped,
 * then sent to the login endpoint if a network is available. A 200 reply saves the user and
 * credentials to UserPreferences and then requests the settings. Wordings, report options and
 * defaults from the settings go into the default shared preferences, and tags and statuses replace
 * the local database tables. After the settings call, whatever its outcome, MainActivity opens and
 * this screen finishes. Sign-up and forgot-password taps start their own screens, and onResume
 * only logs subscription purchases from PurchaseActivity's shared billing client.
 */
package com.zalveren.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.zalveren.R;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.request.LoginRequest;
import com.zalveren.model.request.UserIdRequest;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.model.response.UserLoginData;
import com.zalveren.model.setting_models.ChangeGeneralWordingsResponse;
import com.zalveren.model.setting_models.DefaultValuesResponse;
import com.zalveren.model.setting_models.ManageStatusResponse;
import com.zalveren.model.setting_models.ManageTagsResponse;
import com.zalveren.model.setting_models.ReportConfigurationResponse;
import com.zalveren.model.setting_models.SettingResponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.ui.BaseActivity;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * The four view fields are assigned by ButterKnife.bind in onCreate and stay null until it
     * runs.
     */
    @BindView(R.id.editText_Email)
    AppCompatEditText editTextEmail;

    @BindView(R.id.editText_Password)
    AppCompatEditText editTextPassword;

    @BindView(R.id.forgot_password)
    TextView textViewForgetPassword;

    @BindView(R.id.button_Login)
    Button buttonLogin;


    /**
     * Scratch references for setUserSettingInLocal. After it runs, they point at the tag or status
     * list of the last server entry, and they are left untouched when the server sent none.
     */
    List<String> mManageTagList;
    List<String> mManageStatusList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logincopy);
        // Binding must come before setCredential, because that method writes into the bound
        // EditTexts.
        ButterKnife.bind(this);

        setCredential();

        FirebaseApp.initializeApp(this);

    }


    /**
     * One handler serves three views and switches on the clicked id. Sign-up and forgot-password
     * start their screens without finishing this one, so Back returns here.
     */
    @OnClick({R.id.button_Login, R.id.forgot_password, R.id.sign_up})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sign_up:
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                break;

            case R.id.forgot_password:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;

            case R.id.button_Login:
                // isValid returns true when something is wrong, so the negation means every check
                // passed. A failed check only shows its field error and sends nothing.
                if (!isValid()) {
                    if (NetworkCheck.isInternetAvailable(this)){
                        checkUserLogin();
                    }else {
                        showSnakeBar(getString(R.string.check_internet));
                    }
                }
                break;
        }
    }


    /**
     * Prefills only when both the stored email and the stored password are non-empty; a stored
     * email alone leaves both fields blank.
     */
    private void setCredential() {

        if (!UserPreferences.getLoginedUserEmail().isEmpty() && !UserPreferences.getLoginedUserPass().isEmpty()) {
            String userEmail = UserPreferences.getLoginedUserEmail();
            String userPass = UserPreferences.getLoginedUserPass();
            editTextEmail.setText(userEmail);
            editTextPassword.setText(userPass);
        }
    }


    /**
     * Sends the trimmed email and password to the login endpoint behind a progress dialog. Only a
     * 200 status in the body leads on to getUserSettings, which in turn opens the main screen.
     */
    private void checkUserLogin() {

        Util.hideKeyBoard(this);
        final String email = editTextEmail.getEditableText().toString().trim();
        final String password = editTextPassword.getEditableText().toString().trim();
        showProgressDialog();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setEmail(email);
        loginRequest.setPassword(password);
        CustomerDetailAPI apiService = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        Call<LoginResponse> loginapiCall = apiService.getLoginResponse(loginRequest);
        loginapiCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    // Retrofit gives a body only for successful HTTP responses. The status field
                    // inside it, not the HTTP code, picks the branch.
                    if (response.body() != null) {
                        dismissProgressDialog();
                        LoginResponse model = response.body();
                        if (model.getStatus().equals("200")) {
                            // These writes must happen before getUserSettings, which reads the
                            // user id back through UserPreferences.getLoginedUser().
                            UserPreferences.setBooleanValue("is_user_log_in", true);
                            UserPreferences.setLoginedUser(model);
                            UserPreferences.setLoginedUserEmail(email);
                            UserPreferences.setLoginedUserPass(password);
                            showSnackBar(model.getMessage());
                            getUserSettings();
                        } else if (model.getStatus().equalsIgnoreCase("501")) {
                            Util.showMsgDialogError(LoginActivity.this, model.getMessage());
                        } else {
                            Util.showMsgDialog1(LoginActivity.this, model.getMessage());
                        }
                    } else if (response.errorBody() != null) {
                        dismissProgressDialog();
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.getString("status").equalsIgnoreCase("501")) {
                            // A 501 error still stores a LoginResponse holding only the returned
                            // user_id, so UserPreferences keeps that id although login was
                            // refused.
                            LoginResponse loginResponse = new LoginResponse();
                            UserLoginData userLoginData = new UserLoginData();
                            userLoginData.setUId(jObjError.getString("user_id"));
                            loginResponse.setData(userLoginData);
                            UserPreferences.setLoginedUser(loginResponse);
                            Util.showMsgDialogError(LoginActivity.this, jObjError.getString("message"));
                        } else {
                            Util.showMsgDialog1(LoginActivity.this, jObjError.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showToastMessage(LoginActivity.this, getString(R.string.msg_try_again_later));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgressDialog();
                Util.showToastMessage(LoginActivity.this, getString(R.string.msg_try_again_later));
            }
        });
    }

    /**
     * Returns true when the form is invalid. Checks stop at the first problem, in the order empty
     * email, malformed email, empty password, so only one error shows. For example, "abc" fails
     * Patterns.EMAIL_ADDRESS: the email field is emptied, the invalid-email error is set, and true
     * is returned.
     */
    private boolean isValid() {
        String email = editTextEmail.getEditableText().toString().trim();
        String password = editTextPassword.getEditableText().toString().trim();
        boolean isInvalid = false;
        if (TextUtils.isEmpty(email)) {
            isInvalid = true;
            setError(editTextEmail, getString(R.string.email_error));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isInvalid = true;
            editTextEmail.setText("");
            setError(editTextEmail, getString(R.string.email_invalid_error));
        } else if (TextUtils.isEmpty(password)) {
            isInvalid = true;
            setError(editTextPassword, getString(R.string.password_error));
        }
        return isInvalid;
    }

    /**
     * Concatenating with an empty string turns a null message into the text "null" instead of
     * passing null to Snackbar. The content root serves as the anchor view.
     */
    private void showSnakeBar(String messege) {
        Snackbar.make(findViewById(android.R.id.content), "" + messege,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PurchaseActivity.billingClient != null) {
            // "subs" asks the billing library for subscription purchases only.
            Purchase.PurchasesResult result = PurchaseActivity.billingClient.queryPurchases("subs");
            // 0 is the billing library's OK response code
            if (result.getResponseCode() == 0) {
                if (result.getPurchasesList() != null) {
                    LogUtil.printLog(TAG, result.getPurchasesList().toString());
                }
            } else {
                LogUtil.printLog(TAG, "Response is not Ok" + result.getResponseCode());
            }
        } else {
            LogUtil.printLog(TAG, "Billing client is null");
        }
    }

    /**
     * Needs the user id stored by checkUserLogin's 200 branch; the id string is parsed to an int
     * for the request body.
     */
    private void getUserSettings() {
        showProgressDialog();
        String userId = UserPreferences.getLoginedUser().getData().getUId();

        CustomerDetailAPI apiService = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        UserIdRequest userIdRequests = new UserIdRequest();
        userIdRequests.setUserId(Integer.parseInt(userId));
        Call<SettingResponse> userResponseCall = apiService.getSettings(userIdRequests);

        userResponseCall.enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                try {
                    // Dismissing before any branch clears the dialog on every response path,
                    // including a null body.
                    dismissProgressDialog();
                    if (response.body() != null) {
                        SettingResponse cat = response.body();
                        if (cat.getStatus().equals("200")) {

                            try {
                                // Failures while storing are only logged. Earlier sections may
                                // already be written when the main screen opens.
                                setUserSettingInLocal(cat);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (cat.getStatus().equals("500")) {
                            // Statuses other than 200 and 500 show nothing and fall through to the
                            // main screen.
                            showSnakeBar(cat.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after every response, stored or not, so the main screen opens whatever
                // the settings status was.
                openMainScreen();
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                dismissProgressDialog();
                Util.showToastMessage(LoginActivity.this, getString(R.string.msg_try_again_later));
                openMainScreen();
            }
        });
    }



    /** The main screen, handed the file the app was opened with; ProjectList imports it. */
    private void openMainScreen() {
        // A launch intent without data passes null here. finish removes the login screen from the
        // back stack, so Back from MainActivity does not return to it.
        startActivity(new Intent(LoginActivity.this, MainActivity.class).setData(getIntent().getData()));
        finish();
    }

    /**
     * Each preference section is written only when the server sent it, so absent sections leave
     * earlier values in place. Every entry in a list rewrites the same keys, so with several
     * entries the last entry's values remain.
     */
    private void setUserSettingInLocal(SettingResponse cat) {
        if (cat.getChangeWording()!=null&&cat.getChangeWording().size()>0){
            for (int i=0;i<cat.getChangeWording().size();i++){
                ChangeGeneralWordingsResponse generalWordingsResponse=cat.getChangeWording().get(i);
                final SharedPreferences sharedPreferences = Root.getDefaultAppSharedPreferences(LoginActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("GENEARL_LABEL", generalWordingsResponse.getSingular());
                editor.putString("GENEARL_LABEL_PLURAL", generalWordingsResponse.getPlural());
                editor.putString("GENERAL_PREPAREDFOR", generalWordingsResponse.getPreparedFor());
                editor.putString("GENERAL_ASSIGNTO", generalWordingsResponse.getAssignTo());
                editor.putString("GENERAL_DATERAISED", generalWordingsResponse.getRaisedDate());
                editor.putString("GENERAL_DUEDATE", generalWordingsResponse.getDueDate());
                editor.putString("GENERAL_DATEFORMAT", generalWordingsResponse.getDateFormate());
                editor.apply();
            }
        }
        if (cat.getReportInfo()!=null&&cat.getReportInfo().size()>0){
            for (int i=0;i<cat.getReportInfo().size();i++){
                ReportConfigurationResponse report=cat.getReportInfo().get(i);
                final SharedPreferences sharedPreferences = Root.getDefaultAppSharedPreferences(LoginActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Flags arrive as "1" for on. Any other value, such as "0", is stored as the
                // string "false".
                editor.putString("REPORT_COVERPAGE",report.getCoverPage().equalsIgnoreCase("1")?"true":"false");
                editor.putString("REPORT_PAGENUMBER",report.getPageNo().equalsIgnoreCase("1")?"true":"false");
                editor.putString("REPORT_FOOTER",report.getFooterTxt());
                editor.putString("PREPARE_FOR_VAL",report.getPreparedFor());
                editor.apply();
            }
        }
        if (cat.getDefaultValues()!=null&&cat.getDefaultValues().size()>0){
            for (int i=0;i<cat.getDefaultValues().size();i++){
                DefaultValuesResponse defaultValues=cat.getDefaultValues().get(i);
                final SharedPreferences sharedPreferences = Root.getDefaultAppSharedPreferences(LoginActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("DEFAULT_TITLE",defaultValues.getDefaultTitle());
                editor.putString("DEFAULT_DESCRIPTION",defaultValues.getDefaultDescription());
                editor.putString("DEFAULT_ASSIGNTO",defaultValues.getDefaultAssignTo());
                // The same rule applies here: a default storage of "1" stores INTERNAL_PATH as
                // "true".
                editor.putString("INTERNAL_PATH",defaultValues.getDefaultStorage().equalsIgnoreCase("1")?"true":"false");
                editor.putString("ADD_SINGLE_IMAGE",defaultValues.getDefaultMultiImage().equalsIgnoreCase("1")?"true":"false");
                editor.apply();
                editor.commit();
            }
        }


        // Tags from all server entries are flattened into one list. For example, entries holding
        // [A, B] and [C] give three ManageTag rows.
        ArrayList<ManageTag> list = new ArrayList<>();

        if (cat.getManageTags()!=null&&cat.getManageTags().size()>0) {
            mManageTagList = new ArrayList<>();
            for (int i = 0; i < cat.getManageTags().size(); i++) {
                mManageTagList = cat.getManageTags().get(i).getTags();
                for (int j = 0; j < mManageTagList.size(); j++) {
                    ManageTag tag = new ManageTag(mManageTagList.get(j));
                    list.add(tag);
                }
            }
        } else {
            // With no server tags, the current table is read before the delete below, so those
            // rows are written back rather than lost. An empty table is seeded with nine default
            // tags from string resources.
            list = (ArrayList<ManageTag>) LocalDatabase.getInstance().getTag();
            if (list.size() == 0) {
                ManageTag tag1 = new ManageTag(getString(R.string.Electric_work));
                ManageTag tag2 = new ManageTag(getString(R.string.Plumbing));
                ManageTag tag3 = new ManageTag(getString(R.string.Flouring));
                ManageTag tag4 = new ManageTag(getString(R.string.Wall_finishing));
                ManageTag tag5 = new ManageTag(getString(R.string.Furniture));
                ManageTag tag6 = new ManageTag(getString(R.string.AC_placement));
                ManageTag tag7 = new ManageTag(getString(R.string.Decoration));
                ManageTag tag8 = new ManageTag(getString(R.string.Painting));
                ManageTag tag9 = new ManageTag(getString(R.string.Colouring));
                list.add(tag1);
                list.add(tag2);
                list.add(tag3);
                list.add(tag4);
                list.add(tag5);
                list.add(tag6);
                list.add(tag7);
                list.add(tag8);
                list.add(tag9);
            }
        }
        // Clearing before adding keeps rows from doubling when the previous tags are written back.
        LocalDatabase.getInstance().deleteAllManageTag();
        LocalDatabase.getInstance().addTagInfo(list);

        ArrayList<ManageStatus> statusslist = new ArrayList<>();

        // Statuses follow the same flatten, fall back and seed pattern as tags, with four defaults
        // when neither the server nor the table has any.
        if (cat.getManageStatus()!=null&&cat.getManageStatus().size()>0) {
            mManageStatusList = new ArrayList<>();
            for (int i = 0; i < cat.getManageStatus().size(); i++) {
                mManageStatusList = cat.getManageStatus().get(i).getStatus();
                for (int j = 0; j < mManageStatusList.size(); j++) {
                    ManageStatus status = new ManageStatus(mManageStatusList.get(j));
                    statusslist.add(status);
                }
            }
        } else {
            statusslist = (ArrayList<ManageStatus>) LocalDatabase.getInstance().getStatus();
            if (statusslist.size() == 0) {
                ManageStatus status1 = new ManageStatus(getString(R.string.status_open));
                ManageStatus status2 = new ManageStatus(getString(R.string.status_inPro));
                ManageStatus status3 = new ManageStatus(getString(R.string.status_OnHold));
                ManageStatus status4 = new ManageStatus(getString(R.string.status_Close));

                statusslist.add(status1);
                statusslist.add(status2);
                statusslist.add(status3);
                statusslist.add(status4);

            }
        }
        LocalDatabase.getInstance().deleteAllManageStatus();
        LocalDatabase.getInstance().addStatusInfo(statusslist);

    }
}

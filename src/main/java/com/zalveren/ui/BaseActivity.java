/*
 * Base activity giving subclasses shared UI helpers: a non-cancelable spinner progress dialog
 * built once in onCreate and then shown or dismissed on demand, error feedback that marks,
 * focuses, shakes and vibrates an EditText, and a long snackbar. The dialog must be built before
 * show or dismiss does anything; both are null-guarded and swallow exceptions.
 */
package com.zalveren.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalveren.R;
import com.zalveren.util.CustomAnimationUtil;
import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private CustomAnimationUtil customAnimationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built with this activity as its context; a subclass that calls
        // showProgressDialog before super.onCreate finds it null, and nothing appears.
        Dialog(this);
    }

    /*
    This is used for show loading Progress
     */
    public void Dialog(Context context) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    public void showProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /*
    This is used for set error & animation on edit text
     */
    public void setError(EditText editText, String errorMsg) {

        editText.setError(errorMsg);
        editText.requestFocus();
        // The animation helper is created on the first error and reused for later ones.
        if (customAnimationUtil == null)
            customAnimationUtil = new CustomAnimationUtil(BaseActivity.this);

        customAnimationUtil.showErrorEditTextAnimation(editText, R.anim.shake);
    }

    /*
    This method use to show the snack bar.
     */
    public void showSnackBar(String message) {

        // android.R.id.content is the root of the activity's content, so the snackbar attaches
        // whatever layout the subclass sets.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

}

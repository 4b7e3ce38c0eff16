/*
 * Gives subclass fragments a non-cancelable spinner progress dialog, built in onCreate and shown
 * or dismissed through null-guarded methods, plus a helper that shows a long Snackbar.
 */
package com.zalveren.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.zalveren.R;
import com.google.android.material.snackbar.Snackbar;

public class BaseFragment extends Fragment {

  private ProgressDialog progressDialog;

  /**
   * Failures such as getString on a detached fragment are swallowed, so progressDialog may end up
   * null or only partly set up. Calling this again replaces the old dialog.
   */
  public void dialog(Context context) {

    try {
      progressDialog = new ProgressDialog(context);
      progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(getString(R.string.please_wait));
      progressDialog.setCancelable(false);
    } catch (Exception ignored) {
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dialog(requireActivity());

  }

  public void showProgressDialog() {

    try {
      if (progressDialog != null) {
        progressDialog.show();
      }
    } catch (Exception ignored) {
    }
  }

  public void dismissProgressDialog() {

    try {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * requireActivity throws if the fragment is detached; the Snackbar anchors to the activity's
   * content view.
   */
  public void showSnakeBar(String msg) {
    Snackbar snackbar =
        Snackbar.make(requireActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);

    snackbar.show();
  }
}

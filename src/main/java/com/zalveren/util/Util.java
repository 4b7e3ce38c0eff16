package com.zalveren.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.R;
import com.zalveren.activity.SignupActivity;
import com.zalveren.app.Root;
import com.zalveren.custom.CustomDialogHelper;
import com.zalveren.model.GeneralCustomization;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the activities, fragments and adapters: keyboard, dialogs, toasts,
 * the label settings, fragment navigation, image names and bitmaps.
 */
public class Util {

    private static final String TAG = Util.class.getSimpleName();

    /**
     * Closes the soft keyboard and keeps it from opening by itself when the activity's window
     * gets focus again (used when a screen opens and after form actions).
     */
    public static void hideKeyBoard(Activity activity) {
        int adjustMode = activity.getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        activity.getWindow().setSoftInputMode(adjustMode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftKeyBoard(activity);
    }

    /**
     * Closes the soft keyboard that is open for the view that has focus now, if any.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftKeyBoard(activity, view);
        }
    }

    /**
     * Closes the soft keyboard that is open for the window of the given view (the focused view
     * when it is null, e.g. a fragment's getView() before its view exists).
     */
    public static void hideSoftKeyBoard(Activity activity, View view) {
        if (view == null) {
            hideSoftKeyBoard(activity);
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the message with an OK button that only closes the dialog.
     */
    public static void showMsgDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.Ok), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the message with an OK button that only closes the dialog.
     */
    public static void showMsgDialog1(Context context, String message) {
        showMsgDialog(context, message);
    }

    /**
     * Login answered "501": the account has no subscription. OK opens SignupActivity directly on
     * its plan step (extra NONSUB = "1"), where the subscription for this user is bought.
     */
    public static void showMsgDialogError(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.Ok), (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(context, SignupActivity.class);
            intent.putExtra("NONSUB", "1");
            context.startActivity(intent);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the message with Yes and No buttons and reports the answer to the helper.
     */
    public static void showCustomeMsgDialog(Context context, String message, final CustomDialogHelper customDialogHelper) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            customDialogHelper.onYesButtonClick();
        });
        builder.setNegativeButton(context.getString(R.string.no), (dialog, which) -> {
            dialog.dismiss();
            customDialogHelper.onNoButtonClick();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static void showToastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True for null and for text that is empty after trimming.
     */
    public static boolean isEmptyString(String string) {
        return string == null || string.trim().isEmpty();
    }

    /**
     * Reads the label and default-value settings from the "share-app-pref" store. A key that was
     * never saved gives the same default the settings screens show.
     */
    public static GeneralCustomization getIssueLable(Context context) {
        SharedPreferences preferences = Root.getDefaultAppSharedPreferences(context);
        GeneralCustomization generalCustomization = new GeneralCustomization();
        generalCustomization.setLabelIssueLabel(preferences.getString("GENEARL_LABEL", "Snag"));
        generalCustomization.setLabelIssueLabelPlural(preferences.getString("GENEARL_LABEL_PLURAL", "Snags"));
        generalCustomization.setLabelPreparedFor(preferences.getString("GENERAL_PREPAREDFOR", "Prepared For"));
        generalCustomization.setLabelAssignTo(preferences.getString("GENERAL_ASSIGNTO", "Assign To"));
        generalCustomization.setLabelRasidDate(preferences.getString("GENERAL_DATERAISED", "Raised Date"));
        generalCustomization.setLabelDueDate(preferences.getString("GENERAL_DUEDATE", "Due Date"));
        generalCustomization.setLabelDateFormat(preferences.getString("GENERAL_DATEFORMAT", "dd-MM-yyyy"));
        generalCustomization.setOldDateFormat(preferences.getString("OLD_DATE_FORMAT", "dd-MM-yyyy"));
        generalCustomization.setDefaultIssueTitle(preferences.getString("DEFAULT_TITLE", ""));
        generalCustomization.setDefaultDescription(preferences.getString("DEFAULT_DESCRIPTION", ""));
        generalCustomization.setDefaultAssignTo(preferences.getString("DEFAULT_ASSIGNTO", ""));
        generalCustomization.setInternalPath(preferences.getString("INTERNAL_PATH", "true"));
        generalCustomization.setAddSingleImage(preferences.getString("ADD_SINGLE_IMAGE", "false"));
        return generalCustomization;
    }

    /**
     * Adds the fragment on top of the container and puts the step on the back stack under the tag,
     * so the screens' back buttons (popBackStackImmediate) return to the previous one.
     */
    public static void addFragmentScreenWithBackState(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.add(containerId, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * A new image file name from the current time to the second, e.g. picture_20240131T142501.jpg.
     * Two calls within the same second give the same name; callers wait with sleep1Sec.
     */
    public static String getImageName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        String currentDateTime = simpleDateFormat.format(new Date());
        return "picture_" + currentDateTime + ".jpg";
    }

    /**
     * Uri of a new file in Pictures/app_name for the camera to write into (EXTRA_OUTPUT). Above
     * API 23 it is a FileProvider uri (authority package name + ".provider").
     * FileUtil.deleteTempFile empties that folder.
     */
    public static Uri getOutputPhotoFile(Activity activity) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.printLog(TAG, "Failed to create storage directory.");
                return null;
            }
        }
        File imageFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
        } else {
            return Uri.fromFile(imageFile);
        }
    }

    /**
     * Random 7-character id of capital letters and digits.
     */
    public static String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder saltStr = new StringBuilder();
        Random rnd = new Random();
        while (saltStr.length() < 7) {
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            saltStr.append(SALTCHARS.charAt(index));
        }
        return saltStr.toString();
    }

    /**
     * The bitmap as JPEG (quality 100) in base64, without a data-URI prefix.
     */
    public static String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, so that neither side exceeds maxImageSize.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * Blocks the calling thread for one second.
     */
    public static void sleep1Sec() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

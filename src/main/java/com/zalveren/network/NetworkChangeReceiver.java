/*
 * Listens for broadcasts and, only while MainActivity reports itself visible, checks connectivity
 * and calls the dialog helper's yes handler when a network is connected or connecting, or its no
 * handler otherwise. Exceptions are caught and printed, so onReceive never throws.
 */
package com.zalveren.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalveren.activity.MainActivity;
import com.zalveren.custom.CustomDialogHelper;
import com.zalveren.util.LogUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    private CustomDialogHelper customDialogHelper;
    public NetworkChangeReceiver(){}
    public NetworkChangeReceiver(CustomDialogHelper dialogHelper){
        this.customDialogHelper= dialogHelper;
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            boolean isVisible = MainActivity.isActivityVisible();
            LogUtil.printLog(TAG, "Activity is Visible  : " + isVisible);
            if (isVisible) {
                // Because NetworkCheck counts a CONNECTING network as available, the yes handler
                // can run before the link is fully up.
                if (NetworkCheck.isInternetAvailable(context))
                    customDialogHelper.onYesButtonClick();
                else
                    customDialogHelper.onNoButtonClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

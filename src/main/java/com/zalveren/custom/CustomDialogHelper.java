package com.zalveren.custom;

/**
 * Receives the answer of a yes/no question (a dialog, or NetworkChangeReceiver: network there or
 * not).
 */
public interface CustomDialogHelper {
    void onYesButtonClick();

    void onNoButtonClick();
}

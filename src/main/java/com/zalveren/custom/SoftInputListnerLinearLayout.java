package com.zalveren.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout that tells its listeners when the soft keyboard opens or closes. After each layout
 * pass it compares the visible part of the window with the height of the root view: when more
 * than a quarter of it is covered, the keyboard counts as shown.
 */
public class SoftInputListnerLinearLayout extends LinearLayout {

    private final List<SoftKeyboardLsner> softKeyboardLsners = new ArrayList<>();
    private boolean isKeyboardShown;

    public SoftInputListnerLinearLayout(Context context) {
        super(context);
        init();
    }

    public SoftInputListnerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoftInputListnerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = getRootView().getHeight();
                if (rootHeight == 0) {
                    return;
                }
                boolean shown = rootHeight - visibleFrame.bottom > rootHeight / 4;
                if (shown != isKeyboardShown) {
                    isKeyboardShown = shown;
                    for (SoftKeyboardLsner softKeyboardLsner : softKeyboardLsners) {
                        if (shown) {
                            softKeyboardLsner.onSoftKeyboardShow();
                        } else {
                            softKeyboardLsner.onSoftKeyboardHide();
                        }
                    }
                }
            }
        });
    }

    public void addSoftKeyboardLsner(SoftKeyboardLsner softKeyboardLsner) {
        softKeyboardLsners.add(softKeyboardLsner);
    }

    public interface SoftKeyboardLsner {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }
}

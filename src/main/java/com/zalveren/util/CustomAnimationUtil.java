package com.zalveren.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class CustomAnimationUtil {

    private Vibrator vib;
    Animation animShake;
    private Context context;

    public CustomAnimationUtil(Context context){

        this.context=context;
        vib = (Vibrator) context .getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * This method used to display animation and plays vibration with animation when enter wrong value in EditText
     *
     * @param view it is a any view which is you want to apply the animation
     */
    public void showErrorEditTextAnimation(View view, int AnimationId) {

        view.startAnimation(AnimationUtils.loadAnimation(context,AnimationId));
        vib.vibrate(120);
    }

}

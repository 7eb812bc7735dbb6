package com.dorvimex.shufa.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that counts up from 0 to a number. */
public class CountNumberView extends TextView {

    private static final long DURATION = 1000;

    private ValueAnimator mAnimator;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates the text from 0 to number; every frame shows String.format(format, value),
     * e.g. format "%1$01.0f" shows whole numbers.
     */
    public void showNumberWithAnimation(float number, final String format) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, number);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.format(format, (Float) animation.getAnimatedValue()));
            }
        });
        setText(String.format(format, 0f));
        mAnimator.start();
    }
}

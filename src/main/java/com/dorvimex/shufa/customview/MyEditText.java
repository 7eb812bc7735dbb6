/*
 * EditText whose onKeyPreIme tells a registered BackClickListener when the back key is released,
 * before the input method sees the key.
 */
package com.dorvimex.shufa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** EditText that reports the hardware back key pressed while the soft keyboard is up. */
public class MyEditText extends EditText {

    public interface BackClickListener {
        void onPhysicsBackClick();
    }

    private BackClickListener mBackClickListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhysicsBackClick(BackClickListener listener) {
        mBackClickListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP fires, so one press notifies once; with no listener set, nothing is
        // reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mBackClickListener != null) {
            mBackClickListener.onPhysicsBackClick();
        }
        // The key is not consumed, so the default handling still runs after the listener.
        return super.onKeyPreIme(keyCode, event);
    }
}

// Stand-in for the QR-code scanner screen. The real one needs a camera preview and a decoding
// pipeline; this build has no camera, so the screen only shows a black frame with a square
// viewfinder and a back button, and says so by Toast when no camera can be opened. It decodes
// nothing.
package com.dorvimex.shufa.zxing;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

public class MipcaActivityCapture extends Activity {

    /** Receives a scanned text. Static because callers register it on an instance they create themselves. */
    public interface OnDataTransmissionListener {
        void dataTransmission(String data);
    }

    private static OnDataTransmissionListener sListener;

    public static void setOnDataTransmissionListener(OnDataTransmissionListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        View viewfinder = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * dm.density), Color.GREEN);
        viewfinder.setBackground(frame);
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
        root.addView(viewfinder, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        setContentView(root);

        if (!cameraAvailable()) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the camera once to see whether there is one, and releases it again. */
    private static boolean cameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}

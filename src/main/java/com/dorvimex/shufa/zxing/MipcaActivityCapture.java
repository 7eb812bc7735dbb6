// The app's QR-code scanner screen (its own class, missing from the first commit): it opens the
// device's camera, shows the preview behind a square viewfinder, decodes each preview frame with
// ZXing core, and hands the first text found on: to a class-code form waiting for a RegisterEvent,
// else to the registered OnDataTransmissionListener and to a new SearchSZActivity ("result").
package com.dorvimex.shufa.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorvimex.shufa.activity.SearchSZActivity;
import com.dorvimex.shufa.global.RegisterEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class MipcaActivityCapture extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /** Receives a scanned text. Static because callers register it on an instance they create themselves. */
    public interface OnDataTransmissionListener {
        void dataTransmission(String data);
    }

    /**
     * Static, so it stays set across instances and outlives them; handOn reads it only when no
     * RegisterEvent subscriber exists.
     */
    private static OnDataTransmissionListener sListener;

    private Camera camera;
    private SurfaceView preview;

    public static void setOnDataTransmissionListener(OnDataTransmissionListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The whole layout is built in code. Children added later draw over earlier ones, so the
        // square frame and the back button sit above the full-screen preview.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(this);
        // Registering here lets surfaceCreated attach the camera once the surface exists.
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View viewfinder = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * dm.density), Color.GREEN);
        viewfinder.setBackground(frame);
        // Three fifths of the shorter screen side, so a 1080 x 1920 pixel screen gives a 648-pixel
        // square. Decoding still uses the whole frame, not just this square.
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
        root.addView(viewfinder, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));

        Button back = new Button(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        setContentView(root);
    }

    /** Opens the camera and starts its preview; the frames come to onPreviewFrame. */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null on a device with no back-facing camera and throws when
            // the camera cannot be opened, so both cases end in the toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rotates the shown preview by 90 degrees for portrait; the frames passed to
        // onPreviewFrame keep the camera's own orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        camera.startPreview();
        // When the activity resumes with the surface already created, surfaceCreated is not called
        // again, so the new camera is attached to the existing surface here.
        if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
            surfaceCreated(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera,
            // and camera is nulled so any late frame returns early.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // surfaceCreated can run before onResume has opened a camera; in that case
                // onResume attaches the surface itself.
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Decodes a preview frame (NV21: its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // isFinishing stops further frames once handOn has called finish(), so each scan hands on
        // a code only once.
        if (camera == null || isFinishing()) {
            return;
        }
        // Width and height of the NV21 frame, used to read its luminance plane.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;
        }
        handOn(text);
    }

    private void handOn(String text) {
        // A waiting RegisterEvent subscriber takes the text alone; only when there is none do the
        // static listener and the search screen get it.
        if (EventBus.getDefault().hasSubscriberForEvent(RegisterEvent.class)) {
            EventBus.getDefault().post(new RegisterEvent(text));
        } else {
            if (sListener != null) {
                sListener.dataTransmission(text);
            }
            startActivity(new Intent(this, SearchSZActivity.class).putExtra("result", text));
        }
        // Closing in both cases ends scanning after the first decoded code.
        finish();
    }
}

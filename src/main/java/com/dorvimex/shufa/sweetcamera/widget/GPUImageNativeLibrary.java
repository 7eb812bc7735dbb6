/*
 * Binds two native routines that convert a byte frame of given width and height into an int pixel
 * array.
 */
package com.dorvimex.shufa.sweetcamera.widget;

/**
 * This class is for JNI call
 */

public class GPUImageNativeLibrary {
    public static native void YUVtoARBG(byte[] data,int width,int height,int[] out);
    public static native void YUVtoRBGA(byte[] data,int width,int height,int[] out);

    static {
        // Runs once when the class is first used.
        System.loadLibrary("gpuimage-library");
    }
}

/*
 * Declares static native methods for an audio encoder that reads 16-bit left and right sample
 * buffers and writes into a byte buffer.
 */
package com.dorvimex.shufa.utils;

public class Lame {

    /**
     * Fills in a quality of 7, so callers need to give only the sample rates, channel count and
     * bitrate.
     */
    public static void init(int inSamplerate, int outChannel,
                            int outSamplerate, int outBitrate) {
        // 默认编码质量为 7
        init(inSamplerate, outChannel, outSamplerate, outBitrate, 7);
    }

    public static native void init(int inSamplerate, int outChannel,
                                   int outSamplerate, int outBitrate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r,
                                    int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

}

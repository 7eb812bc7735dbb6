package com.dorvimex.shufa.utils;

public class Speex {

    public static final int DEFAULT_COMPRESSION = 8;

    static {
        // Static block loads the native library before any instance can call open, encode or
        // decode.
        System.loadLibrary("speex");
    }

    public int init() {
        // Opens with compression 8 and returns whatever the native open returns.
        return this.open(DEFAULT_COMPRESSION);
    }

    //！！！解码方法
    //encoded 编码过的数据内容
    //lin 解码后数据放置的地方
    //size 要读多少帧
    public native int decode(byte encoded[], short lin[], int size);

    //！！！开始使用音频的方法
    //quality 音质
    public native int open(int quality);

    //！！！返回帧大小
    public native int getFrameSize();

    //！！！编码方法
    //lin 要编码的数据
    //offset 从哪开始读起
    //encoded 编码后的数据
    //size 要读多少帧
    public native int encode(short lin[], int offset, byte encoded[],
                             int size);

    //！！！结束使用音频的方法
    public native void close();

}

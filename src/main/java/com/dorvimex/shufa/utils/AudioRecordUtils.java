package com.dorvimex.shufa.utils;

//录音 工具类
public class AudioRecordUtils {
}

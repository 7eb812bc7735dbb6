package com.dorvimex.shufa.sweetcamera;

/**
 * activity生命周期处理接口
 */

public interface IActivityLifiCycle {
    //资源初始化
    void onStart();

    //资源注销
    void onStop();
}

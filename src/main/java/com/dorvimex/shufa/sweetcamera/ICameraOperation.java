package com.dorvimex.shufa.sweetcamera;

/**
 * 相机操作接口
 */

public interface ICameraOperation {
    //切换摄像头
    void switchCamera();

    //切换闪光灯
    void switchFlashMode();

    //拍照
    boolean takePicture();

    //释放数据
    void releaseCamera();

    //获取当前zoom值
    int getZoom();

    //设置当前zoom值
    void setZoom(int zoom);

    //获取最大zoom值
    int getMaxZoom();
}

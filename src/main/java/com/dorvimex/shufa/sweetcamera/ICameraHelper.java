package com.dorvimex.shufa.sweetcamera;

import android.hardware.Camera;

/**
 * 相机开启接口
 */

public interface ICameraHelper {
    /**
     * 获取相机数量
     *
     * @return 相机数量
     */
    int getNumberOfCameras();

    /**
     * 判断相机是否前置摄像头和后置摄像头
     *
     * @param cameraId 前置摄像头传入1
     * @return true, 传入参数有摄像头; false, 传入参数没有摄像头
     */
    boolean hasCamera(int cameraId);

    /**
     * 获取camera相关信息
     *
     * @param cameraId 前置摄像头传入1
     * @param cameraInfo 相机信息类
     */
    void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo);

    /**
     * 打开前置摄像头或者后置摄像头
     *
     * @param cameraId 前置摄像头传入1
     * @return Camera
     * @throws Exception
     */
    Camera openCameraFacing(int cameraId) throws Exception;
}

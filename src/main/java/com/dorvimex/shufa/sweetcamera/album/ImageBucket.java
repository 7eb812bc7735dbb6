package com.dorvimex.shufa.sweetcamera.album;

import java.util.List;

/**
 * 封装图片包
 */

public class ImageBucket {
    //图片包图片数量
    public int count = 0;
    //图片包名
    public String bucketName;
    //图片列表
    public List<ImageItem> imageList;
}

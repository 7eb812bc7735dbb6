/*
 * Holds one image's id, thumbnail and full-size paths, and a selection flag that starts false.
 */
package com.dorvimex.shufa.sweetcamera.album;

import java.io.Serializable;

/**
 * 封装图片对象
 */

public class ImageItem implements Serializable {
    public String imageId;
    //缩略图路径
    public String thumbnailPath;
    //原始图路径
    public String imagePath;
    //是否被选中
    public boolean isSelected = false;
}

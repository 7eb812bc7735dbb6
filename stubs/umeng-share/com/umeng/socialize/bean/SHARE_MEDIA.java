// Stand-in for Umeng Share's SHARE_MEDIA (library not served on Maven Central): the platforms
// the app offers on its share board.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}

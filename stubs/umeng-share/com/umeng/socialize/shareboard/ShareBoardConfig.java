// Stand-in for Umeng Share's ShareBoardConfig (library not served on Maven Central): the look of
// the share board. Android's share sheet draws itself, so the settings are only kept.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int mMenuItemBackgroundShape;
    private boolean mCancelButtonVisible;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        mCancelButtonVisible = visible;
        return this;
    }
}

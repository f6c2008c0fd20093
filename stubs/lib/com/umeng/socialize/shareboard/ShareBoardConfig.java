// Stand-in for Umeng share's ShareBoardConfig (the share SDK is not served): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    boolean titleVisible = true;
    boolean indicatorVisible = true;
    int position = SHAREBOARD_POSITION_BOTTOM;
    int backgroundColor = 0xFFFFFFFF;
    int menuItemShape = BG_SHAPE_NONE;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    /** The page dots under the entries; the board shows all entries on one page, so they never show. */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemShape = shape;
        return this;
    }
}

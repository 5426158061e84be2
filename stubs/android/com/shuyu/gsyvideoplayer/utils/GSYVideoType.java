package com.shuyu.gsyvideoplayer.utils;

/** Stand-in (GSYVideoPlayer is not served): the display type shared by every player. */
public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}

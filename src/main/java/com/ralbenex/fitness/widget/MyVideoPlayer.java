/*
 * Thin subclass of JZVideoPlayerStandard that adds no behaviour and only passes both constructor
 * forms through to the base player.
 */
package com.ralbenex.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class MyVideoPlayer extends JZVideoPlayerStandard {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

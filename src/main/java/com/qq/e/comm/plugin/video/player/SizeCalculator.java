package com.qq.e.comm.plugin.video.player;

import android.util.Pair;
import android.view.View;

/**
 * The size of a video view in the default scale mode: the measure specs' sizes, narrowed so that the
 * video keeps its aspect ratio inside them; an unbounded side follows the video.
 */
class SizeCalculator {
    private int videoWidth;
    private int videoHeight;

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new Pair<>(width, height);
        }
        boolean widthFree = widthMode == View.MeasureSpec.UNSPECIFIED;
        boolean heightFree = heightMode == View.MeasureSpec.UNSPECIFIED;
        if (widthFree && heightFree) {
            return new Pair<>(videoWidth, videoHeight);
        }
        if (heightFree || (!widthFree && videoWidth * heightSize > widthSize * videoHeight)) {
            // the width binds: the height follows the video's ratio
            height = widthSize * videoHeight / videoWidth;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
            }
        } else {
            width = heightSize * videoWidth / videoHeight;
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
            }
        }
        return new Pair<>(width, height);
    }
}

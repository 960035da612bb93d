/*
 * Switches a CanvasView's source as playback time moves through key frames read from XML. parse
 * collects (source, time) pairs in document order and records the largest time as the duration.
 * update picks one frame for a given time and calls setSource only when that frame's source
 * differs from currentSource, so repeated updates inside one frame cost nothing. parse has to run
 * before update, because update reads from the frame list.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_view.CanvasView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourceTimeline extends Animation {

    /**
     * Kept in parse order and never sorted, so update's scan expects the XML to list frames by
     * ascending time.
     */
    private ArrayList<SourceKeyFrame> keyFrames;
    private CanvasView view;
    private long duration;
    /**
     * The last source pushed to the view; update compares against it to skip redundant setSource
     * calls.
     */
    private String currentSource;

    public SourceTimeline(CanvasView item) {
        this.view = item;
        this.keyFrames = new ArrayList<>();
        this.currentSource = decrypt_string.decrypt(new int[]{14028});
    }

    private void addKeyFrame(String source, long time) {
        SourceKeyFrame frame = new SourceKeyFrame(source, time);
        keyFrames.add(frame);
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public void update(long time) {
        // The scan stops at the first frame whose time is not below time (upper) and remembers the
        // last frame strictly before it (lower). With frame A at 0 and frame B at 100, time 0
        // selects A, time 50 selects B, and time 150 runs past the end with lower = 1, so B is
        // selected.
        int lower = 0;
        int upper = keyFrames.size();

        for (int i = 0; i < upper; i++) {
            SourceKeyFrame keyFrame = keyFrames.get(i);
            if (time > keyFrame.time) {
                lower = i;
            } else {
                upper = i;
                break;
            }
        }

        // Past the last key frame, the last one stays in use
        SourceKeyFrame keyFrame = keyFrames.get(upper < keyFrames.size() ? upper : lower);
        if (!currentSource.equals(keyFrame.source)) {
            currentSource = keyFrame.source;
            view.setSource(currentSource);
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    // Reaching the end of the document before the closing tag counts as failure.
                    return false;
                }

                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals(decrypt_string.decrypt(new int[]{45702, 213, 233, 243, 244, 229, 227}))) {
                        String source = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{13041, 130, 131, 146}));
                        String timeString = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{50589, 233, 244, 240, 248}));
                        // A missing or non-numeric time attribute makes Long.parseLong throw
                        // NumberFormatException, which these catch blocks do not handle, so it
                        // reaches the caller.
                        long time = Long.parseLong(timeString);
                        // The duration is the largest time seen, whatever order the frames arrive
                        // in.
                        duration = time > duration ? time : duration;
                        addKeyFrame(source, time);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals(decrypt_string.decrypt(new int[]{40463, 92, 96, 122, 125, 108, 106, 124, 78, 97, 102, 98, 110, 123, 102, 96, 97}))) {
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Pairs a source string with the time at which update may select it.
     */
    private static class SourceKeyFrame {
        String source;
        long time;

        public SourceKeyFrame(String source, long time) {
            this.source = source;
            this.time = time;
        }
    }
}

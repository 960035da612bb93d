/*
 * Extracts one video frame as a Bitmap with MediaMetadataRetriever, at a time given in
 * milliseconds. loadFrame builds a LoadTask and calls extractFrame directly on the calling thread.
 * When the task is run through BaseAsyncTask instead, doInBackground hands the path array to
 * extractFrame, and onPostExecute passes the resulting bitmap to deliverResult, which notifies the
 * FrameCallback if one was given.
 */
package com.bykv.vk.openvk.component.video.player.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bytedance.sdk.component.executor.task.BaseAsyncTask;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * Video thumbnail extractor.
 */
public class ThumbnailLoader {

    public static void loadFrame(long frameTimeMs, String videoPath, FrameCallback listener) {
        LoadTask task = new LoadTask(listener, frameTimeMs);
        task.extractFrame(new String[]{videoPath});
    }

    public static class LoadTask extends BaseAsyncTask {
        /**
         * Frame time in milliseconds. extractFrame multiplies it by 1000 because getFrameAtTime
         * takes microseconds.
         */
        private long timeMs = 0;
        private FrameCallback listener;

        public LoadTask(FrameCallback callBack, long frameTimeMs) {
            listener = callBack;
            timeMs = frameTimeMs;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return extractFrame((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Bitmap) result);
        }

        protected Bitmap extractFrame(String... params) {
            Bitmap result = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // Paths starting with the decoded prefix go through the overload that takes a
                // header map, which is empty here. Any other path uses the single-argument
                // overload.
                if (params[0].startsWith(decrypt_string.decrypt(new int[]{51991,127,99,99,103}))) {
                    retriever.setDataSource(params[0], new HashMap<String, String>());
                } else {
                    retriever.setDataSource(params[0]);
                }

                // OPTION_CLOSEST asks for the frame nearest the requested time rather than only a
                // sync frame.
                result = retriever.getFrameAtTime(timeMs * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST);

                retriever.release();
            } catch (Throwable e) {
                VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{28430,67,107,106,103,111,91,122,103,98,125}),
                        decrypt_string.decrypt(new int[]{24586,71,111,110,99,107,95,126,99,102,121,42,110,101,67,100,72,107,105,97,109,120,101,127,100,110,42,48,42}), e);
            }
            return result;
        }

        protected void deliverResult(Bitmap result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onFrameLoaded(result);
            }
        }
    }

    public interface FrameCallback {

        void onFrameLoaded(Bitmap result);
    }
}

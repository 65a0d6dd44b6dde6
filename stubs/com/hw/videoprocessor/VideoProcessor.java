// Stand-in for VideoProcessor (com.hw.videoprocessor, not served by the registry here): real
// transcoding needs the device's codecs, so process() copies the input to the output unchanged and
// reports progress from 0 to 1 on the calling thread; size and bitrate are taken but not applied.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Blocks until the output is written; 1 is reported once, after the file is closed.
         */
        public void process() throws Exception {
            File in = new File(input);
            long total = in.length();
            long sum = 0;
            int lastPercent = -1;
            byte[] buf = new byte[64 * 1024];
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(output)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    int percent = total > 0 ? (int) Math.min(99, sum * 100 / total) : 0;
                    if (percent != lastPercent && listener != null) {
                        lastPercent = percent;
                        listener.onProgress(percent / 100f);
                    }
                }
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
        }
    }
}

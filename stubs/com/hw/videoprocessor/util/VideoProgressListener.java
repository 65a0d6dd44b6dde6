// Stand-in for VideoProcessor's VideoProgressListener (com.hw.videoprocessor, not served by the
// registry here): progress from 0 to 1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}

// Stands in for DKPlayer's VideoViewConfig (DKPlayer is not served here): the global player settings,
// made by its Builder. Only the log switch is read (VideoView logs its state changes when it is on).
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public final PlayerFactory mPlayerFactory;
    public final boolean mIsEnableLog;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.mPlayerFactory;
        mIsEnableLog = builder.mIsEnableLog;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private PlayerFactory mPlayerFactory;
        private boolean mIsEnableLog;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}

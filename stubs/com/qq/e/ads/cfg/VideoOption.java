/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.cfg.VideoOption: video play options.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * These fields are kept but only autoPlayMuted is ever read here, while the real SDK applies
     * all of them to how the video plays.
     */
    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final boolean enableUserControl;

    VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
        needCoverImage = builder.needCoverImage;
        needProgressBar = builder.needProgressBar;
        enableUserControl = builder.enableUserControl;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        private boolean needCoverImage = true;
        private boolean needProgressBar = true;
        private boolean enableUserControl;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}

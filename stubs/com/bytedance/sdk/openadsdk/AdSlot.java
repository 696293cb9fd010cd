package com.bytedance.sdk.openadsdk;

/** Part of the ad SDK stand-in (see {@link TTAdSdk}): what ad is asked for, and at what size. */
public class AdSlot {

    private final String codeId;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int imageWidth;
    private final int imageHeight;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
    }

    public static class Builder {
        private String codeId;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        /** Size in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

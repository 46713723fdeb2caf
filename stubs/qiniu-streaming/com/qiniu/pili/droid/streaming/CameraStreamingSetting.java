// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): camera settings.
package com.qiniu.pili.droid.streaming;

/**
 * Every setter only stores its value, and nothing here reads them; in PLDroidMediaStreaming they
 * pick the camera, focus, preview size and beauty filter.
 */
public class CameraStreamingSetting {

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_BEAUTY
    }

    public static class FaceBeautySetting {
        private final float beautyLevel;
        private final float whiten;
        private final float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private int cameraId;
    private boolean continuousFocus;
    private String focusMode;
    private PREVIEW_SIZE_LEVEL sizeLevel;
    private PREVIEW_SIZE_RATIO sizeRatio;
    private boolean faceBeauty;
    private FaceBeautySetting faceBeautySetting;
    private VIDEO_FILTER_TYPE videoFilter;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocus = enabled;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        sizeLevel = level;
    }

    public void setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        sizeRatio = ratio;
    }

    public void setBuiltInFaceBeautyEnabled(boolean enabled) {
        faceBeauty = enabled;
    }

    public void setFaceBeautySetting(FaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    public void setVideoFilter(VIDEO_FILTER_TYPE filter) {
        videoFilter = filter;
    }
}

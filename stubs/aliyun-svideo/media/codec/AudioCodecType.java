// Stand-in for the Aliyun short-video SDK's native codec settings: audio codecs.
package media.codec;

public enum AudioCodecType {
    HardwareAAC(1);

    private final int value;

    AudioCodecType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

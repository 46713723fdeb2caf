// Stand-in for the Aliyun short-video SDK's native codec settings: keys of extra parameters.
package media.codec;

public enum ExtraParamKeys {
    AudioCodecIdKey(1);

    private final int value;

    ExtraParamKeys(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

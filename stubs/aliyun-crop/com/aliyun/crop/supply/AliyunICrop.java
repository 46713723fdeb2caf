// Stand-in for the Aliyun video crop SDK (com.aliyun.crop): a video crop (re-encode) job.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    void setUseHW(boolean useHardware);

    /** Starts the job; a negative result means it did not start. */
    int startCrop();

    void cancel();
}

// Stand-in for the Aliyun video crop SDK (com.aliyun.crop): what a crop reports.
package com.aliyun.crop.supply;

public interface CropCallback {

    void onProgress(int progress);

    void onError(int errorCode);

    void onComplete(long duration);

    void onCancelComplete();
}

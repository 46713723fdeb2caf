// Stand-in for the Aliyun short-video SDK's HTTP set-up. The SDK readies its own HTTP client for
// its services, which are not here: initOkHttpFinal does nothing.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}

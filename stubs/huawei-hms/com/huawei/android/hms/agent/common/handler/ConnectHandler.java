// Stand-in for Huawei HMSAgent: the outcome of connecting to HMS.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int resultCode);
}

// Stand-in for Huawei HMSAgent: the outcome of asking HMS for a push token.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int resultCode);
}

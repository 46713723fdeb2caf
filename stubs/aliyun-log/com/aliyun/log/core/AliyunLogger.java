// Stand-in for the Aliyun SDK log (com.aliyun.log.core): a named logger carrying the request id
// its reports are tagged with. Reports go nowhere: the log service is not here.
package com.aliyun.log.core;

public class AliyunLogger {

    private String requestID;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}

// Stand-in for the Aliyun short-video SDK: reads a JSON text into an object of a class.
package com.aliyun.jasonparse;

public interface JSONSupport {

    <T> T readValue(String json, Class<T> type) throws Exception;
}

// Stand-in for the Aliyun SDK log under an obfuscated name: com.aliyun.log.core.c_2 is the
// logger manager: a(Context, name) makes the named logger, b(name) finds it, a(name) drops it.
package com.aliyun.log.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private static final Map<String, AliyunLogger> LOGGERS = new HashMap<String, AliyunLogger>();

    public static synchronized AliyunLogger a(Context context, String name) {
        AliyunLogger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new AliyunLogger();
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    public static synchronized AliyunLogger b(String name) {
        return LOGGERS.get(name);
    }

    public static synchronized void a(String name) {
        LOGGERS.remove(name);
    }
}

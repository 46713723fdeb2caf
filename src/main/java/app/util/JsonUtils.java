/*
 * Wraps one shared Gson that writes null fields, plus org.json parsing, behind methods that
 * swallow parse failures. Bean parsing yields null, array parsing yields an empty list, and
 * fromJsonOrEmpty yields an empty instance. The later parseObject, parseBean, fromJsonObject and
 * parseList only delegate to fromJson or parseArray.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static Gson gson;

    /**
     * 获取Gson
     */
    public static Gson getGson() {
        // Created once under the class lock; the outer check skips locking once gson is set.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().serializeNulls().create();
                }
            }
        }
        return gson;
    }

    /**
     * 将json字符串转换为JSONObject
     *
     * @param json json字符串
     * @return JSONObject
     */
    @Deprecated
    public static JSONObject parseObject(String json) {
        // Malformed input logs the stack trace and yields an empty JSONObject rather than null.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 解释Json
     */
    public static <T> List<T> parseArray(String json, Class<T[]> t) {
        List<T> list = new ArrayList<T>();
        try {
            // t must be an array class such as Foo[].class. Any exception leaves the list empty,
            // so callers cannot tell bad input from an empty array.
            list.addAll(Arrays.asList(getGson().fromJson(json, t)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * fromJsonString，如果返回null抛给上层处理
     *
     * @param json     json字符串
     * @return T
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T result;
        // Only JsonSyntaxException is caught; other Gson exceptions reach the caller.
        try {
            result = getGson().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * fromJsonString，如果返回null，则返回一个{}实例
     *
     * @param json     json字符串
     * @return T
     */
    public static <T> T fromJsonOrEmpty(String json, Class<T> classOfT) {
        T result;
        try {
            result = getGson().fromJson(json, classOfT);
            if (result == null) {
                // Parsing "{}" builds an instance with default field values, so a null result or a
                // syntax error still gives the caller an object.
                result = getGson().fromJson("{}", classOfT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = getGson().fromJson("{}", classOfT);
        }
        return result;
    }

    /**
     * 将list转换为Json字符串
     */
    public static <T> String listToJson(List<T> list) {
        try {
            return getGson().toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            // A serialization failure returns an empty string, whereas toJson below lets
            // exceptions through.
            return "";
        }
    }

    public static String toJson(Object o) {
        return getGson().toJson(o);
    }

    // 各页面的其他叫法：解析失败时返回 null，同 fromJson

    public static <T> T parseObject(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    public static <T> T parseBean(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    public static <T> T fromJsonObject(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    /**
     * 同 parseArray：解析失败时返回空列表
     */
    public static <T> List<T> parseList(String json, Class<T[]> t) {
        return parseArray(json, t);
    }

}

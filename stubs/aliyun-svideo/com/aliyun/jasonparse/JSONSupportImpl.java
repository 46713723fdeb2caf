// Stand-in for the Aliyun short-video SDK: JSONSupport with org.json, filling the public and
// private fields of the class that the JSON object names (numbers, booleans and strings).
package com.aliyun.jasonparse;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JSONSupportImpl implements JSONSupport {

    @Override
    public <T> T readValue(String json, Class<T> type) throws Exception {
        JSONObject o = new JSONObject(json);
        T value = type.getDeclaredConstructor().newInstance();
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !o.has(f.getName())) {
                continue;
            }
            f.setAccessible(true);
            Class<?> t = f.getType();
            if (t == int.class) {
                f.setInt(value, o.getInt(f.getName()));
            } else if (t == long.class) {
                f.setLong(value, o.getLong(f.getName()));
            } else if (t == float.class) {
                f.setFloat(value, (float) o.getDouble(f.getName()));
            } else if (t == double.class) {
                f.setDouble(value, o.getDouble(f.getName()));
            } else if (t == boolean.class) {
                f.setBoolean(value, o.getBoolean(f.getName()));
            } else if (t == String.class) {
                f.set(value, o.getString(f.getName()));
            }
        }
        return value;
    }
}

/*
 * Replaces the inherited headers entirely with Accept and a token header taken from the stored
 * mobile value, so no signature is sent. Long parameters go through addParam as decimal text, and
 * null values become empty strings.
 */
package app.network.header;

import app.common.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class MpHeadersCallback extends ApiHeadersCallback {

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-SchoMP-Access-Token", UserPrefs.getMobile());
        return headers;
    }

    @Override
    public void addLongParam(String key, long value) {
        super.addParam(key, String.valueOf(value));
    }

    @Override
    public void addParam(String key, String value) {
        if (value == null) value = "";
        super.addParam(key, value);
    }

}

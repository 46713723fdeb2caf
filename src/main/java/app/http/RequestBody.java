/*
 * Collects one request's parameters and headers in insertion-ordered maps. RequestTask reads them
 * once at start through requestHeaders and encodeParams. The put, putInt, putString and
 * addLongParam methods all feed the same parameter map, converting numbers to strings, so the same
 * key set through any of them replaces the earlier value.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数与请求头
 *
 * <p>The parameters of one request (sent as a form, or in the query string when the request has a
 * JSON body) and the headers added to it. Subclasses supply their own header set through
 * {@link #getHeaders()} (see app.network.header); headers added with {@link #addHeader} are sent
 * as well.</p>
 */
public class RequestBody {

    /**
     * Insertion order fixes the order of pairs in the encoded text; putting a key again changes
     * its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> addedHeaders = new LinkedHashMap<>();

    /**
     * 请求头：the headers added with {@link #addHeader}.
     */
    public Map<String, String> getHeaders() {
        // A copy, so changing the returned map does not change the added headers.
        return new LinkedHashMap<>(addedHeaders);
    }

    public void addHeader(String key, String value) {
        addedHeaders.put(key, value);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addLongParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        addParam(key, value);
    }

    public void putInt(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        addParam(key, value);
    }

    public Map<String, String> getParams() {
        // The live map: changes made through it are encoded too.
        return params;
    }

    /**
     * The headers sent with the request: {@link #getHeaders()} and the added ones.
     */
    Map<String, String> requestHeaders() {
        // The overridable getHeaders() entries go in first and the added ones override them for
        // the same key. The null check lets a subclass return null.
        Map<String, String> all = new LinkedHashMap<>();
        Map<String, String> own = getHeaders();
        if (own != null) {
            all.putAll(own);
        }
        all.putAll(addedHeaders);
        return all;
    }

    /**
     * The parameters as application/x-www-form-urlencoded text.
     */
    String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A separator goes before every pair but the first. Example: a=1 and b="x y" give
                // "a=1&b=x+y".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                // A null value encodes as "key=" with nothing after it.
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}

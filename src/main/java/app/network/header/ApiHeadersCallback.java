/*
 * Builds the common request headers: access token, client info, and a per-request signature made
 * from a random id, a timestamp and a secret. It also turns null parameter values into empty
 * strings.
 */
package app.network.header;

import app.util.LocaleUtils;
import app.util.SignUtils;
import app.util.CommonUtils;
import app.common.UserPrefs;
import app.http.RequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiHeadersCallback extends RequestBody {

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        String token = UserPrefs.getAccessToken();
        // When no token is stored, a fixed fallback token is sent.
        headers.put("X-Access-Token", CommonUtils.isEmpty(token) ? "YOUR_TEST_TOKEN" : token);
        headers.put("App_Version", "Android_1.3.502");
        headers.put("X-SCHO-UA", CommonUtils.getUserAgent());
        headers.put("X-CRT", UserPrefs.getSecretValue());
        headers.put("Accept-Language", LocaleUtils.getLanguageTag());
        String rs = UUID.randomUUID().toString();
        String key = "YOUR_SIGN_SECRET";
        long dtLong = System.currentTimeMillis();
        // The timestamp never ends in 0, so its reversed form keeps every digit.
        if (dtLong % 10 == 0) dtLong++;
        String dt = String.valueOf(dtLong);
        // 签名
        String sign = SignUtils.sign(rs + key + dt);
        StringBuilder signBuilder = new StringBuilder(sign);
        long randSource = 321456L;
        String reverseStr = new StringBuilder(dt).reverse().toString();
        // Example: dt "123" reverses to "321", and rand becomes 321456 + 123 + 321 = 321900. Its
        // pairs 32, 19 and 00 pick signature characters 0, 19 and 0.
        String rand = String.valueOf(randSource + Long.parseLong(dt) + Long.parseLong(reverseStr));
        if (rand.length() > 12) {
            rand = rand.substring(0, 12);
        }
        // Each digit pair is taken mod 32 and picks a character to append. After the 12-character
        // cut there are at most six pairs, and an odd last digit is dropped.
        while (rand.length() >= 2){
            signBuilder.append(signBuilder.charAt(Integer.parseInt(rand.substring(0, 2)) % 32));
            rand = rand.substring(2);
        }
        headers.put("rs", rs);
        headers.put("dt", "" + dt);
        headers.put("sg", signBuilder.toString());
        return headers;
    }

    @Override
    public void addParam(String key, String value) {
        if (value == null) value = "";
        super.addParam(key, value);
    }

}

package j.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the obfuscated JSON object the app was built against: org.json's JSONObject under the
 * called names.
 */
public class d_2 extends JSONObject {

    public d_2() {
    }

    public d_2(String json) throws JSONException {
        super(json);
    }

    public d_2 a(String key, Object value) throws JSONException {
        put(key, value);
        return this;
    }

    public d_2 b(String key, double value) throws JSONException {
        put(key, value);
        return this;
    }

    public boolean i(String key) {
        return has(key);
    }

    public boolean k(String key) {
        return isNull(key);
    }

    public String h(String key) throws JSONException {
        return getString(key);
    }
}

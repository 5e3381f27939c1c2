package j.b;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

/**
 * Stand-in for the obfuscated JSON array the app was built against: org.json's JSONArray under the
 * called names.
 */
public class a_2 extends JSONArray {

    public a_2() {
    }

    public a_2(Collection<?> values) {
        super(values);
    }

    public int c() {
        return length();
    }

    public boolean i(int index) {
        return isNull(index);
    }

    public String h(int index) throws JSONException {
        return getString(index);
    }

    public d_2 g(int index) throws JSONException {
        return (d_2) get(index);
    }
}

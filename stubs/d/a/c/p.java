package d.a.c;

import com.google.gson.Gson;

/**
 * Stand-in for the obfuscated JSON writer the app was built against: hands on to Gson.
 */
public class p {

    private final Gson gson = new Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }
}

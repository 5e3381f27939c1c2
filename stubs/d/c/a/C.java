package d.c.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the obfuscated image loader the app was built against: hands on to Picasso.
 */
public class C {

    private final Picasso picasso;

    private C(Picasso picasso) {
        this.picasso = picasso;
    }

    public static C a(Context context) {
        return new C(Picasso.with(context));
    }

    public J a(String path) {
        return new J(picasso.load(path));
    }
}

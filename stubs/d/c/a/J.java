package d.c.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the obfuscated image request of the image loader: hands on to Picasso's RequestCreator.
 */
public class J {

    private final RequestCreator request;

    J(RequestCreator request) {
        this.request = request;
    }

    public J a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }
}

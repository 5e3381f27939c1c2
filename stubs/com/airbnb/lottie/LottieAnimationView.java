package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain stand-in for the animation renderer the app was built against: an ImageView that renders no
 * animation.
 */
public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
    }

    public void loop(boolean loop) {
    }

    public void playAnimation() {
    }
}

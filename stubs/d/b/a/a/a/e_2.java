package d.b.a.a.a;

/**
 * Stand-in for the obfuscated YouTube player the app was built against.
 */
public interface e_2 {

    /** Loads the video and plays it from the given second. */
    void b(String videoId, float startSeconds);
}

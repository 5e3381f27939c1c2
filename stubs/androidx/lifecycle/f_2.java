package androidx.lifecycle;

/**
 * Stand-in for the obfuscated lifecycle owner interface the app was built against.
 */
public interface f_2 {
}

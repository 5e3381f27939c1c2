package d.b.a.a.a.a;

import d.b.a.a.a.e_2;

/**
 * Stand-in for the obfuscated YouTube player listener the app was built against.
 */
public abstract class a_2 {

    /** The player is ready. */
    public abstract void b(e_2 youTubePlayer);
}

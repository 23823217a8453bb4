// Stand-in for the AnyThink ad SDK's (obfuscated) native-ad load listener.
package f.c.f.d;

import f.c.d.b.p;

public interface f_2 {
    /** Loaded. */
    void a();

    /** Load failed. */
    void a(p adError);
}

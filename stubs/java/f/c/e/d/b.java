// Stand-in for the AnyThink ad SDK's (obfuscated) interstitial listener.
package f.c.e.d;

import f.c.d.b.p;

public interface b {
    /** Loaded. */
    void a();

    /** Load failed. */
    void b(p adError);

    /** Video error. */
    void a(p adError);

    /** Video start. */
    void a(f.c.d.b.b adInfo);

    /** Video end. */
    void b(f.c.d.b.b adInfo);

    /** Shown. */
    void d(f.c.d.b.b adInfo);

    /** Clicked. */
    void e(f.c.d.b.b adInfo);

    /** Closed. */
    void c(f.c.d.b.b adInfo);

    /** Deep link. */
    void a(f.c.d.b.b adInfo, boolean status);
}

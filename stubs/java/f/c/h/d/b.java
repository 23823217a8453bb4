// Stand-in for the AnyThink ad SDK's (obfuscated) rewarded-video listener.
package f.c.h.d;

import f.c.d.b.p;

public interface b {
    /** Loaded. */
    void a();

    /** Load failed. */
    void a(p adError);

    /** Play start. */
    void e(f.c.d.b.b adInfo);

    /** Play end. */
    void a(f.c.d.b.b adInfo);

    /** Play failed. */
    void a(p adError, f.c.d.b.b adInfo);

    /** Closed. */
    void b(f.c.d.b.b adInfo);

    /** Clicked. */
    void d(f.c.d.b.b adInfo);

    /** Reward earned. */
    void c(f.c.d.b.b adInfo);

    /** Deep link. */
    void a(f.c.d.b.b adInfo, boolean status);
}

// Stand-in for the AnyThink ad SDK's (obfuscated) splash listener.
package f.c.j.d;

import f.c.d.b.p;

public interface b {
    void onAdLoaded();

    /** No ad. */
    void a(p adError);

    /** Shown. */
    void b(f.c.d.b.b adInfo);

    /** Clicked. */
    void a(f.c.d.b.b adInfo);

    /** Dismissed. */
    void c(f.c.d.b.b adInfo);
}

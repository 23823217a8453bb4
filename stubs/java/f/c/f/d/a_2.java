// Stand-in for the AnyThink ad SDK's (obfuscated) native-ad loader. The ad service is not rebuilt:
// a request succeeds for a non-empty placement id and fails with an error otherwise; b() hands out
// the loaded ad once.
package f.c.f.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import f.c.d.b.p;

public class a_2 {
    private final String placementId;
    private final f_2 listener;
    private h_2 ad;

    public a_2(Context context, String placementId, f_2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Local extras (size hints); the placeholder takes the size of its frame. */
    public void a(Map<String, Object> localExtra) {
    }

    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.a(new p("no native ad for placement '" + placementId + "'"));
                return;
            }
            ad = new h_2(placementId);
            listener.a();
        });
    }

    public h_2 b() {
        h_2 loaded = ad;
        ad = null;
        return loaded;
    }
}

// Stand-in for the AnyThink ad SDK's (obfuscated) splash ad. The ad service is not rebuilt: a load
// succeeds for a non-empty placement id and fails with an error otherwise; showing puts a labelled
// placeholder into the container, reports it shown and, after SHOW_MS, dismissed.
package f.c.j.d;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import f.c.d.b.p;

public class a_2 {
    public static final long SHOW_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final b listener;
    private boolean ready;

    public a_2(Activity activity, String placementId, b listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean b() {
        return ready;
    }

    public void c() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.a(new p("no splash for placement '" + placementId + "'"));
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public void a(Activity activity, FrameLayout container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Splash ad\n" + placementId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFFE65100);
        container.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));
        f.c.d.b.b info = new f.c.d.b.b(placementId);
        listener.b(info);
        main.postDelayed(() -> {
            container.removeView(placeholder);
            listener.c(info);
        }, SHOW_MS);
    }

    /** Destroy: drops what is still pending. */
    public void d() {
        ready = false;
        main.removeCallbacksAndMessages(null);
    }
}

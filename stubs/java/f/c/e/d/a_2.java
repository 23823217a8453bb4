// Stand-in for the AnyThink ad SDK's (obfuscated) interstitial ad. The ad service is not rebuilt:
// a load succeeds for a non-empty placement id and fails with an error otherwise; showing lays a
// labelled placeholder over the activity's content, reports it shown and, after SHOW_MS, closed.
package f.c.e.d;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import f.c.d.b.p;

public class a_2 {
    public static final long SHOW_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private b listener;
    private boolean ready;

    public a_2(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public boolean b() {
        return ready;
    }

    public void c() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.b(new p("no interstitial for placement '" + placementId + "'"));
                return;
            }
            ready = true;
            listener.a();
        });
    }

    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Interstitial ad\n" + placementId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF3949AB);
        content.addView(placeholder, new ViewGroup.LayoutParams(-1, -1));
        f.c.d.b.b info = new f.c.d.b.b(placementId);
        listener.d(info);
        main.postDelayed(() -> {
            content.removeView(placeholder);
            listener.c(info);
        }, SHOW_MS);
    }
}

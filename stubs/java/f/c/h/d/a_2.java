// Stand-in for the AnyThink ad SDK's (obfuscated) rewarded video. The ad service is not rebuilt: a
// load succeeds for a non-empty placement id and fails with an error otherwise; showing lays a
// labelled placeholder over the activity's content and reports play start, then after PLAY_MS play
// end, the reward and closed.
package f.c.h.d;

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
    public static final long PLAY_MS = 3000;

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
                listener.a(new p("no rewarded video for placement '" + placementId + "'"));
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
        placeholder.setText("Rewarded video\n" + placementId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF00796B);
        content.addView(placeholder, new ViewGroup.LayoutParams(-1, -1));
        f.c.d.b.b info = new f.c.d.b.b(placementId);
        listener.e(info);
        main.postDelayed(() -> {
            listener.a(info);
            listener.c(info);
            content.removeView(placeholder);
            listener.b(info);
        }, PLAY_MS);
    }
}

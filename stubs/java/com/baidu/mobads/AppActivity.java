// Stand-in for the Baidu content-feed SDK's landing-page activity: it shows the opened item's title
// under the chosen action-bar colour theme, over the lock screen when that is allowed.
package com.baidu.mobads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

public class AppActivity extends Activity {
    public enum ActionBarColorTheme {
        /**
         * Only the green theme exists here, while the SDK's enum offers several colours.
         */
        ACTION_BAR_GREEN_THEME(0xFF2E7D32);

        final int color;

        ActionBarColorTheme(int color) {
            this.color = color;
        }
    }

    private static ActionBarColorTheme theme = ActionBarColorTheme.ACTION_BAR_GREEN_THEME;
    private static boolean showWhenLocked;

    public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
        theme = colorTheme;
    }

    public static void canLpShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(showWhenLocked);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(theme.color));
        }
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}

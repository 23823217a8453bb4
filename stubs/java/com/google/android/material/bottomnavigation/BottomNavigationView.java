// Stand-in for Material Components' BottomNavigationView (an AAR that Maven Central does not serve as
// a jar): a row of the items of the menu its app:menu attribute names, each its icon over its title;
// a tap on an item (or setSelectedItemId) asks the listener and selects the item when it agrees.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvedor.app.R;

public class BottomNavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout row;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        // Only app:menu is read here, while the library also reads attributes such as the item
        // icon and text colours.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        int menuRes = a.getResourceId(R.styleable.BottomNavigationView_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView view = new TextView(context);
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, padding, 0, padding);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // No item starts selected here, while the library's view checks the first menu item;
        // titles keep the default text colour until a selection.
        setItemIconTintList(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF2E86DE, 0xFF888888}));
    }

    /** Tints the item icons; null shows their own colours. */
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setTintList(tint);
            }
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null || (listener != null && !listener.onNavigationItemSelected(item))) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            boolean selected = menu.getItem(i) == item;
            menu.getItem(i).setChecked(selected);
            TextView view = (TextView) row.getChildAt(i);
            view.setSelected(selected);
            view.setTextColor(selected ? 0xFF2E86DE : 0xFF888888);
        }
    }
}

/*
 * Keeps one view enabled only while every registered text field holds at least one character.
 * addView collects the fields and setMain sets the view to toggle. build then attaches this single
 * watcher to every field and runs the check once, so the starting state is right. Every later edit
 * in any field reruns the same check over all the fields.
 */
package base.core.app.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a screen's main button only while every watched input field has text.
 */
public final class ClickBinder implements TextWatcher {

    private final List<TextView> views = new ArrayList<>();
    private View main;

    public static ClickBinder with(Activity activity) {
        return new ClickBinder();
    }

    public ClickBinder addView(TextView view) {
        views.add(view);
        return this;
    }

    public ClickBinder setMain(View main) {
        this.main = main;
        return this;
    }

    /**
     * setMain must be called before this, or the check below fails on a null main.
     */
    public void build() {
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        // Passing null is fine because the check ignores the edited text and rereads every field
        // itself.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The loop stops at the first empty field. With no fields added it is skipped and main is
        // enabled.
        for (TextView view : views) {
            if (view.getText().length() == 0) {
                main.setEnabled(false);
                return;
            }
        }
        main.setEnabled(true);
    }
}

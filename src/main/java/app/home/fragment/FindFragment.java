/*
 * Shows a circle-cropped image, a countdown view and a switch. initData loads into circleImage,
 * which initView sets, so initView has to have run first. A tap on the countdown shows a hint
 * toast and starts it. Switch changes pass through onCheckedChanged to the inherited
 * onSwitchChanged.
 */
package app.home.fragment;

import android.view.View;
import android.widget.ImageView;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.HomeActivity;
import com.fenvedor.widget.view.CountdownView;
import com.fenvedor.widget.view.SwitchButton;

import base.core.app.annotation.TrackClick;
import com.fenvedor.app.base.BaseFragment;
import com.fenvedor.app.helper.image.ImageLoader;

public final class FindFragment extends BaseFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener {

    public ImageView circleImage;
    public CountdownView countdownView;
    public SwitchButton switchButton;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void initData() {
        // circleCrop clips the drawable to a circle before it is set on circleImage.
        ImageLoader.with(this).load(R.drawable.example_bg).circleCrop().into(circleImage);
    }

    @Override
    public void initView() {
        this.circleImage = findViewById(R.id.iv_find_circle);
        this.switchButton = findViewById(R.id.sb_find_switch);
        CountdownView countdown = this.findViewById(R.id.cv_find_countdown);
        this.countdownView = countdown;
        // The countdown is the only view given a click listener here.
        this.setClickListeners(new View[]{countdown});
        this.switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean shouldSkipLoad() {
        return !super.shouldSkipLoad();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        this.onSwitchChanged(isChecked);
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // Compares by reference against the stored field, so clicks from any other view do
        // nothing.
        if (v == this.countdownView) {
            this.showToast(R.string.common_code_send_hint);
            this.countdownView.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }
}

/*
 * Shows the earpiece cleaning screen from its layout and records an analytics event each time the
 * screen resumes; view and data setup do nothing.
 */
package app.home.fragment;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import com.fenvedor.app.base.BaseFragment;
import com.wifi.app.analytics.EventLogger;

public final class EarpieceCleanFragment extends BaseFragment<MyActivity> {


    public static EarpieceCleanFragment newInstance() {
        return new EarpieceCleanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.receiver_clean_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // The event name comes from a string resource, so editing that resource changes what
        // analytics receives.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_clear_dust_earpiece_click));
        super.onResume();
    }
}

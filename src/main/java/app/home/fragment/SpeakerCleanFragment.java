package app.home.fragment;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import app.core.main.base.BaseFragment;
import app.core.main.event.EventLogger;

public final class SpeakerCleanFragment extends BaseFragment<MyActivity> {
    public static SpeakerCleanFragment newInstance() {
        return new SpeakerCleanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.speaker_clean_fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // Logged on every resume, so returning to this screen counts again.
        EventLogger.logEvent(getContext(), getResources().getString(R.string.event_clear_dust_speaker_click));
        super.onResume();
    }
}

/*
 * Minimal fragment that only supplies its layout, copy_fragment. initView and initData do nothing,
 * and shouldSkipLoad returns the opposite of the base class's answer.
 */
package app.home.fragment;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.CopyActivity;

import com.fenvedor.app.base.BaseFragment;

public final class CopyFragment extends BaseFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public boolean shouldSkipLoad() {
        return !super.shouldSkipLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}

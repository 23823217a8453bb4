/*
 * Builds the news screen's tabs. A fixed list of titled channels becomes one NewsChildFragment per
 * channel inside a pager adapter, and the TabLayout is linked to the ViewPager so that each tab
 * shows one channel's feed. The tabs are created once, in initView, after both views have been
 * found.
 */
package app.home.fragment;

import androidx.viewpager.widget.ViewPager;

import com.fenvedor.app.R;
import com.fenvedor.app.ui.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import com.fenvedor.app.base.BaseFragment;
import modules.core.base.FragmentPagesAdapter;

import java.util.ArrayList;
import java.util.List;

public final class NewsTabFragment extends BaseFragment<HomeActivity> {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Holds the child fragments in channel order, so page i shows the channel added at index i.
     */
    public FragmentPagesAdapter<BaseFragment> pagerAdapter;

    public static NewsTabFragment newInstance() {
        return new NewsTabFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_news_tab);
        viewPager = findViewById(R.id.vp_news_pager);
        initTabs();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean hasNoTitleBar() {
        return !super.hasNoTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initTabs() {
        pagerAdapter = new FragmentPagesAdapter<>(this);
        // Tab order follows the order of these adds; the first entry, 1022, matches the child
        // fragment's own default channel.
        List<Channel> channels = new ArrayList();
        channels.add(new Channel("推荐", 1022));
        channels.add(new Channel("娱乐", 1001));
        channels.add(new Channel("视频", 1057));
        channels.add(new Channel("热讯", 1081));
        channels.add(new Channel("健康", 1043));
        channels.add(new Channel("军事", 1012));
        channels.add(new Channel("母婴", 1042));
        channels.add(new Channel("生活", 1035));
        channels.add(new Channel("游戏", 1040));
        channels.add(new Channel("汽车", 1007));
        channels.add(new Channel("财经", 1006));
        channels.add(new Channel("科技", 1013));
        channels.add(new Channel("热点", 1021));
        channels.add(new Channel("图集", 1068));
        channels.add(new Channel("搞笑", 1025));
        channels.add(new Channel("体育", 1002));
        channels.add(new Channel("时尚", 1009));
        channels.add(new Channel("女人", 1034));
        channels.add(new Channel("本地", 1080));
        for (int i = 0; i < channels.size(); i++) {
            // Each child gets its channel id through the constructor, which also stores it in the
            // arguments for recreation.
            NewsChildFragment childFragment = new NewsChildFragment(channels.get(i).getChannelId());
            pagerAdapter.addFragment(childFragment, channels.get(i).title);
        }
        pagerAdapter.setLazyMode(false);
        // The adapter is attached before setupWithViewPager, which builds the tabs from the
        // pager's adapter and its page titles.
        viewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pairs a tab title with the content channel id sent in that tab's feed requests; toString
     * returns the title.
     */
    public static class Channel {
        public String title;
        public int channelId;

        public Channel(String title, int channelId) {
            super();
            this.title = title;
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}

/*
 * Shows a fixed page of thirteen news entries, each pairing a thumbnail loaded from a hard-coded
 * image address with a hard-coded headline, and opens a web page when one of three entries is
 * tapped. The base fragment drives the flow: getLayoutId names the layout, initView binds thirteen
 * image views and thirteen text views into fields and registers click handling for three container
 * views, and initData then fills those views. The fields are the state shared between binding and
 * filling, so initView has to run before initData. onClick maps each of the three containers to a
 * fixed link opened in BrowserActivity, and nothing here fetches headlines at run time.
 */
package app.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.base.BaseFragment;
import com.fenvedor.app.helper.image.ImageLoader;
import com.fenvedor.app.ui.activity.BrowserActivity;
import com.fenvedor.app.ui.activity.HomeActivity;

/**
 * Static news page: fixed thumbnails and headlines, three of which open a link in the browser.
 */
public final class NewsFeedFragment extends BaseFragment<HomeActivity> {
    /**
     * Index n matches view id iv_img n and headline field title n, so entry 5 is thumbnail5 shown
     * beside title5. These fields stay null until initView assigns them.
     */
    public ImageView thumbnail0;
    public ImageView thumbnail1;
    public ImageView thumbnail2;
    public ImageView thumbnail3;
    public ImageView thumbnail4;
    public ImageView thumbnail5;
    public ImageView thumbnail6;
    public ImageView thumbnail7;
    public ImageView thumbnail8;
    public ImageView thumbnail9;
    public ImageView thumbnail10;
    public ImageView thumbnail11;
    public ImageView thumbnail12;

    /**
     * Bound from tv_title n in initView and written only by setTitles, where each gets one fixed
     * headline.
     */
    public TextView title0;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView title5;
    public TextView title6;
    public TextView title7;
    public TextView title8;
    public TextView title9;
    public TextView title10;
    public TextView title11;
    public TextView title12;

    /**
     * Takes no arguments and sets no bundle, so every instance is identical and all of its content
     * comes from the constants in this class.
     */
    public static NewsFeedFragment newInstance() {
        return new NewsFeedFragment();
    }

    /**
     * Both steps dereference every field assigned in initView(), so binding has to happen before
     * this runs. A title left null makes its setText call throw.
     */
    @Override
    public void initData() {
        loadThumbnails();
        setTitles();
    }

    /**
     * Issues one image request per thumbnail, each built the same way: with(this) ties the request
     * to this fragment, load gives the address, applyDefaultOptions adds the loader's shared
     * settings and into names the target view. Address n goes to thumbnail n, so moving a line
     * without changing its target puts an image beside the wrong headline.
     */
    private void loadThumbnails() {
        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/b6f1ad6c93d43ff4dabe86f480423a11.jpg!240").applyDefaultOptions()
                .into(thumbnail0);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/0fa28b480c7718ebb4c9499d63d95587.jpg!240").applyDefaultOptions()
                .into(thumbnail1);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/7450dd52ed986a69784271cecd4a776c.jpg!240").applyDefaultOptions()
                .into(thumbnail2);

        // Entries 3, 7 and 11 take their images from a different host than the others, and the
        // same three indices are the container ids that onClick turns into links.
        ImageLoader.with(this).load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fuas.evamediaco.com%2Fuploads%2F603d0df689890.jpg").applyDefaultOptions()
                .into(thumbnail3);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/db6580bd730eb0572dc33110410c0313.jpg!240").applyDefaultOptions()
                .into(thumbnail4);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/5bebed31783930aaad31c22e129e946d.jpg!240").applyDefaultOptions()
                .into(thumbnail5);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/9ed3cbe223df1ebd0200de354ad08003.jpeg!240").applyDefaultOptions()
                .into(thumbnail6);

        ImageLoader.with(this).load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fcdn.taboola.com%2Flibtrc%2Fstatic%2Fthumbnails%2F64446d94681c6c79a80d4c6a1ba124d5.jpg").applyDefaultOptions()
                .into(thumbnail7);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/acd03432a0d2941125452454dc540a6c.jpg!240").applyDefaultOptions()
                .into(thumbnail8);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/48e71e3a57c02a29b4a0aa8814da9021.jpg!240").applyDefaultOptions()
                .into(thumbnail9);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/a3f44c8dd5ee91956566a1573bd2e023.jpg!240").applyDefaultOptions()
                .into(thumbnail10);

        ImageLoader.with(this).load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fcdn.taboola.com%2Flibtrc%2Fstatic%2Fthumbnails%2F494981ccf85832470e95c35927b490a9.jpg").applyDefaultOptions()
                .into(thumbnail11);

        ImageLoader.with(this).load("http://cdn.img.coolook.org/2021-02-26/b92e91f1b1e380fca2ecacd0426602b7.jpg!240").applyDefaultOptions()
                .into(thumbnail12);


    }

    /**
     * Sets one literal headline per field, with each index matching the thumbnail loaded in
     * loadThumbnails. The indices 3, 7 and 11 are the ones whose container ids onClick handles.
     */
    private void setTitles() {

        title0.setText("Men In Black Storm County Assembly, Attempt To Steal Mace (VIDEO)");

        title1.setText("Watch: Murang\u2019a, Kiambu County Assemblies Erupt into \u2018Firirinda\u2019 After Passing BBI Bill");

        title2.setText("Blow For Sonko In Sh357 Million Graft Case");

        title3.setText("Hr management certificate");

        title4.setText("ODM Presidential Candidates Given More Time To Submit Applications");

        title5.setText("Watu Hutoka Far! Xtian Shares Rare Throwback Photo Without Shoes");

        title6.setText("Wueh! Willy Paul takes a swipe at DK Kwenye Beat’s health in new video - Ghafla! Kenya");

        title7.setText("Most Common Health Concerns To Watch For");

        title8.setText("News anchor Anne Kiguta to start hosting new radio show, details - Ghafla! Kenya");

        title9.setText("Hot 96 FM news Archives - Ghafla! Kenya");

        title10.setText("Kirinyaga MCAs Agree Not To Use Uhuru’s Car Grants For Personal Vehicles");

        title11.setText("The Secret Android Tip You Can Learn In 2021 (Do This Now)");

        title12.setText("Joho celebrates Lavish Birthday In Style (Photos) - Ghafla! Kenya");
    }

    @Override
    public int getLayoutId() {
        // The layout must define iv_img0 to iv_img12, tv_title0 to tv_title12, and root_3, root_7
        // and root_11. Every lookup in initView() depends on these ids.
        return R.layout.yahoo_fragment;
    }

    @Override
    public boolean shouldSkipLoad() {
        // Returns the inverse of the base class's answer: when BaseFragment's version returns
        // false this returns true, and the other way round.
        return !super.shouldSkipLoad();
    }

    /**
     * Each id is assumed to belong to a view of its field's type. A mismatch in the layout fails
     * here with a ClassCastException.
     */
    @Override
    public void initView() {

        // Each field is paired with the id of the same index, and that pairing has to agree with
        // the image order in loadThumbnails.
        thumbnail0 = findViewById(R.id.iv_img0);
        thumbnail1 = findViewById(R.id.iv_img1);
        thumbnail2 = findViewById(R.id.iv_img2);
        thumbnail3 = findViewById(R.id.iv_img3);
        thumbnail4 = findViewById(R.id.iv_img4);
        thumbnail5 = findViewById(R.id.iv_img5);
        thumbnail6 = findViewById(R.id.iv_img6);
        thumbnail7 = findViewById(R.id.iv_img7);
        thumbnail8 = findViewById(R.id.iv_img8);
        thumbnail9 = findViewById(R.id.iv_img9);
        thumbnail10 = findViewById(R.id.iv_img10);
        thumbnail11 = findViewById(R.id.iv_img11);
        thumbnail12 = findViewById(R.id.iv_img12);

        // The text views are bound with the same index pairing, so title n sits in the same layout
        // slot numbering as thumbnail n.
        title0 = findViewById(R.id.tv_title0);
        title1 = findViewById(R.id.tv_title1);
        title2 = findViewById(R.id.tv_title2);
        title3 = findViewById(R.id.tv_title3);
        title4 = findViewById(R.id.tv_title4);
        title5 = findViewById(R.id.tv_title5);
        title6 = findViewById(R.id.tv_title6);
        title7 = findViewById(R.id.tv_title7);
        title8 = findViewById(R.id.tv_title8);
        title9 = findViewById(R.id.tv_title9);
        title10 = findViewById(R.id.tv_title10);
        title11 = findViewById(R.id.tv_title11);
        title12 = findViewById(R.id.tv_title12);
        // These three ids are the only ones onClick handles. Their order in the array has no
        // effect on which link opens, because onClick picks the link from the clicked view's id.
        setOnClickListener(new int[]{R.id.root_11, R.id.root_7, R.id.root_3});
    }

    @Override
    public void onClick(View v) {
        // Chooses the link by the id of the tapped view. An id other than these three leaves the
        // switch without any action, since there is no default branch.
        switch (v.getId()) {
            case R.id.root_11:
                // Opens root_11's fixed link in BrowserActivity, started from the HomeActivity
                // this fragment is attached to. The last argument is the same fixed title string
                // in all three cases.
                BrowserActivity.start(getAttachActivity(),"http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-3153065063924795289%257E%257E2pQcm-0MUlNUmlVVeF1DA2X-rDtSCCon0Hkmsg3kdJsndpXq_nTToVci-tV_1bYyPVPbFHdycXfyr1VxmozLcV7JbGFbjtizQN29Zpin8p1JlawpbYFtoRw_FVSAoDPy8yoVX_ZV1DUzrU9mgEqIxVpt34vkyVLCqQj-j_6Ik-WFwt9_72reDSrMsTKuuUo5sM9atGojwzdtt5c94TWzhL7BjJAYgSn0a-zAPocauvAhcmRqu3NXf480dq_OqhNg-o44_YmUZBZ5lDnyYdSXy0J3e9P0FOqxzd67ctpPQJ0rQrAxM4T4oNVhfkvo7rIV%26item.type%3Dtext%26sig%3D1ce27808c344261137bfc81149dc289394643aa02a73%26redir%3Dhttps%253A%252F%252Fwww.expertsinsaving.com%252Fthe-incredible-new-android-app-that-just-got-even-better-heres-what-you-need-to-know2%252F%253Fsite%253Dmobitech-tn-launcher%2526site_id%253D1304163%2526title%253DThe%252BSecret%252BAndroid%252BTip%252BYou%252BCan%252BLearn%252BIn%252B2021%252B%252528Do%252BThis%252BNow%252529%2526platform%253DSmartphone%2526campaign_id%253D8445579%2526click_id%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCazVAojMLHlOGr88h0%2526thumbnail%253Dhttp%25253A%25252F%25252Fcdn.taboola.com%25252Flibtrc%25252Fstatic%25252Fthumbnails%25252F494981ccf85832470e95c35927b490a9.jpg%2526cpid%253D6d1d5669-212a-40fb-8804-a77277cd9650%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCazVAojMLHlOGr88h0%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=HR080720NT&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883947&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_HR080720NT50ntyUmJmUntiUnde=&sub_id_original=default","详情");
                // Without this break the root_11 case would fall through into the root_3 case and
                // start that link as well.
                break;

            case R.id.root_3:
                // Opens root_3's fixed link in the same way, with the same title string.
                BrowserActivity.start(getAttachActivity(),"http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-2888276149473017090%257E%257E7OZ2AM9cteDNsvoZZhJNm95rbxdHFnZ-fGfEXCBuOn_TxvAnL2wqac4MyzR7uD46gj3kUkbS3FhelBtnsiJV6MhkDZRZzzIqDobN6rWmCPA3hYz5D3PLat6nhIftiT1lwdxwdlxkeV_Mfb3eos_TQbMUBr3PezKWvI2aQKVYaWjtZlflM3rE9OpqtU4nBpJUPFgye541fmYVxOfkcbgINWwaIFhOiIXJ07Y9fCLtv3relZ80Rc3NTnxXzVr6GoEC1z4j2ch-N9RnI5JBc6m7ow%26item.type%3Dtext%26sig%3Dc3f38607ed7aa8f8335ce76248ef9265f407485023bb%26redir%3Dhttps%253A%252F%252Flists.ezsearcher.com%252Fysearch%252FiB.php%253Fq%253Dhr%252Bmanagement%252Bcertificate%2526t%253Devd_6083_uas-6196_us_tab_28347_mobitech-tn-launcher%2526utm_source%253Dtaboola%2526utm_medium%253Dreferral%2526tblci%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyDEv04o39igzd6lqNqQAQ%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyDEv04o39igzd6lqNqQAQ%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=HR080720NT&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883946&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_HR080720NT00ntyUmJmUntiUnde=&sub_id_original=default","详情");
                break;

            case R.id.root_7:
                // Opens root_7's link. The three addresses differ in their embedded item and
                // redirect parts, so swapping strings between cases would send a tap to another
                // entry's page.
                BrowserActivity.start(getAttachActivity(),"http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-328025760276581141%257E%257EnVSGCna-InsBaA67eCnwO-7Fv9jfQYpIPor5jEdQBoondpXq_nTToVci-tV_1bYyPVPbFHdycXfyr1VxmozLcWANN93_dhGoNVU93HODOAawecwlYupV-ADLiqSJCBxnkF2brjDLkjXtE0mWjyPKoFnFXeb-uloOOUnZR6JMi7sTg-_9RYbLFsJaIWAlQOQFp6jgKsW5FNuDpoRXIBLyH7-1YG3EP5Mv8jufJdNghH1D_77WhPN4JSLODx_vx4WeH9GZLQSFdiPrvoHxIMyapTwBwbVzqx5qDQAj-sfT0Dldfv4VW3eeNYdDhGLCDAyU%26item.type%3Dphoto%26sig%3Df0cf9aa982708f8f609a036d337f8469eb49c668a17a%26redir%3Dhttps%253A%252F%252Fyouressentialliving.com%252Fsponsored%252Ftop-10-most-common-health-issues-copy%252F%253Futm_source%253DTAB%2526source%253Dmobitech-tn-launcher%2526campaign%253Dhealth%252Bin%252Blife%252B%252528content%252529_YEL%2526impid%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCnsUoopsCXgqu_0dce%2526placement%253DSmartphone%2526ad_unit%253Dn2s%2526stm%253D6%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCnsUoopsCXgqu_0dce%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=HR080720NT&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883947&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_HR080720NT40ntyUmJmUntiUnde=&sub_id_original=default","详情");
                break;
        }
    }

}

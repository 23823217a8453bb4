/*
 * Builds a static screen of thirteen image-and-title items and opens a browser screen when one of
 * three item roots is tapped. getLayoutId supplies the layout, initView looks up the views and
 * stores them in the image and title fields, and initData then fills them: Glide loads a fixed URL
 * into each image and each title gets a fixed string. Those fields are the only state the methods
 * share, so the view lookups have to run before initData or the fill step meets null references.
 * onClick maps each registered root id to its own fixed URL and hands it to BrowserActivity.
 */
package com.fenvedor.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvedor.app.R;
import com.fenvedor.app.common.MyActivity;

import com.base.http.image.glide.GlideApp;

/**
 * Every image, title and link is a literal in this class, so changing the content means editing
 * the strings here and keeping the numbered views in the layout in step.
 */
public final class YahooActivity extends MyActivity {

    /**
     * Thirteen image slots numbered 0 to 12; each is null until initView assigns it, and slot N is
     * paired with titleN and with view id iv_imgN.
     */
    public ImageView image0;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    public ImageView image7;
    public ImageView image8;
    public ImageView image9;
    public ImageView image10;
    public ImageView image11;
    public ImageView image12;

    /**
     * Title views that match the image slots by number; titleN is looked up from tv_titleN and
     * filled by setTitles.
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
     * The returned layout must contain every iv_img, tv_title and root id used below, since
     * findViewById returns null for an id absent from the inflated view tree.
     */
    @Override
    public int getLayoutId() {
        return R.layout.yahoo_activity;
    }

    /**
     * Looks up all twenty-six views by id and registers click handling for three roots. There is
     * one lookup per field and no loop, so adding a fourteenth item needs a new field, a new
     * lookup line here and matching lines in loadImages and setTitles.
     */
    @Override
    public void initView() {
        image0 = findViewById(R.id.iv_img0);
        image1 = findViewById(R.id.iv_img1);
        image2 = findViewById(R.id.iv_img2);
        image3 = findViewById(R.id.iv_img3);
        image4 = findViewById(R.id.iv_img4);
        image5 = findViewById(R.id.iv_img5);
        image6 = findViewById(R.id.iv_img6);
        image7 = findViewById(R.id.iv_img7);
        image8 = findViewById(R.id.iv_img8);
        image9 = findViewById(R.id.iv_img9);
        image10 = findViewById(R.id.iv_img10);
        image11 = findViewById(R.id.iv_img11);
        image12 = findViewById(R.id.iv_img12);
        // The title lookups come after the image lookups, but the order of the two groups has no
        // effect because no lookup depends on another.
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
        // Only these three ids are registered here, and each must have a matching case in onClick
        // or the default branch ignores the tap.
        setOnClickListener(R.id.root_11,R.id.root_7, R.id.root_3);
    }

    /**
     * Runs both fill steps in turn; they do not depend on each other, and because image loads are
     * asynchronous while setText is immediate, the titles usually appear before the images.
     */
    @Override
    public void initData() {
        // Each Glide call only starts a request and the bitmaps arrive later, so this returns
        // before any image is shown.
        loadImages();
        setTitles();
    }

    /**
     * Dispatches on the clicked view's id; each case passes this activity, a fixed URL and the
     * same fixed escaped string to BrowserActivity.start, then breaks.
     */
    @Override
    public void onClick(View view) {
        // Switching on R.id values compiles only while they are compile-time constants, as in an
        // application module; in a library module those fields are not final and this switch would
        // stop compiling.
        switch (view.getId()) {
            case R.id.root_11: {
                // The URL is one literal whose query parameters are already percent-encoded, some
                // of them more than once; a hand edit must keep that encoding intact or the link
                // changes meaning.
                BrowserActivity.start(this,
                        "http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-3153065063924795289%257E%257E2pQcm-0MUlNUmlVVeF1DA2X-rDtSCCon0Hkmsg3kdJsndpXq_nTToVci-tV_1bYyPVPbFHdycXfyr1VxmozLcV7JbGFbjtizQN29Zpin8p1JlawpbYFtoRw_FVSAoDPy8yoVX_ZV1DUzrU9mgEqIxVpt34vkyVLCqQj-j_6Ik-WFwt9_72reDSrMsTKuuUo5sM9atGojwzdtt5c94TWzhL7BjJAYgSn0a-zAPocauvAhcmRqu3NXf480dq_OqhNg-o44_YmUZBZ5lDnyYdSXy0J3e9P0FOqxzd67ctpPQJ0rQrAxM4T4oNVhfkvo7rIV%26item.type%3Dtext%26sig%3D1ce27808c344261137bfc81149dc289394643aa02a73%26redir%3Dhttps%253A%252F%252Fwww.expertsinsaving.com%252Fthe-incredible-new-android-app-that-just-got-even-better-heres-what-you-need-to-know2%252F%253Fsite%253Dmobitech-tn-launcher%2526site_id%253D1304163%2526title%253DThe%252BSecret%252BAndroid%252BTip%252BYou%252BCan%252BLearn%252BIn%252B2021%252B%252528Do%252BThis%252BNow%252529%2526platform%253DSmartphone%2526campaign_id%253D8445579%2526click_id%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCazVAojMLHlOGr88h0%2526thumbnail%253Dhttp%25253A%25252F%25252Fcdn.taboola.com%25252Flibtrc%25252Fstatic%25252Fthumbnails%25252F494981ccf85832470e95c35927b490a9.jpg%2526cpid%253D6d1d5669-212a-40fb-8804-a77277cd9650%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCazVAojMLHlOGr88h0%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=YOUR_PUBLISHER_KEY&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883947&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_YOUR_PUBLISHER_KEY50ntyUmJmUntiUnde=&sub_id_original=default",
                        "\u8be6\u60c5");
                break;
            }
            // Same call shape as the root_11 case; only the URL literal differs, so the three
            // cases are told apart only by their ids and URLs.
            case R.id.root_3: {
                BrowserActivity.start(this,
                        "http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-2888276149473017090%257E%257E7OZ2AM9cteDNsvoZZhJNm95rbxdHFnZ-fGfEXCBuOn_TxvAnL2wqac4MyzR7uD46gj3kUkbS3FhelBtnsiJV6MhkDZRZzzIqDobN6rWmCPA3hYz5D3PLat6nhIftiT1lwdxwdlxkeV_Mfb3eos_TQbMUBr3PezKWvI2aQKVYaWjtZlflM3rE9OpqtU4nBpJUPFgye541fmYVxOfkcbgINWwaIFhOiIXJ07Y9fCLtv3relZ80Rc3NTnxXzVr6GoEC1z4j2ch-N9RnI5JBc6m7ow%26item.type%3Dtext%26sig%3Dc3f38607ed7aa8f8335ce76248ef9265f407485023bb%26redir%3Dhttps%253A%252F%252Flists.ezsearcher.com%252Fysearch%252FiB.php%253Fq%253Dhr%252Bmanagement%252Bcertificate%2526t%253Devd_6083_uas-6196_us_tab_28347_mobitech-tn-launcher%2526utm_source%253Dtaboola%2526utm_medium%253Dreferral%2526tblci%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyDEv04o39igzd6lqNqQAQ%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyDEv04o39igzd6lqNqQAQ%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=YOUR_PUBLISHER_KEY&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883946&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_YOUR_PUBLISHER_KEY00ntyUmJmUntiUnde=&sub_id_original=default",
                        "\u8be6\u60c5");
                break;
            }
            // root_7 is registered second in initView but handled last here; the order of cases in
            // a switch has no effect on which branch runs.
            case R.id.root_7: {
                BrowserActivity.start(this,
                        "http://clk.news-headlines.co/v1/content/click?clickUrl=api.taboola.com%2F2.0%2Fjson%2Fmobitech-tn-launcher%2Frecommendations.notify-click%3Fapp.type%3Dmobile%26app.apikey%3DYOUR_TABOOLA_API_KEY%26response.id%3D__cc71f28d741ace382e14cdc74a94f11c__c45cbd5ec8c696b9e8775d5274cabd65%26response.session%3Dv2_4b798b5133cb82c3639de549e680f3b4_2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193_1615780883_1615780883_CNawjgYQ48xPGLrYrqCDLyABKAEw4QE4kaQOQMqRD0jVzNkDULAEWABgAGjigNrEk72U1U4%26item.id%3D%257E%257EV1%257E%257E-328025760276581141%257E%257EnVSGCna-InsBaA67eCnwO-7Fv9jfQYpIPor5jEdQBoondpXq_nTToVci-tV_1bYyPVPbFHdycXfyr1VxmozLcWANN93_dhGoNVU93HODOAawecwlYupV-ADLiqSJCBxnkF2brjDLkjXtE0mWjyPKoFnFXeb-uloOOUnZR6JMi7sTg-_9RYbLFsJaIWAlQOQFp6jgKsW5FNuDpoRXIBLyH7-1YG3EP5Mv8jufJdNghH1D_77WhPN4JSLODx_vx4WeH9GZLQSFdiPrvoHxIMyapTwBwbVzqx5qDQAj-sfT0Dldfv4VW3eeNYdDhGLCDAyU%26item.type%3Dphoto%26sig%3Df0cf9aa982708f8f609a036d337f8469eb49c668a17a%26redir%3Dhttps%253A%252F%252Fyouressentialliving.com%252Fsponsored%252Ftop-10-most-common-health-issues-copy%252F%253Futm_source%253DTAB%2526source%253Dmobitech-tn-launcher%2526campaign%253Dhealth%252Bin%252Blife%252B%252528content%252529_YEL%2526impid%253DGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCnsUoopsCXgqu_0dce%2526placement%253DSmartphone%2526ad_unit%253Dn2s%2526stm%253D6%2523tblciGiBwg1WtLgAXToUp6HPLJkVyre9z-zxw_GuW9in_2_wGPyCnsUoopsCXgqu_0dce%26ui%3D2dcfff4b-543b-47b2-87ba-b8315038a0e0-tuct7486193&c=US&user_id=J%EF%BF%BDK/i%D8%B0%EF%BF%BDw%EF%BF%BD%EF%BF%BD%EF%BF%BD|[%EF%BF%BD%EF%BF%BDenHZ&publisher_key=YOUR_PUBLISHER_KEY&sub_id=default&provider_id=0&uipa=ntyUmJmUntiUnde=&is_expired=false&is_blocked=false&time=1615780883947&bid_amount=0.000003&click_id=us_Seq0DWdGYNMBhH-0aCOsSv5ztJOKgQ8VTJITd0tGrTU_YOUR_PUBLISHER_KEY40ntyUmJmUntiUnde=&sub_id_original=default",
                        "\u8be6\u60c5");
                break;
            }
            // Any view id without a case above lands here and nothing happens.
            default:
                break;
        }
    }

    /**
     * Starts thirteen independent requests, one per slot, each bound to this activity through
     * GlideApp.with(this), so pending loads follow the activity's lifecycle and are cleared when
     * it is destroyed.
     */
    private void loadImages() {
        // centerInside scales the bitmap down so the whole image fits inside the view without
        // cropping, keeping its aspect ratio; an image already smaller than the view is left at
        // its own size.
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/b6f1ad6c93d43ff4dabe86f480423a11.jpg!240")
                .centerInside()
                .into(image0);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/0fa28b480c7718ebb4c9499d63d95587.jpg!240")
                .centerInside()
                .into(image1);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/7450dd52ed986a69784271cecd4a776c.jpg!240")
                .centerInside()
                .into(image2);
        // Slot 3 uses a different host and URL form from most slots, as do slots 7 and 11; those
        // are the same three numbers whose root ids are registered for clicks in initView.
        GlideApp.with(this)
                .load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fuas.evamediaco.com%2Fuploads%2F603d0df689890.jpg")
                .centerInside()
                .into(image3);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/db6580bd730eb0572dc33110410c0313.jpg!240")
                .centerInside()
                .into(image4);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/5bebed31783930aaad31c22e129e946d.jpg!240")
                .centerInside()
                .into(image5);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/9ed3cbe223df1ebd0200de354ad08003.jpeg!240")
                .centerInside()
                .into(image6);
        GlideApp.with(this)
                .load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fcdn.taboola.com%2Flibtrc%2Fstatic%2Fthumbnails%2F64446d94681c6c79a80d4c6a1ba124d5.jpg")
                .centerInside()
                .into(image7);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/acd03432a0d2941125452454dc540a6c.jpg!240")
                .centerInside()
                .into(image8);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/48e71e3a57c02a29b4a0aa8814da9021.jpg!240")
                .centerInside()
                .into(image9);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/a3f44c8dd5ee91956566a1573bd2e023.jpg!240")
                .centerInside()
                .into(image10);
        GlideApp.with(this)
                .load("https://images.taboola.com/taboola/image/fetch/f_jpg%2Cq_auto%2Cc_fill%2Cg_faces:auto%2Ce_sharpen/http%3A%2F%2Fcdn.taboola.com%2Flibtrc%2Fstatic%2Fthumbnails%2F494981ccf85832470e95c35927b490a9.jpg")
                .centerInside()
                .into(image11);
        GlideApp.with(this)
                .load("http://cdn.img.coolook.org/2021-02-26/b92e91f1b1e380fca2ecacd0426602b7.jpg!240")
                .centerInside()
                .into(image12);
    }

    /**
     * Assigns a literal headline to each title view, index to index with the images; calling
     * setText on a field that is still null, because initView did not run or its id was absent
     * from the layout, throws NullPointerException.
     */
    private void setTitles() {
        // The text is set directly rather than from string resources, so it stays the same in
        // every locale.
        title0.setText("Men In Black Storm County Assembly, Attempt To Steal Mace (VIDEO)");
        title1.setText("Watch: Murang’a, Kiambu County Assemblies Erupt into ‘Firirinda’ After Passing BBI Bill");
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
}

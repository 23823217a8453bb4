/*
 * Loads one AnyThink native ad and renders it into a reusable ATNativeAdView, with a close button
 * laid over it. init must run first. It stores the context, builds the close button, works out the
 * requested ad size, and creates the NativeAdDelegate renderer and the ATNative loader, whose
 * network listener forwards load results to listener. loadAd sends a request with the size extras.
 * After a load succeeds, showAd takes the cached ad, destroys the previous one, renders into
 * adView, adds the close button and registers the click views. pause, resume and destroy act on
 * the current nativeAd.
 */
package app.ads.nativead;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.fenvedor.app.R;

import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader {
  public Context context;

  public ATNative adLoader;
  public NativeAd nativeAd;
  public static final String TAG = "c";

  public String placementId;
  public NativeAdDelegate adDelegate;
  public ImageView closeButton;
  public NativeAdListener listener;
  /**
   * Created once by init and reused by every showAd call, which clears its children first.
   */
  public ATNativeAdView adView;



  /** 设置广告请求的期望宽高，单位为px。 **/
  public int adWidth;
  public int adHeight;

  public NativeAdLoader(String placementId) {
    this.placementId = placementId;
  }

  /**
   * Builds the button only once, and needs context, so init calls it after storing the context.
   * The result is a 30dp square with 5dp padding, pinned top-right with a 2dp margin.
   */
  private void createCloseButton() {
    if (closeButton == null) {
      closeButton = new ImageView(context);
      closeButton.setImageResource(R.drawable.ad_close);

      int padding = dpToPx(5);
      closeButton.setPadding(padding, padding, padding, padding);

      int buttonSize = dpToPx(30);
      int margin = dpToPx(2);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
      params.topMargin = margin;
      params.rightMargin = margin;
      params.gravity = Gravity.TOP | Gravity.RIGHT;
      closeButton.setLayoutParams(params);

    }
  }

  public void setListener(NativeAdListener listener) {
    this.listener = listener;
  }

  /**
   * Requires init, because adLoader and adView are set there. The width and height extras are the
   * pixel sizes computed in init.
   */
  public void loadAd() {

    if (adView != null) {
      adView.removeAllViews();
    }

    Map<String, Object> localExtra = new HashMap<>();
    localExtra.put("key_width", adWidth);
    localExtra.put("key_height", adHeight);
    localExtra.put("tt_image_height", 0);
    localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
    adLoader.setLocalExtra(localExtra);
    adLoader.makeAdRequest();
  }

  public void pause() {
    if (this.nativeAd != null) {
      this.nativeAd.onPause();
    }
  }

  public void resume() {
    if (this.nativeAd != null) {
      this.nativeAd.onResume();
    }
  }


  /**
   * Returns null when the loader has no ad cached or rendering throws. Otherwise it returns
   * adView, filled and visible.
   */
  public ATNativeAdView showAd() {

    NativeAd ad = adLoader.getNativeAd();
    if (ad != null) {
      // remove children views.
      if (adView != null) {
        adView.removeAllViews();
      }
      // release last valid one.
      if (nativeAd != null) {
        // The previous ad is destroyed before it is replaced, so only one rendered ad is held at a
        // time.
        nativeAd.destroy();
      }
      nativeAd = ad;
      nativeAd.setNativeEventListener(new ATNativeEventExListener() {
        @Override
        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity, boolean status) {
          Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + status);
        }

        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
          Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
          Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
          if (listener != null) {
            listener.onAdInteraction();
          }
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {
          Log.i(TAG, "native ad onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {
          Log.i(TAG, "native ad onAdVideoEnd");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {
          Log.i(TAG, "native ad onAdVideoProgress:" + progress);
        }
      });
      nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
        @Override
        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
          Log.i(TAG, "native ad onAdCloseButtonClick");

          // Since the NativeAdView maybe is NOT only the container for the ad view, it may also be your template for the native ad,
          //  you may do some op on close, like custom animation, and then remove it manually.
          // Or,
          // if the NativeAdView only contains the ad view, you may simply remove it.
          if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view.removeAllViews();
          }
        }
      });
      try {
        // An ad that fails to render is not shown: showAd returns null as when no ad is available.
        nativeAd.renderAdView(adView, adDelegate);
      } catch (Exception e) {
        return null;
      }
      // The reused button was detached by removeAllViews above, so adding it again does not find
      // it still attached to the last render.
      adView.addView(closeButton);
      adView.setVisibility(View.VISIBLE);
      // Uses the delegate's click views, so the delegate must already hold the rendered views from
      // renderAdView.
      nativeAd.prepare(adView, adDelegate.getClickViews(), null);

      return adView;
    } else {
      return null;
    }

  }

  /**
   * Must run before loadAd or showAd. Calling it again replaces the delegate and loader but keeps
   * adView and closeButton.
   */
  public void init(Context context) {
    this.context = context;

    createCloseButton();

    int horizontalPadding = dpToPx(10);
    int frameHeight = dpToPx(340);
    // Example: a screen 1080 px wide at density 3 gives a padding of 30 px, so adWidth is 1020;
    // the frame height is 1020 px, so adHeight is 960.
    adWidth = this.context.getResources().getDisplayMetrics().widthPixels - (2 * horizontalPadding);
    adHeight = frameHeight - (2 * horizontalPadding);

    adDelegate = new NativeAdDelegate(this.context);
    adDelegate.setCloseView(closeButton);

    adLoader = new ATNative(this.context, this.placementId, new ATNativeNetworkListener() {
      @Override
      public void onNativeAdLoaded() {
        Log.i(TAG, "onNativeAdLoaded");
        if (listener != null) {
          listener.onLoadSuccess();
        }
      }

      @Override
      public void onNativeAdLoadFail(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
        if (listener != null) {
          listener.onLoadFailed();
        }
      }
    });

    if (adView == null) {
      adView = new ATNativeAdView(this.context);
    }
  }

  /**
   * Releases only the current nativeAd. adLoader, adView and the field itself stay as they are.
   */
  public void destroy() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
  }

  public interface NativeAdListener {
    void onLoadSuccess();

    void onLoadFailed();

    void onAdInteraction();
  }

  /**
   * dp转px
   */
  public int dpToPx(float dp) {
    float density = this.context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds positive results to the nearest pixel. For example, 5dp at density 2.625
    // is 13.125, then 13.625, which becomes 13.
    return (int) (dp * density + 0.5f);
  }

}

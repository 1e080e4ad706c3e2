// Stand-in for the Unity Ads SDK's banner, which no registry serves: it never loads an ad. A load
// reports its failure to the listener, which the screens set right after load(), so the failure
// is posted to come after that.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Requests nothing and always reports a failure here; Unity Ads fetches a banner and may
     * report onBannerLoaded.
     */
    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("no ads in this build"));
                }
            }
        });
    }
}

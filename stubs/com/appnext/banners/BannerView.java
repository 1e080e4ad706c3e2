// Stand-in for the Appnext SDK's banner, which no registry serves: a view the layouts hold that
// never shows an ad.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; Appnext's loadAd requests and shows an ad.
     */
    public void loadAd(BannerAdRequest request) {
    }
}

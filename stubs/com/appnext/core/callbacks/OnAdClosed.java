// Stand-in for the Appnext SDK's callback (see com.appnext.ads.interstitial.Interstitial).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}

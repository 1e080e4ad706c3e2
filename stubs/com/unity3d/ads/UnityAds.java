// Stand-in for the Unity Ads SDK, which no registry serves: ads are not rebuilt here, so no ad is
// ever ready, and every button that would show one goes on at once.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener adsListener) {
    }

    public static void load(String placementId) {
    }

    /**
     * Always false here; Unity Ads is true once the placement has loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}

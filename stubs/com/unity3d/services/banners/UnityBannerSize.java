// Stand-in for the Unity Ads SDK's banner size (see BannerView).
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Ignores both sizes, unlike Unity's class.
     */
    public UnityBannerSize(int width, int height) {
    }
}

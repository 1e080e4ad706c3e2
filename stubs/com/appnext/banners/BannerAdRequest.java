// Stand-in for the Appnext SDK's banner request (see BannerView).
package com.appnext.banners;

public class BannerAdRequest {
}

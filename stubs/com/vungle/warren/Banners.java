// Stand-in (stubs/) for the Vungle SDK's Banners (ad service: plain stand-in, a banner is a blank view).
package com.vungle.warren;

public final class Banners {

    private Banners() {
    }

    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.load(placementId, placementId + "/" + size, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return Vungle.isInitialized() && Vungle.LOADED.contains(placementId + "/" + size);
    }

    /** Hands out the loaded banner as a blank view, or null when none is loaded. */
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!Vungle.LOADED.remove(placementId + "/" + size)) {
            return null;
        }
        return new VungleBanner(Vungle.appContext, placementId, size, callback);
    }
}

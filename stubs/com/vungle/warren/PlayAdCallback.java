// Stand-in (stubs/) for the Vungle SDK's PlayAdCallback (ad service: plain stand-in).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, VungleException exception);

    /** The ad was shown (rendered). */
    void onAdViewed(String placementId);

    /** The ad was clicked. */
    void onAdClick(String placementId);

    /** The user earned the reward. */
    void onAdRewarded(String placementId);

    /** The user left the app from the ad. */
    void onAdLeftApplication(String placementId);

    /** The ad started. */
    void onAdStart(String placementId);

    /** The ad ended. */
    void onAdEnd(String placementId);
}

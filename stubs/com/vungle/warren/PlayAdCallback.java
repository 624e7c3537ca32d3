// Stand-in (stubs/) for the Vungle SDK's PlayAdCallback, with its short method names (ad service: plain stand-in).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, VungleException exception);

    /** The ad was shown (rendered). */
    void b(String placementId);

    /** The ad was clicked. */
    void c(String placementId);

    /** The user earned the reward. */
    void e(String placementId);

    /** The user left the app from the ad. */
    void f(String placementId);

    /** The ad started. */
    void g(String placementId);

    /** The ad ended. */
    void h(String placementId);
}

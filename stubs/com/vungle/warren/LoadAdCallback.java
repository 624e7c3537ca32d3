// Stand-in (stubs/) for the Vungle SDK's LoadAdCallback (ad service: plain stand-in).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}

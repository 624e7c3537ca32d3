// Stand-in (stubs/) for the Vungle SDK's InitCallback (ad service: plain stand-in).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {

    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}

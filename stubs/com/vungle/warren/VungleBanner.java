// Stand-in (stubs/) for the Vungle SDK's VungleBanner: a blank view of the banner's size.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Reports start and shown when first attached to a window, end when first detached, and a click
 * when tapped.
 */
public class VungleBanner extends RelativeLayout {

    private final String placementId;
    private final PlayAdCallback callback;
    private boolean started;
    private boolean ended;

    VungleBanner(Context context, String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density)));
        if (callback != null) {
            setOnClickListener(v -> callback.onAdClick(placementId));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started && callback != null) {
            started = true;
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (started && !ended && callback != null) {
            ended = true;
            callback.onAdEnd(placementId);
        }
    }
}

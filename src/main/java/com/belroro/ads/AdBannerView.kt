/*
 * Hosts one banner ad in a FrameLayout and drives its loading from the lifecycle of the
 * AppCompatActivity it sits in, which it finds by unwrapping the view's context. On ON_CREATE it
 * checks the shared delegate in AdsUtils.bannerListener, may fix the height from a dp size, and
 * asks the delegate once to load the ad into this view. On ON_RESUME it rechecks the switch and
 * collapses the view when the ad is off. The view is also the ad's lifecycle listener, so close
 * and error events return here and go on to adsBannerViewListener, while the size the delegate
 * reports sets the aspect ratio onMeasure keeps.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.Size
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.belroro.ads.AdsUtils.log
import kotlin.math.abs

open class AdBannerView protected constructor(context: Context) : FrameLayout(context), LifecycleEventObserver,
    AdsUtils.AdLifecycleListener {
    @AdTag
    var adTag: Int = AdTag.DEFAULT
    /**
     * Set the first time ON_CREATE finds the switch on and never cleared here. As a result
     * onStateChanged calls showAd at most once per instance, and checkAdSwitch acts only after
     * that.
     */
    var loaded: Boolean = false
        private set

    // 已渲染出来的大小
    private var bannerSize: Size? = null

    // 是否使用固定初始化尺寸
    var useFixedInitSize = true

    // 代理未提供尺寸时使用的初始化尺寸
    var initSize: Size? = null

    // 当期Activity
    var activity: AppCompatActivity? = null

    /**
     * hide() is sent on close, error, a missing delegate or a disabled switch. load() is sent only
     * in fixed-size mode, once the view has been laid out with a nonzero height.
     */
    var adsBannerViewListener: AdBannerViewListener? = null

    // 隐藏
    private fun hide() {
        adsBannerViewListener?.hide()
    }

    // 释放高度从而隐藏广告
    fun collapseLater() {
        // Posting runs the collapse from the view's message queue after the current callback
        // returns, instead of changing the layout from inside a lifecycle event.
        post { collapse(this) }
    }

    // 容易引起重新计算布局
    private fun collapse(view: AdBannerView) {
        view.removeAllViews()
        view.layoutParams.height = 0
        view.requestLayout()
    }

    // 根据广告开关
    fun checkAdSwitch() {
        // Before the first load nothing happens, so ON_RESUME leaves a never-loaded view as it is.
        // A missing delegate and a disabled switch are handled the same way.
        if (loaded) {
            val delegate = AdsUtils.bannerListener
            if (delegate == null) {
                log("Banner代理为空， bannerView隐藏")
                hide()
                // 释放高度
                collapseLater()
                visibility = GONE
                return
            }
            if (!delegate.isEnabled()) {
                hide()
                // 释放高度
                collapseLater()
                visibility = GONE
                return
            }
        }
    }

    override fun onShow() {
        log("adBannerView--onAdLoaded")
    }

    override fun onClose() {
        visibility = GONE
        log("adBannerView--onAdClosed")
        hide()
    }

    override fun onError(vararg error: Any) {
        log("adBannerView--onAdLoadError")
        hide()
    }

    override fun onClick() {}

    open fun showAd(activity: AppCompatActivity, delegate: BannerDelegate) {
        log("adBannerView showAd $adTag")
        // The view passes itself both as container and as lifecycle listener. A null size keeps
        // any earlier bannerSize, so onMeasure keeps the last known ratio.
        val factSize = delegate.loadBanner(adTag, activity, this, this)
        if (factSize != null) {
            bannerSize = factSize
        }
    }

    // dp 转 px，四舍五入
    open fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 2.75 gives
        // 137.5 + 0.5 = 138 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        activity = getActivity()
        if (activity == null) {
            return
        }
        // An observer added late receives the events it missed, so attaching to a resumed activity
        // still delivers ON_CREATE and then ON_RESUME. Re-attaching after a detach replays them:
        // loaded stops a second showAd, but the sizing step runs again.
        activity?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activity?.lifecycle?.removeObserver(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val m_bannerSize = bannerSize ?: return
        if (m_bannerSize.width <= 0 || m_bannerSize.height <= 0) {
            return
        }
        val ratio = m_bannerSize.width.toFloat() / m_bannerSize.height
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Only dimensions not fixed with EXACTLY may change. Because resolveMeasure caps at what
        // super.onMeasure chose, a dimension can only shrink to fit the ratio, never grow.
        var adjustW = widthMode != MeasureSpec.EXACTLY
        var adjustH = heightMode != MeasureSpec.EXACTLY
        if (!adjustW && !adjustH) {
            return
        }
        var resultW = measuredWidth
        var resultH = measuredHeight
        resultW = resolveMeasure(resultW, resultW, widthMeasureSpec)
        resultH = resolveMeasure(resultH, resultH, heightMeasureSpec)
        if (abs((resultW - paddingLeft - paddingRight).toFloat() / (resultH - paddingTop - paddingBottom) - ratio) < 1e-7) {
            return
        }
        var widthDone = false
        // With both sides free, width is tried first. Height is shrunk only if the width matching
        // the current height would exceed the measured width.
        if (adjustW) {
            val targetW =
                ((resultH - paddingTop - paddingBottom) * ratio).toInt() + paddingLeft + paddingRight
            if (!adjustH) {
                resultW = resolveMeasure(targetW, measuredWidth, widthMeasureSpec)
            }
            if (targetW <= resultW) {
                resultW = targetW
                widthDone = true
            }
        }
        if (!widthDone && adjustH) {
            // Example: an ad of 640x100 gives ratio 6.4. With width EXACTLY 1080, height AT_MOST
            // 2000 measured at 300, and no padding, only height may change: targetH = 1080 / 6.4 =
            // 168, resolveMeasure(168, 300, spec) = 168, so the view becomes 1080x168.
            val targetH =
                ((resultW - paddingLeft - paddingRight) / ratio).toInt() + paddingTop + paddingBottom
            if (!adjustW) {
                resultH = resolveMeasure(targetH, measuredHeight, heightMeasureSpec)
            }
            if (targetH <= resultH) {
                resultH = targetH
            }
        }
        setMeasuredDimension(resultW, resultH)
    }

    /**
     * defaultSize is clamped to maxSize for AT_MOST and UNSPECIFIED, and also to the spec size for
     * AT_MOST; EXACTLY returns the spec size.
     */
    fun resolveMeasure(defaultSize: Int, maxSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.AT_MOST -> defaultSize.coerceAtMost(size).coerceAtMost(maxSize)
            MeasureSpec.UNSPECIFIED -> defaultSize.coerceAtMost(maxSize)
            MeasureSpec.EXACTLY -> size
            else -> defaultSize
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            log("开始加载banner广告--$adTag")
            try {
                val delegate = AdsUtils.bannerListener
                if (delegate == null) {
                    log("Banner代理为空， bannerView隐藏")
                    hide()
                    visibility = GONE
                    return
                }
                if (delegate.isEnabled()) {
                    log("Banner开关已打开")
                    if (useFixedInitSize) {
                        log("Banner使用固定初始化尺寸")
                        // Registered before the height change so that the layout it triggers is
                        // seen. Layouts with height 0 are skipped, and the listener removes itself
                        // after the first nonzero one, so load() runs once per registration.
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (height == 0) {
                                    return
                                }
                                adsBannerViewListener?.load()
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })
                        log("Banner开始设置尺寸")
                        log("Banner初始化尺寸：" + if (initSize == null) "null" else initSize)
                        // A size from the delegate for this adTag overrides initSize. Only its
                        // height is applied, converted from dp, and the width is left to the
                        // layout params.
                        var fixSize = initSize
                        val sizeDelegate = AdsUtils.bannerListener
                        if (sizeDelegate != null) {
                            val delegateSize = sizeDelegate.getBannerSize(adTag)
                            log("Banner代理尺寸：" + if (delegateSize == null) "null" else delegateSize)
                            if (delegateSize != null) {
                                fixSize = delegateSize
                            }
                        }
                        if (fixSize != null) {
                            layoutParams.height = dpToPx(context, fixSize.height.toFloat())
                            requestLayout()
                        }
                    }
                    if (!loaded) {
                        loaded = true
                        if (source is AppCompatActivity) {
                            showAd(source, delegate)
                            setVisibility(VISIBLE)
                        }
                    }
                } else {
                    // With the switch off, a view that already loaded keeps its space but turns
                    // INVISIBLE. One that never loaded only notifies the listener and keeps its
                    // visibility.
                    if (loaded) {
                        hide()
                        visibility = INVISIBLE
                    } else {
                        hide()
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown during setup, including one from the delegate, ends in
                // hide() instead of reaching the lifecycle dispatcher.
                hide()
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            checkAdSwitch()
        }
    }

    @Retention(
        value = AnnotationRetention.SOURCE
    )
    @IntDef(
        AdTag.DEFAULT,
        AdTag.ONE,
        AdTag.TWO,
        AdTag.THREE,
        AdTag.FOUR,
        AdTag.FIVES,
        AdTag.SIX,
        AdTag.SEVEN,
        AdTag.EIGHT,
        AdTag.NINE,
        AdTag.TEN,
        AdTag.ELEVEN
    )
    /**
     * Slot ids passed to every delegate call, so one delegate can tell several banner views apart;
     * the twelve values 0 to 11 are all distinct.
     */
    annotation class AdTag {
        companion object {
            const val DEFAULT = 0
            const val ONE = 1
            const val TWO = 2
            const val THREE = 3
            const val FOUR = 4
            const val FIVES = 5
            const val SIX = 6
            const val SEVEN = 7
            const val EIGHT = 8
            const val NINE = 9
            const val TEN = 10
            const val ELEVEN = 11
        }
    }

    /**
     * Follows baseContext through ContextWrapper layers until an AppCompatActivity is found, and
     * returns null once it reaches a context that is neither.
     */
    fun getActivity(context: Context = this.context): AppCompatActivity? {
        return when (context) {
            is AppCompatActivity -> {
                context
            }
            is ContextWrapper -> {
                getActivity(context.baseContext)
            }
            else -> {
                null
            }
        }
    }

    interface BannerDelegate {
        // 是否有效
        fun isEnabled(): Boolean

        // 加载广告
        fun loadBanner(
            adTag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.AdLifecycleListener
        ): Size?

        // 返回代理的尺寸，为空时表示使用初始化尺寸
        fun getBannerSize(adTag: Int): Size?
    }

    interface AdBannerViewListener {
        fun hide()
        fun load()
    }
}

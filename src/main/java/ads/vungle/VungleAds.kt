/*
 * Adapts the Vungle SDK to the AdsUtils.BaseAds contract, giving banner and interstitial display
 * for the VUNGLE_ADS type. checkAdsConfig must run first, because it stores the AppInfo in the
 * companion field and starts Vungle.init. Both show paths do nothing while Vungle.isInitialized()
 * is false. Banners flow showBanner → showBannerAd → Banners.loadBanner → getBanner → the caller's
 * FrameLayout, and interstitials flow showInteraction → loadInteractionAd → Vungle.loadAd →
 * playAd. Outcomes arrive later through the listener callbacks, not through return values.
 */
package ads.vungle

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.info.AppInfo
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.AdsUtils
import com.belroro.ads.AdsUtils.log
import com.belroro.ads.InteractionAdsConfig
import com.vungle.warren.AdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

/**
 * Apart from the companion adsConfig, which checkAdsConfig sets, instances keep no state between
 * calls.
 */
class VungleAds : AdsUtils.BaseAds() {
    override val adType: String
        get() = AdsUtils.BaseAds.ADSType.VUNGLE_ADS


    /**
     * The placement comes from the companion's bannerConfig. If that is null, only a warning is
     * logged and no listener method is called. Because the companion field is lateinit, calling
     * this before checkAdsConfig throws UninitializedPropertyAccessException.
     */
    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        lifecycleListener: AdsUtils.AdLifecycleListener?
    ) {
        val bannerConfig = VungleAds.adsConfig.bannerConfig
        bannerConfig
            ?.let {
                showBannerAd(activity, mExpressContainer, it, lifecycleListener)
            }
            ?: log("警告： 未设置默认的AdsBannerConfigBean")
    }

    /**
     * Runs the base check, publishes the config to the companion, and then starts SDK init using
     * policyUrl as the app id. A blank policyUrl throws before init is attempted. Init is
     * asynchronous, so isInitialized() can still be false right after this returns, and ads
     * requested during that window are silently skipped.
     */
    override fun checkAdsConfig(context: Context) {
        super.checkAdsConfig(context)
        VungleAds.adsConfig = adsConfig
        if (isBlank(adsConfig.policyUrl)) {
            throw RuntimeException("请先设置ADS_APP_ID")
        }
        // Init failures are only logged, so later show calls stay no-ops. The application context
        // avoids tying the SDK to a short-lived activity.
        Vungle.init(adsConfig.policyUrl!!, context.applicationContext, object : InitCallback {
            override fun onSuccess() {
                log("Vungle广告 初始化成功================")
            }

            override fun onError(throwable: VungleException) {
                log(
                    "Vungle广告 初始化失败================",
                    throwable.localizedMessage ?: "null"
                )
            }

            override fun onAutoCacheAdAvailable(placementId: String) {
                log("Vungle广告 Ad has become available to play for a cache optimized placement .placementId:$placementId")
            }

        })
        log(
            "项目将使用Vungle广告================",
            "文档地址：https://support.vungle.com/hc/zh-cn/articles/360002922871-%E9%9B%86%E6%88%90Vungle-SDK-Android-Amazon#gradle-0-5"
        )
    }


    /**
     * Reads the interstitial placement id from agreementUrl. When it is null, a warning is logged
     * and the method returns false; otherwise it returns loadInteractionAd's result, which is
     * true.
     */
    override fun showInteraction(
        activity: FragmentActivity,
        config: InteractionAdsConfig?,
        eventListener: AdsUtils.AdEventListener?,
        vararg params: Any
    ): Boolean {
        return adsConfig.agreementUrl?.let { code ->
            loadInteractionAd(
                activity,
                config,
                code,
                eventListener,
                *params
            )
        } ?: run {
            log("警告： 未设置默认的ADS_INTERACTION_ID");
            false
        }
    }


    /**
     * Loads and shows a BANNER-size placement named by bannerConfig.codeId. If the SDK is not
     * initialized, nothing happens and no listener is called. onShow fires as soon as canPlayAd
     * passes, before the banner view exists. If canPlayAd is false after a load, nothing is shown
     * and the listener hears nothing.
     */
    fun showBannerAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        lifecycleListener: AdsUtils.AdLifecycleListener?
    ) {
        if (Vungle.isInitialized()) {
            var size = AdConfig.AdSize.BANNER
            // The same size value goes to loadBanner, canPlayAd and getBanner, so all three refer
            // to the same banner request.
            Banners.loadBanner(bannerConfig.codeId, size, object : LoadAdCallback {
                override fun onAdLoad(id: String) {
                    log("广告位：${bannerConfig.codeId}", "Banner广告加载成功")
                    if (Banners.canPlayAd(bannerConfig.codeId, size)) {
                        lifecycleListener?.onShow()
                        var bannerView = Banners.getBanner(
                            bannerConfig.codeId,
                            size,
                            object : PlayAdCallback {
                                // This three-argument onAdEnd only logs; the onClose notification
                                // is sent from the one-argument onAdEnd below.
                                override fun onAdEnd(
                                    placementId: String?,
                                    isCompletionViewShown: Boolean,
                                    isCachedAd: Boolean
                                ) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告结束")
                                    //弹窗消失时
                                }

                                override fun onAdRewarded(id: String) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告可发放奖励")
                                }

                                override fun onError(id: String, throwable: VungleException) {
                                    log(
                                        "广告位：${bannerConfig.codeId}",
                                        "Banner广告失败 $id" + "   " + throwable.localizedMessage
                                    )
                                    // A play error calls the no-argument onError, unlike a load
                                    // failure, which passes the placement id and exception.
                                    lifecycleListener?.onError()
                                }

                                override fun onAdEnd(id: String) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告结束")
                                    lifecycleListener?.onClose()
                                }

                                override fun onAdClick(id: String) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告被点击")
                                    lifecycleListener?.onClick()
                                }

                                override fun onAdStart(id: String) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告开始")
                                }

                                override fun onAdLeftApplication(id: String) {
                                    log(
                                        "广告位：${bannerConfig.codeId}",
                                        "Banner广告用户在广告体验期间离开了应用"
                                    )
                                }

                                override fun onAdViewed(id: String) {
                                    log("广告位：${bannerConfig.codeId}", "Banner广告渲染成功")
                                }
                            })?.apply {
                            // getBanner can return null; apply is then skipped and nothing is
                            // added to the container.
                            gravity = Gravity.CENTER
                        }
                        //如果不进行addView,则有可能无法显示广告
                        bannerView?.let { mExpressContainer.addView(it) }
                    }
                }

                // Load failures pass the placement id and exception to the listener, and no view
                // is added.
                override fun onError(
                    placementReferenceId: String,
                    vungleException: VungleException
                ) {
                    lifecycleListener?.onError(placementReferenceId, vungleException)
                    log(
                        "广告位：${bannerConfig.codeId}",
                        "Banner广告加载失败  " + placementReferenceId + "   " + vungleException.localizedMessage
                    )
                }
            })
        }
    }

    /**
     * Loads the placement and, once canPlayAd confirms it is ready, plays it immediately with a
     * default AdConfig. It returns true even when the SDK is not initialized and nothing is
     * requested, so callers learn the result only through eventListener. activity, config and
     * params are not read here.
     */
    fun loadInteractionAd(
        activity: FragmentActivity,
        config: InteractionAdsConfig?,
        codeId: String,
        eventListener: AdsUtils.AdEventListener?,
        vararg params: Any
    ): Boolean {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(codeId, object : LoadAdCallback {
                override fun onAdLoad(placementReferenceId: String) {
                    // If the loaded ad is not playable, eventListener receives no callback at all.
                    if (Vungle.canPlayAd(codeId)) {
                        val adConfig = AdConfig()
                        Vungle.playAd(codeId, adConfig, object : PlayAdCallback {
                            // Both onAdEnd overloads call onLoaded, so in this flow onLoaded marks
                            // the end of playback.
                            override fun onAdEnd(
                                placementReferenceId: String?,
                                isCompletionViewShown: Boolean,
                                completedView: Boolean
                            ) {
                                eventListener?.onLoaded()
                                log("广告位：$codeId", "插屏广告结束")
                            }

                            override fun onError(
                                id: String,
                                exception: VungleException
                            ) {
                                // Play errors use the same onFail path as load errors, so the
                                // listener cannot tell them apart except by the exception.
                                eventListener?.onFail(id, exception)
                                log(
                                    "广告位：$codeId",
                                    "插屏广告播放失败: $id" + "   " + exception.localizedMessage + "\")"
                                )
                            }

                            override fun onAdViewed(id: String) {
                                eventListener?.onComplete()
                                log("广告位：$codeId", "插屏广告显示成功")
                            }

                            override fun onAdRewarded(id: String) {
                                log("广告位：$codeId", "插屏广告-可以发放奖励")
                            }

                            override fun onAdClick(id: String) {
                                eventListener?.onDismiss()
                                log("广告位：$codeId", "插屏广告被点击")
                            }

                            override fun onAdStart(id: String) {
                                log("广告位：$codeId", "插屏广告开始")
                                eventListener?.onComplete()
                            }

                            override fun onAdEnd(id: String) {
                                eventListener?.onLoaded()
                                log("广告位：$codeId", "插屏广告结束")
                            }

                            override fun onAdLeftApplication(id: String) {
                                log("广告位：$codeId", "插屏广告用户在广告体验期间离开了应用")
                            }
                        })
                    }
                }

                override fun onError(placementReferenceId: String, exception: VungleException) {
                    log(
                        "广告位：$codeId",
                        "插屏广告加载成功：$placementReferenceId" + "   " + exception.localizedMessage
                    )
                    eventListener?.onFail(placementReferenceId, exception)
                }
            })
        }
        // Reached whether or not a load was started.
        return true
    }

    /**
     * Shared by every VungleAds instance, so the last checkAdsConfig call decides the config that
     * all of them use.
     */
    companion object {
        /**
         * Assigned only in checkAdsConfig, and any read before that throws.
         */
        lateinit var adsConfig: AppInfo
    }
}

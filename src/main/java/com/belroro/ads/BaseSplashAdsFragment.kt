package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.info.AppInfo
import com.ralbenex.fitness.R

/**
 * 开屏广告，需要重写onSplashViewReady设置开屏容器
 */
abstract class BaseSplashAdsFragment : Fragment() {

    private var stopped = false

    // 监听
    var splashListener: AdsUtils.AdCallback? = null

    // 应用配置
    lateinit var adsConfig: AppInfo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val splashView = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        try {
            val config = adsConfig
            splashView.findViewById<ImageView>(R.id.iv_app_icon).setImageResource(config.appIconResID)
            splashView.findViewById<TextView>(R.id.tv_app_name).setText(config.appNameResId)
            splashView.findViewById<TextView>(R.id.tv_app_copyright).setText(config.copyrightResId)
            setSplashContainer(splashView.findViewById(R.id.splash_container))
            setLogoArea(splashView.findViewById(R.id.logo_area))
            setLlLogoArea(splashView.findViewById(R.id.ll_logo_area))
            onSplashViewReady(splashView)
        } catch (e: Exception) {
            // Reading adsConfig before it is set throws UninitializedPropertyAccessException,
            // which lands here like any other failure.
            splashListener?.onFailure("e init ${e.message ?: ""}")
            AdsUtils.log("showOSAd onCreateView error: ${e.message ?: ""}")
            e.printStackTrace()
        }
        return splashView
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun onResume() {
        super.onResume()
        if (stopped) {
            splashListener?.onSuccess()
        }
    }

    fun setSplashContainer(container: ViewGroup) {
    }

    fun setLogoArea(logoArea: View) {
    }

    fun setLlLogoArea(llLogoArea: View) {
    }

    abstract fun onSplashViewReady(splashView: View)
}

package app.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belroro.ads.ADSBannerConfigBean

/**
 * Only parameters declared with val become properties; appName and the other plain parameters are
 * not kept on the instance.
 */
class AppInfo(appName: String?,
              @StringRes val appNameResId: Int,
              @StringRes val copyrightResId: Int,
              @DrawableRes val appIconResID: Int,
              val policyUrl: String?,
              privacyUrl: String?,
              termsUrl: String?,
              val agreementUrl: String?,
              feedbackUrl: String?,
              val bannerConfig: ADSBannerConfigBean?,
              privacyListUrl: String?,
              privacyListTitle: String?) {

}

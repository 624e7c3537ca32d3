/*
 * Holds mutable settings for an interaction ad: an image or video type, a display width and height
 * that both default to 300, and an optional parent to show it in.
 */
package com.belroro.ads

import android.view.ViewGroup
import androidx.annotation.IntDef

class InteractionAdsConfig(
    @InteractionAdsType
    var type: Int = InteractionAdsType.IMAGE, // 类型
    var w: Float = 300f,    // 显示宽度
    var h: Float = 300f,   // 显示高度
    var showViewGroup: ViewGroup? = null    // 显示父布局
) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        InteractionAdsType.IMAGE,
        InteractionAdsType.VIDEO,
    )
    annotation class InteractionAdsType {
        companion object {
            const val IMAGE = 1
            const val VIDEO = 2
        }
    }

    override fun toString(): String {
        return "InteractionAdsConfig(type=$type, w=$w, h=$h, showViewGroup=$showViewGroup)"
    }

    /**
     * equals and hashCode use every field, with showViewGroup compared by its own equals. Changing
     * a field after the config is stored in a hash-based set or map therefore breaks lookups.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + w.hashCode()
        result = 31 * result + h.hashCode()
        result = 31 * result + (showViewGroup?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionAdsConfig) return false
        if (type != other.type) return false
        if (w != other.w) return false
        if (h != other.h) return false
        if (showViewGroup != other.showViewGroup) return false
        return true
    }
}

/*
 * Classifies the device into a phone maker family from its lowercased build brand, manufacturer
 * and model, which are read once when the object is first used. Each family check mostly matches
 * prefixes. getMainBrand tries the families in a fixed order, so a device matching several is
 * reported as the first match. The isX shortcuts compare against that single result.
 */
package com.lorretia.app.utils

import android.os.Build
import java.util.Locale

object PhoneBrandUtils {

    /**
     * Lowercasing with Locale.ROOT keeps the prefix checks independent of the device language.
     */
    private val brand = Build.BRAND?.lowercase(Locale.ROOT) ?: ""
    private val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT) ?: ""
    private val model = Build.MODEL?.lowercase(Locale.ROOT) ?: ""

    fun isVivoFamily(): Boolean {
        return brand.startsWith("vivo")
                || manufacturer.startsWith("vivo")
                || brand.startsWith("iqoo") // iQOO 是 vivo 旗下手机品牌
                || model.startsWith("iqoo")
    }

    fun isOppoFamily(): Boolean {
    
        return brand.startsWith("oppo") ||
                manufacturer.startsWith("oppo") ||
                brand.startsWith("realme") ||
                manufacturer.startsWith("realme") ||
                model.contains("rmx")
    }

    fun isXiaomiFamily(): Boolean {
        return brand.startsWith("xiaomi")
                || manufacturer.startsWith("xiaomi")
                || brand.startsWith("redmi")
                || model.startsWith("redmi") // 有些 Redmi 设备 model 会以 redmi 开头
    }

    fun isHuaweiFamily(): Boolean {
        // 排除荣耀品牌
        return (brand.startsWith("huawei")
                || manufacturer.startsWith("huawei")) && !isHonorFamily()
    }

    /**
     * 荣耀品牌（独立于华为）
     */
    fun isHonorFamily(): Boolean {
        return brand.startsWith("honor")
                || manufacturer.startsWith("honor")
                || model.startsWith("honor")
                || model.startsWith("荣耀")
    }

    fun getMainBrand(): String {
        // Order matters: brand honor with manufacturer huawei fails the Huawei check because of
        // the Honor exclusion, then matches Honor and yields honor.
        return when {
            isXiaomiFamily() -> "xiaomi"
            isHuaweiFamily() -> "huawei"
            isHonorFamily() -> "honor"
            isVivoFamily() -> "vivo"
            isOppoFamily() -> "oppo"
            else -> brand.takeIf { it.isNotEmpty() } ?: "unknown"
        }
    }
    
    /**
     * This differs from isVivoFamily: it is true only when no earlier family in getMainBrand
     * matched.
     */
    fun isVivo() = getMainBrand() == "vivo"
    fun isOppo() = getMainBrand() == "oppo"
    fun isXiaomi() = getMainBrand() == "xiaomi"
    fun isHuawei() = getMainBrand() == "huawei"
    fun isHonor() = getMainBrand() == "honor"
}

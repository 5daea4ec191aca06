/*
 * Declares the order, price and payment endpoints as suspending Retrofit POSTs that return
 * BaseResult. Most take a JSON body map. The two harmony price endpoints take no body, and three
 * others accept maps with nullable values.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.AliSubscribeQryEntity
import com.lorretia.app.http.entity.AliSubscribeRecordEntity
import com.lorretia.app.http.entity.AlipaySignEntity
import com.lorretia.app.http.entity.AlipaySignQryEntity
import com.lorretia.app.http.entity.DadaPriceConfigEntity
import com.lorretia.app.http.entity.TimeSpaceOrderPageEntity
import com.lorretia.app.http.entity.TimeSpacePriceEntity
import com.lorretia.app.http.entity.VipOrderPageEntity
import com.lorretia.app.http.entity.VipPriceEntity
import com.lorretia.app.http.entity.WxPayOrderEntity
import com.lorretia.app.http.entity.WxPayQryEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Orders, prices and payments (WeChat Pay, Alipay and its renewal agreements).
 */
interface PayApi {

    /**
     * Both order histories come back as page entities.
     */
    @POST("hj/order/single/qry")
    suspend fun singleOrderQry(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<TimeSpaceOrderPageEntity>

    @POST("hj/order/vip/qry")
    suspend fun vipOrderQry(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<VipOrderPageEntity>

    @POST("hj/pay/order")
    suspend fun payOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<WxPayOrderEntity>

    @POST("hj/pay/priceConfig")
    suspend fun priceConfig(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<VipPriceEntity>>

    /**
     * Nullable values are allowed in this body; with the default Gson used by the converter, null
     * map values are left out of the JSON. The result is typed MutableList, so callers may edit it
     * in place.
     */
    @POST("hj/pay/priceConfigV1")
    suspend fun priceConfigV1(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResult<MutableList<VipPriceEntity>>

    @POST("hj/pay/ali/subscribe/list")
    suspend fun aliSubscribeList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<AliSubscribeRecordEntity>>

    @POST("hj/pay/ali/subscribe/cancel")
    suspend fun aliSubscribeCancel(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    /**
     * Takes a body whose values may be null, like priceConfigV1.
     */
    @POST("hj/pay/qryOrder")
    suspend fun qryOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResult<WxPayQryEntity>

    @POST("hj/pay/dada/priceConfig")
    suspend fun dadaPriceConfig(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<DadaPriceConfigEntity>

    @POST("hj/pay/dada/harmony/priceConfig")
    suspend fun dadaHarmonyPriceConfig(): BaseResult<DadaPriceConfigEntity>

    @POST("hj/pay/dada/harmony/svip/priceConfig")
    suspend fun dadaHarmonySvipPriceConfig(): BaseResult<DadaPriceConfigEntity>

    /**
     * Returns a plain list rather than a page entity.
     */
    @POST("hj/pay/ali/sign/list")
    suspend fun getAliSignList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<AliSubscribeQryEntity>>

    @POST("hj/pay/ali/sign")
    suspend fun alipaySign(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<AlipaySignEntity>

    /**
     * Accepts nullable body values.
     */
    @POST("hj/pay/ali/sign/qry")
    suspend fun alipaySignQry(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResult<AlipaySignQryEntity>

    @POST("hj/pay/timeSpace/priceConfig")
    suspend fun timeSpacePriceConfig(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<TimeSpacePriceEntity>>
}

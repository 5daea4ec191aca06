/*
 * Declares the Retrofit endpoints for registration, login, user profile, membership, orders,
 * messages, invitations and account deletion. Each method is a suspend function that returns a
 * BaseResult, so it can be passed straight in as the request lambda of loadHttp. loadHttp then
 * checks the code and unwraps the data. Most calls post a string-keyed map as the request body, a
 * few use GET with a query parameter or no arguments at all, and deletion uses DELETE.
 */
package com.lorretia.app.http

import com.lorretia.app.http.entity.GrantTimeRightsEntity
import com.lorretia.app.http.entity.InSiteMessagePage
import com.lorretia.app.http.entity.LoginTokenEntity
import com.lorretia.app.http.entity.ModifyPhoneResultEntity
import com.lorretia.app.http.entity.UsageDetailPage
import com.lorretia.app.http.entity.UserAttributionTypeEntity
import com.lorretia.app.http.entity.UserConfigQryEntity
import com.lorretia.app.http.entity.UserEntity
import com.lorretia.app.http.entity.UserInvitationDependEntity
import com.lorretia.app.http.entity.UserVipAiHjInterestsResp
import com.lorretia.app.http.entity.VipCenterExperimentGroupEntity
import com.lorretia.app.http.entity.VipOrderEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The type argument of BaseResult decides what data a success callback receives, from a bare
 * String to entity lists.
 */
interface LoginApi {
    @POST("register/easiest")
    suspend fun easiest(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<String>

    @POST("login/verifyCode")
    suspend fun loginVerifyCode(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<String>

    @POST("common/verifyCode/send")
    suspend fun sendVerifyCode(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    /**
     * Sends the code as a URL query parameter instead of a body and returns a plain string.
     */
    @GET("oauth/auth/gjAiTrans/gen_user_token")
    suspend fun gjAuth(@Query("code") code: String): BaseResult<String>

    @POST("login/oneClickLogin")
    suspend fun oneClickLogin(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<String>

    @GET("user/getLoginUser")
    suspend fun getLoginUser(): BaseResult<UserEntity>

    /**
     * The empty-map default lets callers omit the body, and the map still goes through Retrofit's
     * body converter.
     */
    @POST("hj/user/getUserAttributionType")
    suspend fun getUserAttributionType(
        @Body ext: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): BaseResult<UserAttributionTypeEntity>

    @POST("hj/user/vipCenterExperimentGroup")
    suspend fun getVipCenterExperimentGroup(
        @Body ext: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): BaseResult<VipCenterExperimentGroupEntity>

    @POST("hj/order/qry")
    suspend fun getVipList(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<List<VipOrderEntity>>

    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    /**
     * 会员兑换
     */
    @POST("hj/member/redeem")
    suspend fun memberRedeem(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    @POST("hj/userConfig/opt")
    suspend fun userConfigOpt(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any?>

    /**
     * The data type is a nullable list, so a success callback has to handle null as well as an
     * empty list.
     */
    @POST("hj/userConfig/qry")
    suspend fun userConfigQry(
        @Body map: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): BaseResult<List<UserConfigQryEntity>?>

    @POST("hj/message/pageList")
    suspend fun inSiteMessagePageList(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<InSiteMessagePage>

    /**
     * 查询是否为买家
     */
    @GET("config/qry/hjIsBuyer")
    suspend fun hjIsBuyer(): BaseResult<String>

    @POST("hj/user/usage/pageList")
    suspend fun usageDetailPageList(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<UsageDetailPage>

    @POST("hj/user/detail")
    suspend fun userSubscribeDetail(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<UserVipAiHjInterestsResp>

    @POST("hj/user/invitationCode/getCode")
    suspend fun getInvitationCode(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<String?>

    @POST("hj/user/invitationCode/getUserDepend")
    suspend fun getInvitationDepend(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<UserInvitationDependEntity>

    /**
     * 注销
     */
    @DELETE("user/delete/self")
    suspend fun deleteAccount(): BaseResult<Any?>


    @POST("hj/user/modifyPhone")
    suspend fun modifyPhone(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<ModifyPhoneResultEntity>

    /**
     * The V2 registration and login calls return a LoginTokenEntity, while easiest,
     * loginVerifyCode and oneClickLogin return a String.
     */
    @POST("register/easiestV2")
    suspend fun easiestV2(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<LoginTokenEntity>

    @POST("login/verifyCodeV2")
    suspend fun loginVerifyCodeV2(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<LoginTokenEntity>

    @POST("login/oneClickLoginV2")
    suspend fun oneClickLoginV2(@Body ext: Map<String, @JvmSuppressWildcards Any>): BaseResult<LoginTokenEntity>

    /**
     * Like the attribution, experiment-group and config queries, this call defaults to an empty
     * body map.
     */
    @POST("hj/user/growth/grantTimeRights")
    suspend fun grantTimeRights(@Body ext: Map<String, @JvmSuppressWildcards Any> = emptyMap()): BaseResult<GrantTimeRightsEntity>
}

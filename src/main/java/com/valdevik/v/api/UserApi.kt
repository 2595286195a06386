/*
 * Declares the Retrofit endpoints for account work: registration, phone code, login, password
 * reset and change, and feedback. Each method posts form-encoded fields and returns a Deferred
 * that the caller awaits. Calls needing a signed-in user default their token and account from
 * UserSession, so the session must hold the current user first.
 */
package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.RegisterBean
import com.valdevik.v.bean.UserBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths with a leading slash resolve from the host root in Retrofit, while slashless ones resolve
 * under the base URL's path.
 */
interface UserApi {

    //注册
    @FormUrlEncoded
    @POST("/user/regist.action")
    fun registerAsync(
        @Field("account") account: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Deferred<CommonData<RegisterBean.Data>>

    //获取手机验证码
    @FormUrlEncoded
    @POST("/user/identifyingCode.action")
    fun getPhoneCodeAsync(
        @Field("phone") phone: String,
        @Field("vcode") vcode: String
    ): Deferred<CommonData<String>>

    // 登录
    @FormUrlEncoded
    @POST("/user/login.action")
    fun loginAsync(
        @Field("account") account: String,
        @Field("password") password: String
    ): Deferred<CommonData<UserBean>>


    //忘记密码
    @FormUrlEncoded
    @POST("user/forgetPassword.action")
    fun forgotPwdAsync(
        @Field("account") account: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): Deferred<CommonData<String>>

    /**
     * Kotlin evaluates the defaults at each call, so token and account reflect UserSession at that
     * moment.
     */
    @FormUrlEncoded
    @POST("user/updatepwd.action")
    fun changePwdAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("password") password: String,
        @Field("newpassword") newpassword: String
    ): Deferred<CommonData<String>>

    /**
     * Because content follows defaulted parameters, callers pass it by name, e.g.
     * feedbackAsync(content = text).
     */
    @FormUrlEncoded
    @POST("errorReport/addFeedback.action")
    fun feedbackAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("errtype") errType: String = "1",// 填1就好
        @Field("suggestions") suggestions: String = "1",// 填1就好
        @Field("errcontent") content: String
    ): Deferred<CommonData<String>>
}

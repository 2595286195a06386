/*
 * Declares the home and course endpoints as Retrofit form POSTs that return Deferred replies
 * wrapped in CommonData. Most of them default the token to the stored session token, and some
 * default typecode to the stored course type. Those values are read from the preferences each time
 * a call leaves them out.
 */
package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CourseListBean
import com.valdevik.v.bean.ExamSubjectListBean
import com.valdevik.v.bean.HomeClassicBean
import com.valdevik.v.bean.HomeCourseBean
import com.valdevik.v.bean.HomeHotRecommendBean
import com.valdevik.v.bean.HomeTeacherBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Kotlin evaluates these default arguments on the caller's side on every call, before Retrofit
 * sees the method.
 */
interface HomeApi {
    /** The subjects, or the exams, of the chosen course type, 20 a page. */
    @FormUrlEncoded
    @POST("exam/examSubjectList.action")
    fun examSubjectList(
        @Field("token") token: String = UserSession.token,
        @Field("page") currentPage: Int,
        @Field("userid") userId: String,
        @Field("collegeid") collegeid: String,
        @Field("typecode") typecode: String = UserSession.courseType
    ): Deferred<CommonData<ExamSubjectListBean>>

    /**
     * The reply data is a list of subject categories, each carrying its own course types.
     */
    @FormUrlEncoded
    @POST("home/classicList.action")
    fun getHomeClassicData(@Field("token") token: String = UserSession.token): Deferred<CommonData<List<HomeClassicBean>>>

    @FormUrlEncoded
    @POST("home/homeCourse.action")
    fun homeCourseAsync(@Field("token") token: String = UserSession.token): Deferred<CommonData<List<HomeCourseBean>>>

    @FormUrlEncoded
    @POST("home/recommend.action")
    fun homeRecommendAsync(@Field("token") token: String = UserSession.token): Deferred<CommonData<List<HomeHotRecommendBean>>>

    /**
     * page defaults to 1, so a call without a page asks for the first page.
     */
    @FormUrlEncoded
    @POST("home/teacherList.action")
    fun teacherListAsync(
        @Field("token") token: String = UserSession.token,
        @Field("page") page: Int = 1
    ): Deferred<CommonData<List<HomeTeacherBean>>>

    /** The courses of one course type, 20 a page. */
    @FormUrlEncoded
    @POST("course/courseList.action")
    fun courseListAsync(
        @Field("token") token: String = UserSession.token,
        @Field("typecode") typecode: String,
        @Field("page") page: Int
    ): Deferred<CommonData<CourseListBean>>
}

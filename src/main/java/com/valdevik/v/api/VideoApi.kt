/*
 * Declares the Retrofit endpoints behind course and video screens: detail, playback, catalog,
 * lecturer intro, exam news, paper lists and favourites. Each method posts form fields and returns
 * a Deferred holding the wrapped bean. The first three send a single data field that the caller
 * prepares. The rest send the UserSession token and account plus a course id.
 */
package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CourseCatalogBean
import com.valdevik.v.bean.RelevantPapersBean
import com.valdevik.v.bean.TeacherBean
import com.valdevik.v.bean.TestInformationBean
import com.valdevik.v.bean.VideoDetailBean
import com.valdevik.v.bean.VideoPlayBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoApi {
    @FormUrlEncoded
    @POST("VideoDetail/VideoDetail.action")
    fun videoDetailAsync(
        @Field("data") data: String
    ): Deferred<CommonData<VideoDetailBean>>


    /**
     * Playback takes the same single data field as the detail call but yields a VideoPlayBean.
     */
    @FormUrlEncoded
    @POST("video/NewVideoPlay.action")
    fun startPlayAsync(
        @Field("data") data: String
    ): Deferred<CommonData<VideoPlayBean>>


    @FormUrlEncoded
    @POST("web/CourseDetails")
    fun courseCatalogAsync(
        @Field("data") data: String
    ): Deferred<CommonData<CourseCatalogBean>>


    /**
     * The result is a list, so a course may return several lecturers or none.
     */
    @FormUrlEncoded
    @POST("courseLecture/lecturerIntro.action")
    fun teacherInfoAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("courseid") courseId: String
    ): Deferred<CommonData<List<TeacherBean>>>

    @FormUrlEncoded
    @POST("VideoDetail/ExamNews")
    fun testInformationAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("courseid") courseId: String
    ): Deferred<CommonData<TestInformationBean>>


    /**
     * Retrofit sends page in its string form, so 2 becomes "2"; limit defaults to "20" items.
     */
    @FormUrlEncoded
    @POST("VideoDetail/getExamListByCourseId")
    fun relevantPapersAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("courseid") courseId: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"

    ): Deferred<CommonData<RelevantPapersBean>>

    /**
     * Adding and removing a favourite send identical fields, so one course id drives both calls.
     */
    @FormUrlEncoded
    @POST("coursecollect/addCCollect.action")
    fun addCCollectAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("courseid") courseId: String
    ): Deferred<CommonData<String>>


    @FormUrlEncoded
    @POST("coursecollect/deleteCCollect.action")
    fun deleteCCollectAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("courseid") courseId: String
    ): Deferred<CommonData<String>>
}

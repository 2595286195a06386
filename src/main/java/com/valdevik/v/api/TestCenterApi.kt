package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CalendarBean
import com.valdevik.v.bean.CommitExamBean
import com.valdevik.v.bean.CreatExamBean
import com.valdevik.v.bean.ErrorExamBean
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.bean.ExamDetailBean
import com.valdevik.v.bean.ExamTypeBean
import com.valdevik.v.bean.HotExamBean
import com.valdevik.v.bean.SubjectsBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TestCenterApi {
    @FormUrlEncoded
    @POST("testCenter/subjects.action")
    fun getSubjects(
        @Field("token") token: String = UserSession.token,
        @Field("userid") userId: String,
        @Field("typecode") typecode: String = UserSession.courseType
    ): Deferred<CommonData<List<SubjectsBean.Data>>>

    @FormUrlEncoded
    @POST("testCenter/hotExam.action")
    fun hotExamAsync(
        @Field("token") token: String = UserSession.token
    ): Deferred<CommonData<List<HotExamBean.Data>>>

    @FormUrlEncoded
    @POST("exam/examDetail.action")
    fun examDetailAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("examid") examid: String
    ): Deferred<CommonData<ExamDetailBean>>

    /** collect "1" adds the exam to the account's collection, "0" removes it. */
    @FormUrlEncoded
    @POST("exam/collectExam.action")
    fun collectExamAsync(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("examid") examid: String,
        @Field("collect") collect: String
    ): Deferred<CommonData<String>>

    @FormUrlEncoded
    @POST("exam/examQuestions.action")
    fun examQuestionsAsync(
        @Field("token") token: String = UserSession.token,
        @Field("examid") examid: String
    ): Deferred<CommonData<ExamBean>>

    /** The whole submission in "data" as one JSON string: token, account, examid and answers (question code -> answer). */
    @FormUrlEncoded
    @POST("exam/commitExam.action")
    fun commitExamAsync(@Field("data") data: String): Deferred<CommonData<CommitExamBean>>

    /** The question types of the chosen course type. */
    @FormUrlEncoded
    @POST("testCenter/examTypes.action")
    fun examTypesAsync(@Field("token") token: String = UserSession.token, @Field("typecode") typecode: String = UserSession.courseType): Deferred<CommonData<ExamTypeBean>>

    /** A practice paper of one question type; the reply is its examid. */
    @FormUrlEncoded
    @POST("testCenter/practicePaper.action")
    fun practicePaperAsync(
        @Field("token") token: String = UserSession.token,
        @Field("typecode") typecode: String = UserSession.courseType,
        @Field("subjecttypeename") subjecttypeename: String
    ): Deferred<CommonData<String>>

    /** A subject's question types, each with how many questions it has (num). */
    @FormUrlEncoded
    @POST("testCenter/paperTypes.action")
    fun paperTypesAsync(@Field("token") token: String = UserSession.token, @Field("typecode") typecode: String): Deferred<CommonData<List<ErrorExamBean.Data>>>

    /** Builds a paper: "data" holds token, account, typecode, title, time and counts (question type -> number). */
    @FormUrlEncoded
    @POST("testCenter/createPaper.action")
    fun createPaperAsync(@Field("data") data: String): Deferred<CommonData<String>>

    @FormUrlEncoded
    @POST("testCenter/paperHistory.action")
    fun paperHistoryAsync(
        @Field("token") token: String = UserSession.token,
        @Field("type") type: Int,
        @Field("page") page: Int
    ): Deferred<CommonData<List<CreatExamBean.Data>>>

    @FormUrlEncoded
    @POST("testCenter/calendar.action")
    fun calendarAsync(@Field("token") token: String = UserSession.token, @Field("typecode") typecode: String = UserSession.courseType): Deferred<CommonData<CalendarBean>>
}

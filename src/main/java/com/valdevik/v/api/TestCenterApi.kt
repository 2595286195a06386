package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CommitExamBean
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.bean.ExamDetailBean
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
        @Field("token") token: String = UserSession.token,
        @Field("typecode") typecode: String = UserSession.courseType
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
}

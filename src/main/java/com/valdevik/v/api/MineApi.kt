package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CollectionCourseBean
import com.valdevik.v.bean.CollectionExamBean
import com.valdevik.v.bean.CollectionQuestionBean
import com.valdevik.v.bean.QuestionDetailBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineApi {
    @FormUrlEncoded
    @POST("question/questionDetail.action")
    fun getQuestionDetail(
        @Field("token") token: String = UserSession.token,
        @Field("questioncode") questionCode: String,
        @Field("examid") examId: String
    ): Deferred<CommonData<QuestionDetailBean>>

    @FormUrlEncoded
    @POST("collect/questionList.action")
    fun collectionQuestion(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("page") page: Int
    ): Deferred<CommonData<List<CollectionQuestionBean.Data>>>

    @FormUrlEncoded
    @POST("collect/examList.action")
    fun collectionExam(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("examtype") examtype: Int,
        @Field("page") page: Int
    ): Deferred<CommonData<List<CollectionExamBean.Data>>>

    @FormUrlEncoded
    @POST("collect/courseList.action")
    fun collectionCourse(
        @Field("token") token: String = UserSession.token,
        @Field("account") account: String = UserSession.account,
        @Field("page") page: Int
    ): Deferred<CommonData<List<CollectionCourseBean.Data>>>
}

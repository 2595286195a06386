/*
 * Declares the account's own endpoints: question detail, collected questions, exams and courses,
 * wrong answers, results and study history. Each one is a form POST that returns a Deferred
 * CommonData and sends the stored token by default. The collection lists also send the stored
 * account by default. Page numbers go to the server as given; only the study endpoints default to
 * page 1.
 */
package com.valdevik.v.api

import com.valdevik.v.UserSession
import com.valdevik.v.bean.CollectionCourseBean
import com.valdevik.v.bean.CollectionExamBean
import com.valdevik.v.bean.CollectionQuestionBean
import com.valdevik.v.bean.ErrorExamBean
import com.valdevik.v.bean.ErrorQuestionBean
import com.valdevik.v.bean.JYExam
import com.valdevik.v.bean.QuestionDetailBean
import com.valdevik.v.bean.ResultsAnalysisBean
import com.valdevik.v.bean.VEVideo
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineApi {
    /**
     * Needs both the question code and the exam it belongs to; the token is the only default.
     */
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

    /**
     * Works like the other collection lists, but is also filtered by examtype, which is passed
     * through as an integer.
     */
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

    /**
     * Unlike the collection lists, wrong questions send no account, only the token and the page.
     */
    @FormUrlEncoded
    @POST("mine/errorQuestions.action")
    fun errorQuestionAsync(@Field("token") token: String = UserSession.token, @Field("page") page: Int): Deferred<CommonData<List<ErrorQuestionBean.Data>>>

    /** The account's wrong answers counted per question type. */
    @FormUrlEncoded
    @POST("mine/errorExam.action")
    fun errorExamAsync(@Field("token") token: String = UserSession.token): Deferred<CommonData<List<ErrorExamBean.Data>>>

    @FormUrlEncoded
    @POST("mine/results.action")
    fun resultsAsync(@Field("token") token: String = UserSession.token, @Field("page") page: Int): Deferred<CommonData<List<ResultsAnalysisBean>>>

    /**
     * Called without a page, this and studyVideoAsync fetch only the first page.
     */
    @FormUrlEncoded
    @POST("mine/studyExams.action")
    fun studyExamAsync(@Field("token") token: String = UserSession.token, @Field("page") page: Int = 1): Deferred<CommonData<List<JYExam>>>

    @FormUrlEncoded
    @POST("mine/studyVideos.action")
    fun studyVideoAsync(@Field("token") token: String = UserSession.token, @Field("page") page: Int = 1): Deferred<CommonData<List<VEVideo>>>
}

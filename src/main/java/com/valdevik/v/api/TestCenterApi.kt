package com.valdevik.v.api

import com.valdevik.v.UserSession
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
}

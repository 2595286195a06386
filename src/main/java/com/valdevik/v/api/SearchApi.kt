package com.valdevik.v.api

import com.valdevik.v.bean.CourseListBean
import com.valdevik.v.bean.SearchExamBean
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The whole search goes in the "data" field as one JSON string, as in VideoApi. */
interface SearchApi {
    @FormUrlEncoded
    @POST("search/videoSearch.action")
    fun videoSearchAsync(@Field("data") params: String): Deferred<CommonData<CourseListBean>>

    @FormUrlEncoded
    @POST("search/examSearch.action")
    fun examSearchAsync(@Field("data") params: String): Deferred<CommonData<List<SearchExamBean.Data>>>
}

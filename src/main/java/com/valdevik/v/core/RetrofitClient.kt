/*
 * Builds the single shared Retrofit instance and the OkHttp interceptors it uses, with a
 * process-wide map of common parameters that is merged into outgoing requests. initHttp must be
 * called first; until then, reading instance throws. Requests pass through postCommonParams, the
 * logger and ConvertDataInterceptor in that order. Callers can change the common parameters
 * through addParams and removeParams at any time, and the change affects later requests.
 */
package com.valdevik.v.core

import android.text.TextUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.valdevik.v.core.network.ConvertDataInterceptor
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class RetrofitClient {
    /**
     * Each call builds a new client and replaces the stored Retrofit, so requests use the base URL
     * of the latest call.
     */
    fun initHttp(baseUrl:String) {

        val builder = OkHttpClient.Builder()
            // Interceptors run in the order added. The logger sees each request after common params
            // are merged, and responses reach it after ConvertDataInterceptor.
            builder.addInterceptor(postCommonParams())
            builder.addInterceptor(getHttpLoggingInterceptor())
            builder.addInterceptor(ConvertDataInterceptor())

        retrofitClient = Retrofit.Builder()
            .client(builder.build())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }




    /**
     * Adds a version header, and the current time in milliseconds as a time header, to each
     * request it handles.
     */
    private fun getRequestHeader(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            /**
             * 请求头添加格式
             */
            builder.addHeader("version","1")
            builder.addHeader("time", System.currentTimeMillis().toString())
            builder.method(request.method(), request.body())
            chain.proceed(builder.build())
        }
    }

    /**
     * Turns every request into a form-encoded POST whatever its original method, appending the
     * common params to the existing body text; e.g. body a=1 with params {t: x} becomes a=1&t=x,
     * and with no body it is just t=x.
     */
    private fun postCommonParams(): Interceptor {
        // 创建拦截器
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                val body = FormBody.Builder()
                // 添加我们自己的公共参数
               commonParams.forEach { (k,v)->
                   body.add(k,v)
               }

                val commonFormBody = body.build()

                // Post请求
                val formBodyStr = bodyToString(request.body())
                val formBody =
                    "$formBodyStr${(if (formBodyStr.isNotEmpty()) "&" else "")}${bodyToString(commonFormBody)}"

                requestBuilder.post(
                    RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                        formBody
                    )
                )

                val newRequest = requestBuilder.build()
                return chain.proceed(newRequest)
            }
        }
    }


    /**
     * Appends paltform=android and each common param as URL query parameters rather than to the
     * body.
     */
    private fun getCommonParams(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            val builder = request.url().newBuilder()
            builder.addQueryParameter("paltform", "android")
            commonParams.forEach { (k,v)->
                builder.addQueryParameter(k, v)
            }


            val url = builder.build()
            val requestBuilder = request.newBuilder()
            requestBuilder.url(url)
            val newRequest = requestBuilder.build()
            chain.proceed(newRequest)
        }
    }

    private fun getHttpLoggingInterceptor():
            HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // BASIC level logs only the request and response lines, so no form field (account,
        // password, common params) reaches the log.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    /**
     * Writes a body into a buffer and reads it back as UTF-8; on IOException it returns the fixed
     * text did not work instead of throwing.
     */
    private fun bodyToString(body: RequestBody?): String {
        return try {
            val buffer = Buffer()
            body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * True only for a non-null POST request whose body has the x-www-form-urlencoded subtype.
     */
    private fun canInjectIntoBody(request: Request?): Boolean {
        if (request == null) {
            return false
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false
        }
        val body = request.body() ?: return false
        val mediaType = body.contentType() ?: return false

        return TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")
    }

    companion object {
        private var retrofitClient:Retrofit?=null

        val instance: Retrofit
            get() = retrofitClient
                ?: throw NullPointerException("the retrofitClient must be init before use it")

        /**
         * Read by the interceptors on each request, so changes apply to requests sent afterwards;
         * addParams overwrites the value of an existing key.
         */
        val commonParams = mutableMapOf<String,String>()
        fun addParams (key:String,value:String) {
            commonParams[key] = value
        }

        fun removeParams (key:String) {
            if (commonParams.containsKey(key)) {
                commonParams.remove(key)
            }
        }
    }
}

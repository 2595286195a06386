package com.valdevik.v.core.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Rewrites each JSON reply into CommonData's {code, msg, data}. A reply that holds nothing beside
 * code, msg, count and a "data" or "list" field hands on that field (none: no data); any other reply
 * is the data itself (beans that carry their own code and msg).
 */
class ConvertDataInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        val reply = JsonParser.parseString(body.string())
        if (!reply.isJsonObject) return response.newBuilder().body(ResponseBody.create(body.contentType(), reply.toString())).build()
        val json = reply.asJsonObject
        val field = listOf("data", "list").firstOrNull { json.has(it) }
        val envelope = json.keySet().all { it == field || it == "code" || it == "msg" || it == "count" }
        val converted = JsonObject().apply {
            addProperty("code", json.get("code")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0)
            add("msg", json.get("msg"))
            add("data", if (!envelope) json else field?.let { json.get(it) })
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), converted.toString())).build()
    }
}

package com.valdevik.v.core.network

/** Every reply after ConvertDataInterceptor: code 1 is success, msg says why otherwise. */
class CommonData<out T>(val code: Int, val msg: String?, val data: T) {
    companion object {
        const val SUCCESS = 1
    }
}

package com.valdevik.v.core.extension

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.v.NetCallback
import com.valdevik.v.core.Initial
import com.valdevik.v.core.exception.RequestException
import com.valdevik.v.core.network.CommonData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
 * Awaits the request in the scope: onSuccess with the data when the server says success, else
 * onError with its message; a failure on the way also reaches onError; onComplete always.
 */
fun <T> launchNet(deferred: Deferred<CommonData<T>>, callback: NetCallback<T>, scope: CoroutineScope) {
    callback.dialog?.show()
    scope.launch {
        try {
            val reply = try {
                deferred.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback.onError(RequestException(e.message ?: e.javaClass.simpleName))
                return@launch
            }
            if (reply.code == CommonData.SUCCESS) callback.onSuccess(reply.data)
            else callback.onError(RequestException(reply.msg ?: "code ${reply.code}"))
        } finally {
            callback.onComplete()
        }
    }
}

/** Null (after toasting the hint) for an empty string, else the string. */
fun String.checkNotEmpty(hint: String): String? {
    if (isEmpty()) {
        ToastUtils.showShort(hint)
        return null
    }
    return this
}

fun getStringRes(id: Int): String = Initial.mContext.getString(id)

/** Runs the block on the main thread after the delay (ms). */
fun uiThread(delay: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delay)
}

package com.valdevik.v

import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.valdevik.v.core.exception.RequestException

/** The outcome of one launchNet request; the dialog, if any, shows while it runs. */
abstract class NetCallback<T>(val dialog: QMUITipDialog? = null) {
    abstract fun onSuccess(result: T)

    open fun onError(e: RequestException) {
        ToastUtils.showShort(e.message)
    }

    open fun onComplete() {
        dialog?.dismiss()
    }
}

/*
 * Reuses RegisterActivity's form, field checks and code button. Only the title and what submit
 * sends are changed.
 */
package com.valdevik.v.main.activity

import com.blankj.utilcode.util.ToastUtils
import com.valdevik.v.NetCallback
import com.valdevik.v.core.extension.launchNet
import vipexam.zkrg.v.R

/** A new password for an account, confirmed by a code sent to its phone. */
class ForgotPwdActivity : RegisterActivity() {
    override fun initView() {
        setToolbar(getString(R.string.forgot_pwd), true)
    }

    override fun submit(account: String, phone: String, code: String, password: String) {
        // Sends the same four fields to forgotPwdAsync. On success it shows a toast and finishes,
        // returning to the screen below.
        launchNet(api.forgotPwdAsync(account, phone, code, password), object : NetCallback<String>(dialog = dialog("请稍候")) {
            override fun onSuccess(result: String) {
                ToastUtils.showShort("密码已重置")
                finish()
            }
        }, scope)
    }
}

/*
 * Signs the user in. setListener wires the register, forgot-password, agreement and login
 * controls, and login checks both fields and the agreement checkbox before sending the request. A
 * successful response is copied into UserSession, after which MainActivity opens and this screen
 * closes.
 */
package com.valdevik.v.main.activity

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.api.UserApi
import com.valdevik.v.bean.UserBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.checkNotEmpty
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.MainActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import vipexam.zkrg.v.R

/**
 * @ClassName: LoginActivity
 */
class LoginActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_login

    private val api by lazy {
        RetrofitClient.instance.create(UserApi::class.java)
    }

    override fun setListener() {
        tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        tvForgotPwd.setOnClickListener {
            startActivity(Intent(this, ForgotPwdActivity::class.java))
        }
        tvLogin.setOnClickListener {
            login()
        }
        tv_service.setOnClickListener {
            startActivity<UserAgreementActivity>()
        }
    }

    private fun login() {
        // A null from checkNotEmpty on either field stops the login before any request is made.
        etAccount.text.toString().checkNotEmpty(getString(R.string.hint_input_account)) ?: return
        etPwd.text.toString().checkNotEmpty(getString(R.string.hint_input_pwd)) ?: return
        // The checkbox is tested after the field checks, so an empty field is reported first even
        // when the box is unticked.
        if (!cb_agree.isChecked) {
            ToastUtils.showShort("请先同意用户隐私协议")
            return
        }
        // The request runs in this activity's scope with a loading dialog attached to the
        // callback. Only onSuccess is overridden here, so failures get whatever default handling
        // NetCallback provides.
        launchNet(
            api.loginAsync(etAccount.text.toString(), etPwd.text.toString()),
            object : NetCallback<UserBean>(
                dialog = dialog(getString(R.string.dialog_login_loading))
            ) {
                override fun onSuccess(result: UserBean) {
                    ToastUtils.showShort(getString(R.string.tips_login_success))
                    // All session fields are written before isLogin is set to true and before
                    // MainActivity starts, so the next screen sees a complete session.
                    UserSession.token = result.token
                    UserSession.account = result.account
                    UserSession.phone = result.phone
                    UserSession.collegeName = result.collegename
                    UserSession.isLogin = true
                    startActivity<MainActivity>()
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish()
                }
            },
            scope
        )
    }
}

/*
 * Two buttons drive the form. One sends a verification code to the typed phone. The other checks
 * all four fields and passes them to submit, which ForgotPwdActivity overrides to send them to
 * another request.
 */
package com.valdevik.v.main.activity

import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.v.NetCallback
import com.valdevik.v.api.UserApi
import com.valdevik.v.bean.RegisterBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.checkNotEmpty
import com.valdevik.v.core.extension.launchNet
import vipexam.zkrg.v.R

/** A new account: a code sent to the phone, then account, phone, code and password; success returns to login. */
open class RegisterActivity : BaseActivity() {
    /**
     * Not private, so subclasses can send their own UserApi requests with it.
     */
    val api by lazy { RetrofitClient.instance.create(UserApi::class.java) }

    override fun getContentView(): Int = R.layout.activity_register

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar(getString(R.string.register), true)
    }

    /**
     * The text is trimmed before checkNotEmpty, and callers stop the click on a null result.
     */
    fun field(id: Int, hint: String) = findViewById<EditText>(id).text.toString().trim().checkNotEmpty(hint)

    override fun setListener() {
        findViewById<View>(R.id.bt_code).setOnClickListener {
            val phone = field(R.id.et_phone, "请输入手机号") ?: return@setOnClickListener
            // vcode is the runtime class's simple name, so a subclass screen sends its own name
            // instead of this class's name.
            launchNet(api.getPhoneCodeAsync(phone, vcode = javaClass.simpleName), object : NetCallback<String>() {
                override fun onSuccess(result: String) = ToastUtils.showShort("验证码已发送")
            }, scope)
        }
        findViewById<View>(R.id.bt_submit).setOnClickListener {
            // Fields are checked in order, and the first null one ends the click, so the later
            // fields are not checked.
            submit(field(R.id.et_account, "请输入账号") ?: return@setOnClickListener, field(R.id.et_phone, "请输入手机号") ?: return@setOnClickListener,
                field(R.id.et_code, "请输入验证码") ?: return@setOnClickListener, field(R.id.et_password, "请输入密码") ?: return@setOnClickListener)
        }
    }

    /**
     * Open so a subclass can send the same four values elsewhere. This version registers the
     * account and finishes on success.
     */
    open fun submit(account: String, phone: String, code: String, password: String) {
        launchNet(api.registerAsync(account, phone, code, password), object : NetCallback<RegisterBean.Data>(dialog = dialog("注册中")) {
            override fun onSuccess(result: RegisterBean.Data) {
                ToastUtils.showShort("注册成功")
                finish()
            }
        }, scope)
    }
}

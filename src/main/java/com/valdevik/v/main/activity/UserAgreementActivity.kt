/*
 * Shows the user agreement string resource in tv_text of the shared text layout, under a toolbar
 * with the agreement title.
 */
package com.valdevik.v.main.activity

import android.widget.TextView
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class UserAgreementActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_text

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar(getString(R.string.user_agreement), true)
        findViewById<TextView>(R.id.tv_text).setText(R.string.user_agreement_text)
    }
}

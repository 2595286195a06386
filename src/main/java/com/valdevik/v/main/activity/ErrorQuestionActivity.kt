package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class ErrorQuestionActivity : BaseActivity() {
    companion object {
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, ErrorQuestionActivity::class.java).putExtra("type", type))
        }
    }

    override fun getContentView(): Int = R.layout.activity_text
}

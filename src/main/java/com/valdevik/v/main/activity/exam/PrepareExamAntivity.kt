package com.valdevik.v.main.activity.exam

import android.content.Context
import android.content.Intent
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class PrepareExamAntivity : BaseActivity() {
    companion object {
        fun start(context: Context, examid: String) {
            context.startActivity(Intent(context, PrepareExamAntivity::class.java).putExtra("examid", examid))
        }
    }

    override fun getContentView(): Int = R.layout.activity_text
}

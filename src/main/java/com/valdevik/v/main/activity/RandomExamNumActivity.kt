package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class RandomExamNumActivity : BaseActivity() {
    companion object {
        fun start(context: Context, typecode: String, title: String, time: String) {
            context.startActivity(Intent(context, RandomExamNumActivity::class.java)
                .putExtra("typecode", typecode).putExtra("title", title).putExtra("time", time))
        }
    }

    override fun getContentView(): Int = R.layout.activity_text
}

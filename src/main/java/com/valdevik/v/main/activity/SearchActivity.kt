package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class SearchActivity : BaseActivity() {
    companion object {
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, SearchActivity::class.java).putExtra("type", type))
        }
    }

    override fun getContentView(): Int = R.layout.activity_text
}

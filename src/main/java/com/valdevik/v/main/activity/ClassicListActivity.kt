package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class ClassicListActivity : BaseActivity() {
    companion object {
        fun start(context: Context, typecode: String, typename: String, type: String = "") {
            context.startActivity(Intent(context, ClassicListActivity::class.java)
                .putExtra("typecode", typecode).putExtra("typename", typename).putExtra("type", type))
        }
    }

    override fun getContentView(): Int = R.layout.activity_text
}

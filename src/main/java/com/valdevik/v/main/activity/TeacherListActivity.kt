package com.valdevik.v.main.activity

import com.valdevik.v.core.base.BaseActivity
import vipexam.zkrg.v.R

class TeacherListActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_text
}

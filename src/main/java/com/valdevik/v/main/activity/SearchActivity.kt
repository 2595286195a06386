/*
 * Checks the typed keyword and passes it to SearchResultActivity, along with the type from the
 * intent and the name field for that type. search is open so DataRetrievalActivity can supply the
 * type, field and match mode from its own form.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.checkNotEmpty
import vipexam.zkrg.v.R

/** A keyword search of exams ("exam") or courses ("video") by name, shown by SearchResultActivity. */
open class SearchActivity : BaseActivity() {
    companion object {
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, SearchActivity::class.java).putExtra("type", type))
        }

        /** The field searched by name for each type. */
        fun nameField(type: String) = if (type == "exam") "examname" else "coursename"
    }

    override fun getContentView(): Int = R.layout.activity_search

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar(getString(R.string.search), true)
    }

    override fun setListener() {
        findViewById<android.view.View>(R.id.bt_search).setOnClickListener {
            // A null result from checkNotEmpty on the trimmed keyword ends the click.
            val key = findViewById<EditText>(R.id.et_keyword).text.toString().trim().checkNotEmpty("请输入关键词") ?: return@setOnClickListener
            search(key)
        }
    }

    open fun search(key: String) {
        // A missing type counts as "exam", so the name field becomes examname.
        val type = intent.getStringExtra("type") ?: "exam"
        SearchResultActivity.start(this, type, key, nameField(type))
    }
}

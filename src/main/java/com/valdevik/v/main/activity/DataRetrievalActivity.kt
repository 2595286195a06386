/*
 * Reuses SearchActivity's keyword check and its hand-off to SearchResultActivity. The type, field
 * and match mode come from this screen's own form instead of from the intent extra.
 */
package com.valdevik.v.main.activity

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import vipexam.zkrg.v.R

/** The search form of the home page: exams or courses, the field, like or exact matching. */
class DataRetrievalActivity : SearchActivity() {
    /**
     * Read from the form on every use, so it always follows the checked button. Anything but the
     * exam button means "video".
     */
    private val type get() = if (findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId == R.id.rb_exam) "exam" else "video"

    override fun initView() {
        setToolbar("资料检索", true)
        findViewById<View>(R.id.ll_options).visibility = View.VISIBLE
    }

    override fun setListener() {
        super.setListener()
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, _ ->
            findViewById<RadioButton>(R.id.rb_field_other).text = if (type == "exam") "作者" else "视频名称"
        }
    }

    override fun search(key: String) {
        val byName = findViewById<RadioGroup>(R.id.rg_field).checkedRadioButtonId == R.id.rb_field_name
        // For example, courses with the other field checked give "videoname", and exams searched
        // by name give "examname".
        val field = if (byName) nameField(type) else if (type == "exam") "author" else "videoname"
        SearchResultActivity.start(this, type, key, field, if (findViewById<CheckBox>(R.id.cb_exact).isChecked) "exact" else "like")
    }
}

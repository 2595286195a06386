/*
 * Loads the question types of the typecode extra and adds one row per type, with its name, its
 * total and a number field. The typed value is stored on that type's own object. create then sends
 * the positive counts as one JSON body, together with the session, typecode, title and time. On
 * success it opens the paper history of type 3 and closes.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.ErrorExamBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.launchNet
import vipexam.zkrg.v.R

/** The question types of a subject with how many each has; the counts typed build a paper. */
class RandomExamNumActivity : BaseActivity() {
    companion object {
        fun start(context: Context, typecode: String, title: String, time: String) {
            context.startActivity(Intent(context, RandomExamNumActivity::class.java)
                .putExtra("typecode", typecode).putExtra("title", title).putExtra("time", time))
        }
    }

    private val api by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }
    /**
     * Holds the same objects the rows write into, so create reads the typed counts from here.
     * Until the types load the list is empty, which makes create stop with a toast.
     */
    private var types: List<ErrorExamBean.Data> = emptyList()

    override fun getContentView(): Int = R.layout.activity_random_num

    override fun hasToolbar(): Boolean = true

    override fun initView() {
        setToolbar(intent.getStringExtra("title") ?: "", true)
    }

    override fun initData() {
        launchNet(api.paperTypesAsync(typecode = intent.getStringExtra("typecode") ?: ""), object : NetCallback<List<ErrorExamBean.Data>>() {
            override fun onSuccess(result: List<ErrorExamBean.Data>) {
                types = result
                val rows = findViewById<LinearLayout>(R.id.ll_types)
                result.forEach { type ->
                    rows.addView(LinearLayout(activity).apply {
                        // A zero width with weight 1 lets the label take whatever the fixed
                        // 200-pixel number field leaves. -2 is WRAP_CONTENT for the height.
                        addView(TextView(activity).apply { text = "${type.cname}（共${type.num}题）" }, LinearLayout.LayoutParams(0, -2, 1f))
                        addView(EditText(activity).apply {
                            hint = "0"
                            inputType = InputType.TYPE_CLASS_NUMBER
                            // Stores the raw text on every change, so a cleared field leaves an
                            // empty string.
                            doAfterTextChanged { type.inputContent = it.toString() }
                        }, LinearLayout.LayoutParams(200, -2))
                    })
                }
            }
        }, scope)
    }

    override fun setListener() {
        findViewById<android.view.View>(R.id.bt_create).setOnClickListener { create() }
    }

    private fun create() {
        // Blank, non-numeric and zero entries are dropped. For example, "5", "", "0" and "12" on
        // four types give two entries: the first type's code mapped to 5 and the fourth's mapped
        // to 12. toInt cannot fail here, because the filter has already parsed the value.
        val counts = types.filter { (it.inputContent.toIntOrNull() ?: 0) > 0 }.associate { it.typecode to it.inputContent.toInt() }
        if (counts.isEmpty()) {
            ToastUtils.showShort("请输入题目数量")
            return
        }
        val json = Gson().toJson(mapOf("token" to UserSession.token, "account" to UserSession.account, "typecode" to intent.getStringExtra("typecode"),
            "title" to intent.getStringExtra("title"), "time" to intent.getStringExtra("time"), "counts" to counts))
        launchNet(api.createPaperAsync(json), object : NetCallback<String>(dialog = dialog("组卷中")) {
            override fun onSuccess(result: String) {
                // Opens the paper history with type 3, the same value CreatHistoryActivity falls
                // back to.
                CreatHistoryActivity.start(activity, 3)
                finish()
            }
        }, scope)
    }
}

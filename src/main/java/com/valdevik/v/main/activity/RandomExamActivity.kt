package com.valdevik.v.main.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.v.NetCallback
import com.valdevik.v.UserSession
import com.valdevik.v.api.TestCenterApi
import com.valdevik.v.bean.SubjectsBean
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.checkNotEmpty
import com.valdevik.v.core.extension.launchNet
import vipexam.zkrg.v.R

/**
intro:智能组卷
 */
class RandomExamActivity : BaseActivity() {
	private val api: TestCenterApi by lazy { RetrofitClient.instance.create(TestCenterApi::class.java) }
	
	/**
	 * Null until the request succeeds. After that it is never empty, because of the fallback entry
	 * added in loadSubjects.
	 */
	var subjects: List<SubjectsBean.Data>? = null
	/**
	 * An index into subjects. It starts at 0 to match the first name that loadSubjects shows, and
	 * only the dialog changes it.
	 */
	var selectedIndex: Int = 0
	
	override fun getContentView(): Int = R.layout.activity_random_exam
	
	override fun initData() {
		loadSubjects()
	}
	
	override fun initView() {
		StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.root))
	}
	
	override fun setListener() {
		findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
		findViewById<LinearLayout>(R.id.ll_subjects).setOnClickListener { showSubjectDialog() }
		findViewById<Button>(R.id.bt_next).setOnClickListener { startExam() }
		findViewById<ImageView>(R.id.iv_history).setOnClickListener { CreatHistoryActivity.start(this, 3) }
	}
	
	private fun showSubjectDialog() {
		// Returns silently while the subjects are still loading.
		val list = subjects ?: return
		if (list.isEmpty()) return
		val arr = list.map { it.typename }
		val builder = QMUIDialog.CheckableDialogBuilder(activity)
		// Pre-checks the current choice, so reopening the dialog shows what was picked before.
		builder.setCheckedIndex(selectedIndex)
		// arr keeps the order of list, so which can be stored directly as an index into subjects.
		builder.addItems(arr.toTypedArray()) { dialog, which ->
			selectedIndex = which
			findViewById<TextView>(R.id.tv_subjects).text = arr[which]
			dialog.dismiss()
		}
		val dialog = builder.create()
		dialog.show()
	}
	
	private fun startExam() {
		val list = subjects ?: return
		if (list.isEmpty()) return
		val title = findViewById<EditText>(R.id.et_exam_name).text.toString()
		// When checkNotEmpty yields null, the ?: return stops the method before anything is
		// started.
		title.checkNotEmpty("请输入试卷名称") ?: return
		val time = findViewById<EditText>(R.id.et_exam_time).text.toString()
		time.checkNotEmpty("请输入考试时间") ?: return
		// For example, with selectedIndex 2 the third subject's typecode is passed, not its
		// displayed typename.
		RandomExamNumActivity.start(this, list[selectedIndex].typecode, title, time)
	}
	
	private fun loadSubjects() {
		launchNet(api.getSubjects(userId = UserSession.account), object : NetCallback<List<SubjectsBean.Data>>() {
			override fun onSuccess(result: List<SubjectsBean.Data>) {
				val newList = result.toMutableList()
				// With no subjects from the server, one entry built from the user's account is
				// added. This keeps newList[0] and list[selectedIndex] valid.
				if (result.isEmpty()) {
					newList.add(SubjectsBean.Data(typecode = UserSession.account, typename = UserSession.account))
				}
				subjects = newList
				// Shows the first entry, which matches selectedIndex's initial value of 0.
				findViewById<TextView>(R.id.tv_subjects).text = newList[0].typename
			}
		}, scope)
	}
}

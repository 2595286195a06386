package com.valdevik.v.main.fragment

import androidx.core.os.bundleOf
import com.valdevik.v.core.base.BaseFragment
import vipexam.zkrg.v.R

class RelevantPapersFragment : BaseFragment() {
    companion object {
        fun newInstance(courseId: String) = RelevantPapersFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }

    override fun getLayoutId(): Int = R.layout.activity_text
}

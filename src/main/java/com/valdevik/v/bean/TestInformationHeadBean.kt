/*
 * Wraps a title as a QMUISection header model whose diff identity is the title text alone.
 */
package com.valdevik.v.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class TestInformationHeadBean(var title: String) : QMUISection.Model<TestInformationHeadBean> {
    override fun cloneForDiff(): TestInformationHeadBean {
        return TestInformationHeadBean(title)
    }

    override fun isSameItem(other: TestInformationHeadBean): Boolean = title == other.title

    /**
     * Returns true for any argument, null included, so matched headers always count as unchanged.
     */
    override fun isSameContent(other: TestInformationHeadBean?): Boolean =true
    
}

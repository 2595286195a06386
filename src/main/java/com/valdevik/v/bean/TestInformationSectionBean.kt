/*
 * Wraps a string as a QMUISection item model; cloneForDiff copies it into a fresh instance with
 * the same content.
 */
package com.valdevik.v.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class TestInformationSectionBean(var content: String) : QMUISection.Model<TestInformationSectionBean> {
    override fun cloneForDiff(): TestInformationSectionBean {
        return TestInformationSectionBean(content)
    }

    override fun isSameItem(other: TestInformationSectionBean): Boolean = content == other.content

    /**
     * Identity already rests on content, so equal items share content; true is returned even for
     * null.
     */
    override fun isSameContent(other: TestInformationSectionBean?): Boolean =true

}

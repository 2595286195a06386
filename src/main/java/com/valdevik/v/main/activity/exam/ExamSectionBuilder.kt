/*
 * Turns an ExamBean into a flat, ordered list of XSectionBean entries for a sectioned question
 * list. For each template group it adds one title entry followed by that group's questions. A
 * question without sub-questions becomes one entry built by createQuestionSection. A question with
 * sub-questions may add its own entry, then adds each child, which is filled in place with group
 * and parent data. After building, every entry holding an entity is numbered in list order, and
 * extractChildren takes that list and keeps only the entities.
 */
package com.valdevik.v.main.activity.exam

import com.blankj.utilcode.util.LogUtils
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.bean.XSectionBean

class ExamSectionBuilder {

    /**
     * 构建分组题目列表
     */
    fun buildSectionList(result: ExamBean): List<XSectionBean<ExamBean.Children>> {
        val sectionList = mutableListOf<XSectionBean<ExamBean.Children>>()

        // 处理不同的数据源
        val mubanList = when {
            // If muban is null or empty, list is used; otherwise, if list is null or empty, muban
            // is used. When both hold items an empty list is chosen and nothing is built, and the
            // !! throws when the chosen field is null, e.g. both are null.
            result.muban.isNullOrEmpty() -> result.list
            result.list.isNullOrEmpty() -> result.muban
            else -> mutableListOf<ExamBean.Muban>()
        }!!

        for (muban in mubanList) {
            LogUtils.e("进去了吗")

            // 获取试题列表
            val shitiList = when {
                // Questions come from shiti first and list second. A group with neither gets no
                // title entry at all, because continue runs before the title is added.
                !muban.shiti.isNullOrEmpty() -> muban.shiti
                !muban.list.isNullOrEmpty() -> muban.list
                else -> null
            } ?: continue

            // 获取基础名称
            val basicName = when {
                // The name falls back from cname to basicname to basicName, skipping null and
                // empty values; e.g. cname "" and basicname "A" gives "A".
                !muban.cname.isNullOrEmpty() -> muban.cname
                !muban.basicname.isNullOrEmpty() -> muban.basicname
                !muban.basicName.isNullOrEmpty() -> muban.basicName
                else -> ""
            }

            // 添加分组标题
            sectionList.add(XSectionBean(true, basicName, 0))

            // 处理每个试题
            for (shiti in shitiList) {
                // A question with no children becomes a single entry with hasChildren false.
                if (shiti.children.isNullOrEmpty()) {
                    // 无子级题目
                    sectionList.add(createQuestionSection(muban, shiti, false))
                } else {
                    // 有子级题目
                    if (!shiti.first.isNullOrEmpty()) {
                        // The parent stem is added, with hasChildren true, only when its first
                        // option text is non-empty; otherwise only its children appear.
                        sectionList.add(createQuestionSection(muban, shiti, true))
                    }

                    // 添加子级题目
                    shiti.children.forEach { child ->
                        child.hasChildren = true
                        // Each child object from the response is changed in place, so its chosen
                        // positions, typed text and answer display are cleared on every build.
                        child.choosePositionList = arrayListOf<Int>()
                        child.number = 0 // 重置题号
                        child.inputContent = "" // 初始化填空题内容
                        child.showAnswer = 0 // 默认不展示解析
                        child.basic = muban.basic
                        // Same fallback order as basicName above, so children show the group
                        // title.
                        child.cname = when {
                            !muban.cname.isNullOrEmpty() -> muban.cname
                            !muban.basicname.isNullOrEmpty() -> muban.basicname
                            !muban.basicName.isNullOrEmpty() -> muban.basicName
                            else -> ""
                        }
                        LogUtils.e("basicName" + child.cname)
                        child.cunt = muban.cunt
                        child.ename = muban.ename
                        child.grade = muban.grade
                        // A child keeps the parent's picture in m_primpic, shows its own
                        // subprimpic as primpic, and takes the parent's audio and stem texts.
                        child.m_primpic = shiti.primpic
                        child.primpic = child.subprimpic
                        child.audiofiles = shiti.audiofiles
                        child.groupcodeprimquestion = shiti.groupcodeprimquestion
                        child.primquestion = shiti.primquestion

                        sectionList.add(XSectionBean(child))
                    }
                }
            }
        }

        // 为所有有内容的项目分配题号
        var currentNumber = 0
        // Numbering runs after the whole list is built, so it follows display order from 0 and
        // skips entries with a null entity. E.g. if titles carry no entity, title, question,
        // title, child, child gives the numbers 0, 1 and 2 to the three question entries,
        // overwriting the 0 set earlier.
        sectionList.forEach { section ->
            if (section.entity != null) {
                // 为所有有 Children 内容的项目分配题号
                section.entity!!.number = currentNumber++
            }
        }

        return sectionList
    }

    /**
     * 从分组列表中提取有效的习题内容（过滤掉标题项）
     */
    fun extractChildren(result: List<XSectionBean<ExamBean.Children>>): List<ExamBean.Children> {
        val examwareList = mutableListOf<ExamBean.Children>()

        // Keeps list order and drops every entry whose entity is null; numbers set by
        // buildSectionList are left as they are.
        for (section in result) {
            section.entity?.let {
                examwareList.add(it)
            }
        }

        return examwareList
    }

    /**
     * Builds a new Children from group and question fields, replacing null text with "" and a null
     * cunt with 0; isFirst becomes hasChildren.
     */
    private fun createQuestionSection(
        muban: ExamBean.Muban,
        shiti: ExamBean.Shiti,
        isFirst: Boolean
    ): XSectionBean<ExamBean.Children> {
        val children = ExamBean.Children(
            basic = muban.basic ?: "",
            cname = muban.cname ?: muban.basicname ?: muban.basicName ?: "",
            cunt = muban.cunt ?: 0,
            ename = muban.ename ?: "",
            grade = muban.grade ?: "",
            groupcodeprimquestion = shiti.groupcodeprimquestion ?: "",
            answerpic = shiti.answerpic ?: "",
            audiofiles = shiti.audiofiles ?: "",
            discpic = shiti.discpic ?: "",
            discription = shiti.discription ?: "",
            fifth = shiti.fifth,
            fifthpic = shiti.fifthpic ?: "",
            first = shiti.first,
            firstpic = shiti.firstpic ?: "",
            fourth = shiti.fourth,
            fourthpic = shiti.fourthpic ?: "",
            originaltext = shiti.originaltext ?: "",
            m_primpic = shiti.primpic ?: "",
            primpic = shiti.primpic ?: "",
            primquestion = shiti.primquestion ?: "",
            questioncode = shiti.questioncode ?: "",
            refanswer = shiti.refanswer ?: "",
            second = shiti.second,
            secondpic = shiti.secondpic ?: "",
            secondquestion = shiti.secondquestion ?: "",
            subprimpic = shiti.subprimpic ?: "",
            subjecttypeename = shiti.subjecttypeename ?: "",
            third = shiti.third,
            thirdpic = shiti.thirdpic ?: "",
            hasChildren = isFirst,
            number = 0,
            choosePositionList = arrayListOf(),
            inputContent = "", // 初始化填空题内容
            showAnswer = 0 // 默认不展示解析
        )

        return XSectionBean(children)
    }
}

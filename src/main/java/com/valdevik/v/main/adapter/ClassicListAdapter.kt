/*
 * Shows a mixed list of courses, videos, exam subjects and exams in one adapter, each
 * ClassicListBean carrying an itemType and a matching sub-bean. The item type picks the layout,
 * and convert sends each row to the bind method for its sub-bean. The adapter is its own click
 * listener and opens the screen that fits the tapped row. Course and video rows share one layout,
 * so bindCourse reads the view type again to decide which fields fill it.
 */
package com.valdevik.v.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.bean.ClassicListBean
import com.valdevik.v.bean.CourseListBean
import com.valdevik.v.bean.ExamSubjectListBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.ImageLoader
import com.valdevik.v.main.activity.ClassicListActivity
import com.valdevik.v.main.activity.VideoActivity
import com.valdevik.v.main.activity.exam.PrepareExamAntivity
import vipexam.zkrg.v.R

class ClassicListAdapter : BaseMultiItemQuickAdapter<ClassicListBean, BaseViewHolder>(),
    OnItemClickListener {

    /**
     * These ids are matched against each item's itemType, so they must agree with the values the
     * data carries.
     */
    private val TYPE_COURSE = 8
    private val TYPE_VIDEO = 9
    private val TYPE_SUBJECT = 0
    private val TYPE_EXAM = 1

    /**
     * Registers itself as the click listener and maps each type to a layout, with course and video
     * both using item_course_list.
     */
    init {
        setOnItemClickListener(this)
        addItemType(TYPE_COURSE, R.layout.item_course_list)
        addItemType(TYPE_VIDEO, R.layout.item_course_list)
        addItemType(TYPE_SUBJECT, R.layout.item_exam_sub)
        addItemType(TYPE_EXAM, R.layout.item_exam_list)
    }

    override fun convert(holder: BaseViewHolder, item: ClassicListBean) {
        // A row whose matching sub-bean is null is left unbound.
        when (holder.itemViewType) {
            TYPE_COURSE -> {
                item.courseListBean?.let { bindCourse(holder, it) }
            }
            TYPE_VIDEO -> {
                item.courseListBean?.let { bindCourse(holder, it) }
            }
            TYPE_SUBJECT -> {
                item.subjectListBean?.let { bindSubject(holder, it) }
            }
            TYPE_EXAM -> {
                item.examListBean?.let { bindExam(holder, it) }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Dispatch reads itemType from data, and each branch does nothing if the sub-bean it needs
        // is null.
        when (data[position].itemType) {
            TYPE_COURSE -> {
                data[position].courseListBean?.let {
                    // Course rows open VideoActivity with the course id and cover image.
                    VideoActivity.start(context, it.courseid,it.courseimage)
                }
            }
            TYPE_VIDEO -> {
                data[position].courseListBean?.let {
                    // Video rows pass parentcode as both of the first two arguments, plus
                    // videocode.
                    VideoActivity.startWithPlayCode(context, it.parentcode,it.parentcode,it.videocode)
                }
            }
            TYPE_SUBJECT -> {
                data[position].subjectListBean?.let {
                    // A subject row opens ClassicListActivity with the subject's code and name and
                    // the mode string "exam".
                    ClassicListActivity.start(
                        context, it.typecode, it.typename,
                        "exam"
                    )
                }
            }
            TYPE_EXAM -> {
                data[position].examListBean?.let {
                    PrepareExamAntivity.start(context,it.examid)
                }
            }
        }
    }

    /**
     * 设置过滤条件（当前不做处理）
     */
    fun setFilterType(type: String){
    }

    private fun bindCourse(holder: BaseViewHolder, data: CourseListBean.Data) {
        // convert sends both course and video rows here, so the view type picks title, date and
        // length fields and the image key.
        if (getItemViewType(holder.adapterPosition) == TYPE_COURSE) {
            holder.itemView.findViewById<TextView>( R.id.tv_title).text = data.coursename
            holder.itemView.findViewById<TextView>( R.id.tv_type).text = String.format(getStringRes(R.string.type), data.coursetypename)

            ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.imageUrl(this, data.courseimage))

        } else if (getItemViewType(holder.adapterPosition) == TYPE_VIDEO) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.videoname
            // split(" ")[0] keeps the text before the first space, e.g. "a b" gives "a", or the
            // whole string if there is none.
            holder.itemView.findViewById<TextView>( R.id.tv_type).text = String.format(getStringRes(R.string.updated_date), data.updatetime.split(" ")[0])
            holder.itemView.findViewById<TextView>( R.id.tv_length).text = String.format(getStringRes(R.string.course_time), data.videolength)

            // Video rows build their image address from parentcode rather than courseimage.
            ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.img_course), ImageLoader.imageUrl(this, data.parentcode))

        }


    }

    private fun bindSubject(holder: BaseViewHolder, subject: ExamSubjectListBean.Subject) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = subject.typename
    }

    private fun bindExam(holder: BaseViewHolder, exam: ExamSubjectListBean.Exam) {
        holder.itemView.findViewById<TextView>( R.id.tv_exam_title).text = exam.examname
        holder.itemView.findViewById<TextView>( R.id.tv_time).text= String.format(
            getStringRes(R.string.updated_date),
            exam.examdate
        )
        // examstyle 3, 4 and 5 each get their own icon, and every other value falls back to
        // ic_hexinkaodian.
        if (exam.examstyle == 3) {
            holder.itemView.findViewById<ImageView>( R.id.img_type).setImageResource(R.mipmap.ic_zang)
        } else if (exam.examstyle == 4) {
            holder.itemView.findViewById<ImageView>( R.id.img_type).setImageResource(R.mipmap.ic_mo)
        } else if (exam.examstyle == 5) {
            holder.itemView.findViewById<ImageView>( R.id.img_type).setImageResource(R.mipmap.ic_zhen)
        }else{
            holder.itemView.findViewById<ImageView>( R.id.img_type).setImageResource(R.mipmap.ic_hexinkaodian)
        }
    }
}

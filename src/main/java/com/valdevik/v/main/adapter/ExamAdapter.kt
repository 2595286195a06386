/*
 * Binds each exam question item into a recycled list row: a numbered title, an optional passage,
 * either a free-text answer box or up to five lettered options, an optional audio player, and an
 * answer and analysis block. convert drives each bind. It picks the input box or bindOptions by
 * whether the first option text is empty, and it always ends with bindAnswerInfo. The item object
 * is shared state: the text watcher and the option click listeners write the user's text and picks
 * back into it. bindAnswerInfo reads those same fields to show the chosen answer, and the
 * companion helpers convert between option letters and 0-based indexes.
 */
package com.valdevik.v.main.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.v.ImageLoader
import com.valdevik.v.bean.ExamBean
import com.valdevik.v.core.extension.getStringRes
import com.valdevik.v.main.activity.exam.AudioPlayView
import com.valdevik.v.widget.QuestionTextView
import vipexam.zkrg.v.R

/**
 * The `ExamAdapter` class is a subclass of `BaseQuickAdapter` and is used to display exam-related data in a
 * RecyclerView. It binds the data of `ExamBean.Children` to the layout of each item in the RecyclerView.
 */
class ExamAdapter :
    BaseQuickAdapter<ExamBean.Children, BaseViewHolder>(R.layout.item_exam, null) {

    /**
     * The `convert` method is a method overridden from `BaseQuickAdapter`. It is responsible for binding the data of
     * `ExamBean.Children` to the layout of each item in the RecyclerView.
     *
     * @param holder The `BaseViewHolder` instance of the item view.
     * @param item The `ExamBean.Children` instance to be bound to the `holder`.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ExamBean.Children) {
        // Bind the type of the exam question
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = item.cname

        // Set the text view to be scrollable
        holder.itemView.findViewById<TextView>(R.id.tv_question_content).movementMethod =
            ScrollingMovementMethod.getInstance()

        // Get the primary question
        val primQuestion =
            (if (!item.groupcodeprimquestion.isNullOrEmpty()) item.groupcodeprimquestion else item.primquestion)
                ?: ""

        // Display the primary question
        if (item.hasChildren) {
            // An item with children uses secondquestion as its title, and the primary question
            // goes to the content area below. The shown number is number + 1, so number 0 is
            // titled "1.".
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_question_title).text =
                ImageLoader.loadText(
                    this,
                    "${item.number + 1}.${item.secondquestion}",
                    item.primpic ?: ""
                )
            // With no primary question text, the content area is collapsed so an empty scrolling
            // box is not left on screen.
            if (primQuestion.isEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_question_content).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_question_content).visibility =
                    View.VISIBLE

                holder.itemView.findViewById<TextView>(R.id.tv_question_content).text =
                    primQuestion

                holder.itemView.findViewById<QuestionTextView>(R.id.tv_question_content).text =
                    ImageLoader.loadText(
                        this,
                        primQuestion,
                        item.m_primpic ?: ""
                    )
            }

        } else {
            // Without children, the primary question itself becomes the numbered title. For
            // example, number 2 with "Read..." shows "3.Read...".
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_question_title).text =
                ImageLoader.loadText(
                    this,
                    "${item.number + 1}.$primQuestion",
                    item.primpic ?: ""
                )
            // Hidden explicitly because a recycled row may still have it visible from an earlier
            // item with children.
            holder.itemView.findViewById<TextView>(R.id.tv_question_content).visibility =
                View.GONE
        }


        // Display the input box or options
        if (TextUtils.isEmpty(item.first)) {
            // An empty first option marks a fill-in question, so only the free-text box is shown.
            holder.itemView.findViewById<EditText>(R.id.et_input_answer).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_options).visibility = View.GONE

            // The view tag holds the watcher attached by the previous bind of this recycled row.
            // It must be removed before setText below, or that call would fire the old watcher and
            // overwrite the previous item's inputContent.
            if (holder.itemView.findViewById<EditText>(R.id.et_input_answer).tag is TextWatcher) {
                holder.itemView.findViewById<EditText>(R.id.et_input_answer)
                    .removeTextChangedListener(holder.itemView.findViewById<EditText>(R.id.et_input_answer).tag as TextWatcher)
            }

            // Restores the text typed for this item earlier. The new watcher is attached only
            // afterwards, so this restore is not written back.
            holder.itemView.findViewById<EditText>(R.id.et_input_answer).setText(item.inputContent)
            // Each bind gets a fresh watcher tied to the current item. It is stored in the tag so
            // the next bind of this row can detach it.
            val watcher = InputAnswerWatcher(item)
            holder.itemView.findViewById<EditText>(R.id.et_input_answer).addTextChangedListener(watcher)
            holder.itemView.findViewById<EditText>(R.id.et_input_answer).tag = watcher
        } else {
            // A non-empty first option means a choice question, so the options block replaces the
            // input box.
            holder.itemView.findViewById<EditText>(R.id.et_input_answer).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_options).visibility =
                View.VISIBLE
            bindOptions(holder, item)
        }

        // Display the audio player
        if (TextUtils.isEmpty(item.audiofiles)) {
            holder.itemView.findViewById<AudioPlayView>(R.id.mPlayerView).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AudioPlayView>(R.id.mPlayerView).visibility =
                View.VISIBLE
            // The audio file name is inserted into a fixed path pattern. The adapter position is
            // passed along with it to the player.
            holder.itemView.findViewById<AudioPlayView>(R.id.mPlayerView)
                .play(String.format("http://audio.example/Sound//%s.mp3", item.audiofiles), holder.adapterPosition)
        }

        // Bind the answer information
        bindAnswerInfo(holder, item)
    }

    /**
     * Binds the answer and analysis information of an exam question.
     *
     * @param holder The BaseViewHolder to bind the data to.
     * @param item The ExamBean.Children object containing the information to be bound.
     */
    private fun bindAnswerInfo(holder: BaseViewHolder, item: ExamBean.Children) {
        // Any value other than 0 shows the answer and analysis block. bindOptions only locks the
        // options when the value is exactly 1.
        if (item.showAnswer == 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.layout_anser_analysis).visibility = View.GONE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.layout_anser_analysis).visibility =
                View.VISIBLE
        }

        // The label format string from resources wraps the original text. The view is hidden when
        // there is no original text, so stale text from a recycled row cannot show.
        if (!TextUtils.isEmpty(item.originaltext)) {
            holder.itemView.findViewById<TextView>(R.id.tv_original).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_original).text =
                String.format(getStringRes(R.string.original_text), item.originaltext)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_original).visibility = View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.tv_my_answer).visibility = View.VISIBLE
        var myAnswer = ""
        // Picks are sorted in place on the item, so the shown answer is in letter order. For
        // example, picks [2, 0] become [0, 2] and give " A C", with a leading space before each
        // letter.
        if (item.choosePositionList.size > 0) {
            item.choosePositionList.sort()
            for (index in item.choosePositionList) {
                myAnswer += " " + indexToLetter(index)
            }
        } else {
            // With no option picks, the typed text is shown. If that text is empty too, a fixed
            // placeholder string is used instead.
            myAnswer = if (TextUtils.isEmpty(item.inputContent)) "无" else item.inputContent
        }

        holder.itemView.findViewById<TextView>(R.id.tv_my_answer).text =
            String.format(getStringRes(R.string.my_anser), myAnswer)
        // The text is cleared when there is no reference answer, because the recycled row may
        // still hold the previous item's answer.
        if (!TextUtils.isEmpty(item.refanswer)) {
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_true_answer).text =
                ImageLoader.loadText(
                    this,
                    String.format(getStringRes(R.string.true_anser), item.refanswer),
                    item.answerpic ?: ""
                )
        } else {
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_true_answer).text = ""
        }

        // The analysis view is shown only when there is a description, and it is built with any
        // description picture.
        if (!TextUtils.isEmpty(item.discription)) {
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_analysis).visibility = View.VISIBLE
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_analysis).text =
                ImageLoader.loadText(
                    this,
                    String.format(getStringRes(R.string.analysis), item.discription),
                    item.discpic ?: ""
                )
        } else {
            holder.itemView.findViewById<QuestionTextView>(R.id.tv_analysis).visibility = View.GONE
        }
    }

    /**
     * Function to bind options data to the view holder.
     * @param holder The BaseViewHolder containing the view.
     * @param children The ExamBean.Children object containing the options data.
     */
    private fun bindOptions(holder: BaseViewHolder, children: ExamBean.Children) {
        // Initialize lists containing views for options and their respective resources.
        val views: ArrayList<LinearLayout> = arrayListOf(
            holder.itemView.findViewById(R.id.ll_options_1),
            holder.itemView.findViewById(R.id.ll_options_2),
            holder.itemView.findViewById(R.id.ll_options_3),
            holder.itemView.findViewById(R.id.ll_options_4),
            holder.itemView.findViewById(R.id.ll_options_5),
        )

        // The option views, the image views and the resource ids are three parallel five-entry
        // lists. Index 0 is letter A and index 4 is letter E, and every index lookup below relies
        // on that alignment.
        val optionViews = arrayListOf<ImageView>(
            holder.itemView.findViewById(R.id.img_options_1),
            holder.itemView.findViewById(R.id.img_options_2),
            holder.itemView.findViewById(R.id.img_options_3),
            holder.itemView.findViewById(R.id.img_options_4),
            holder.itemView.findViewById(R.id.img_options_5),
        )

        val optionResIds = arrayListOf(
            R.mipmap.zimu_a,
            R.mipmap.zimu_b,
            R.mipmap.zimu_c,
            R.mipmap.zimu_d,
            R.mipmap.zimu_e,
        )

        // Set up the click listeners and initial view visibilities.
        views.forEachIndexed { index, linearLayout ->
            linearLayout.visibility = View.GONE
            // Every bind replaces the row's listeners with new ones tied to the current item, so
            // clicks never change an item the row showed before.
            linearLayout.setOnClickListener(OptionClickListener(index, this, children, optionViews, optionResIds))
        }

        // Refresh the option images.
        refreshOptionImages(optionViews, optionResIds)

        // Set the selected option images.
        if (children.choosePositionList.isEmpty()) {
            refreshOptionImages(optionViews, optionResIds)
        } else {
            // Restores the user's earlier picks from the item. Each stored position is used
            // directly as an index into the five image views.
            for (position in children.choosePositionList) {
                optionViews[position].setImageResource(R.mipmap.dadui)
            }
        }

        // Try to set the text of the options and their respective options visibilities.
        try {
            // Each option row starts hidden and is shown only when its text is non-empty. A
            // question with three options therefore shows rows A to C.
            if (!TextUtils.isEmpty(children.first)) {
                holder.itemView.findViewById<QuestionTextView>(R.id.tv_options_1).text =
                    ImageLoader.loadText(this, children.first, children.firstpic ?: "")
                views[0].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(children.second)) {
                holder.itemView.findViewById<QuestionTextView>(R.id.tv_options_2).text =
                    ImageLoader.loadText(this, children.second, children.secondpic ?: "")
                views[1].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(children.third)) {
                holder.itemView.findViewById<QuestionTextView>(R.id.tv_options_3).text =
                    ImageLoader.loadText(this, children.third, children.thirdpic ?: "")
                views[2].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(children.fourth)) {
                holder.itemView.findViewById<QuestionTextView>(R.id.tv_options_4).text =
                    ImageLoader.loadText(this, children.fourth, children.fourthpic ?: "")
                views[3].visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(children.fifth)) {
                holder.itemView.findViewById<QuestionTextView>(R.id.tv_options_5).text =
                    ImageLoader.loadText(this, children.fifth, children.fifthpic)
                views[4].visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // An exception at any option stops the rows after it from being filled or shown. The
            // rows already handled stay as they are.
            e.printStackTrace()
        }

        // Disabled rows do not run their click listener, so picks cannot change while the answer
        // is revealed.
        if (children.showAnswer == 1) { // 已显示答案
            // 禁用选择
            views.forEach {
                it.isEnabled = false
            }

            // The letter images are reset first, so the user's marks are replaced by the correct
            // and wrong marks set below.
            refreshOptionImages(optionViews, optionResIds)
            // 显示正确选项
            try {
                // Full-width commas are turned into ASCII commas before splitting, so "A，C" gives
                // ["A", "C"]. Empty pieces, such as the one after a trailing comma, are skipped.
                val correctAnswerList = (children.refanswer ?: "").replace("，", ",").split(",")
                correctAnswerList.forEachIndexed { position, answer ->
                    if (!TextUtils.isEmpty(answer)) {
                        // A letter outside A to E maps to -1, and the list lookup then throws. The
                        // empty catch below absorbs that exception and ends all marking that
                        // follows.
                        optionViews[letterToIndex(answer)].setImageResource(R.mipmap.dadui)
                    }
                }
                for (i in children.choosePositionList) {
                    // A pick whose letter is not among the correct answers gets the wrong mark.
                    // For example, picking index 1 ("B") against answer "A,C" marks B as wrong.
                    if (!correctAnswerList.contains(indexToLetter(i))) {
                        optionViews[i].setImageResource(R.mipmap.dacuo)
                    }
                }
            } catch (ignore: Exception) {
            }
        } else {
            // 恢复可选择状态
            views.forEach {
                // Rows are re-enabled on every bind, because a recycled row may have been disabled
                // for an item with the answer shown.
                it.isEnabled = true
            }
        }
    }

    // Resets every option image to its letter image.
    private fun refreshOptionImages(views: ArrayList<ImageView>, resIds: ArrayList<Int>) {
        // Resets each image view to the letter image at the same index, which undoes both pick
        // marks and answer marks.
        views.forEachIndexed { index, imageView ->
            imageView.setImageResource(resIds[index])
        }
    }

    // Nested class representing an InputAnswerWatcher, which is used to set the input answer to the provided `ExamBean.Children`.
    private class InputAnswerWatcher(val children: ExamBean.Children) : TextWatcher {

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        /**
         * Writes every edit straight into the item. The text therefore survives row recycling, and
         * bindAnswerInfo can show it as the user's answer.
         */
        override fun afterTextChanged(editable: Editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                children.inputContent = ""
            } else {
                children.inputContent = editable.toString()
            }
        }
    }

    /**
     * Handles taps on one option row. It updates the item's pick list and that row's image
     * directly, without a rebind, so the list and the images must stay in step.
     */
    private class OptionClickListener(
        val position: Int,
        val adapter: ExamAdapter,
        val children: ExamBean.Children,
        val views: ArrayList<ImageView>,
        val resIds: ArrayList<Int>,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // For these basic codes, a tap clears all picks and keeps only this one. Any other
            // code toggles this option, so several picks can coexist.
            if (children.basic == "1" || children.basic == "5" || children.basic == "7") {
                adapter.refreshOptionImages(views, resIds)
                children.choosePositionList.clear()
                views[position].setImageResource(R.mipmap.dadui)
                children.choosePositionList.add(position)
            } else {
                // Tapping a picked option again removes it and restores its letter image.
                // remove(position) here takes the Int as an index unless the list's element type
                // is boxed, and the list type is not shown.
                if (children.choosePositionList.contains(position)) {
                    children.choosePositionList.remove(position)
                    views[position].setImageResource(resIds[position])
                } else {
                    views[position].setImageResource(R.mipmap.dadui)
                    children.choosePositionList.add(position)
                }
            }
        }
    }


    /**
     * Helpers that convert between 0-based option indexes and the letters A to E, used when
     * comparing picks with the reference answer.
     */
    companion object {

        /**
         * Any string other than a single uppercase A to E, including lowercase or padded letters,
         * gives -1.
         */
        private fun letterToIndex(letter: String): Int {
            return when (letter) {
                "A" -> 0
                "B" -> 1
                "C" -> 2
                "D" -> 3
                "E" -> 4
                else -> -1
            }
        }

        /**
         * Indexes 0 to 3 map to A to D, and every other index, 4 included, gives "E".
         */
        private fun indexToLetter(index: Int): String {
            return when (index) {
                0 -> "A"
                1 -> "B"
                2 -> "C"
                3 -> "D"
                else -> "E"
            }
        }
    }

}

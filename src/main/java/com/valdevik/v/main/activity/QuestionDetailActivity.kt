/*
 * Shows one question's full details, fetched from MineApi by the exam id and question code that
 * start() packs into the intent. All view work happens in the single success callback: it fills
 * the stem, audio player, original text, reference answer, analysis and up to five options. Most
 * of these views are revealed only when their field is non-empty. Text that may carry a picture
 * goes through ImageLoader.loadText together with its matching pic field. Which fields supply the
 * title and the audio depends on whether the top-level primquestion is present.
 */
package com.valdevik.v.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.valdevik.v.NetCallback
import com.valdevik.v.api.MineApi
import com.valdevik.v.bean.QuestionDetailBean
import com.valdevik.v.ImageLoader
import com.valdevik.v.core.RetrofitClient
import com.valdevik.v.core.base.BaseActivity
import com.valdevik.v.core.extension.launchNet
import com.valdevik.v.main.activity.exam.AudioPlayView
import com.valdevik.v.widget.QuestionTextView
import vipexam.zkrg.v.R

class QuestionDetailActivity : BaseActivity() {
    /**
     * Created lazily, so the Retrofit service is built on its first use in initData.
     */
    private val api: MineApi by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    companion object {
        /**
         * The extra keys written here must match the ones the lazy properties below read back.
         */
        fun start(context: Context, id: String, questionCode: String) {
            val intent = Intent(context, QuestionDetailActivity::class.java)
            intent.putExtra("examId", id)
            intent.putExtra("questionCode", questionCode)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra becomes an empty string, and that empty value is still sent in the request.
     */
    private val examId: String by lazy {
        intent.getStringExtra("examId") ?: ""
    }

    private val questionCode: String by lazy {
        intent.getStringExtra("questionCode") ?: ""
    }

    override fun getContentView(): Int = R.layout.activity_question_detail


    /**
     * Issues one request in the activity's scope, and nothing is drawn until onSuccess runs.
     */
    override fun initData() {

        launchNet(api.getQuestionDetail(questionCode = questionCode, examId = examId), object : NetCallback<QuestionDetailBean>() {
            override fun onSuccess(result: QuestionDetailBean) {
                // The scrolling movement lets a long plain-text stem scroll inside its own view.
                findViewById<TextView>(R.id.tv_question_content).movementMethod = ScrollingMovementMethod.getInstance()
                // The answer and analysis container is shown on every success, even when refanswer
                // and discription are both empty.
                visible(findViewById<LinearLayout>(R.id.layout_anser_analysis))
                // For example, if primquestion is "Read the passage", it goes into
                // tv_question_content as plain text and data.secondquestion becomes the title. If
                // primquestion is empty, data.primquestion with primpic becomes the title instead.
                if (!TextUtils.isEmpty(result.primquestion)) {
                    visible(findViewById<TextView>(R.id.tv_question_content))
                    findViewById<TextView>(R.id.tv_question_content).text = result.primquestion
                    if (!TextUtils.isEmpty(result.data?.secondquestion)) {
                        visible(findViewById<QuestionTextView>(R.id.tv_question_title))
                        findViewById<QuestionTextView>(R.id.tv_question_title).text =
                            ImageLoader.loadText(this@QuestionDetailActivity, result.data?.secondquestion ?: "", result.data?.secondpic)
                    }

                    // The shared stem's audio plays as in the other branch; "*" means none.
                    if (!TextUtils.isEmpty(result.audiofiles) && result.audiofiles != "*") {
                        visible(findViewById<AudioPlayView>(R.id.mPlayerView))
                        // The file name is placed into a fixed URL template with an .mp3 suffix,
                        // so audiofiles "a1" plays a1.mp3 from the Sound path.
                        findViewById<AudioPlayView>(R.id.mPlayerView).play(String.format("http://media.example/Sound//%s.mp3", result.audiofiles), 0)
                    }
                } else {
                    if (!TextUtils.isEmpty(result.data?.primquestion)) {
                        visible(findViewById<QuestionTextView>(R.id.tv_question_title))
                        findViewById<QuestionTextView>(R.id.tv_question_title).text =
                            ImageLoader.loadText(this@QuestionDetailActivity, result.data?.primquestion ?: "", result.data?.primpic)
                    }
                    // Prefer the item's own audio, fall back to the question-level audio; "*" means none
                    val audiofiles = if (!TextUtils.isEmpty(result.data?.audiofiles) && result.data?.audiofiles != "*") {
                        // For example, data.audiofiles "*" with result.audiofiles "q7" yields
                        // "q7", and both being "*" yields "", so the player stays hidden.
                        result.data?.audiofiles ?: ""
                    } else if (!TextUtils.isEmpty(result.audiofiles) && result.audiofiles != "*") {
                        result.audiofiles ?: ""
                    } else ""
                    // An empty name means no audio, so the player is neither shown nor started.
                    if (audiofiles.isNotEmpty()) {
                        visible(findViewById<AudioPlayView>(R.id.mPlayerView))
                        findViewById<AudioPlayView>(R.id.mPlayerView).play(
                            String.format("http://media.example/Sound//%s.mp3", audiofiles),
                            0
                        )
                    }
                }
                // The original text is inserted into the R.string.original_text format before
                // display.
                if (!TextUtils.isEmpty(result.data?.originaltext)) {
                    visible(findViewById<TextView>(R.id.tv_original))
                    findViewById<TextView>(R.id.tv_original).text =
                        String.format(getString(R.string.original_text), result.data?.originaltext)
                }


                // The answer may carry an image (answerpic), so it goes through ImageLoader.loadText rather
                // than plain text.
                if (!TextUtils.isEmpty(result.data?.refanswer)) {
                    // The answer is inserted into the R.string.true_anser format, and answerpic is
                    // passed alongside it.
                    findViewById<QuestionTextView>(R.id.tv_true_answer).text = ImageLoader.loadText(
                        this@QuestionDetailActivity,
                        String.format(getString(R.string.true_anser), result.data?.refanswer),
                        result.data?.answerpic
                    )
                }
                // The analysis view is revealed only when discription is non-empty, and its text
                // is inserted into the R.string.analysis format.
                if (!TextUtils.isEmpty(result.data?.discription)) {
                    visible(findViewById<QuestionTextView>(R.id.tv_analysis))

                    findViewById<QuestionTextView>(R.id.tv_analysis).text = ImageLoader.loadText(
                        this@QuestionDetailActivity,
                        String.format(getString(R.string.analysis), result.data?.discription),
                        result.data?.discpic
                    )
                }

                // The whole options block depends on the first option. A question with an empty
                // first option shows no options at all, even if later options have text.
                if (!TextUtils.isEmpty(result.data?.first)) {
                    visible(findViewById<LinearLayout>(R.id.layout_options))

                    // If any fill throws, the exception is printed and the remaining options are
                    // skipped. Rows filled before the failure stay visible.
                    try {
                        if (!TextUtils.isEmpty(result.data?.first)) {
                            findViewById<QuestionTextView>(R.id.tv_options_1).text =
                                ImageLoader.loadText(this@QuestionDetailActivity, result.data?.first ?: "", result.data?.firstpic ?: "")
                            visible(findViewById<LinearLayout>(R.id.ll_options_1))
                        }


                        // Each row ll_options_N is revealed only after its text is set. With three
                        // options, for example, rows 4 and 5 stay hidden.
                        if (!TextUtils.isEmpty(result.data?.second)) {
                            findViewById<QuestionTextView>(R.id.tv_options_2).text =
                                ImageLoader.loadText(this@QuestionDetailActivity, result.data?.second ?: "", result.data?.secondpic ?: "")
                            visible(findViewById<LinearLayout>(R.id.ll_options_2))
                        }


                        if (!TextUtils.isEmpty(result.data?.third)) {
                            findViewById<QuestionTextView>(R.id.tv_options_3).text =
                                ImageLoader.loadText(this@QuestionDetailActivity, result.data?.third ?: "", result.data?.thirdpic ?: "")
                            visible(findViewById<LinearLayout>(R.id.ll_options_3))
                        }

                        if (!TextUtils.isEmpty(result.data?.fourth)) {
                            findViewById<QuestionTextView>(R.id.tv_options_4).text =
                                ImageLoader.loadText(this@QuestionDetailActivity, result.data?.fourth ?: "", result.data?.fourthpic ?: "")

                            visible(findViewById<LinearLayout>(R.id.ll_options_4))
                        }

                        if (!TextUtils.isEmpty(result.data?.fifth)) {
                            findViewById<QuestionTextView>(R.id.tv_options_5).text =
                                ImageLoader.loadText(this@QuestionDetailActivity, result.data?.fifth ?: "", result.data?.fifthpic ?: "")

                            visible(findViewById<LinearLayout>(R.id.ll_options_5))
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, scope)
    }

    override fun initView() {
        // Sets the toolbar title for this screen.
        setToolbar("题目详情", true)
    }

    override fun hasToolbar(): Boolean = true

}

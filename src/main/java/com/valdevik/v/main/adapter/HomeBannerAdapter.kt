/*
 * Supplies banner pages that each show a drawable resource id as a rounded, centre-cropped image.
 * onCreateHolder builds a bare full-size ImageView for each page. onBindView passes each id to
 * bindImage, which loads it through Glide using the corner radius given to the constructor.
 */
package com.valdevik.v.main.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.youth.banner.adapter.BannerAdapter
import com.valdevik.v.core.Initial
import com.valdevik.v.core.glide.GlideApp
import com.valdevik.v.core.glide.GlideRoundTransform

class HomeBannerAdapter(mDatas: List<Int>,corners:Int)
    : BannerAdapter<Int, HomeBannerAdapter.BannerViewHolder>(mDatas) {
    /**
     * Set once in init from corners; it is the radius given to GlideRoundTransform for every page.
     */
    private var cornerRadius: Int = 0

    init {
        cornerRadius = corners
    }

    override fun onBindView(holder: BannerViewHolder, data: Int, position: Int, size: Int) {
        bindImage(holder, data, position, size)
    }

    inner class BannerViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        fun getImageView(): ImageView {
            return imageView
        }
    }

    fun bindImage(holder: BannerViewHolder, resId: Int, position: Int, size: Int) {
        // CenterCrop runs before the rounding, so the corners are cut from the already cropped
        // image, and DATA caching keeps the source data on disk.
        GlideApp.with(Initial.mContext)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(CenterCrop(), GlideRoundTransform(cornerRadius))
                .into(holder.getImageView())
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }
}

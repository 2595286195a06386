/*
 * Sets up app-wide state once at startup. It keeps the application context, builds the shared
 * Retrofit instance for the given base URL and initializes the utility and status bar helpers. It
 * also registers default header and footer builders for every SmartRefreshLayout.
 */
package com.valdevik.v.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.Utils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xzwzz.raisebook.core.utils.StatusBarUtil

@SuppressLint("StaticFieldLeak")
object Initial {
    lateinit var mContext :Context
    fun init(context: Context,baseUrl:String) {
        mContext  = context.applicationContext
        // Must run before RetrofitClient.instance is read, because this call is what stores the
        // Retrofit object.
        RetrofitClient().initHttp(baseUrl)
        Utils.init(mContext as Application)
        StatusBarUtil.init(Color.parseColor("#ffffff"))
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
            //指定为经典Header
            ClassicsHeader(context)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, layout ->
            layout.setEnableAutoLoadMore(true)
            //指定为经典Footer
            ClassicsFooter(context).setDrawableSize(20f)
        }
    }
}

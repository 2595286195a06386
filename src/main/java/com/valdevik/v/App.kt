/*
 * Passes the application context and the base_url string resource to Initial when the application
 * is created.
 */
package com.valdevik.v

import android.app.Application
import com.valdevik.v.core.Initial
import vipexam.zkrg.v.R

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Initial.init(this, getString(R.string.base_url))
    }
}

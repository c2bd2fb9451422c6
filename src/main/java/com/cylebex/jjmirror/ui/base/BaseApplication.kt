/*
 * Starts the app process: onCreate publishes the Application as instance and as
 * AppContextHolder.appContext, then initialises blankj's Utils with it.
 */
package com.cylebex.jjmirror.ui.base

import android.app.Application
import com.blankj.utilcode.util.Utils
import unnamed.AppContextHolder

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.appContext = this
        Utils.init(this)
    }

    companion object {
        /**
         * instance stays null until onCreate has run, and only this class can set it.
         */
        var instance: BaseApplication? = null
            private set
    }
}

/*
 * Opens the mirror server's store page in a WebView, with a back button that closes the screen.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit

/** The store, a page of the mirror server. */
class StoreActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun gotoStore(context: Context) = context.startActivity(Intent(context, StoreActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<android.view.View>(R.id.top_back).setOnClickListener { finish() }
        // The path is appended directly, so baseUrl must end with a slash for the page to fall
        // under it.
        findViewById<WebView>(R.id.web_view).loadUrl(MyRetrofit.baseUrl + "store")
    }
}

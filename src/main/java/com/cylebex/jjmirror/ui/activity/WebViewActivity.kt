/*
 * Shows a mirror-server help page in a WebView, taking the page id from the "id" extra that start
 * puts on the intent.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit

/** A help page of the mirror server, by its id. */
class WebViewActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, id: String) = context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("id", id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<android.view.View>(R.id.top_back).setOnClickListener { finish() }
        // The URL is the Retrofit base URL plus "help?id=" and the id, for example base +
        // "help?id=7" for id "7".
        findViewById<WebView>(R.id.web_view).loadUrl(MyRetrofit.baseUrl + "help?id=" + intent.getStringExtra("id"))
    }
}

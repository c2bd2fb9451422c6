/*
 * Hosts the camera QR scanner, hands a scanned code back to the caller as the result, and then
 * closes.
 */
package com.cylebex.jjmirror.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylebex.jjmirror.R
import mirrorstub.QrCodeScanner

/** Scans a QR code with the camera and returns its text as the `SCAN_RESULT` extra. */
class ScanCodeActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ScanCodeActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_code)
        // Going back without a code leaves the default cancelled result.
        findViewById<android.view.View>(R.id.top_back).setOnClickListener { finish() }
        QrCodeScanner.scan(this) { code ->
            setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
            finish()
        }
    }

    override fun onDestroy() {
        // The scanner is stopped before the activity's own teardown.
        QrCodeScanner.stop(this)
        super.onDestroy()
    }
}

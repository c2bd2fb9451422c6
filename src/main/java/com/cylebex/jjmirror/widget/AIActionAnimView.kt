package com.cylebex.jjmirror.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The tile of one AI test action: lit while the action is the one to do, it grows in when the
 * action comes up and pulses once when it is done.
 */
class AIActionAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setBgLight(light: Boolean) {
        // Unlit tiles are drawn at half opacity.
        alpha = if (light) 1f else 0.5f
    }

    fun startAnim(onEnd: () -> Unit) {
        // Starting at 60% size, the tile grows to full size over 300 ms.
        scaleX = 0.6f
        scaleY = 0.6f
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(onEnd).start()
    }

    fun startSecondAnim(onEnd: () -> Unit) {
        // The pulse takes two 150 ms halves, 300 ms in all. onEnd runs once the tile is back to
        // full size.
        animate().scaleX(1.15f).scaleY(1.15f).setDuration(150).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(onEnd).start()
        }.start()
    }
}

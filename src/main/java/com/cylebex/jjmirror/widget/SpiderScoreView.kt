/*
 * setScores stores the maximum and the values, then redraws. onDraw draws one grid ring per whole
 * unit up to the maximum, then fills a polygon whose vertices sit at each score's share of the
 * radius.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** A radar chart: one axis per score, each drawn as its share of the maximum. */
class SpiderScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#666666") }
    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#997B66E6") }
    private var max = 1f
    private var scores: List<Float> = emptyList()

    fun setScores(max: Float, scores: List<Float>) {
        this.max = max
        this.scores = scores
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Fewer than three scores enclose no area, so nothing is drawn, not even the grid.
        if (scores.size < 3) return
        val radius = min(width, height) / 2f * 0.9f
        // The ring count is max truncated to an int. For example, max 5 draws rings at 1/5 through
        // 5/5 of the radius, while max 0.5 draws none.
        for (ring in 1..max.toInt()) canvas.drawPath(polygon { radius * ring / max }, gridPaint)
        // Scores are clamped to 0..max first. For example, with max 10, a score of 12 reaches the
        // outer ring and -1 sits at the centre.
        canvas.drawPath(polygon { radius * scores[it].coerceIn(0f, max) / max }, scorePaint)
    }

    private fun polygon(length: (Int) -> Float) = Path().apply {
        scores.indices.forEach { i ->
            val angle = Math.PI * 2 * i / scores.size - Math.PI / 2
            val x = width / 2f + length(i) * cos(angle).toFloat()
            val y = height / 2f + length(i) * sin(angle).toFloat()
            if (i == 0) moveTo(x, y) else lineTo(x, y)
        }
        close()
    }
}

/*
 * A Glide transformation that draws a stroked circle of the given width and colour on a copy of
 * the picture, and keys Glide's caches by both values.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Draws a ring of [width] px in [color] round a circular picture. */
class BorderTransform(private val width: Int, private val color: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Draws on a mutable ARGB copy, leaving the given bitmap untouched.
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val radius = minOf(result.width, result.height) / 2f
        // The stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside: 200x200 with width 10 draws radius 95, covering 90 to 100.
        Canvas(result).drawCircle(result.width / 2f, result.height / 2f, radius - width / 2f,
            Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = width.toFloat(); color = this@BorderTransform.color })
        return result
    }

    /**
     * The cache key, equals and hashCode all use width and colour, so transforms with the same
     * pair share cached results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BorderTransform$width$color".toByteArray())
    }

    override fun equals(other: Any?) = other is BorderTransform && other.width == width && other.color == color

    override fun hashCode() = 31 * width + color
}

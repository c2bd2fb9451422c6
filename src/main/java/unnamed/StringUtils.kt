/*
 * Text helpers: empty checks, MAC address formatting, and SpannableString builders that colour a
 * range or put drawable icons in place of characters.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** "aabbccddeeff" or "aa-bb-cc-dd-ee-ff" becomes "AA:BB:CC:DD:EE:FF"; anything else is only trimmed. */
    @JvmStatic
    fun formatMac(mac: String): String {
        // Keeping only letters and digits drops separators such as '-' or ':', so
        // "aa-bb-cc-dd-ee-ff" gives "AABBCCDDEEFF".
        val hex = mac.filter { it.isLetterOrDigit() }.uppercase()
        // Exactly 12 hex digits are needed; "aabb" (4 characters) or a 'G' among twelve returns
        // the input trimmed.
        if (hex.length != 12 || !hex.all { it in '0'..'9' || it in 'A'..'F' }) return mac.trim()
        return hex.chunked(2).joinToString(":")
    }

    /** Colours the characters from [start] up to [end] (exclusive). */
    @JvmStatic
    fun highlight(text: String, @ColorInt color: Int, start: Int, end: Int): CharSequence {
        val span = SpannableString(text)
        // An empty or out-of-range span leaves the text unstyled; e.g. start 2 and end 2 fails
        // start < end, and an end past the length is refused.
        if (start in 0 until end && end <= text.length) {
            span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /** Text of the form "check ...sel ": "check" becomes [drawId1], "sel" becomes [drawId2], the text between is coloured. */
    @JvmStatic
    fun getImgColorSpannable(text: String, @DrawableRes drawId1: Int, @DrawableRes drawId2: Int, colorSpan: ForegroundColorSpan): SpannableString {
        val context = AppContextHolder.appContext
        val span = SpannableString(text)
        val first = text.indexOf("check")
        val last = text.lastIndexOf("sel")
        // "check" is 5 characters and "sel" is 3, and the last "sel" must start at or after the
        // end of "check". In "check 3 sel", first is 0 and last is 8, giving an icon over 0–5,
        // colour over 5–8 and an icon over 8–11.
        if (first < 0 || last < first + 5) return span
        span.setSpan(ImageSpan(context, drawId1), first, first + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(colorSpan, first + 5, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ImageSpan(context, drawId2), last, last + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** The icon, a space, then the text. */
    @JvmStatic
    fun addImageTag(text: String?, context: Context, @DrawableRes drawId: Int): CharSequence {
        // There are two leading spaces: the icon covers the first and the second is the gap. Null
        // text leaves just the two spaces with the icon.
        val span = SpannableString("  ${text ?: ""}")
        span.setSpan(ImageSpan(context, drawId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** The text, a space, then the icon. */
    @JvmStatic
    fun appendIcon(text: String, context: Context?, @DrawableRes drawId: Int): CharSequence {
        val span = SpannableString("$text  ")
        // The icon covers the last of the two trailing spaces; with a null context the text just
        // ends in two spaces.
        if (context != null) span.setSpan(ImageSpan(context, drawId), span.length - 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}

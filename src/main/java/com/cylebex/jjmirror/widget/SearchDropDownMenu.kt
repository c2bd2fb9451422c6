package com.cylebex.jjmirror.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cylebex.jjmirror.R

/**
 * The catalogue's sort bar: newest (title 1), most trained (2) and duration (3). A tap on a title
 * flips its state and reports it; the page turns the title and state into its sort condition
 * (3 default, 4 newest, 5/6 most/least trained, 7/8 shortest/longest).
 */
class SearchDropDownMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** A tap on title [titleType]; [clickState] 1 is on, 0 off. */
    class TitleClick(val titleType: Int, val clickState: Int)

    /**
     * Titles report types 1 to 3 in this order and share the width equally.
     */
    private val titles = listOf("最新", "最热", "时长").mapIndexed { index, name ->
        TextView(context).apply {
            text = name
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            setOnClickListener {
                // Only the tapped title toggles. The others keep their state until
                // setSearchTopTitle runs.
                isSelected = !isSelected
                onTitleClick?.invoke(TitleClick(index + 1, if (isSelected) 1 else 0))
            }
            this@SearchDropDownMenu.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
    /**
     * 3 is the default condition, which lights no title.
     */
    private var nowClickTitle = 3
    private var onTitleClick: ((TitleClick) -> Unit)? = null
    private var onItemChange: ((String?, String?, String?) -> Unit)? = null

    /** Shows the titles as [condition] sets them. */
    fun setSearchTopTitle(condition: Int) {
        titles.forEachIndexed { index, title ->
            title.isSelected = condition == listOf(4, 5, 8)[index]
            title.setTextColor(ContextCompat.getColor(context, if (title.isSelected) R.color.purple_nor else R.color.text_grey_666666))
        }
    }

    fun setOnSearchTopTitleClick(listener: (TitleClick) -> Unit) {
        onTitleClick = listener
    }

    fun setOnSelectTitleItemOnChange(listener: (target: String?, type: String?, level: String?) -> Unit) {
        onItemChange = listener
    }

    fun setNowClickTitle(condition: Int) {
        // The condition is stored and the titles are redrawn to match it.
        nowClickTitle = condition
        setSearchTopTitle(condition)
    }

    fun getNowClickTitle(): Int = nowClickTitle
}

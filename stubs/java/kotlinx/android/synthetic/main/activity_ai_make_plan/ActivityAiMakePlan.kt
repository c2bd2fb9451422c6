// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ai_make_plan (the
// compiler plugin cannot run in this build): the views that AIMakePlanActivity uses.
package kotlinx.android.synthetic.main.activity_ai_make_plan

import android.app.Activity
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.widget.SpiderCircularLayout
import com.cylebex.jjmirror.widget.SpiderScoreView

/**
 * Looked up anew on every access; the plugin caches each view.
 */
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.recyclerDate: RecyclerView get() = findViewById(R.id.recyclerDate)
val Activity.make_plan_start_time: TextView get() = findViewById(R.id.make_plan_start_time)
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
val Activity.top_back: View get() = findViewById(R.id.top_back)
val Activity.ai_make_plan_action: View get() = findViewById(R.id.ai_make_plan_action)
val Activity.ssv_score: SpiderScoreView get() = findViewById(R.id.ssv_score)
val Activity.scl_desc: SpiderCircularLayout get() = findViewById(R.id.scl_desc)
val Activity.tv_desc_age: TextView get() = findViewById(R.id.tv_desc_age)

// Stand-in for the Kotlin Android Extensions synthetic views of layout
// fragment_all_course_linealayout (the compiler plugin cannot run in this build): the views that
// AllCourseFragment uses, looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_all_course_linealayout

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.widget.HomeFilterView
import com.cylebex.jjmirror.widget.PlanTopicView
import com.cylebex.jjmirror.widget.SearchDropDownMenu

/**
 * Throws before onCreateView or after onDestroyView; the plugin's synthetics give null there
 * instead.
 */
val Fragment.all_course_title: View get() = requireView().findViewById(R.id.all_course_title)
val Fragment.list: RecyclerView get() = requireView().findViewById(R.id.list)
val Fragment.searchDropDownMenu: SearchDropDownMenu get() = requireView().findViewById(R.id.searchDropDownMenu)
val Fragment.home_filter: HomeFilterView get() = requireView().findViewById(R.id.home_filter)
val Fragment.iv_back_top: ImageView get() = requireView().findViewById(R.id.iv_back_top)
val Fragment.nestedScrollView: NestedScrollView get() = requireView().findViewById(R.id.nestedScrollView)
val Fragment.swipeLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeLayout)
val Fragment.plan_topic_view: PlanTopicView get() = requireView().findViewById(R.id.plan_topic_view)

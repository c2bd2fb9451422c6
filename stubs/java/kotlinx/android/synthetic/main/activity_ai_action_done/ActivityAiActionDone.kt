// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_ai_action_done
// (the compiler plugin cannot run in this build): the views that AIActionDoneActivity uses.
package kotlinx.android.synthetic.main.activity_ai_action_done

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cylebex.jjmirror.R

/**
 * Each access calls findViewById anew; the plugin's synthetics cache views per activity.
 */
val Activity.tv_connect: TextView get() = findViewById(R.id.tv_connect)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.ll_choose: View get() = findViewById(R.id.ll_choose)
val Activity.rv_action: RecyclerView get() = findViewById(R.id.rv_action)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.lav_phone: LottieAnimationView get() = findViewById(R.id.lav_phone)
val Activity.lav_success: LottieAnimationView get() = findViewById(R.id.lav_success)
val Activity.view_anim_bg: View get() = findViewById(R.id.view_anim_bg)
val Activity.tv_ai_success: View get() = findViewById(R.id.tv_ai_success)
val Activity.cl_gender: RadioGroup get() = findViewById(R.id.cl_gender)
val Activity.radio_level: RadioGroup get() = findViewById(R.id.radio_level)
val Activity.top_back: ImageView get() = findViewById(R.id.top_back)

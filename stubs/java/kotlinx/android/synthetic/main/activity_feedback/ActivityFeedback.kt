// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_feedback (the
// compiler plugin cannot run in this build): the views that FeedbackActivity uses.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.cylebex.jjmirror.R

/**
 * Not cached, unlike the plugin's synthetics.
 */
val Activity.tv_submit: View get() = findViewById(R.id.tv_submit)
val Activity.et_question: EditText get() = findViewById(R.id.et_question)
val Activity.et_mobile: EditText get() = findViewById(R.id.et_mobile)

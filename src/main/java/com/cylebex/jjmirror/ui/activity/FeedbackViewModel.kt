/*
 * Keeps which help question the feedback refers to and sends the member's text and phone number
 * with it.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.SharePreFactory
import unnamed.UserManager
import unnamed.enqueue

class FeedbackViewModel : BaseViewModel() {
    /** The help question the feedback is about; empty for general feedback. */
    private var questionId: String? = null

    fun setQuestionId(id: String?) {
        questionId = id
    }

    /**
     * A null question id goes out as empty, and a failed request reports false to onResult.
     */
    fun submit(description: String, mobile: String, onResult: (Boolean) -> Unit) {
        MyRetrofit.mirrorApi.feedback(description, questionId ?: "", SharePreFactory.serverDeviceId.get(), mobile, UserManager.getUserId())
            .enqueue({ onResult(false) }, null, onResult)
    }
}

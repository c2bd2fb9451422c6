/*
 * Finishes a connection attempt on the view model's scope: it clears the connecting flag and sets
 * currentOrder to the requested order on success, or to an empty string on failure.
 */
package com.cylebex.jjmirror.ui.activity

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.LiveDataUtils

class ConnectMirrorCallback(
    private val viewModel: ControllerRemoteViewModel,
    private val order: String
) : (Boolean) -> Unit {
    override fun invoke(succeed: Boolean) {
        viewModel.viewModelScope.launch {
            LiveDataUtils.update(viewModel.connecting, false)
            LiveDataUtils.update(viewModel.currentOrder, if (succeed) order else "")
        }
    }
}

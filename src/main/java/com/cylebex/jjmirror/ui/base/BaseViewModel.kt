/*
 * Base of the app's view models; provider builds a ViewModelProvider for the given owner, which
 * MainActivity uses.
 */
package com.cylebex.jjmirror.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

open class BaseViewModel : ViewModel() {
    companion object {
        fun provider(owner: ViewModelStoreOwner): ViewModelProvider = ViewModelProvider(owner)
    }
}

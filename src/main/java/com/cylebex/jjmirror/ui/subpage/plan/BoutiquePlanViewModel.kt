/*
 * An empty view model for the plan screen; it adds nothing to BaseViewModel.
 */
package com.cylebex.jjmirror.ui.subpage.plan

import com.cylebex.jjmirror.ui.base.BaseViewModel

class BoutiquePlanViewModel : BaseViewModel()

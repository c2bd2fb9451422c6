/*
 * A view model that adds nothing of its own to BaseViewModel.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.ui.base.BaseViewModel

class AIEvaluationTutorialsViewModel : BaseViewModel()

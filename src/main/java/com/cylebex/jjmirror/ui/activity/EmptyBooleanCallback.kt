/*
 * A Boolean callback that does nothing, for places needing one.
 */
package com.cylebex.jjmirror.ui.activity

val EmptyBooleanCallback = { _: Boolean -> }

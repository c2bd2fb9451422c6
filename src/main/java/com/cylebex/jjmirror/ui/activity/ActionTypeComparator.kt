/*
 * Orders ActionRecordBean items ascending by action_type. Items of any other type fail the cast.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean
import java.util.Comparator

class ActionTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as ActionRecordBean).action_type,
            (o2 as ActionRecordBean).action_type
        )
    }
}

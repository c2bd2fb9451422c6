package unnamed

import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager

object MirrorSender {
    /** With a course under remote control, asks the mirror how its video stands. */
    fun sendVideoStatus(course: CourseDetailBean?) {
        // A null course means none is under remote control, so nothing is sent.
        if (course != null) MyBleManager.mBle.sendOrder(MirrorCommands.WIFI_GET_VIDEO_STATUS)
    }
}

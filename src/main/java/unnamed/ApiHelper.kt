package unnamed

import com.cylebex.jjmirror.netmodel.bean.AipackageIdInfoBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit

object ApiHelper {
    /** Asks for the AI package configuration. */
    fun request(onResponse: (AipackageIdInfoBean) -> Unit, onFailure: (Throwable?) -> Unit) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.mirrorApi.getPackageConfig(UserManager.getUserId()), onResponse, onFailure, null)
    }
}

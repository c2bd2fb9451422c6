package unnamed

import com.cylebex.jjmirror.netmodel.bean.AipackageIdInfoBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit

object ApiHelper {
    /** Asks for the AI package configuration, and keeps every package id it names ("&"-joined). */
    fun request(onResponse: (AipackageIdInfoBean) -> Unit, onFailure: (Throwable?) -> Unit) {
        // The ids are stored before onResponse runs, so the callback can already read them.
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.mirrorApi.getPackageConfig(UserManager.getUserId()), { config ->
            SharePreFactory.aiAllPackageIds.set(config.list?.package_config.orEmpty().flatMap { it.field.orEmpty().split(',') }.joinToString("&"))
            onResponse(config)
        }, onFailure, null)
    }
}

/*
 * Follows the same flow as BaseCallback, but for bodies wrapped in BaseResponse. The wrapper's
 * data field must be non-null, and it is what reaches onSuccess. Transport failures are also
 * logged through LogUtils.
 */
package com.cylebex.jjmirror.netmodel.control

import com.blankj.utilcode.util.LogUtils
import com.cylebex.jjmirror.netmodel.responses.BaseResponse
import retrofit2.Callback
import retrofit2.Call as HttpCall
import retrofit2.Response
import unnamed.isFromCache

abstract class NetCallback<T> : Callback<BaseResponse<T>> {
    /**
     * 开始请求数据
     */
    open fun onStart() {}
    /**
     * 请求成功
     */
    open fun onSuccess(responseData: T) {}
    /**
     * 请求成功
     * @param sourceIsCache 数据是否是从缓存来的
     */
    open fun onSuccess(responseData: T, sourceIsCache: Boolean) {}
    /**
     * 请求失败
     */
    abstract fun onFailure(errorMessage: String, t: Throwable? = null)

    override fun onFailure(call: HttpCall<BaseResponse<T>>, t: Throwable) {
        onFailure(t.message ?: "", t)
        // Logging runs after the subclass hook has handled the failure.
        LogUtils.d(t.message ?: "", t)
    }

    override fun onResponse(call: HttpCall<BaseResponse<T>>, response: Response<BaseResponse<T>>?) {
        // A body whose data is null counts as a missing body, so it fails with 没有数据 before the
        // status code is checked.
        if (response?.body() == null || response.body()?.data == null) {
            onFailure("没有数据")
            return
        }
        val httpCode = response.code()
        if (httpCode != 200) {
            onFailure("参数异常 httpCode:${httpCode}", HttpException("参数异常 httpCode:${httpCode}", httpCode))
            return
        }
        onSuccess(response.body()!!.data!!)
        onSuccess(response.body()!!.data!!, response.isFromCache)
    }
}

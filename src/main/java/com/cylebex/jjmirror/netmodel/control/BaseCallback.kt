/*
 * Adapts a Retrofit Callback into simpler hooks. A missing body or a non-200 code goes to the
 * string-based onFailure. A usable body goes to both onSuccess overloads. Transport errors pass
 * their message and throwable through.
 */
package com.cylebex.jjmirror.netmodel.control

import retrofit2.Callback
import retrofit2.Call as HttpCall
import retrofit2.Response
import unnamed.isFromCache

abstract class BaseCallback<T> : Callback<T> {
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

    override fun onFailure(call: HttpCall<T>, t: Throwable) {
        // A throwable with no message is reported with an empty string.
        onFailure(t.message ?: "", t)
    }

    override fun onResponse(call: HttpCall<T>, response: Response<T>?) {
        if (response?.body() == null) {
            onFailure("没有数据")
            return
        }
        val httpCode = response.code()
        if (httpCode != 200) {
            // The status code is wrapped in an HttpException as well as put in the message.
            onFailure("参数异常 httpCode:${httpCode}", HttpException("参数异常 httpCode:${httpCode}", httpCode))
            return
        }
        // Both overloads fire, the one-argument version first; the second adds the isFromCache
        // flag.
        onSuccess(response.body()!!)
        onSuccess(response.body()!!, response.isFromCache)
    }
}

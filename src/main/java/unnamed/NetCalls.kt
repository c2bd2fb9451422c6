package unnamed

import com.cylebex.jjmirror.netmodel.responses.BaseResponse
import retrofit2.Call
import retrofit2.Response

/**
 * The Kotlin call forms of [NetRequestKt]. A reply without data fails with no throwable there; here
 * it fails with one that says so.
 */
fun <T> Call<BaseResponse<T>>.enqueue(onFailure: ((Throwable) -> Unit)?, onStart: (() -> Unit)?, onResponse: (T) -> Unit) =
    NetRequestKt.enqueueWithCallbacks(this, onFailure?.orNoData(), onStart, onResponse)

/**
 * A null onFailure stays null, so the Java side gets no failure handler at all.
 */
fun <T> Call<BaseResponse<T>>.enqueueResult(onResponse: (T) -> Unit, onFailure: ((Throwable) -> Unit)?, onStart: (() -> Unit)?) =
    NetRequestKt.enqueueWithFailureHandler(this, onResponse, onFailure?.orNoData(), onStart)

fun <T> Call<BaseResponse<T>>.enqueueWithStatus(onResponse: (T, Boolean, Long) -> Unit, onFailure: ((Throwable) -> Unit)?, onStart: (() -> Unit)?) =
    NetRequestKt.enqueueWithSourceInfo(this, onResponse, onFailure?.orNoData(), onStart)

/**
 * NetRequestKt may pass null here; the wrapper swaps in an exception, so Kotlin callbacks never
 * see null.
 */
private fun ((Throwable) -> Unit).orNoData(): (Throwable?) -> Unit = { this(it ?: IllegalStateException("没有数据")) }

/** True when the reply came from the HTTP cache without reaching the server. */
val Response<*>.isFromCache: Boolean
    get() = raw().cacheResponse() != null && raw().networkResponse() == null

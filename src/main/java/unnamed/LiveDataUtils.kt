package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /** Sets the value at once on the main thread; from another thread it is posted. */
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) {
        // postValue is asynchronous: a read right after it sees the old value, and several posts
        // in a row may deliver only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}

fun <T> MutableLiveData<T>.set(value: T) = LiveDataUtils.update(this, value)

/*
 * Static helpers that start asynchronous Retrofit calls and route their outcome to caller-supplied
 * lambdas. Each helper returns at once on a null call; otherwise it builds a NetCallback or
 * BaseCallback whose onFailure and onSuccess log under NET_TAG and wrap the caller's lambda in a
 * small task for PostUtils.runOnMain. It then runs onStart and hands the call to enqueue or
 * enqueueBase, which run the callback's onStart before Call.enqueue. The $default variants null
 * out optional lambdas by bits in a mask before delegating. enqueueWithSourceInfo also passes the
 * cache flag and a time read from a CacheSource.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.Call;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cylebex.jjmirror.netmodel.control.BaseCallback;
import com.cylebex.jjmirror.netmodel.control.NetCallback;
import com.cylebex.jjmirror.netmodel.responses.BaseResponse;

public final class NetRequestKt {
    @NotNull
    public static final String NET_TAG = "NET_TAG";

    /**
     * A null call is ignored entirely: neither callback.onStart nor any result method runs.
     * Otherwise onStart runs on the calling thread before the call is queued.
     */
    public static final <T> void enqueue(@Nullable Call<BaseResponse<T>> call, @NotNull NetCallback<T> callback) {
        // This check runs before the null-call test, so a null callback throws even when call is
        // null.
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (call == null) {
            return;
        }
        callback.onStart();
        call.enqueue(callback);
    }

    /**
     * onFailure and onStart may be null; onResponse is required and receives only the response
     * data.
     */
    public static final <T> void enqueueWithCallbacks(@Nullable Call<BaseResponse<T>> call, @Nullable Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart, @NotNull Function1<? super T, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        if (call == null) {
            return;
        }
        new CacheSource();
        NetCallback callback = new NetCallback<T>() {
            @Override
            @SuppressLint({"LogNotTimber"})
            public void onFailure(@NotNull String errorMessage, @Nullable Throwable t) {
                // errorMessage is checked but not forwarded; the caller's onFailure receives only
                // t, which may be null.
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // With a null throwable this logs "onFailure:null".
                Log.d(NetRequestKt.NET_TAG, "onFailure:" + (t == null ? null : t.getMessage()));

                // Captures t at construction so the deferred task delivers the throwable from this
                // failure.
                final class FailureTask extends Lambda implements Function0 {
                    public final Throwable error;

                    public FailureTask(Throwable error) {
                        super(0);
                        this.error = error;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        Function1 unaryAction = onFailure;
                        // A null onFailure turns the failure into a log line only.
                        if (unaryAction == null) {
                            return;
                        }
                        unaryAction.invoke(error);
                    }
                }

                // Results are handed to PostUtils instead of being invoked here, so the
                // caller's lambdas run on the main thread.
                PostUtils.runOnMain(new FailureTask(t));
            }

            @Override
            @SuppressLint({"LogNotTimber"})
            public void onSuccess(T data, boolean sourceIsCache) {
                Log.d(NetRequestKt.NET_TAG, "onSuccess:" + data);

                final class SuccessTask extends Lambda implements Function0 {
                    public final T responseData;

                    public SuccessTask(T responseData) {
                        super(0);
                        this.responseData = responseData;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        // Data is passed through unchecked, so onResponse may receive null.
                        onResponse.invoke(responseData);
                    }
                }

                PostUtils.runOnMain(new SuccessTask(data));
            }
        };
        // The callback's onStart runs first, then the caller's onStart runs synchronously on the
        // calling thread, and only then is the call queued.
        callback.onStart();
        if (onStart != null) {
            onStart.invoke();
        }
        enqueue(call, callback);
    }

    /**
     * Behaves like enqueueWithCallbacks, but with onResponse as the second parameter and the
     * optional lambdas after it.
     */
    public static final <T> void enqueueWithFailureHandler(@Nullable Call<BaseResponse<T>> call, @NotNull Function1<? super T, Unit> onResponse, @Nullable Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        if (call == null) {
            return;
        }
        NetCallback callback = new NetCallback<T>() {
            @Override
            public void onFailure(@NotNull String errorMessage, @Nullable Throwable t) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // The throwable's message is logged, not errorMessage.
                Log.d(NetRequestKt.NET_TAG, "onFailure:" + (t == null ? null : t.getMessage()));

                final class FailureTask extends Lambda implements Function0 {
                    public final Throwable error;

                    public FailureTask(Throwable error) {
                        super(0);
                        this.error = error;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        Function1 unaryAction = onFailure;
                        if (unaryAction == null) {
                            return;
                        }
                        unaryAction.invoke(error);
                    }
                }

                // As in the other helpers, the task reads onFailure only when it runs and does
                // nothing if it is null.
                PostUtils.runOnMain(new FailureTask(t));
            }

            @Override
            public void onSuccess(T data, boolean sourceIsCache) {
                Log.d(NetRequestKt.NET_TAG, "onSuccess:" + data);

                final class SuccessTask extends Lambda implements Function0 {
                    public final T responseData;

                    public SuccessTask(T responseData) {
                        super(0);
                        this.responseData = responseData;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        onResponse.invoke(responseData);
                    }
                }

                // onResponse receives only data; sourceIsCache is dropped.
                PostUtils.runOnMain(new SuccessTask(data));
            }
        };
        // Same order as enqueueWithCallbacks: callback.onStart, then the caller's onStart inline,
        // then enqueue.
        callback.onStart();
        if (onStart != null) {
            onStart.invoke();
        }
        enqueue(call, callback);
    }

    /**
     * On success, onResponse also gets sourceIsCache and cacheSource.getTime(). Unlike the other
     * helpers, onStart here goes through PostUtils.
     */
    public static final <T> void enqueueWithSourceInfo(@Nullable Call<BaseResponse<T>> call, @NotNull Function3<? super T, ? super Boolean, ? super Long, Unit> onResponse, @Nullable Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        if (call == null) {
            return;
        }
        // One CacheSource per request, captured by SuccessTask; its time is read when the task
        // runs, not when the response arrives.
        final CacheSource cacheSource = new CacheSource();
        NetCallback callback = new NetCallback<T>() {
            @Override
            public void onFailure(@NotNull String errorMessage, @Nullable Throwable t) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Log.d(NetRequestKt.NET_TAG, "onFailure:" + (t == null ? null : t.getMessage()));

                final class FailureTask extends Lambda implements Function0 {
                    public final Throwable error;

                    public FailureTask(Throwable error) {
                        super(0);
                        this.error = error;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        Function1 unaryAction = onFailure;
                        if (unaryAction == null) {
                            return;
                        }
                        unaryAction.invoke(error);
                    }
                }

                PostUtils.runOnMain(new FailureTask(t));
            }

            @Override
            public void onSuccess(T data, boolean sourceIsCache) {
                Log.d(NetRequestKt.NET_TAG, "onSuccess:" + data);

                final class SuccessTask extends Lambda implements Function0 {
                    public final T responseData;
                    /**
                     * Copied from the onSuccess argument so the deferred task reports the flag for
                     * this response.
                     */
                    public final boolean sourceIsCache;

                    public SuccessTask(T responseData, boolean sourceIsCache) {
                        super(0);
                        this.responseData = responseData;
                        this.sourceIsCache = sourceIsCache;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        // The boolean and the time are boxed to Boolean and Long for the Function3
                        // call.
                        onResponse.invoke(responseData, sourceIsCache, cacheSource.getTime());
                    }
                }

                PostUtils.runOnMain(new SuccessTask(data, sourceIsCache));
            }
        };
        callback.onStart();

        // Wraps the onStart parameter so it can be scheduled like the result tasks.
        final class StartTask extends Lambda implements Function0 {
            public final Function0 onStart;

            public StartTask(Function0 onStart) {
                super(0);
                this.onStart = onStart;
            }

            public final void execute() {
                Function0 action = onStart;
                if (action != null) {
                    action.invoke();
                }
            }

            @Override
            public Object invoke() {
                execute();
                return Unit.INSTANCE;
            }
        }

        // Scheduled through PostUtils like the result tasks rather than invoked inline; a
        // null onStart makes the task do nothing.
        PostUtils.runOnMain(new StartTask(onStart));
        enqueue(call, callback);
    }

    // Fills in the omitted optional arguments selected by the bit mask.
    public static void enqueueWithCallbacks$default(Call call, Function1 onFailure, Function0 onStart, Function1 onResponse, int mask, Object unused) {
        // Bit 1 drops onFailure and bit 2 drops onStart; onResponse always passes through.
        // Example: mask 2 keeps onFailure and passes a null onStart.
        enqueueWithCallbacks(call, (mask & 1) != 0 ? null : onFailure, (mask & 2) != 0 ? null : onStart, onResponse);
    }

    // Fills in the omitted optional arguments selected by the bit mask.
    public static void enqueueWithFailureHandler$default(Call call, Function1 onResponse, Function1 onFailure, Function0 onStart, int mask, Object unused) {
        // onResponse is required, so bit 1 is not tested; bit 2 drops onFailure and bit 4 drops
        // onStart. Example: mask 6 passes null for both.
        enqueueWithFailureHandler(call, onResponse, (mask & 2) != 0 ? null : onFailure, (mask & 4) != 0 ? null : onStart);
    }

    // Fills in the omitted optional arguments selected by the bit mask.
    public static void enqueueWithSourceInfo$default(Call call, Function3 onResponse, Function1 onFailure, Function0 onStart, int mask, Object unused) {
        // Same bits as enqueueWithFailureHandler$default: mask 4 keeps onFailure and drops
        // onStart.
        enqueueWithSourceInfo(call, onResponse, (mask & 2) != 0 ? null : onFailure, (mask & 4) != 0 ? null : onStart);
    }

    /**
     * Same as enqueue, but for a Call whose body type T is used directly rather than wrapped in
     * BaseResponse.
     */
    public static final <T> void enqueueBase(@Nullable Call<T> call, @NotNull BaseCallback<T> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (call == null) {
            return;
        }
        callback.onStart();
        call.enqueue(callback);
    }

    /**
     * The BaseCallback counterpart of enqueueWithCallbacks, with the same parameter order and the
     * same null handling.
     */
    public static final <T> void enqueueBaseWithCallbacks(@Nullable Call<T> call, @Nullable Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart, @NotNull Function1<? super T, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        if (call == null) {
            return;
        }
        BaseCallback callback = new BaseCallback<T>() {
            @Override
            @SuppressLint({"LogNotTimber"})
            public void onFailure(@NotNull String errorMessage, @Nullable Throwable t) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Only the throwable's message is logged; errorMessage is not passed to onFailure.
                Log.d(NetRequestKt.NET_TAG, "onFailure:" + (t == null ? null : t.getMessage()));

                final class FailureTask extends Lambda implements Function0 {
                    public final Throwable error;

                    public FailureTask(Throwable error) {
                        super(0);
                        this.error = error;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        Function1 unaryAction = onFailure;
                        if (unaryAction == null) {
                            return;
                        }
                        unaryAction.invoke(error);
                    }
                }

                PostUtils.runOnMain(new FailureTask(t));
            }

            @Override
            @SuppressLint({"LogNotTimber"})
            public void onSuccess(T data, boolean sourceIsCache) {
                Log.d(NetRequestKt.NET_TAG, "onSuccess:" + data);

                final class SuccessTask extends Lambda implements Function0 {
                    public final T responseData;

                    public SuccessTask(T responseData) {
                        super(0);
                        this.responseData = responseData;
                    }

                    @Override
                    public Object invoke() {
                        execute();
                        return Unit.INSTANCE;
                    }

                    public final void execute() {
                        onResponse.invoke(responseData);
                    }
                }

                // sourceIsCache is ignored; onResponse gets the data only.
                PostUtils.runOnMain(new SuccessTask(data));
            }
        };
        // The callback's onStart runs here and the caller's onStart runs inline before enqueueBase
        // queues the call.
        callback.onStart();
        if (onStart != null) {
            onStart.invoke();
        }
        enqueueBase(call, callback);
    }

    // Fills in the omitted optional arguments selected by the bit mask.
    public static void enqueueBaseWithCallbacks$default(Call call, Function1 onFailure, Function0 onStart, Function1 onResponse, int mask, Object unused) {
        // Uses the same mask bits as enqueueWithCallbacks$default: 1 drops onFailure, 2 drops
        // onStart, so mask 3 passes null for both.
        enqueueBaseWithCallbacks(call, (mask & 1) != 0 ? null : onFailure, (mask & 2) != 0 ? null : onStart, onResponse);
    }
}

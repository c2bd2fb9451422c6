package unnamed;

import androidx.annotation.NonNull;

/**
 * Each static factory starts a new builder and applies exactly one option. Further options must be
 * chained on the returned builder.
 */
public final class TypedRequestBuilder<TranscodeType> extends si<TypedRequestBuilder<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> TypedRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return new TypedRequestBuilder<TranscodeType>().f(resourceId);
    }

    @NonNull
    public static <TranscodeType> TypedRequestBuilder<TranscodeType> transition(@NonNull vt<? super TranscodeType> transitionOptions) {
        return new TypedRequestBuilder<TranscodeType>().g(transitionOptions);
    }

    @NonNull
    public static <TranscodeType> TypedRequestBuilder<TranscodeType> listener(@NonNull yt.a_2 requestListener) {
        return new TypedRequestBuilder<TranscodeType>().h(requestListener);
    }

    @NonNull
    public static <TranscodeType> TypedRequestBuilder<TranscodeType> newInstance() {
        return new TypedRequestBuilder<TranscodeType>().c();
    }
}

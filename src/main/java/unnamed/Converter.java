package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Converter<F, T> {

    /**
     * Returns the converted value of {@code object}.
     */
    @Nullable
    T convert(F object) throws IOException;


    abstract class Factory {
        /**
         * Both helpers delegate entirely to yf2.
         */
        public static Type upperBound(int index, ParameterizedType type) {
            return yf2.h(index, type);
        }

        public static Class<?> rawType(Type type) {
            return yf2.i(type);
        }

        /**
         * Every default returns null, meaning this factory offers no converter of that kind.
         * Subclasses override only the conversions they support.
         */
        @Nullable
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, uf2 retrofit) {
            return null;
        }

        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, uf2 retrofit) {
            return null;
        }

        @Nullable
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, uf2 retrofit) {
            return null;
        }
    }
}

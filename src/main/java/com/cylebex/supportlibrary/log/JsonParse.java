package com.cylebex.supportlibrary.log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u001d\u0010\u001eJ&\u0010\u0005\u001a\u0004\u0018\u00018\0\"\n\b\0\u0010\u0002\u0018\u0001*\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0003H\u0087\b\u00a2\u0006\u0004\b\u0005\u0010\u0006J \u0010\t\u001a\n \b*\u0004\u0018\u00010\u00070\u0007\"\u0006\b\0\u0010\u0002\u0018\u0001H\u0087\b\u00a2\u0006\u0004\b\t\u0010\nJ-\u0010\r\u001a\u0004\u0018\u00018\0\"\u0004\b\0\u0010\u00022\u0006\u0010\u0004\u001a\u00020\u00032\f\u0010\f\u001a\b\u0012\u0004\u0012\u00028\u00000\u000bH\u0007\u00a2\u0006\u0004\b\r\u0010\u000eJ'\u0010\u0010\u001a\u0004\u0018\u00018\0\"\u0004\b\0\u0010\u00022\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u0007H\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0019\u0010\u0013\u001a\u00020\u00032\b\u0010\u0012\u001a\u0004\u0018\u00010\u0001H\u0007\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0019\u0010\u0015\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0012\u001a\u00020\u0001H\u0007\u00a2\u0006\u0004\b\u0015\u0010\u0014R\u0016\u0010\u0017\u001a\u00020\u00038\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0016R\u001d\u0010\u001c\u001a\u00020\u00188F@\u0006X\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\u0019\u001a\u0004\b\u001a\u0010\u001b\u00a8\u0006\u001f"},
        d2 = {"Lcom/cylebex/supportlibrary/log/JsonParse;", "", "T", "", "json", "a", "(Ljava/lang/String;)Ljava/lang/Object;", "Ljava/lang/reflect/Type;", "kotlin.jvm.PlatformType", "d", "()Ljava/lang/reflect/Type;", "Ljava/lang/Class;", "clazz", "b", "(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", "type", "c", "(Ljava/lang/String;Ljava/lang/reflect/Type;)Ljava/lang/Object;", "any", "g", "(Ljava/lang/Object;)Ljava/lang/String;", "f", "Ljava/lang/String;", "TAG", "Lcom/google/gson/Gson;", "Lvc1;", "e", "()Lcom/google/gson/Gson;", "gson", "<init>", "()V", "supportLibrary_release"}, k = 1, mv = {1, 4, 2})/*: JSON解析工具,Gson 转换 */
public final class JsonParse {
    @NotNull
    public static final String TAG = "JsonParse";
    @NotNull
    public static final JsonParse INSTANCE = new JsonParse();
    @NotNull
    private static final Lazy gsonLazy;

    private JsonParse() {
    }

    @JvmStatic
    public static final <T> T fromJsonReified(String json) {
        Object result = null;
        try {
            Gson gson = JsonParse.INSTANCE.getGson();
            Intrinsics.needClassReification();
            Type type = (new TypeToken<T>() {
            }).getType();
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            TraceFilter.createWithTag("fromJson:Error:" + e.getMessage(), TraceFilter.TAG);
        }

        return (T) result;
    }

    @JvmStatic
    @Nullable
    public static final <T> T fromJsonClass(@NotNull String json, @NotNull Class<T> clazz) {
        try {
            return JsonParse.INSTANCE.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            android.util.Log.d(TAG, "\uff1aJsonSyntaxException:clazz:" + clazz.getSimpleName() + "--" + e.getMessage());
            return null;
        }
    }

    @JvmStatic
    @Nullable
    public static final <T> T fromJsonType(@NotNull String json, @NotNull Type type) {
        try {
            return JsonParse.INSTANCE.getGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    @JvmStatic
    public static final <T> Type reifiedType() {
        Intrinsics.needClassReification();
        return (new TypeToken<T>() {
        }).getType();
    }

    @JvmStatic
    @Nullable
    public static final String toJson2(@NotNull Object any) {
        return toJsonString(any);
    }

    @JvmStatic
    @NotNull
    public static final String toJsonString(@Nullable Object any) {
        String result = "";
        if (any == null) {
            return "";
        } else {
            try {
                result = JsonParse.INSTANCE.getGson().toJson(any);
                return result;
            } catch (Exception e) {
                return result;
            }
        }
    }

    @NotNull
    public final Gson getGson() {
        Lazy lazy = gsonLazy;
        return (Gson) lazy.getValue();
    }

    static {
        Lazy lazy = LazyKt.lazy(GsonProvider.INSTANCE);
        gsonLazy = lazy;
    }
}

package com.cylebex.supportlibrary.log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u001e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a \u0010\u0003\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001\"\u0006\b\0\u0010\0\u0018\u0001H\u0086\b\u00a2\u0006\u0004\b\u0003\u0010\u0004\u001a$\u0010\b\u001a\u00028\0\"\n\b\0\u0010\0\u0018\u0001*\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0006H\u0086\b\u00a2\u0006\u0004\b\b\u0010\t\"\u0019\u0010\u000e\u001a\u00020\n8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\b\u0010\u000b\u001a\u0004\b\f\u0010\r\u00a8\u0006\u000f"},
        d2 = {"T", "Ljava/lang/reflect/Type;", "kotlin.jvm.PlatformType", "b", "()Ljava/lang/reflect/Type;", "", "", "json", "a", "(Ljava/lang/String;)Ljava/lang/Object;", "Lcom/google/gson/Gson;", "Lcom/google/gson/Gson;", "c", "()Lcom/google/gson/Gson;", "reifiedGson", "supportLibrary_release"},
        k = 2,
        mv = {1, 4, 2}
)
public final class JsonParseKt {
    @NotNull
    private static final Gson reifiedGson = new Gson();

    public static final <T> T fromJson(String json) {
        Gson gson = getReifiedGson();
        Intrinsics.needClassReification();
        return gson.fromJson(json, new TypeToken<T>() {
        }.getType());
    }

    public static final <T> Type genericType() {
        Intrinsics.needClassReification();
        return new TypeToken<T>() {
        }.getType();
    }

    @NotNull
    public static final Gson getReifiedGson() {
        return reifiedGson;
    }
}

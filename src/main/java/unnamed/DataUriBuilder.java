package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.aliyun.ai.viapi.util.LogUtils;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0019\u0010\u001aJ1\u0010\u0006\u001a\u001e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0004j\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u0002`\u00052\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001d\u0010\u000b\u001a\u00020\n2\u0006\u0010\b\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0015\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\r\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0015\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\r\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0010J#\u0010\u0015\u001a\u00020\u00142\n\u0010\u0013\u001a\u0006\u0012\u0002\b\u00030\u00122\b\u0010\r\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0015\u0010\u0016J\u0017\u0010\u0017\u001a\u00020\u00142\b\u0010\r\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0018\u00a8\u0006\u001b", d2 = {"Lg91;",
        "", "", "param", "Ljava/util/HashMap;", "Lkotlin/collections/HashMap;", "b",
        "(Ljava/lang/String;)Ljava/util/HashMap;", "keys", "values", "Landroid/net/Uri;", "a",
        "(Ljava/lang/String;Ljava/lang/String;)Landroid/net/Uri;", "url", "", "f", "(Ljava/lang/String;)Z", "e",
        "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "context", "Lef1;", "c",
        "(Lcom/cylebex/jjmirror/ui/base/BaseActivity;Ljava/lang/String;)V", "d", "(Ljava/lang/String;)V", "<init>", "()V",
        "app_release"}, k = 1, mv = {1, 4, 2})
public final class DataUriBuilder {
    @NotNull
    public static final DataUriBuilder INSTANCE = new DataUriBuilder();
    
    private DataUriBuilder() {
        super();
    }
    
    /**
     * 通过参数列表和值，构造成Uri形式的数据
     */
    @NotNull
    public static Uri build(@NotNull String keys, @NotNull String values) {
        List<String> keyList = StringsKt.split(keys, new String[]{","}, false, 0);
        List<String> valueList = StringsKt.split(values, new String[]{","}, false, 0);
        Uri.Builder builder = Uri.parse("mirror://param").buildUpon();
        int size = keyList.size();
        for (int i = 0; i < size; i++) {
            builder.appendQueryParameter(keyList.get(i), valueList.get(i));
        }
        return builder.build();
    }
    
    /**
     * 通过uri格式url，解析参数
     */
    @NotNull
    public final HashMap<String, String> parseParams(@NotNull String param) {
        HashMap<String, String> map = new HashMap<>(0);
        if (StringUtils.isEmpty(param)) {
            return map;
        }
        List<String> pairs = StringsKt.split(param, new String[]{"&"}, false, 0);
        int size = pairs.size();
        for (int i = 0; i < size; i++) {
            List<String> pair = StringsKt.split(pairs.get(i), new String[]{"="}, false, 0);
            if (pair.size() == 2) {
                map.put(pair.get(0), pair.get(1));
            }
        }
        return map;
    }
    
    /**
     * 处理页面跳转
     */
    public final void navigate(@NotNull BaseActivity<?> context, @Nullable String url) {
        if (url != null) {
            Uri uri;
            if (StringsKt.startsWith(url, "http", false)) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.parse("mirror://" + url);
            }
            DataUriBuilder builder = INSTANCE;
            if (builder.needsLogin(url)) {
                UserManager.INSTANCE.login(context);
            } else if (builder.needsConnection(url)) {
                ConnectingCallback callback = new ConnectingCallback(context);
                PermissionUtils.request(new String[0], granted -> { callback.invoke(); return Unit.INSTANCE; });
            } else {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * 处理页面跳转
     */
    public final void navigateFromApp(@Nullable String url) {
        if (url != null) {
            Uri uri;
            if (StringsKt.startsWith(url, "http", false)) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.parse("mirror://" + url);
            }
            if (INSTANCE.needsLogin(url)) {
                BaseApplication application = BaseApplication.Companion.getInstance();
                if (application != null) {
                    UserManager.INSTANCE.login(application);
                }
            } else {
                try {
                    LogUtils.e("-------------------goto--plan-");
                    Application application = BaseApplication.Companion.getInstance();
                    if (application != null) {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // started from the application context, so it needs its own task
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 是否需要连接设备
     */
    public final boolean needsConnection(@NotNull String url) {
        if (StringsKt.startsWith(url, "http", false)) {
            return false;
        }
        for (Iterator<String> iterator = CollectionsKt.listOf(new String[]{"aiActionList"}).iterator(); iterator.hasNext();) {
            String action = iterator.next();
            if (StringsKt.contains(url, action, false)) {
                return !MyBleManager.INSTANCE.getMBle().isConnected();
            }
        }
        if (StringsKt.contains(url, "connectMirror=true", false)) {
            return !MyBleManager.INSTANCE.getMBle().isConnected();
        }
        return false;
    }
    
    /**
     * 是否需要先登录
     */
    public final boolean needsLogin(@NotNull String url) {
        if (StringsKt.startsWith(url, "http", false)) {
            return false;
        }
        if (StringsKt.contains(url, "needLogin=true", false)) {
            return !UserManager.INSTANCE.isLogin();
        }
        return false;
    }
}

package com.cylebex.jjmirror.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean;

import java.util.HashMap;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.SharePreFactory;
import org.jetbrains.annotations.Nullable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.functions.Consumer;

import android.widget.Toast;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u00042\u00020\u0001:\u0001\u0005B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006"},
        d2 = {"Lcom/cylebex/jjmirror/ui/activity/ControllerRemotePortActivity;", "Lcom/cylebex/jjmirror/ui/activity/ControllerRemoteActivity;", "<init>", "()V", "E", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class ControllerRemotePortActivity extends ControllerRemoteActivity {

    @NotNull
    public static final Launcher launcher = new Launcher(null);
    private HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if(_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if(_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public ControllerRemotePortActivity() {
        super(R.layout.activity_controller_remote);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\"\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\r\u0010\u000eJ3\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\b\u0002\u0010\b\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ5\u0010\f\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\b\u0002\u0010\u0007\u001a\u00020\u00062\b\b\u0002\u0010\b\u001a\u00020\u0006H\u0007\u00a2\u0006\u0004\b\f\u0010\u000b\u00a8\u0006\u000f"},
            d2 = {"com/cylebex/jjmirror/ui/activity/ControllerRemotePortActivity$a", "", "Landroid/content/Context;", "context", "Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;", "bean", "", "isAutoConnect", "directFinish", "Lef1;", "d", "(Landroid/content/Context;Lcom/cylebex/jjmirror/netmodel/bean/CourseDetailBean;ZZ)V", "b", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Launcher {

        private final void startRemoteActivity(Context context, CourseDetailBean bean, boolean isAutoConnect, boolean directFinish) {
            Intent intent = new Intent(context, ControllerRemotePortActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(bean != null && bean.getCourse_type() == 3) {
                SharePreFactory.remove("mirror_key_now_course_detail");
            } else {
                SharePreFactory.putObject("mirror_key_now_course_detail", bean);
            }

            intent.putExtra("mirror_key_auto_back_course", isAutoConnect);
            intent.putExtra("directFinish", directFinish);
            intent.putExtra("courseDetail", bean);
            context.startActivity(intent);
        }

        private Launcher() {

        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public static final void launch(ControllerRemotePortActivity.Launcher launcher, Context context, CourseDetailBean bean, boolean isAutoConnect, boolean directFinish) {
            launcher.startRemoteActivity(context, bean, isAutoConnect, directFinish);
        }

        // Bit 8 of the mask means directFinish was omitted and defaults to false.
        public static void startRemoteActivity$default(ControllerRemotePortActivity.Launcher launcher, Context context, CourseDetailBean bean, boolean isAutoConnect, boolean directFinish, int mask, java.lang.Object marker) {
            if((mask & 8) != 0) {
                directFinish = false;
            }

            launcher.startRemoteActivity(context, bean, isAutoConnect, directFinish);
        }

        @SuppressLint(
                value = {"CheckResult"}
        )
        public final void launchWithPermission(@NotNull final Context context, @Nullable final CourseDetailBean bean, final boolean isAutoConnect, final boolean directFinish) {
            if(bean != null && bean.getCourse_type() == 3) {
                if(context instanceof FragmentActivity) {
                    (new RxPermissions((FragmentActivity) context)).request(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).subscribe(new PermissionCallback(context, bean, isAutoConnect, directFinish));
                }
            } else {
                startRemoteActivity(context, bean, isAutoConnect, directFinish);
            }
        }

        // Bits 4 and 8 of the mask mean isAutoConnect and directFinish were omitted and default to false.
        public static void launchWithPermission$default(ControllerRemotePortActivity.Launcher launcher, Context context, CourseDetailBean bean, boolean isAutoConnect, boolean directFinish, int mask, java.lang.Object marker) {
            if((mask & 4) != 0) {
                isAutoConnect = false;
            }

            if((mask & 8) != 0) {
                directFinish = false;
            }

            launcher.launchWithPermission(context, bean, isAutoConnect, directFinish);
        }

        @Metadata(
                bv = { 1, 0, 3 },
                d1 = { "\0\u000e\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004" },
                d2 = { "", "granted", "Lef1;", "a", "(Z)V" },
                k = 3,
                mv = { 1, 4, 2 }
        )
        public static final class PermissionCallback<T> implements Consumer {
            public final Context context;
            public final CourseDetailBean bean;
            public final boolean autoConnect;
            public final boolean directFinish;

            public final void onPermissionResult(boolean isGranted) {
                if(isGranted) {
                    ControllerRemotePortActivity.Launcher.launch(launcher, this.context, this.bean, this.autoConnect, this.directFinish);
                } else {
                    Toast.makeText(this.context, R.string.refused, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void accept(Object value) {
                this.onPermissionResult(((Boolean) value).booleanValue());
            }

            public PermissionCallback(Context context, CourseDetailBean bean, boolean isAutoConnect, boolean directFinish) {
                this.context = context;
                this.bean = bean;
                this.autoConnect = isAutoConnect;
                this.directFinish = directFinish;
            }
        }

    }
}

/*
 * Shows a notification settings screen. On each resume it sets a switch from whether system
 * notifications are enabled, and asks the view model for member info to mark whether a sport
 * reminder time is set. Tapping the reminder row opens the plan-and-alert screen when
 * notifications are on; otherwise it shows a dialog that can lead to system notification settings.
 * Tapping the switch opens those settings directly. Views are found through a per-activity cache
 * keyed by view id, which the nested listener and callback classes reach through their activity
 * reference.
 */
package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.widget.view.SwitchButton;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.appupdater.util.PermissionUtils;
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.widget.BaseParamView;

import java.util.HashMap;

import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.StatusBarUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.UserManager;
import unnamed.StringUtils;
import kotlin.Unit;

public final class NotifyActivity extends BaseActivity<StartViewModel> {
    public static final Launcher Companion = new Launcher();
    /**
     * Maps an Integer view id to its View. It is created on first lookup in findCachedViewById and
     * emptied by clearFindViewByIdCache.
     */
    private HashMap viewCache;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Builds an explicit intent for this activity from the given context and starts it.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, NotifyActivity.class));
        }
    }

    public static final class SportNotifyClickListener implements View.OnClickListener {
        public final NotifyActivity activity;

        public SportNotifyClickListener(NotifyActivity notifyActivity) {
            this.activity = notifyActivity;
        }

        public static final class OpenSettingsAction extends Lambda<Unit> implements Function0<Unit> {
            public final SportNotifyClickListener listener;

            @Override
            public Unit invoke() {
                openSettings();
                return Unit.INSTANCE;
            }

            public OpenSettingsAction(SportNotifyClickListener clickListener) {
                // Arity 0 matches Function0, so invoke takes no arguments.
                super(0);
                this.listener = clickListener;
            }

            public final void openSettings() {
                PermissionUtils.Companion.openNotificationSettings(this.listener.activity);
            }
        }

        @Override
        public final void onClick(View view) {
            NotifyActivity notifyActivity = this.activity;
            // Permission is checked at click time rather than taken from onResume, so a change
            // made in settings counts on the very next tap.
            if (PermissionUtils.Companion.isNotificationEnabled(notifyActivity)) {
                PlanAndAlertActivity.Companion.start(this.activity);
                return;
            }
            // Ask the user to enable system notifications before reminders can be configured
            DialogUtils.INSTANCE.showDialog(notifyActivity, "请打开系统通知，才可收到运动提醒", "暂不打开", "去打开", new OpenSettingsAction(this));
        }
    }

    public static final class MemberInfoCallback extends Lambda<Unit> implements Function1<MemberInfoResponse, Unit> {
        final NotifyActivity activity;

        MemberInfoCallback(NotifyActivity notifyActivity) {
            // Arity 1 matches the single MemberInfoResponse argument of Function1.
            super(1);
            this.activity = notifyActivity;
        }

        @Override
        public Unit invoke(MemberInfoResponse memberInfoResponse) {
            onMemberInfo(memberInfoResponse);
            return Unit.INSTANCE;
        }

        public final void onMemberInfo(MemberInfoResponse memberInfoResponse) {
            // A non-empty reminder time shows a fixed label at text size 13. An empty one clears
            // the value but leaves the text size as it was, so after one set response the size
            // stays 13.
            if (StringUtils.isNotEmpty(memberInfoResponse.getReminderTime())) {
                BaseParamView baseParamView = (BaseParamView) this.activity.findCachedViewById(R.id.setting_notify_sport);
                baseParamView.setValueTextSize(13);
                BaseParamView baseParamView2 = (BaseParamView) this.activity.findCachedViewById(R.id.setting_notify_sport);
                baseParamView2.setValue("已设置");
                return;
            }
            BaseParamView baseParamView3 = (BaseParamView) this.activity.findCachedViewById(R.id.setting_notify_sport);
            baseParamView3.setValue("");
        }
    }

    public static final class SwitchClickAction extends Lambda<Unit> implements Function1<SwitchButton, Unit> {
        final NotifyActivity activity;

        SwitchClickAction(NotifyActivity notifyActivity) {
            super(1);
            this.activity = notifyActivity;
        }

        @Override
        public Unit invoke(SwitchButton switchButton) {
            onSwitchClick(switchButton);
            return Unit.INSTANCE;
        }

        public final void onSwitchClick(SwitchButton switchButton) {
            // The switch argument is ignored. Its checked state is only recomputed from the real
            // permission when onResume runs again after the user returns.
            PermissionUtils.Companion.openNotificationSettings(this.activity);
        }
    }

    @Override
    public StartViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(StartViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return com.cylebex.jjmirror.R.layout.activity_notify;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume refreshes both the switch and the reminder row after the
        // user comes back from system settings or the plan screen.
        SwitchButton switchButton = (SwitchButton) findCachedViewById(R.id.notify_switch);
        switchButton.setChecked(PermissionUtils.Companion.isNotificationEnabled(this));
        UserManager.INSTANCE.refreshMemberInfo();
        // The callback writes to the reminder row through this activity's view cache.
        getViewModel().requestMemberInfo(new MemberInfoCallback(this));
    }

    @Override
    public void initListener() {
        View titleView = findCachedViewById(R.id.title_view);
        if (titleView != null) {
            // Adds the status bar's height as top padding to the title bar. The title view is checked
            // for null, unlike the other views here.
            titleView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        ((ImageView) findCachedViewById(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotifyActivity.this.finish();
            }
        });
        TextView textView = (TextView) findCachedViewById(R.id.top_title);
        textView.setText("消息通知");
        ((BaseParamView) findCachedViewById(R.id.setting_notify_sport)).setOnClickListener(new SportNotifyClickListener(this));
        // The switch is wired with a click action rather than a checked-change listener, so its
        // shown state comes from onResume.
        ClickUtils.setOnSingleClick((SwitchButton) findCachedViewById(R.id.notify_switch), new SwitchClickAction(this));
    }

    /**
     * After clearing, the next lookups call findViewById again and refill the cache.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view once and keeps it for later calls
    public View findCachedViewById(int i) {
        // Example: the first call for top_title misses, calls findViewById and stores the result;
        // a second call returns the stored view without searching the layout.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result from findViewById is still put in the map, but get then returns null here,
        // so that id is searched again on every call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}

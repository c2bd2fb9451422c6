/*
 * Backs a screen that lists AI actions and shows the state of an on-device cache for them.
 * loadActions fetches the action info without blocking, and buildActionTitles turns the list
 * stored through setActionList into styled two-line titles. The UI registers callbacks through the
 * setters and then calls refreshCacheStatus. That installs a dispatcher listener which forwards
 * cache status, cache size, memory state and download progress to those callbacks on the main
 * thread. updateCacheViews, getSectionTitle and formatDuration are stateless helpers for the
 * list's views.
 */
package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.ActionInfoResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.NetRequestKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import unnamed.Dispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PostUtils;
import kotlin.Unit;

public final class AIActionListViewModel extends BaseViewModel {
    /**
     * Source list for buildActionTitles; it stays null until setActionList is called, and while
     * null that method returns null.
     */
    @Nullable
    private List<ActionInfoResponse> actionList;
    /**
     * The callbacks below are filled by the setters and read through their getters by the listener
     * that refreshCacheStatus installs; a null callback turns its message into a no-op.
     */
    @Nullable
    private Function1<? super String, Unit> aiCacheStatus;
    @Nullable
    private Function1<? super String, Unit> aiCacheSize;
    @Nullable
    private Function1<? super Boolean, Unit> memoryStatus;
    @Nullable
    private Function2<? super String, ? super Long, Unit> progressUpdate;

    /**
     * Returns null when no list is set and an empty list for an empty one. Otherwise each action
     * becomes its function text, a line break and its name in parentheses, with dark grey bold
     * applied from the opening parenthesis to the end.
     */
    @Nullable
    public final List<SpannableString> buildActionTitles() {
        List<ActionInfoResponse> actions = actionList;
        if (actions != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            List<SpannableString> titles = new ArrayList<>();
            // sorted by action type
            List<ActionInfoResponse> sorted = CollectionsKt.sortedWith(actions,
                    (first, second) -> ComparisonsKt.compareValues(first.getActionType(), second.getActionType()));
            // Iterates the sorted copy, so actionList keeps its own order; compareValues puts
            // actions with a null type before any with a non-null type.
            for (ActionInfoResponse response : sorted) {
                SpannableString title = new SpannableString(response.getFunction() + "\n(" + response.getActionName()
                        + ")");
                // The span start, length minus 2 minus the name length, is the opening
                // parenthesis: function "Squat" and name "AB" give "Squat\n(AB)" of length 10 and
                // start 6, so "(AB)" is styled.
                title.setSpan(colorSpan, title.length() - 2 - response.getActionName().length(), title.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setSpan(boldSpan, title.length() - 2 - response.getActionName().length(), title.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titles.add(title);
            }
            return titles;
        }
        return null;
    }

    /**
     * Starts the action-info request on the mirror API without blocking; the result or the error
     * arrives through onResponse or onFailure, and a null onFailure is passed on as is.
     */
    public final void loadActions(@NotNull Function1<? super List<ActionInfoResponse>, Unit> onResponse,
            @Nullable Function1<? super Throwable, Unit> onFailure) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getActionInfo(), onResponse, onFailure, null);
    }

    /**
     * Default-argument entry point: bit 2 of mask means onFailure was not supplied, so null is
     * used instead; marker is ignored. For example, mask 2 drops onFailure and mask 0 keeps it.
     */
    public static void loadActions$default(AIActionListViewModel model, Function1 onResponse, Function1 onFailure,
            int mask, Object marker) {
        model.loadActions(onResponse, (mask & 2) != 0 ? null : onFailure);
    }

    @Nullable
    public final List<ActionInfoResponse> getActionList() {
        return actionList;
    }

    public final void setActionList(@Nullable List<ActionInfoResponse> actionList) {
        this.actionList = actionList;
    }

    @Nullable
    public final Function1<String, Unit> getCacheSizeCallback() {
        return (Function1<String, Unit>) aiCacheSize;
    }

    public final void setCacheSizeCallback(@Nullable Function1<? super String, Unit> aiCacheSize) {
        this.aiCacheSize = aiCacheSize;
    }

    @Nullable
    public final Function1<String, Unit> getCacheStatusCallback() {
        return (Function1<String, Unit>) aiCacheStatus;
    }

    /**
     * Only installs the listener and requests nothing itself. Callbacks are looked up when each
     * message arrives, so callbacks set after this call still receive later messages.
     */
    public final void refreshCacheStatus() {
        // forwards incoming order messages to the matching callbacks
        Dispatcher.instance.setOrderListener(new Function2<String, Map<String, String>, Unit>() {
            @Override
            public Unit invoke(String orderStr, Map<String, String> orderMap) {
                // Each message is posted to the main thread, so callbacks can update views
                // directly.
                PostUtils.runOnMain(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Branches are tested in this order on substrings of orderStr, so a
                        // message naming both m_aiCacheStatus and another key goes only to the
                        // cache branch.
                        if (orderStr.contains("m_aiCacheStatus")) {
                            if (orderMap != null) {
                                String cacheStatus = orderMap.get("m_aiCacheStatus");
                                if (cacheStatus != null) {
                                    Function1<String, Unit> callback = getCacheStatusCallback();
                                    if (callback != null) {
                                        callback.invoke(cacheStatus);
                                    }
                                }
                            }
                            // Status and size are delivered independently, so a message carrying
                            // only one of the two keys fires only that callback.
                            if (orderMap != null) {
                                String cacheSize = orderMap.get("m_aiCacheSize");
                                if (cacheSize != null) {
                                    Function1<String, Unit> callback = getCacheSizeCallback();
                                    if (callback != null) {
                                        callback.invoke(cacheSize);
                                    }
                                }
                            }
                        } else if (orderStr.contains("m_memory_isok")) {
                            // Only the exact string "true" reports true; a missing map, a missing
                            // key or any other value reports false.
                            if ("true".equals(orderMap != null ? orderMap.get("m_memory_isok") : null)) {
                                Function1<Boolean, Unit> callback = getMemoryStatusCallback();
                                if (callback != null) {
                                    callback.invoke(Boolean.TRUE);
                                }
                            } else {
                                Function1<Boolean, Unit> callback = getMemoryStatusCallback();
                                if (callback != null) {
                                    callback.invoke(Boolean.FALSE);
                                }
                            }
                        } else if (orderStr.contains("m_download_progress")) {
                            // Progress is required, while curSize is optional and is passed as
                            // null when absent. For example, {m_download_progress=40,
                            // curSize=1024} calls the callback with "40" and 1024L. A non-numeric
                            // curSize makes Long.parseLong throw NumberFormatException.
                            String progress = orderMap != null ? orderMap.get("m_download_progress") : null;
                            String curSize = orderMap != null ? orderMap.get("curSize") : null;
                            if (progress != null) {
                                Function2<String, Long, Unit> callback = getProgressUpdateCallback();
                                if (callback != null) {
                                    callback.invoke(progress, curSize != null ? Long.valueOf(Long.parseLong(curSize)) : null);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public final void setCacheStatusCallback(@Nullable Function1<? super String, Unit> aiCacheStatus) {
        this.aiCacheStatus = aiCacheStatus;
    }

    /**
     * Hides both the action view and the progress bar first, so each status shows only its own
     * views; any null view is skipped.
     */
    public final void updateCacheViews(@NotNull Context context, @NotNull String status,
            @Nullable TextView cache_action, @Nullable TextView cache_status, @NotNull String packageId,
            @Nullable ProgressBar proView) {
        if (cache_action != null) {
            cache_action.setVisibility(View.GONE);
        }
        if (proView != null) {
            proView.setVisibility(View.GONE);
        }
        // Status "1" uses the purple colour and shows neither extra view. "3" uses grey and shows
        // the progress bar. Any other value, including an empty string, uses grey and shows the
        // action view. Each branch sets its own status text.
        if ("1".equals(status)) {
            if (cache_status != null) {
                cache_status.setText("\u5df2\u7f13\u5b58");
            }
            if (cache_status != null) {
                cache_status.setTextColor(ContextCompat.getColor(context, R.color.purple_nor));
            }
        } else if ("3".equals(status)) {
            if (cache_status != null) {
                cache_status.setTextColor(ContextCompat.getColor(context, R.color.text_grey_333333));
            }
            if (cache_status != null) {
                cache_status.setText("\u7f13\u5b58\u4e2d");
            }
            if (proView != null) {
                proView.setVisibility(View.VISIBLE);
            }
        } else {
            if (cache_status != null) {
                cache_status.setTextColor(ContextCompat.getColor(context, R.color.text_grey_333333));
            }
            if (cache_status != null) {
                cache_status.setText("\u672a\u7f13\u5b58");
            }
            if (cache_action != null) {
                cache_action.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    public final Function1<Boolean, Unit> getMemoryStatusCallback() {
        return (Function1<Boolean, Unit>) memoryStatus;
    }

    public final void setMemoryStatusCallback(@Nullable Function1<? super Boolean, Unit> memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    @Nullable
    public final Function2<String, Long, Unit> getProgressUpdateCallback() {
        return (Function2<String, Long, Unit>) progressUpdate;
    }

    public final void setProgressUpdateCallback(@Nullable Function2<? super String, ? super Long, Unit> progressUpdate) {
        this.progressUpdate = progressUpdate;
    }

    /**
     * Positions 0 to 3 each have their own label; every other position, negative ones included,
     * gets the fifth label.
     */
    @NotNull
    public final String getSectionTitle(int position) {
        switch (position) {
            case 0:
                return "\u7b2c\u4e00\u8282\uff1a";
            case 1:
                return "\u7b2c\u4e8c\u8282\uff1a";
            case 2:
                return "\u7b2c\u4e09\u8282\uff1a";
            case 3:
                return "\u7b2c\u56db\u8282\uff1a";
            default:
                return "\u7b2c\u4e94\u8282\uff1a";
        }
    }

    /**
     * duration is in seconds and is formatted as two-digit minutes and seconds, each followed by a
     * literal suffix. For example, 75 becomes 75000 ms, giving "01" minutes and "15" seconds
     * before the leading zero is dropped. mm counts minutes within the hour, so 3600 seconds and
     * above wrap back to zero minutes.
     */
    @NotNull
    public final String formatDuration(int duration) {
        SimpleDateFormat format = new SimpleDateFormat("mm\u5206ss\u79d2");
        // In UTC, as a zone's offset of part of an hour would add to the minutes.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // SimpleDateFormat accepts a Number as milliseconds since the epoch, so an Integer works
        // here in place of a Date.
        String formatted = format.format(Integer.valueOf(duration * 1000));
        // drop the leading zero of the minutes
        if (formatted.startsWith("0")) {
            return formatted.substring(1);
        }
        return formatted;
    }
}

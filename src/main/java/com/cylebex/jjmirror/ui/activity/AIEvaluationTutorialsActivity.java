/*
 * Shows the layout chosen at construction and closes when tv_connect is tapped, after first
 * storing false under mirror_key_first_in_ai. View lookups go through a per-activity map from id
 * to view, which is filled lazily on first use.
 */
package com.cylebex.jjmirror.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.ui.base.BaseActivity;

import java.util.HashMap;

import unnamed.ClickUtils;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import unnamed.SharePreFactory;
import kotlin.Unit;

public final class AIEvaluationTutorialsActivity extends BaseActivity<AIEvaluationTutorialsViewModel> {
    private HashMap<Integer, View> _$_findViewCache;
    private final int layoutId;

    /**
     * Layout resource returned by getLayoutId; the no-argument constructor, which the system uses
     * to create the activity, passes the tutorial layout.
     */
    public AIEvaluationTutorialsActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public AIEvaluationTutorialsActivity() {
        this(R.layout.activity_ai_evaluation_tutorials);
    }

    @Override
    @NotNull
    public AIEvaluationTutorialsViewModel createViewModel() {
        // The view model comes from a provider scoped to this activity, so it survives
        // configuration changes.
        return new ViewModelProvider(this).get(AIEvaluationTutorialsViewModel.class);
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void initListener() {
        ClickUtils.setOnSingleClick((TextView) _$_findCachedViewById(R.id.tv_connect),
                new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView it) {
                        SharePreFactory.put("mirror_key_first_in_ai", Boolean.FALSE);
                        AIEvaluationTutorialsActivity.this.finish();
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clearing makes the next lookups search the view tree again.
        HashMap<Integer, View> cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup. A miss calls findViewById and stores the result
        // even when it is null. A stored null reads back as a miss, so an id absent from the
        // layout is searched again on every call.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

}

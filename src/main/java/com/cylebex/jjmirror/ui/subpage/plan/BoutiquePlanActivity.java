/*
 * Shows a two-page plan screen: one tab and one PlanFragment per entry in titles, with the
 * ViewPager2 pages and the TabLayout tabs linked by a TabLayoutMediator. The isNotPush extra, read
 * in initData, decides whether leaving the screen also opens MainActivity, and Launcher.start
 * always sets it to true. The opening page is chosen from CourseViewModel's welcome data. A static
 * LiveData flag is exposed so it can be shared across instances.
 */
package com.cylebex.jjmirror.ui.subpage.plan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.HomeWelcomResponse;
import com.cylebex.jjmirror.ui.adapter.BoutiquePlanViewPagerAdapter;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.jjmirror.ui.pager.main.course.CourseViewModel;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DimenUtils;

/**
 *  精品课 > 头部 二选项TAB
 */
public final class BoutiquePlanActivity extends BaseActivity<BoutiquePlanViewModel> {
    /**
     * Single Launcher instance; its start marks the launch with isNotPush=true, so back navigation
     * only closes this screen.
     */
    public static final Launcher companion = new Launcher();
    /**
     * Static, so one LiveData is shared by every instance of this activity and outlives each of
     * them; the setter replaces the object itself, not its value.
     */
    private static MutableLiveData<Boolean> refreshData = new MutableLiveData<>();
    /**
     * False when the extra is absent, and then back navigation also starts MainActivity.
     */
    private boolean isNotPush;
    private final int layoutId;
    private final String[] titles;
    private final List<PlanFragment> fragments;
    private HashMap viewCache;

    public static final MutableLiveData<Boolean> getRefreshData() {
        return refreshData;
    }

    public static void start(Context context) {
        companion.start(context);
    }

    public static final String[] getTitles(BoutiquePlanActivity activity) {
        return activity.titles;
    }

    public static final void setRefreshData(MutableLiveData refreshData) {
        BoutiquePlanActivity.refreshData = refreshData;
    }

    @Override
    public BoutiquePlanViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        // Scoped to this activity through ViewModelProvider, so the same view model is returned
        // across configuration changes.
        return new ViewModelProvider(this).get(BoutiquePlanViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes this screen; MainActivity is then started only for
        // launches that did not set isNotPush.
        super.onBackPressed();
        if (!isNotPush) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void initData() {
        isNotPush = getIntent().getBooleanExtra("isNotPush", false);
    }

    @Override
    public void initView() {
        int length = titles.length;
        // Builds one fragment per title with a 1-based string id, so titles[0] gets "1" and
        // titles[1] gets "2"; the list must be filled before the adapter is built from it, and a
        // second run would append duplicates.
        for (int i = 0; i < length; i++) {
            ((TabLayout) _$_findCachedViewById(R.id.tab_plan)).addTab(((TabLayout) _$_findCachedViewById(R.id.tab_plan)).newTab());
            fragments.add(PlanFragment.Companion.newInstance(String.valueOf(i + 1)));
        }
        ViewPager2 vp_plan = (ViewPager2) _$_findCachedViewById(R.id.vp_plan);
        vp_plan.setAdapter(new BoutiquePlanViewPagerAdapter(this, fragments));
        new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tab_plan), (ViewPager2) _$_findCachedViewById(R.id.vp_plan), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                // Position indexes titles directly, so the adapter must never report more pages
                // than there are titles.
                tab.setText(BoutiquePlanActivity.getTitles(BoutiquePlanActivity.this)[position]);
                LinearLayout view = tab.view;
                view.setLeft(DimenUtils.dp2px(BoutiquePlanActivity.this, 88.0f));
            }
        }).attach();
        ((ImageView) _$_findCachedViewById(R.id.iv_plan_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BoutiquePlanActivity.this.onBackPressed();
            }
        });
        ViewPager2 vp_plan2 = (ViewPager2) _$_findCachedViewById(R.id.vp_plan);
        // Swiping is off, so pages change only through tab selection.
        vp_plan2.setUserInputEnabled(false);
        HomeWelcomResponse welcomeData = CourseViewModel.Companion.getWelcomeData();
        // An is_plan value of 1 opens the second page; null welcome data or any other value opens
        // the first.
        if (welcomeData != null && welcomeData.is_plan() == 1) {
            ((ViewPager2) _$_findCachedViewById(R.id.vp_plan)).setCurrentItem(1);
        } else {
            ((ViewPager2) _$_findCachedViewById(R.id.vp_plan)).setCurrentItem(0);
        }
    }

    public BoutiquePlanActivity(int layoutId) {
        this.layoutId = layoutId;
        this.titles = new String[]{"全部计划", "我的计划"};
        this.fragments = new ArrayList();
    }

    public BoutiquePlanActivity() {
        this(R.layout.activity_boutique_plan);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            Intent intent = new Intent(context, BoutiquePlanActivity.class);
            intent.putExtra("isNotPush", true);
            context.startActivity(intent);
        }

        public final MutableLiveData<Boolean> getRefreshData() {
            return BoutiquePlanActivity.getRefreshData();
        }

        public final void setRefreshData(MutableLiveData<Boolean> mutableLiveData) {
            BoutiquePlanActivity.setRefreshData(mutableLiveData);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Drops all cached view references, so later lookups go back to findViewById.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // 按 id 缓存已查找到的 view
    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily; a lookup that finds no view stores null, which reads as
        // absent, so that id is searched again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

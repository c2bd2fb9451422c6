/*
 * Shows a two-tab history screen. initListener walks the title array in order, adding one tab and
 * one matching fragment per title. It then hands the fragments to a ViewPager2 through
 * TrainViewPagerAdapter and links tabs and pages with TabLayoutMediator. Views are fetched through
 * findCachedView, which memoizes findViewById results in a lazily created map that clearViewCache
 * empties. The static start method and Companion.start open the screen from any Context.
 */
package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.ui.adapter.TrainViewPagerAdapter;
import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import unnamed.DimenUtils;
import unnamed.StatusBarUtils;

public final class MyTrainHistoryActivity extends BaseActivity<MyTrainHistoryViewModel> {
    /**
     * Filled in the same order as titles, so page i pairs with titles[i] when the mediator labels
     * tabs.
     */
    private final List<Fragment> fragments;
    private final int layoutId;
    /**
     * Stays null until the first findCachedView call creates it.
     */
    private HashMap viewCache;
    private final String[] titles = {"训练记录", "体测记录"};
    @NotNull
    public static final Companion launcher = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, MyTrainHistoryActivity.class));
        }
    }

    public static void start(@NotNull Context context) {
        launcher.start(context);
    }

    public MyTrainHistoryActivity() {
        // Passes mask 1, so the three-argument constructor ignores the 0 and uses
        // R.layout.activity_history.
        this(0, 1, null);
    }

    public MyTrainHistoryActivity(int i) {
        this.layoutId = i;
        this.fragments = new ArrayList();
    }

    public MyTrainHistoryActivity(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask selects the default layout. For example, mask 1 gives
        // activity_history, while mask 0 keeps the given i.
        this((i2 & 1) != 0 ? R.layout.activity_history : i);
    }

    @Override // com.cylebex.jjmirror.ui.base.BaseActivity
    @NotNull
    public MyTrainHistoryViewModel createViewModel() {
        // Obtained through ViewModelProvider scoped to this activity, so the same instance is
        // returned across configuration changes.
        return (MyTrainHistoryViewModel) new ViewModelProvider(this).get(MyTrainHistoryViewModel.class);
    }

    @Override // com.cylebex.jjmirror.ui.base.BaseActivity
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override // com.cylebex.jjmirror.ui.base.BaseActivity
    public void initListener() {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.white));
        String[] strArr = this.titles;
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            String str = strArr[i];
            ((TabLayout) findCachedView(R.id.tab_plan)).addTab(((TabLayout) findCachedView(R.id.tab_plan)).newTab());
            int hashCode = str.hashCode();
            // The hash check narrows the match and equals confirms it. A title matching neither
            // branch adds no fragment, leaving fewer pages than titles.
            if (hashCode != 632986621) {
                if (hashCode == 1097555163 && str.equals("训练记录")) {
                    List<Fragment> list = this.fragments;
                    MyTrainHistoryFragment myTrainHistoryFragment = new MyTrainHistoryFragment();
                    list.add(myTrainHistoryFragment);
                }
            } else if (str.equals("体测记录")) {
                List<Fragment> list2 = this.fragments;
                // Mask 1 makes AITrainFragment use its default first argument instead of the 0.
                AITrainFragment aITrainFragment = new AITrainFragment(0, 1, null);
                list2.add(aITrainFragment);
            }
        }
        ViewPager2 vp_plan = (ViewPager2) findCachedView(R.id.vp_plan);
        Intrinsics.checkNotNullExpressionValue(vp_plan, "vp_plan");
        vp_plan.setAdapter(new TrainViewPagerAdapter(this, this.fragments));
        // The mediator calls onConfigureTab once per adapter position after attach.
        new TabLayoutMediator((TabLayout) findCachedView(R.id.tab_plan), (ViewPager2) findCachedView(R.id.vp_plan), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
            public final void onConfigureTab(@NotNull TabLayout.Tab tab, int i2) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // The page position indexes titles directly, so the adapter must not report more
                // pages than there are titles.
                tab.setText(MyTrainHistoryActivity.this.titles[i2]);
                LinearLayout linearLayout = tab.view;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "tab.view");
                // Moves the tab view's left edge to 88 dp, converted to pixels for this display.
                linearLayout.setLeft(DimenUtils.dp2px(MyTrainHistoryActivity.this, 88.0f));
            }
        }).attach();
        ((ImageView) findCachedView(R.id.top_back)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MyTrainHistoryActivity.this.finish();
            }
        });
    }

    @Override // com.cylebex.jjmirror.ui.base.BaseActivity
    public void initView() {
    }

    /**
     * After clearing, the next lookup for each id falls through to findViewById again.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result from findViewById is stored but reads back as null, so ids that are not
        // found get looked up again on every call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}

package com.cylebex.jjmirror.ui.subpage.leader;

import android.content.Context;
import android.view.View;

import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity;

import unnamed.Analytics;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.TuplesKt;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function3;
import kotlin.collections.MapsKt;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\t\u001a\u00020\u00062\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\n\u00a2\u0006\u0004\b\u0007\u0010\b", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;", "adapter", "Landroid/view/View;", "view", "", "position", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;Landroid/view/View;I)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class LeaderItemClickListener extends Lambda implements Function3 {
    public final LeaderListFragment fragment;

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((LeaderBoardPagerAdapter) o, (View) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull LeaderBoardPagerAdapter adapter, @NotNull View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        LeaderDetailItemResponse item = adapter.getItem(position);
        Context context = fragment.getContext();
        if (context != null) {
            Analytics.INSTANCE.track("rankinglist_course_click",
                    MapsKt.mapOf(TuplesKt.to("courseId", item.getCourse_id()), TuplesKt.to("courseName", item.getCourse_name()),
                    TuplesKt.to("rankingname", fragment.getTab()),
                    TuplesKt.to("nolivecoursedetail_from", "rankinglist_coursedetail")));
            Intrinsics.checkNotNullExpressionValue(context, "it");
            String course_id = item.getCourse_id();
            Intrinsics.checkNotNull(course_id);
            CourseDetailsActivity.start(context, course_id, false, "rankinglist_coursedetail");
        }
    }

    public LeaderItemClickListener(LeaderListFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}

package com.cylebex.jjmirror.ui.subpage.leader;

import android.content.Context;
import android.view.View;

import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity;

import unnamed.EventTracker;
import unnamed.bd1;
import unnamed.ef1;
import unnamed.fq1;
import unnamed.hq1;
import unnamed.ie1;
import unnamed.ie2;
import unnamed.no1;
import unnamed.sh1;

@bd1(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\t\u001a\u00020\u00062\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\n\u00a2\u0006\u0004\b\u0007\u0010\b", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;", "adapter", "Landroid/view/View;", "view", "", "position", "Lef1;", "invoke", "(Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;Landroid/view/View;I)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class LeaderListFragment$initAdapter$2 extends hq1 implements no1 {
    public final LeaderListFragment fragment;

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((LeaderBoardPagerAdapter) o, (View) o1, ((Number) o2).intValue());
        return ef1.a;
    }

    public final void invoke(@ie2 LeaderBoardPagerAdapter adapter, @ie2 View view, int i) {
        fq1.p(adapter, "adapter");
        fq1.p(view, "view");
        LeaderDetailItemResponse item = adapter.getItem(i);
        Context context = fragment.getContext();
        if (context != null) {
            EventTracker.INSTANCE.onEvent("rankinglist_course_click",
                    sh1.j0(ie1.a("courseId", item.getCourse_id()), ie1.a("courseName", item.getCourse_name()),
                    ie1.a("rankingname", fragment.getTab()),
                    ie1.a("nolivecoursedetail_from", "rankinglist_coursedetail")));
            CourseDetailsActivity.Companion companion = CourseDetailsActivity.COMPANION;
            fq1.o(context, "it");
            String course_id = item.getCourse_id();
            fq1.m(course_id);
            CourseDetailsActivity.Companion.start$default(companion, context, course_id, false, "rankinglist_coursedetail", 4, null);
        }
    }

    public LeaderListFragment$initAdapter$2(LeaderListFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}

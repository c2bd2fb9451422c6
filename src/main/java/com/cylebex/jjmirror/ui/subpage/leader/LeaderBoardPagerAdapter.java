package com.cylebex.jjmirror.ui.subpage.leader;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u000b2\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\fB\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\r", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/LeaderDetailItemResponse;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "helper", "itemResponse", "Lef1;", "D1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/responses/LeaderDetailItemResponse;)V", "<init>", "()V", "J", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class LeaderBoardPagerAdapter extends BaseQuickAdapter<LeaderDetailItemResponse, BaseViewHolder> {
    public static final int COURSE_LEADER_BOARD_ITEM = 1;
    @NotNull
    public static final Companion COMPANION = new Companion(null);
    public static final int COURSE_LEADER_BOARD_TITLE = 2;

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b", d2 = {"com/cylebex/jjmirror/ui/subpage/leader/LeaderBoardPagerAdapter$a", "", "", "COURSE_LEADER_BOARD_ITEM", "I", "COURSE_LEADER_BOARD_TITLE", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LeaderBoardPagerAdapter() {
        super(R.layout.course_leader_board_pager_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull LeaderDetailItemResponse leaderDetailItemResponse) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(leaderDetailItemResponse, "itemResponse");
        TextView textView = (TextView) baseViewHolder.getView(R.id.leaderPagerRankingIcon);
        textView.setText("");
        int rank_no = leaderDetailItemResponse.getRank_no();
        if (rank_no != 1) {
            if (rank_no != 2) {
                if (rank_no != 3) {
                    baseViewHolder.setBackgroundResource(R.id.leaderPagerRankingIcon, R.drawable.leader_detail_pager_other);
                    textView.setPadding(0, 5, 0, 0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setText(String.valueOf(leaderDetailItemResponse.getRank_no()));
                } else {
                    baseViewHolder.setBackgroundResource(R.id.leaderPagerRankingIcon, R.drawable.leader_detail_pager_3);
                    textView.setPadding(0, 5, 0, 0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setText(String.valueOf(leaderDetailItemResponse.getRank_no()));
                }
            } else {
                baseViewHolder.setBackgroundResource(R.id.leaderPagerRankingIcon, R.drawable.leader_detail_pager_2);
                textView.setPadding(0, 5, 0, 0);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setText(String.valueOf(leaderDetailItemResponse.getRank_no()));
            }
        } else {
            baseViewHolder.setBackgroundResource(R.id.leaderPagerRankingIcon, R.drawable.leader_detail_pager_1);
            textView.setPadding(0, 5, 0, 0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(String.valueOf(leaderDetailItemResponse.getRank_no()));
        }
        baseViewHolder.setText(R.id.item_name, leaderDetailItemResponse.getCourse_name());
        baseViewHolder.setText(R.id.item_coach_name, leaderDetailItemResponse.getCoach_name());
        baseViewHolder.setText(R.id.item_name, leaderDetailItemResponse.getCourse_name());
        baseViewHolder.setText(R.id.item_level, leaderDetailItemResponse.getCourse_level__NAME());
        String course_tags__NAME = leaderDetailItemResponse.getCourse_tags__NAME();
        baseViewHolder.setText(R.id.item_tag, course_tags__NAME != null ? StringsKt.replace(course_tags__NAME, ",", " · ", false) : null);
        baseViewHolder.setText(R.id.item_mirror_time, Intrinsics.stringPlus(leaderDetailItemResponse.getVideo_detail_time(), "分钟"));
        baseViewHolder.setText(R.id.item_releaseDate, "发布于：" + leaderDetailItemResponse.getRelease_time());
        Glide.with(getContext()).load(leaderDetailItemResponse.getList_img()).into((ImageView) baseViewHolder.getView(R.id.item_videoImage));
    }
}

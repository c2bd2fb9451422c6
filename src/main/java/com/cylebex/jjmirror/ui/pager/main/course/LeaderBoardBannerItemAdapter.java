package com.cylebex.jjmirror.ui.pager.main.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.bumptech.glide.Glide;
import unnamed.LeaderBoardBannerItem;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u000b2\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\fB\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\r", d2 = {"Lcom/cylebex/jjmirror/ui/pager/main/course/LeaderBoardBannerItemAdapter;", "Lcom/chad/library/adapter/base/BaseMultiItemQuickAdapter;", "Lm81;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "helper", "item", "Lef1;", "F1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lm81;)V", "<init>", "()V", "K", "a", "app_release"}, k = 1, mv = {1, 4, 2})
public final class LeaderBoardBannerItemAdapter extends BaseMultiItemQuickAdapter<LeaderBoardBannerItem, BaseViewHolder> {

    public static final int COURSE_LEADER_BOARD_TITLE = 1;
    public static final int COURSE_LEADER_BOARD_ITEM = 2;
    @NotNull
    public static final Companion Companion = new Companion(null);

    public LeaderBoardBannerItemAdapter() {
        super(null);
        addItemType(1, R.layout.course_leader_board_banner_item_title);
        addItemType(2, R.layout.course_leader_board_banner_item_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull LeaderBoardBannerItem item) {
        if (helper.getItemViewType() == 1) {
            // Title row: icon, caption and background depend on the list type code
            Integer listType = item.getListType();
            if (listType != null && listType.intValue() == 10001) {
                helper.setImageResource(R.id.listTypeIcon, R.drawable.train_type_list_icon);
                helper.setText(R.id.listTypeText, "训练榜");
                helper.setBackgroundResource(R.id.root_view_leader_banner, R.drawable.leader_hot_title_bg_train);
            } else if (listType != null && listType.intValue() == 10002) {
                helper.setImageResource(R.id.listTypeIcon, R.drawable.collect_list_type_icon);
                helper.setText(R.id.listTypeText, "收藏榜");
                helper.setBackgroundResource(R.id.root_view_leader_banner, R.drawable.leader_hot_title_bg_collect);
            } else if (listType != null && listType.intValue() == 10003) {
                helper.setImageResource(R.id.listTypeIcon, R.drawable.man_like_list_icon);
                helper.setText(R.id.listTypeText, "男生喜欢榜");
                helper.setBackgroundResource(R.id.root_view_leader_banner, R.drawable.leader_hot_title_bg_man_like);
            } else if (listType != null && listType.intValue() == 10006) {
                helper.setImageResource(R.id.listTypeIcon, R.drawable.new_course_list_icon);
                helper.setText(R.id.listTypeText, "新课榜");
                helper.setBackgroundResource(R.id.root_view_leader_banner, R.drawable.leader_hot_title_bg_new_course);
            } else if (listType != null && listType.intValue() == 10004) {
                helper.setImageResource(R.id.listTypeIcon, R.drawable.girl_like_list_icon);
                helper.setText(R.id.listTypeText, "女生喜欢榜");
                helper.setBackgroundResource(R.id.root_view_leader_banner, R.drawable.leader_hot_title_bg_girl_like);
            }
            return;
        }
        LeaderDetailItemResponse leaderDetail = item.getLeaderDetail();
        if (leaderDetail != null) {
            switch (leaderDetail.getRank_no()) {
                case 1:
                    helper.setImageResource(R.id.listRankingIcon, R.drawable.leader_hot_icon_1);
                    helper.setVisible(R.id.leaderHotDivider, true);
                    break;
                case 2:
                    helper.setImageResource(R.id.listRankingIcon, R.drawable.leader_hot_icon_2);
                    helper.setVisible(R.id.leaderHotDivider, true);
                    break;
                case 3:
                    helper.setImageResource(R.id.listRankingIcon, R.drawable.leader_hot_icon_3);
                    helper.setVisible(R.id.leaderHotDivider, false);
                    break;
            }
            helper.setText(R.id.listItemName, leaderDetail.getCourse_name());
            helper.setText(R.id.leaderBoardItemLevel, leaderDetail.getCourse_level__NAME());
            String course_tags__NAME = leaderDetail.getCourse_tags__NAME();
            String replace = course_tags__NAME != null ? StringsKt.replace(course_tags__NAME, ",", " · ", false) : null;
            helper.setText(R.id.leaderBoardItemEffect, replace);
            ImageView imageView = (ImageView) helper.getView(R.id.leaderBoardItemIcon);
            String list_img = leaderDetail.getList_img();
            Glide.with(getContext()).load(list_img).into(imageView);
        }
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0005\u001a\u00020\u00028\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0004\u00a8\u0006\b", d2 = {"com/cylebex/jjmirror/ui/pager/main/course/LeaderBoardBannerItemAdapter$a", "", "", "COURSE_LEADER_BOARD_ITEM", "I", "COURSE_LEADER_BOARD_TITLE", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

package com.cylebex.jjmirror.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean;
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse;
import com.cylebex.jjmirror.widget.SpiderScoreView;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ClickUtils;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001d\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t", d2 = {"com/cylebex/jjmirror/ui/activity/AITrainHistoryAdapter", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/AIResultResponse;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "holder", "item", "Lef1;", "E1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/responses/AIResultResponse;)V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class AITrainHistoryAdapter extends BaseQuickAdapter<AIResultResponse, BaseViewHolder> {
    public final AITrainFragment fragment;

    public AITrainHistoryAdapter(AITrainFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    public static final Context access$getContext(AITrainHistoryAdapter adapter) {
        return adapter.getContext();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull AIResultResponse item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_action);
        TextView textView2 = (TextView) holder.getView(R.id.tv_time);
        textView.setText(item.getPack_name());
        try {
            textView2.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getRecord_time())));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        SpiderScoreView spiderScoreView = (SpiderScoreView) holder.getView(R.id.radar);
        linearLayout.removeAllViews();
        List<ActionRecordBean> record_course = item.getRecord_course();
        if (record_course != null) {
            spiderScoreView.setScores(4.0f, ((AITrainViewModel) this.fragment.getViewModel()).toScores(CollectionsKt.sortedWith(record_course, new ActionTypeAscComparator<ActionRecordBean>())));
            for (ActionRecordBean actionRecordBean : CollectionsKt.sortedWith(record_course, new ActionTypeListComparator<ActionRecordBean>())) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_ai_train_action, linearLayout, false);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tv_action_name);
                TextView textView4 = (TextView) inflate.findViewById(R.id.tv_action_score);
                TextView textView5 = (TextView) inflate.findViewById(R.id.tv_count);
                Intrinsics.checkNotNullExpressionValue(textView3, "tvActionName");
                textView3.setText(actionRecordBean.getAction_type_name());
                Intrinsics.checkNotNullExpressionValue(textView4, "tvActionScore");
                textView4.setText(this.fragment.getViewModel().buildScoreText(actionRecordBean.getAction_score()));
                Intrinsics.checkNotNullExpressionValue(textView5, "tvCount");
                StringBuilder sb2 = new StringBuilder();
                sb2.append('(');
                sb2.append(actionRecordBean.getAction_name());
                sb2.append(actionRecordBean.getAction_num());
                sb2.append(actionRecordBean.getAction_type() == 5 ? "秒" : "个");
                sb2.append(')');
                textView5.setText(sb2.toString());
                linearLayout.addView(inflate);
            }
        }
        ClickUtils.setOnSingleClick(holder.itemView, new HistoryItemClickListener(this, item));
    }

    // Rethrows a checked exception (such as a ParseException) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.cylebex.jjmirror.ui.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.NetRequestKt;
import kotlin.Unit;
import unnamed.UserManager;

@Metadata(bv = {1, 0, 3}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u0017\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0017\u0010\u0007\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ#\u0010\r\u001a\n\u0012\u0004\u0012\u00020\f\u0018\u00010\t2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\t\u00a2\u0006\u0004\b\r\u0010\u000eJ=\u0010\u0015\u001a\u00020\u00112\u0018\u0010\u0012\u001a\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\t\u0012\u0004\u0012\u00020\u00110\u000f2\u0014\u0010\u0014\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0013\u0012\u0004\u0012\u00020\u00110\u000f\u00a2\u0006\u0004\b\u0015\u0010\u0016J\u001d\u0010\u0019\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0019\u0010\u001a\u00a8\u0006\u001d", d2 = {"Lcom/cylebex/jjmirror/ui/activity/AITrainViewModel;", "Lcom/cylebex/jjmirror/ui/base/BaseViewModel;", "", "score", "e", "(I)I", "Landroid/text/SpannableString;", "c", "(I)Landroid/text/SpannableString;", "", "Lcom/cylebex/jjmirror/netmodel/bean/ActionRecordBean;", "aiResult", "", "b", "(Ljava/util/List;)Ljava/util/List;", "Lkotlin/Function1;", "Lcom/cylebex/jjmirror/netmodel/responses/AIResultResponse;", "Lef1;", "onResponse", "", "onFail", "a", "(Lio1;Lio1;)V", "", "scoreText", "d", "(Ljava/lang/String;I)Landroid/text/SpannableString;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class AITrainViewModel extends BaseViewModel {
    private final int scoreColor(int score) {
        if (score == 1) {
            return Color.parseColor("#856CF7");
        }
        if (score == 2) {
            return Color.parseColor("#6C98F7");
        }
        if (score == 3) {
            return Color.parseColor("#86D2D7");
        }
        return score != 4 ? 0 : Color.parseColor("#88E291");
    }

    public final void loadHistory(@NotNull Function1<? super List<AIResultResponse>, Unit> onResponse, @NotNull Function1<? super Throwable, Unit> onFail) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        Intrinsics.checkNotNullParameter(onFail, "onFail");
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getAITrainHistory(UserManager.instance.getUserId()), onResponse, onFail, null);
    }

    @Nullable
    public final List<Float> toScores(@NotNull List<ActionRecordBean> aiResult) {
        Intrinsics.checkNotNullParameter(aiResult, "aiResult");
        ArrayList arrayList = new ArrayList();
        for (ActionRecordBean actionRecordBean : aiResult) {
            int action_score = actionRecordBean.getAction_score();
            if (action_score == 1) {
                arrayList.add(Float.valueOf(4.0f));
            } else if (action_score == 2) {
                arrayList.add(Float.valueOf(3.0f));
            } else if (action_score == 3) {
                arrayList.add(Float.valueOf(2.0f));
            } else if (action_score == 4) {
                arrayList.add(Float.valueOf(1.0f));
            }
        }
        return arrayList;
    }

    @Nullable
    public final SpannableString buildScoreText(int score) {
        if (score == 1) {
            return buildScoreSpannable("极好", score);
        }
        if (score == 2) {
            return buildScoreSpannable("较好", score);
        }
        if (score == 3) {
            return buildScoreSpannable("一般", score);
        }
        if (score != 4) {
            return null;
        }
        return buildScoreSpannable("较弱", score);
    }

    @NotNull
    public final SpannableString buildScoreSpannable(@NotNull String scoreText, int score) {
        Intrinsics.checkNotNullParameter(scoreText, "scoreText");
        SpannableString spannableString = new SpannableString(scoreText);
        spannableString.setSpan(new ForegroundColorSpan(scoreColor(score)), scoreText.length() - 2, scoreText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

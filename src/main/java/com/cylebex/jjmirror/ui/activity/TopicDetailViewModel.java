package com.cylebex.jjmirror.ui.activity;

import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.TopicDetailResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import unnamed.UserManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.NetRequestKt;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0015\u0010\u0016JW\u0010\f\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0014\u0010\u0007\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0005\u0012\u0004\u0012\u00020\u00060\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u00042\u0010\b\u0002\u0010\u000b\u001a\n\u0012\u0004\u0012\u00020\u0006\u0018\u00010\n\u00a2\u0006\u0004\b\f\u0010\rJC\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u00022\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u00042\u0012\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u00060\u0004\u00a2\u0006\u0004\b\u0010\u0010\u0011JC\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u00022\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u00042\u0012\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u00060\u0004\u00a2\u0006\u0004\b\u0012\u0010\u0011J;\u0010\u0013\u001a\u00020\u00062\u0012\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0017", d2 = {"Lcom/cylebex/jjmirror/ui/activity/TopicDetailViewModel;", "Lcom/cylebex/jjmirror/ui/base/BaseViewModel;", "", "topicId", "Lkotlin/Function1;", "Lcom/cylebex/jjmirror/netmodel/responses/TopicDetailResponse;", "Lef1;", "onResponse", "", "onFailure", "Lkotlin/Function0;", "onStart", "g", "(Ljava/lang/String;Lio1;Lio1;Lxn1;)V", "courseId", "", "a", "(Ljava/lang/String;Lio1;Lio1;)V", "c", "e", "(Lio1;Lio1;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class TopicDetailViewModel extends BaseViewModel {
  public static void addFavoriteDefaults(TopicDetailViewModel viewModel, String courseId, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
    viewModel.addFavorite(courseId, (mask & 2) != 0 ? null : onFailure, onResponse);
  }

  public static void cancelFavoriteDefaults(TopicDetailViewModel viewModel, String courseId, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
    viewModel.cancelFavorite(courseId, (mask & 2) != 0 ? null : onFailure, onResponse);
  }

  public static void loadPackageListDefaults(TopicDetailViewModel viewModel, Function1 onResponse, Function1 onFailure, int mask, Object marker) {
    viewModel.loadPackageList(onResponse, (mask & 2) != 0 ? null : onFailure);
  }

  public static void loadTopicDetailDefaults(TopicDetailViewModel viewModel, String topicId, Function1 onResponse, Function1 onFailure, Function0 onStart, int mask, Object marker) {
    viewModel.loadTopicDetail(topicId, onResponse, (mask & 4) != 0 ? null : onFailure, (mask & 8) != 0 ? null : onStart);
  }

  public final void addFavorite(@NotNull String courseId, @Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super Boolean, Unit> onResponse) {
    Intrinsics.checkNotNullParameter(courseId, "courseId");
    Intrinsics.checkNotNullParameter(onResponse, "onResponse");
    NetRequestKt.enqueueWithCallbacks(MyRetrofit.INSTANCE.getMirrorApi().addFavourite(UserManager.instance.getUserId(), courseId), onFailure, null, onResponse);
  }

  public final void cancelFavorite(@NotNull String courseId, @Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super Boolean, Unit> onResponse) {
    Intrinsics.checkNotNullParameter(courseId, "courseId");
    Intrinsics.checkNotNullParameter(onResponse, "onResponse");
    NetRequestKt.enqueueWithCallbacks(MyRetrofit.INSTANCE.getMirrorApi().cancelFavourite(UserManager.instance.getUserId(), courseId), onFailure, null, onResponse);
  }

  public final void loadPackageList(@NotNull Function1<? super TopicDetailResponse, Unit> onResponse, @Nullable Function1<? super Throwable, Unit> onFailure) {
    Intrinsics.checkNotNullParameter(onResponse, "onResponse");
    NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getAIPackageList1(UserManager.instance.getUserId()), onResponse, onFailure, null);
  }

  public final void loadTopicDetail(@NotNull String topicId, @NotNull Function1<? super TopicDetailResponse, Unit> onResponse, @Nullable Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart) {
    Intrinsics.checkNotNullParameter(topicId, "topicId");
    Intrinsics.checkNotNullParameter(onResponse, "onResponse");
    NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getTopicDetail(topicId, UserManager.instance.getUserId()), onResponse, onFailure, onStart);
  }
}

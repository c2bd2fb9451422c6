package com.cylebex.jjmirror.ui.subpage.personalfile;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cylebex.jjmirror.ui.base.BaseActivity;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0011\u0012\b\b\u0002\u0010\r\u001a\u00020\t\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bR\u001c\u0010\r\u001a\u00020\t8\u0014@\u0014X\u0094\u0004\u00a2\u0006\f\n\u0004\b\n\u0010\u0007\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0010", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/personalfile/PersonalFileActivity;", "Lcom/cylebex/jjmirror/ui/base/BaseActivity;", "Lcom/cylebex/jjmirror/ui/subpage/personalfile/PersonalFileViewModel;", "Lef1;", "s", "()V", "v", "I", "()Lcom/cylebex/jjmirror/ui/subpage/personalfile/PersonalFileViewModel;", "", "e", "n", "()I", "layoutId", "<init>", "(I)V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class PersonalFileActivity extends BaseActivity<PersonalFileViewModel> {
    private HashMap viewCache;
    private final int layoutId;

    // Default-argument bridge: mask bit 1 selects the personal file layout.
    public PersonalFileActivity(int layoutId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? com.cylebex.jjmirror.R.layout.activity_personal_file : layoutId);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void initListener() {
    }

    @Override
    @NotNull
    public PersonalFileViewModel createViewModel() {
        BaseViewModel.Companion companion = BaseViewModel.Companion;
        return new ViewModelProvider(this).get(PersonalFileViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initView() {
        getViewModel().loadData(null);
    }

    public PersonalFileActivity() {
        this(0, 1, null);
    }

    public PersonalFileActivity(int layoutId2) {
        this.layoutId = layoutId2;
    }
}

package com.cylebex.jjmirror.ui.activity;

import com.cylebex.jjmirror.ui.adapter.BandListAdapter;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import unnamed.StringUtils;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002"}, d2 = {"Lef1;", "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class BandListLoader extends Lambda implements Function0 {
    public final OrderCallback callback;
    public final String value;
    public final Map orderMap;

    public BandListLoader(OrderCallback callback, String value, Map orderMap) {
        super(0);
        this.callback = callback;
        this.value = value;
        this.orderMap = orderMap;
    }

    @Override
    public Object invoke() {
        this.loadBandList();
        return Unit.INSTANCE;
    }

    public final void loadBandList() {
        if (!StringUtils.isNotEmpty(this.value) || Intrinsics.areEqual(this.value, "m_BandList")) {
            return;
        }
        BandListAdapter bandAdapter = this.callback.activity.getBandAdapter();
        if (bandAdapter != null) {
            Map map = this.orderMap;
            List<String> splitList = null;
            String bandList = map != null ? (String) map.get("m_BandList") : null;
            if (bandList != null) {
                String[] delimiters = {"$&&"};
                splitList = StringsKt.split(bandList, delimiters, false, 0);
            }
            bandAdapter.setList(TypeIntrinsics.asMutableList(splitList));
        }
        BandListAdapter bandAdapter2 = this.callback.activity.getBandAdapter();
        if (bandAdapter2 != null) {
            bandAdapter2.notifyDataSetChanged();
        }
    }
}

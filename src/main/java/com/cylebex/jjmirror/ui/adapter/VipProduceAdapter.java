package com.cylebex.jjmirror.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.netmodel.responses.VipProduceResponse;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\u0018\u00002\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0007\u00a2\u0006\u0004\b\u0011\u0010\rJ!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0004\u001a\u00020\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\u0002H\u0014\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u0004\u0018\u00010\t\u00a2\u0006\u0004\b\n\u0010\u000bJ\r\u0010\f\u001a\u00020\u0006\u00a2\u0006\u0004\b\f\u0010\rR\u0018\u0010\u0010\u001a\u0004\u0018\u00010\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lcom/cylebex/jjmirror/ui/adapter/VipProduceAdapter;", "Lcom/chad/library/adapter/base/BaseQuickAdapter;", "Lcom/cylebex/jjmirror/netmodel/responses/VipProduceResponse$VipProduce;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "helper", "item", "Lef1;", "G1", "(Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;Lcom/cylebex/jjmirror/netmodel/responses/VipProduceResponse$VipProduce;)V", "", "H1", "()Ljava/lang/String;", "F1", "()V", "H", "Ljava/lang/String;", "selId", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
public final class VipProduceAdapter extends BaseQuickAdapter<VipProduceResponse.VipProduce, BaseViewHolder> {

    private String selId;

    public VipProduceAdapter() {
        super(R.layout.vip_produce_item);
    }

    public final void clearSelection() {
        for (VipProduceResponse.VipProduce vipProduce : getData()) {
            if (vipProduce != null) {
                vipProduce.setSel(false);
            }
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable VipProduceResponse.VipProduce item) {
        String price;
        String discount_price;
        // Saving shown on the tag: original price minus discounted price
        float parseFloat = Float.parseFloat((item == null || (price = item.getPrice()) == null) ? "0" : price) - Float.parseFloat((item == null || (discount_price = item.getDiscount_price()) == null) ? "0" : discount_price);
        helper.setText(R.id.vip_off_tag, "立省" + parseFloat + (char) 20803);
        helper.setVisible(R.id.vip_off_tag, parseFloat > ((float) 0));
        helper.setText(R.id.vip_duration, item != null ? item.getVip_name() : null);
        helper.setText(R.id.vip_price, item != null ? item.getDiscount_price() : null);
        helper.setText(R.id.vip_price_pur_day, item != null ? item.getTip() : null);
        if (item != null && item.isSel()) {
            helper.setBackgroundResource(R.id.vip_produce_bg, R.drawable.bg_vip_produce_corner_sel);
        } else {
            helper.setBackgroundResource(R.id.vip_produce_bg, R.drawable.bg_vip_produce_corner_def);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VipProduceResponse.VipProduce vipProduce = item;
                if (vipProduce == null || !vipProduce.isSel()) {
                    VipProduceAdapter.this.clearSelection();
                    VipProduceResponse.VipProduce vipProduce2 = item;
                    if (vipProduce2 != null) {
                        String id = vipProduce2.getId();
                        if (id != null) {
                            VipProduceAdapter.this.selId = id;
                        }
                    }
                    VipProduceResponse.VipProduce vipProduce3 = item;
                    if (vipProduce3 != null) {
                        VipProduceResponse.VipProduce vipProduce4 = item;
                        vipProduce3.setSel(!(vipProduce4 != null ? vipProduce4.isSel() : false));
                    }
                    VipProduceAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Nullable
    public final String getSelId() {
        return this.selId;
    }
}

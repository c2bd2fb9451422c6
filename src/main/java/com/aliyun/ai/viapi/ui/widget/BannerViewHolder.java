/*
 * Binds one ConvenientBanner page. initView looks up the image view once, and updateUI treats each
 * Integer item as a drawable resource id.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.aliyun.ai.viapi.R;
import com.bigkoo.convenientbanner.holder.Holder;

public class BannerViewHolder extends Holder<Integer> {
    private ImageView imageView;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        imageView = view.findViewById(R.id.item_image);
    }

    @Override
    public void updateUI(Integer data) {
        imageView.setImageResource(data);
    }
}

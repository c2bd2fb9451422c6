/*
 * Base holder that inflates the given layout into the parent without attaching it, then calls
 * initView on the new item view. Because initView runs inside this constructor, subclass field
 * initializers run afterwards and would overwrite what it sets.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        initView(itemView);
    }

    public abstract void bind(T data, int position);

    public abstract void initView(View itemView);

    public abstract int getViewType();

}

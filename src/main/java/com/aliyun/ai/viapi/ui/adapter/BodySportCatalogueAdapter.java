/*
 * Shows sport catalogue entries as rows with one title each, and passes a tapped row's item to a
 * listener set from outside. setItems copies a new list in and refreshes every row. Each holder
 * stores its bound item as the view tag so the click handler can report which entry was tapped.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtil;
import unnamed.SportItem;

public class BodySportCatalogueAdapter extends RecyclerView.Adapter<BodySportCatalogueAdapter.HomeViewHolder> {

    /**
     * Adapter-owned list; setItems copies the caller's items into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<SportItem> catalogues = new ArrayList<>();
    private OnCatalogueClickListener itemClickListener;

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        SportItem homeItem = catalogues.get(position);
        holder.bind(homeItem, position);
    }

    @Override
    public int getItemCount() {
        return catalogues.size();
    }

    /**
     * Null or empty input is ignored and the current rows stay, so this cannot clear the list.
     */
    public void setItems(List<SportItem> catalogues) {
        if (catalogues != null && catalogues.size() > 0) {
            this.catalogues.clear();
            this.catalogues.addAll(catalogues);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnCatalogueClickListener listener) {
        itemClickListener = listener;
    }

    public class HomeViewHolder extends AbsViewHolder<SportItem> {

        public TextView title;

        public HomeViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.layout_body_sport_catalogue_tab_list_item);
        }

        @SuppressLint("CheckResult")
        @Override
        public void initView(View itemView) {
            title = itemView.findViewById(R.id.body_sport_tab_name_tv);
            ClickUtil.bindClick(1, itemView, view -> {
                // The item is read from the tag at tap time rather than captured here, so a
                // recycled holder reports whatever bind last gave it.
                SportItem homeItem = (SportItem) itemView.getTag();
                // With no listener set the tap is dropped; the listener may be set before or after
                // rows are bound.
                if (itemClickListener != null) {
                    itemClickListener.onCatalogueClick(homeItem);
                }
            });
        }

        @Override
        public void bind(SportItem data, int position) {
            itemView.setTag(data);
            title.setText(data.tabBodySportName);
        }

        @Override
        public int getViewType() {
            // A single view type, matching the adapter's use of one holder class.
            return 0;
        }
    }

    public interface OnCatalogueClickListener {
        void onCatalogueClick(SportItem catalogue);
    }

}

/*
 * Shows the home page tabs as rows with a name and an icon, and passes a tapped row's item to an
 * optional listener. setItems copies the items in and refreshes every row. bind stores the item as
 * the row's tag, and the click handler reads it back, so no position lookup is needed.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeItem2;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    private List<HomeItem2> tabs = new ArrayList<>();
    private OnTabClickListener itemClickListener;

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        HomeItem2 homeItem = tabs.get(position);
        holder.bind(homeItem, position);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Null or empty input is ignored, so the previous tabs stay on screen.
     */
    public void setItems(List<HomeItem2> items) {
        if (items != null && items.size() > 0) {
            tabs.clear();
            tabs.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class HomeViewHolder extends AbsViewHolder<HomeItem2> {

        public TextView name;
        public ImageView bgIcon;

        public HomeViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.layout_homepage_tab_list_item);
        }

        /**
         * Reads the item from the tag set in bind, so the click reports the tab this recycled row
         * currently shows; without a listener the tap does nothing.
         */
        private void handleClick(View itemView, View v) {
            HomeItem2 homeItem = (HomeItem2) itemView.getTag();
            if (itemClickListener != null) {
                itemClickListener.onTabClick(homeItem);
            }
        }

        @Override
        public void initView(View itemView) {
            bgIcon = itemView.findViewById(R.id.home_tab_icon_iv);
            name = itemView.findViewById(R.id.home_tab_name_tv);
            // Attached once per holder in initView rather than in bind, so rebinding does not add
            // listeners.
            itemView.setOnClickListener(v -> handleClick(itemView, v));
        }

        @Override
        public void bind(HomeItem2 data, int position) {
            itemView.setTag(data);
            name.setText(data.name);
            // iconRes is used directly as a drawable resource id.
            bgIcon.setImageResource(data.iconRes);
            }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public void setOnItemClickListener(OnTabClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(HomeItem2 tab);
    }

}

/*
 * Tracks one selected row index, starting at 0; changing it redraws both the previous and the new
 * row, and setting the same index does nothing. Writing the public field directly skips those
 * redraws.
 */
package com.aliyun.ai.viapi.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            int last = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
        }
    }
}

/*
 * RecyclerView holder that looks up an image view and a title view inside the item layout once, so
 * binding can reuse them.
 */
package com.cylebex.jjmirror.widget.viewadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;

public class ImageTitleHolder extends RecyclerView.ViewHolder {
    public TextView bannerTitle;
    public ImageView image;

    public ImageTitleHolder(@NonNull View itemView) {
        super(itemView);
        // Either field is null if the layout lacks that id.
        this.image = itemView.findViewById(R.id.image);
        this.bannerTitle = itemView.findViewById(R.id.bannerTitle);
    }
}

/*
 * RecyclerView holder for an item whose root view is itself the image.
 */
package com.cylebex.jjmirror.widget.viewadapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view is an ImageView.
        this.image = (ImageView) itemView;
    }
}

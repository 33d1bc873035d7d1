/*
 * Adapter for a grid of images built from a list of Subject. Each item uses the same layout, and
 * Glide loads the Subject's img into it. The list passed in is kept by reference, so changes made
 * by the caller appear after a notify call.
 */
package com.dallenix.merchant.widget.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallenix.merchant.R;

import java.util.List;

/**
 * 图片网格的适配器。没有头部，位置直接对应datas的下标，每一项都是占一列的图片（类型1）
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ImageHolder> {
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int TYPE_IMAGE = 1;
    private List<Subject> datas;
    private Context context;

    public MyAdapter(List<Subject> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_IMAGE;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but attachToRoot false, so the item's layout params come from the
        // RecyclerView while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_drag_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // A position maps straight to a datas index. centerCrop fills the cell, and Glide ties the
        // request to context's lifecycle.
        Glide.with(context).load(datas.get(position).getImg()).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the ImageView found once at creation, so binding needs no view lookup.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.drag_item_image);
        }
    }
}

/*
 * Shows a list of car images, each loaded by Glide from Constant.URL_IMAGE followed by the item's
 * link path. Each image has a caption taken from the item's file-type name. Tapping an image
 * reports its position to the listener set with setOnItemClickListener.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dallenix.merchant.R;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.model.entity.ImageListInfo;
import com.dallenix.merchant.widget.GlideRoundTransform;

import java.util.List;

public class CarImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageListInfo.DataBean> item;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CarImageAdapter(final Context activity, final List<ImageListInfo.DataBean> item) {
        this.context = activity;
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Each row uses layout_car_image_item; with no context this returns null instead.
        if (context != null) {
            return new CarImageHolder(LayoutInflater.from(context).inflate(R.layout.layout_car_image_item, parent, false));
        }
        return null;
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CarImageHolder) {
            // CenterCrop runs first, so the rounded-corner transform shapes the already cropped
            // bitmap. DiskCacheStrategy.ALL keeps both the source and the transformed result on
            // disk, and crossFade fades the image in once it loads.
            Glide.with(context).load(Constant.URL_IMAGE + item.get(position).getLinkurl())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(((CarImageHolder) holder).image_car);

            ((CarImageHolder) holder).text_image.setText(item.get(position).getFiletypenm());
            ((CarImageHolder) holder).image_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return item.size();
    }

    public class CarImageHolder extends RecyclerView.ViewHolder {

        ImageView image_car;
        TextView text_image;

        public CarImageHolder(final View itemView) {
            super(itemView);
            text_image = itemView.findViewById(R.id.text_image);
            image_car = itemView.findViewById(R.id.image_car);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

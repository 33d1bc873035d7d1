/*
 * Lists stores with a selection circle on each row. Each row's selected state is read from a list
 * of maps that runs parallel to the store list. onBindViewHolder picks the selected or unselected
 * drawable from that map's "isSelect" value and wires a tap on the circle to the listener with the
 * row position. The adapter never changes the map list itself, so a row's icon changes only when
 * that row is bound again.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.UserInfo;

import java.util.List;
import java.util.Map;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Needs an entry for every store position, each with a non-null "isSelect" value, because that
     * value is unboxed during binding.
     */
    private List<Map<String, Boolean>> mapSelect;
    private List<UserInfo.DataBean.StorelistBean> storelist;

    public ShopAdapter(Context context, List<UserInfo.DataBean.StorelistBean> storelist, List<Map<String, Boolean>> mapSelect) {
        //赋值
        this.context = context;
        this.storelist = storelist;
        this.mapSelect = mapSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.xrc_shop_item, parent, false);
            return new ShopHolder(view);
        }
        // Without a context no row is inflated and null is returned.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows that are not ShopHolder instances are left untouched.
        if (holder instanceof ShopHolder) {
            //赋值操作
            if (mapSelect.get(position).get("isSelect")) {
                ((ShopHolder) holder).image_select_shop.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_select));
            } else {
                ((ShopHolder) holder).image_select_shop.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_no_select));

            }
            ((ShopHolder) holder).tv_shop_title.setText(storelist.get(position).getStorename());
            ((ShopHolder) holder).image_select_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes on the position captured at bind time; the listener must be set
                    // before any circle can be tapped, since it is called without a null check.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }


    /**
     * Only the store list sets the count, and mapSelect is indexed with the same positions.
     */
    @Override
    public int getItemCount() {
        //条目个数

        return storelist.size();
    }

    public class ShopHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_title;
        ImageView image_select_shop;

        public ShopHolder(View itemView) {
            super(itemView);
            tv_shop_title = (TextView) itemView.findViewById(R.id.tv_shop_title);
            image_select_shop = (ImageView) itemView.findViewById(R.id.image_select_shop);
        }
    }

    private OnItemClickListener onItemClickListener;//申明对象

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);//接口 参数可自定义
    }

}

/*
 * Shows one row per order detail entry in a RecyclerView. Each row gets the entry's description,
 * item name and a price built by putting "¥" in front of the amount. onCreateViewHolder inflates
 * the row layout, and OrderServiceHolder looks up its three TextViews once, so onBindViewHolder
 * only sets text on recycled holders. The row count comes from the list given to the constructor,
 * so that list must not be null.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;

import java.util.List;

public class OrderServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    /**
     * Read by position in onBindViewHolder; getItemCount returns its size, so every bound position
     * falls inside it.
     */
    private List<OrderDetailsBeen.Orderdetaillist> dataList;


    public OrderServiceAdapter(Context context, List<OrderDetailsBeen.Orderdetaillist> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context != null) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
            // the parent still supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.order_service_item, parent, false);
            return new OrderServiceHolder(view);
        }
        // Without a context no row can be inflated, so null is returned instead of a holder.
        return null;
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only OrderServiceHolder rows are filled; any other holder type is left unchanged.
        if (holder instanceof OrderServiceHolder) {
            //赋值操作
            ((OrderServiceHolder) holder).order_service_item_detail.setText(dataList.get(position).getDescription());
            ((OrderServiceHolder) holder).order_service_item_name.setText(dataList.get(position).getItemname());
            ((OrderServiceHolder) holder).order_service_item_price.setText("¥" + dataList.get(position).getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class OrderServiceHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated row and reused each time the holder is bound to another
         * position.
         */
        TextView order_service_item_name, order_service_item_price, order_service_item_detail;

        public OrderServiceHolder(View itemView) {
            super(itemView);
            order_service_item_name = (TextView) itemView.findViewById(R.id.order_service_item_name);
            order_service_item_price = (TextView) itemView.findViewById(R.id.order_service_item_price);
            order_service_item_detail = (TextView) itemView.findViewById(R.id.order_service_item_detail);
        }
    }

    /**
     * Stored by setOnItemClickListener; null until that setter is called.
     */
    private OnItemClickListener onItemClickListener;//申明对象

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(TextView textView, int position);//接口 参数可自定义
    }//接口回调


}

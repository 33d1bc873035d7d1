/*
 * Lists an order's price breakdown: order detail lines first, then coupon discounts, then one
 * footer row with the total. getItemViewType, getItemCount and onBindViewHolder all split
 * positions by the sizes of the two lists, so both lists must be non-null and keep their sizes
 * while shown. Detail and coupon rows share one holder type and switch between its two sub-layouts
 * by visibility. The footer has its own layout and holder.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;

import java.util.List;
import java.util.Map;

public class PriceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //底部feet的类型跟内容的类型常量
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_BOTTOM = 1;
    private boolean isHot = false;
    /**
     * Number of footer rows added after the content rows; it stays 1 here, so the footer is always
     * present and getItemCount adds one.
     */
    private int mBottomCount = 1;
    private List<Map<String, Boolean>> mapSelect;
    private List<OrderDetailsBeen.Orderdetaillist> orderdetaillistOrder;
    private List<OrderDetailsBeen.OrdercouponlistBean> ordercouponlist;
    private Context context;
    /**
     * Total text shown in the footer after a "¥" prefix.
     */
    private String total = "";
    private int mode;

    public PriceDetailAdapter(Context context, String total,
                              List<OrderDetailsBeen.Orderdetaillist> orderdetaillistOrder,
                              List<OrderDetailsBeen.OrdercouponlistBean> ordercouponlist) {
        this.context = context;
        this.orderdetaillistOrder = orderdetaillistOrder;
        this.ordercouponlist = ordercouponlist;
        this.total = total;
    }


    /**
     * The footer position equals the combined size of both lists. Example: 2 detail lines and 1
     * coupon give positions 0 and 1 for details, 2 for the coupon and 3 for the footer, the last
     * of 4 items.
     */
    @Override
    public int getItemViewType(int position) {
        //判断底部的item 和内容的类型
        if (mBottomCount != 0 && (position == (orderdetaillistOrder.size() + ordercouponlist.size()))) {
            //如果当前是最后一个position 同时有脚布局就是feet类型，否则都是内容类型
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据viewType返回对应的viewholder
        if (context != null) {
            if (viewType == ITEM_TYPE_CONTENT) {
                View view = LayoutInflater.from(context).inflate(R.layout.car_price_detail_item, parent, false);
                return new PriceDetailHolder(view);
            }
            // Each view type gets its own layout; any other type returns null, as does a missing
            // context.
            if (viewType == ITEM_TYPE_BOTTOM) {
                View view = LayoutInflater.from(context).inflate(R.layout.car_price_detail_bottom, parent, false);
                return new PriceBottomholder(view);
            }
        }
        return null;
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions below the detail count show a detail name and amount. The next coupon-count
        // positions show a coupon name and discount, found by subtracting the detail count from
        // the position. Both sub-layout visibilities are set on every bind because a recycled
        // holder may last have shown the other kind of row.
        if (holder instanceof PriceDetailHolder) {
            //赋值操作
            if ((position) < (orderdetaillistOrder.size())) {
                ((PriceDetailHolder) holder).rela_car_price_item.setVisibility(View.VISIBLE);
                ((PriceDetailHolder) holder).line_car_price_item.setVisibility(View.GONE);
                ((PriceDetailHolder) holder).tv_car_price_item_name.setText(orderdetaillistOrder.get(position).getItemname());
                ((PriceDetailHolder) holder).tv_car_price_item.setText("¥" + orderdetaillistOrder.get(position).getAmount());
            } else if ((position) < (orderdetaillistOrder.size() + ordercouponlist.size())) {
                ((PriceDetailHolder) holder).rela_car_price_item.setVisibility(View.GONE);
                ((PriceDetailHolder) holder).line_car_price_item.setVisibility(View.VISIBLE);
                ((PriceDetailHolder) holder).text_car_detail_bottom_cash_name.setText(ordercouponlist.get(position - orderdetaillistOrder.size()).getCouponname());
                ((PriceDetailHolder) holder).text_car_detail_bottom_cash.setText("¥" + ordercouponlist.get(position - orderdetaillistOrder.size()).getDiscountamount());

            }
        } else if (holder instanceof PriceBottomholder) {
            ((PriceBottomholder) holder).text_car_price_all.setText("¥" + total);
        }
    }


    /**
     * Sum of detail lines, coupons and footer rows; it must agree with getItemViewType so that the
     * last position is the footer.
     */
    @Override
    public int getItemCount() {
        //条目个数
        return orderdetaillistOrder.size() + ordercouponlist.size() + mBottomCount;
    }

    /**
     * One holder carries views for both a detail line (the RelativeLayout) and a coupon line (the
     * LinearLayout), so a single view type covers both kinds of content row.
     */
    public class PriceDetailHolder extends RecyclerView.ViewHolder {
        TextView tv_car_price_item_name, tv_car_price_item, text_car_detail_bottom_cash, text_car_detail_bottom_cash_name;
        RelativeLayout rela_car_price_item;
        LinearLayout line_car_price_item;

        public PriceDetailHolder(View itemView) {
            super(itemView);
            tv_car_price_item_name = (TextView) itemView.findViewById(R.id.tv_car_price_item_name);
            tv_car_price_item = (TextView) itemView.findViewById(R.id.tv_car_price_item);
            text_car_detail_bottom_cash = (TextView) itemView.findViewById(R.id.text_car_detail_bottom_cash);
            text_car_detail_bottom_cash_name = (TextView) itemView.findViewById(R.id.text_car_detail_bottom_cash_name);
            rela_car_price_item = (RelativeLayout) itemView.findViewById(R.id.rela_car_price_item);
            line_car_price_item = (LinearLayout) itemView.findViewById(R.id.line_car_price_item);
        }
    }

    /**
     * Holds only the total field, bound at the footer position.
     */
    public class PriceBottomholder extends RecyclerView.ViewHolder {
        TextView text_car_price_all;

        public PriceBottomholder(View itemView) {
            super(itemView);
            text_car_price_all = (TextView) itemView.findViewById(R.id.text_car_price_all);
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
    }


}

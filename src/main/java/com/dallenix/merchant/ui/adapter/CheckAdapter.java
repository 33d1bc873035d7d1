/*
 * Displays an order's detail lines as read-only rows. Each row shows the item name and its paid
 * amount, formatted by StringFormat.fmtMicrometer with a ¥ prefix. It reuses the entry_list_item
 * layout and turns off its editing parts on every bind: the amount field cannot be edited or
 * focused, and the add-cost and count sections are hidden.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.OrderDetailsBeen;
import com.dallenix.merchant.utils.StringFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_BOTTOM = 2;
    private static int mBottomCount = 1;
    private static int mHeaderCount = 0;
    private List<OrderDetailsBeen.Orderdetaillist> data;
    private Context context;
    private List<Map<String, Double>> priceList = new ArrayList<>();


    public CheckAdapter(Context context, List<OrderDetailsBeen.Orderdetaillist> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted: every row is an EntryHolder, or null when no context was
        // given.
        if (context != null) {
            return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.entry_list_item, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Every position is bound as an entry row; the name and amount come straight from the line
        // item at that index.
        if (holder instanceof EntryHolder) {
            ((EntryHolder) holder).tv_cost_genre.setText(data.get(position).getItemname());
            ((EntryHolder) holder).tv_cost_sum.setText("¥" + StringFormat.fmtMicrometer(data.get(position).getPayamount()));
            ((EntryHolder) holder).tv_cost_sum.setEnabled(false);
            ((EntryHolder) holder).tv_cost_sum.setFocusableInTouchMode(false);
            ((EntryHolder) holder).tv_cost_sum.setFocusable(false);
            ((EntryHolder) holder).ll_add_cost.setVisibility(View.GONE);
            ((EntryHolder) holder).line_entry_count.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // The count equals the size of data, so each position indexes data directly.
        return data.size();
    }

    /**
     * Holds the entry row's views; only the name, amount, count and add-cost views are looked up
     * in the constructor.
     */
    public class EntryHolder extends RecyclerView.ViewHolder {
        RelativeLayout rela_add_list_into_push;
        TextView tv_cost_genre, text_entry_count, text_post_image_title;
        EditText tv_cost_sum;
        LinearLayout ll_add_cost, line_entry_count;

        public EntryHolder(View itemView) {
            super(itemView);

            tv_cost_genre = (TextView) itemView.findViewById(R.id.tv_cost_genre);
            tv_cost_sum = (EditText) itemView.findViewById(R.id.tv_cost_sum);
            line_entry_count = (LinearLayout) itemView.findViewById(R.id.line_entry_count);
            text_entry_count = (TextView) itemView.findViewById(R.id.text_entry_count);
            ll_add_cost = (LinearLayout) itemView.findViewById(R.id.ll_add_cost);
        }
    }

    public class BottomItemHolder extends RecyclerView.ViewHolder {
        ImageView image_post_check, image_post_over, image_post_save;
        TextView text_post_image_title, text_tip;
        Button btn_lrmx_sure;

        public BottomItemHolder(View itemView) {
            super(itemView);
            btn_lrmx_sure = itemView.findViewById(R.id.btn_lrmx_sure);
            text_post_image_title = itemView.findViewById(R.id.text_post_image_title);
            image_post_check = itemView.findViewById(R.id.image_post_check);
            image_post_save = itemView.findViewById(R.id.image_post_save);
            image_post_over = itemView.findViewById(R.id.image_post_over);
            text_tip = itemView.findViewById(R.id.text_tip);
        }
    }

    public interface OnBotttomClickListener {
        void onBotttomClick(int original, View view, int position);
    }

    public interface OnItemEditClickListener {
        void onItemEditClick(String value, int num);
    }

    public interface OnItemClickListener {
        void onItemClick(int original, TextView tv_cost_genre, EditText tv_cost_sum, int num);
    }

    private OnItemClickListener onItemClickListener;
    private OnBotttomClickListener onBottomListener;
    private OnItemEditClickListener editListener;

    /**
     * Sets all three listeners in one call, replacing any that were set before.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener, OnBotttomClickListener onBottomListener, OnItemEditClickListener editListener) {
        this.onItemClickListener = onItemClickListener;
        this.onBottomListener = onBottomListener;
        this.editListener = editListener;
    }
}

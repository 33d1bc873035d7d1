/*
 * Shows a list of months, each row holding its own seven-column grid of days driven by a
 * CalendarDayAdapter. On bind, a row's month label is set and its day list is refilled from that
 * month's data. A tap on a day is relayed to the listener set here as the month row's position
 * plus the day's position. It arrives only when the mode given at construction is 1.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.CalalendarGetInfo;
import com.dallenix.merchant.model.entity.CarlendarInfo;
import com.dallenix.merchant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarCalendarOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CarlendarInfo> data;
    private LayoutInflater mLiLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * TYPE_GRID equals 1, so passing it as edit makes day cells tappable; TYPE_LIST, 0, leaves
     * them inert.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    private int mode = TYPE_GRID;

    public CarCalendarOutAdapter(final List<CarlendarInfo> data, final Context context, int edit) {
        this.data = data;
        this.mContext = context;
        this.mLiLayoutInflater = LayoutInflater.from(mContext);
        // Must be set here, before any holder is built, because each holder passes mode to its day
        // adapter once, in its constructor.
        mode = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,final int viewType) {
        return new CarCalendarOutHolder(mLiLayoutInflater.inflate(R.layout.carcalenout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CarCalendarOutHolder) {
            ((CarCalendarOutHolder) holder).text_item_month.setText(data.get(position).getMonth());
            // beanList is the holder's own list, given to its day adapter. Refilling it in place
            // and then notifying makes that adapter show this month's days.
            ((CarCalendarOutHolder) holder).beanList.clear();
            ((CarCalendarOutHolder) holder).beanList.addAll(data.get(position).getData());
            LogUtil.e("1111199",((CarCalendarOutHolder) holder).beanList);
            ((CarCalendarOutHolder) holder).adapter.notifyDataSetChanged();
            ((CarCalendarOutHolder) holder).adapter.setOnItemClickListener(new CalendarDayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    onItemClickListener.onItemFirstClick(position,pos);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CarCalendarOutHolder extends RecyclerView.ViewHolder {

        public TextView text_item_month;
        public RecyclerView recy_item_day;
        public CalendarDayAdapter adapter;
        /**
         * Owned by this holder and handed to the day adapter, which keeps the reference;
         * onBindViewHolder refills it rather than replacing it.
         */
        private List<CalalendarGetInfo.DataBean> beanList = new ArrayList<>();

        public CarCalendarOutHolder(View itemView) {
            super(itemView);
            recy_item_day = (RecyclerView) itemView.findViewById(R.id.recy_item_day);
            text_item_month = (TextView) itemView.findViewById(R.id.text_item_month);
            recy_item_day.setLayoutManager(new LinearLayoutManager(mContext));
            final GridLayoutManager manager = new GridLayoutManager(mContext, 7);
            // This grid manager replaces the linear one set just before, so days are laid out
            // seven per row.
            recy_item_day.setLayoutManager(manager);
           if (adapter==null){
               adapter = new CalendarDayAdapter(mContext,beanList,mode);
           }
            recy_item_day.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemFirstClick( int pos,int position);
    }
}

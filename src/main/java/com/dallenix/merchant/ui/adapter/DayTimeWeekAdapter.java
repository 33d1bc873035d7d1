/*
 * Lists schedule days, each row showing the weekday, the day text and a price prefixed with ￥,
 * with the day text styled by its status. Status 1 days look open, drawn in black or grey
 * depending on pick. Statuses 0, 2, 3, 4 and 5 are drawn grey and struck through.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.CarDetailsBeen;
import com.dallenix.merchant.ui.activitys.options.CarPreviewActivity;

import java.util.List;

public class DayTimeWeekAdapter extends RecyclerView.Adapter<DayTimeWeekAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeeks, tvDays, tvPrice;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeeks = itemView.findViewById(R.id.tv_weeks);
            tvDays = itemView.findViewById(R.id.tv_days);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    private List<CarDetailsBeen.Data.Schedulelist> mData;

    /**
     * Keeps the list by reference; getItemCount treats a null list as empty.
     */
    public DayTimeWeekAdapter(List<CarDetailsBeen.Data.Schedulelist> data, CarPreviewActivity previewActivity) {
        mData = data;
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daytime_week_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CarDetailsBeen.Data.Schedulelist schedulelist = mData.get(position);

        String week = schedulelist.getWeek();
        String workdaystr = schedulelist.getWorkdaystr();
        String price = String.valueOf(schedulelist.getPrice());
        // getStatus must hold an integer string, or Integer.parseInt throws NumberFormatException.
        int status = Integer.parseInt(schedulelist.getStatus());
        int pick = schedulelist.getPick();
        // color has no default; each branch assigns it before use. A status outside 0 to 5 matches
        // no branch, so the row keeps the texts and style from whatever it showed last.
        int color;

        // Status 1 is the only branch that reads pick: black when pick is 1, grey otherwise. This
        // branch clears the strike-through a recycled holder may carry.
        if (status == 1) {
            if (pick == 1) {
                color = Color.parseColor("#000000");
            } else {
                color = Color.parseColor("#bdbdbd");
            }

            holder.tvDays.setTextColor(color);
            holder.tvDays.getPaint().setFlags(holder.tvDays.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvWeeks.setText(week);
            holder.tvDays.setText(workdaystr);
            holder.tvPrice.setText("￥" + price);

        } else if (status == 2 || status == 3 || status == 4) {

            color = Color.parseColor("#bdbdbd");
            holder.tvDays.setTextColor(color);
            // setFlags replaces every paint flag with exactly strike-through plus anti-aliasing.
            // The status 1 branch instead clears only the strike-through bit and keeps the other
            // flags.
            holder.tvDays.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tvWeeks.setText(week);
            holder.tvDays.setText(workdaystr);
            holder.tvPrice.setText("￥" + price);

        } else if (status == 0 || status == 5) {

            // Gives the same look as the branch for statuses 2, 3 and 4.
            color = Color.parseColor("#bdbdbd");
            holder.tvDays.setTextColor(color);
            holder.tvDays.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tvWeeks.setText(week);
            holder.tvDays.setText(workdaystr);
            holder.tvPrice.setText("￥" + price);

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never indexes it.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}

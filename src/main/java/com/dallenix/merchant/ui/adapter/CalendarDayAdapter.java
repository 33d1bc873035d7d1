/*
 * Binds one month's days into calendar cells, parsing each day's status string to an integer to
 * choose the cell's label, colours, icon and whether it accepts taps. Each bind first resets the
 * reused cell to a default state: label shown, icon hidden, cell disabled. The status switch then
 * overrides parts of that default. Taps go from the cell's click listener to OnItemClickListener
 * with the bound position. They arrive only when the adapter was built with mode 1 and the status
 * left the cell enabled.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.CalalendarGetInfo;

import java.util.List;

public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so a caller that refills this same list and calls
     * notifyDataSetChanged changes what is shown.
     */
    private List<CalalendarGetInfo.DataBean> beanList;
    private LayoutInflater mLiLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Only the value 1 lets taps reach the listener; any other value makes every cell ignore
     * clicks.
     */
    private int mode;

    public CalendarDayAdapter(final Context context, final List<CalalendarGetInfo.DataBean> data, int edit) {
        this.beanList = data;
        this.mContext = context;
        this.mLiLayoutInflater = LayoutInflater.from(mContext);
        mode = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,final int viewType) {
        return new CalendarDayHolder(mLiLayoutInflater.inflate(R.layout.calendar_rcy_item_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CalendarDayHolder) {
            // Statuses 6 and 7 show the workday text whole. Every other status shows only the last
            // two characters after trimming: " ab07 " trims to "ab07" and shows "07". The trimmed
            // text needs at least two characters for the substring. The status must parse as an
            // integer, or Integer.valueOf throws NumberFormatException. The single | evaluates
            // both comparisons and gives the same result as ||.
            if (Integer.valueOf(beanList.get(position).getStatus())==6 |
                    Integer.valueOf(beanList.get(position).getStatus())==7){
                ((CalendarDayHolder) holder).text_item_day.setText(beanList.get(position).getWorkday());
            }else{
                ((CalendarDayHolder) holder).text_item_day.setText(beanList.get(position).getWorkday().trim().
                        substring(beanList.get(position).getWorkday().trim().length() - 2, beanList.get(position).getWorkday().trim().length()));
            }
            ((CalendarDayHolder) holder).text_item_day.setVisibility(View.VISIBLE);
            ((CalendarDayHolder) holder).image_item_day.setVisibility(View.GONE);
            ((CalendarDayHolder) holder).line_item_day.setEnabled(false);
            // The three resets just above must run before this switch: holders are reused, so
            // without them a visible icon, hidden label or enabled state from an earlier day would
            // carry over. A status outside 1 to 7 matches no case, so the background and text
            // colour stay as the holder last had them.
            switch (Integer.valueOf(beanList.get(position).getStatus())){
                // The only status besides 5 that re-enables the cell, so it can be tapped.
                case 1 :
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    ((CalendarDayHolder) holder).line_item_day.setEnabled(true);
                    break;
                case 2 :
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_ffc6));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    break;
                // Statuses 3 and 4 draw identically.
                case 3 :
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.blue_a2b1));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    break;
                case 4 :
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.blue_a2b1));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    break;
                // The other tappable status, and the only one that shows the icon.
                case 5 :
                    ((CalendarDayHolder) holder).line_item_day.setEnabled(true);
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f5));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    ((CalendarDayHolder) holder).image_item_day.setVisibility(View.VISIBLE);
                    break;
                // Keeps the full workday text but draws it in grey.
                case 6 :
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    ((CalendarDayHolder) holder).text_item_day.setTextColor(mContext.getResources().getColor(R.color.gray_e6));
                    break;
                // Hides the label so only the white cell shows; the text colour is left as it was.
                case 7:
                    ((CalendarDayHolder) holder).line_item_day.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    ((CalendarDayHolder) holder).text_item_day.setVisibility(View.GONE);
                    break;
            }

           ((CalendarDayHolder) holder).line_item_day.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // A disabled view does not fire its click listener, so this runs only for
                   // statuses 1 and 5. A listener must be set before such a tap. position is the
                   // value captured when this cell was bound.
                   if (mode==1) {
                       onItemClickListener.onItemClick(position);
                   }
               }
           });
        }

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    private class CalendarDayHolder extends RecyclerView.ViewHolder {
        public FrameLayout line_item_day;
        public TextView text_item_day;
        public ImageView image_item_day;

        private CalendarDayHolder(View itemView) {
            super(itemView);
            line_item_day = (FrameLayout) itemView.findViewById(R.id.line_item_day);
            text_item_day = (TextView) itemView.findViewById(R.id.text_item_day);
            image_item_day = (ImageView) itemView.findViewById(R.id.image_item_day);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick( int position);
    }
}

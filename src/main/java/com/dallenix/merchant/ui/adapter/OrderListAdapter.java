/*
 * Binds rental orders to rows of one kind, each showing the car, its planned pickup and return
 * month and day, a picture, and a state label above a track of five progress steps.
 * onCreateViewHolder inflates every row from one layout and stores the parent's Context, which
 * onBindViewHolder later needs for colors and Glide; RecyclerView always creates a holder before
 * it binds one, so the Context is set by then. onBindViewHolder resets the step labels to gray,
 * then picks a status group and marks the steps that group has reached, from none up to four. Taps
 * go to the listener set by setOnItemClickListener, with the row's position.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dallenix.merchant.R;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.model.entity.OrderListBeen;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.widget.GlideRoundTransform;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept as passed in. getItemCount reads its size directly, and each entry needs its time
     * strings and status filled.
     */
    private List<OrderListBeen.DataBean.OrderlistBean> mOrderlistList;
    private int tag;

    public OrderListAdapter(List<OrderListBeen.DataBean.OrderlistBean> mOrderlistList) {
        this.mOrderlistList = mOrderlistList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is taken from the first parent seen and reused; onBindViewHolder depends on
        // it being set here.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // There is one layout for all rows, since getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ProcesHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is a ProcesHolder, so for those this check
        // always passes.
        if (holder instanceof ProcesHolder) {
            String typenm = mOrderlistList.get(position).getTypenm();
            ((ProcesHolder) holder).tvCarDes.setText(typenm);
            //预约提车的时间
            String planpickuptime = mOrderlistList.get(position).getPlanpickuptime();
            // Both time strings must start with a yyyy-MM-dd style date: characters 5-6 give the
            // month and 8-9 the day. A null string or one shorter than 10 characters throws. The
            // label reads pickup month, 月, pickup day, a dash, then the return month and day in
            // the same form followed by 日.
            String planpickupmonth = planpickuptime.substring(5, 7);//预约提车月
            String planpickupday = planpickuptime.substring(8, 10);//预约提车日

            String planreturntime = mOrderlistList.get(position).getPlanreturntime();
            String planreturnmonth = planreturntime.substring(5, 7);//预约还车月
            String planreturnday = planreturntime.substring(8, 10);//预约还车日
            ((ProcesHolder) holder).tvOrderPlanPickupReturnTime.setText(planpickupmonth + "月" + planpickupday + " - " + planreturnmonth + "月" + planreturnday + "日");
            ((ProcesHolder) holder).tvOrderCarTestDrive.setText(mOrderlistList.get(position).getBrandnm() + mOrderlistList.get(position).getSeriesnm());//车系

            //车图片
            String carimageurl = Constant.URL_IMAGE + mOrderlistList.get(position).getCarimageurl();
            LogUtil.e("111111142", carimageurl);
            // Tags the row view with its position; nothing in this class reads the tag back.
            holder.itemView.setTag(position);
            // The image URL is Constant.URL_IMAGE plus the order's own path. It is loaded with
            // center crop, the rounding transform and full disk caching; into() replaces any load
            // still pending on the recycled ImageView.
            Glide.with(mContext).load(carimageurl).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(((ProcesHolder) holder).ivOrderCarimageurl);
            //状态颜色改变
            int status = mOrderlistList.get(position).getStatus();
            // After this log, all five step labels go back to gray, because holders are recycled
            // and a row reused from a later-stage order would otherwise keep its dark labels. Each
            // branch below then darkens only the steps its group has reached.
            LogUtil.e("11111111", status);
            ((ProcesHolder) holder).tvWc.setTextColor(mContext.getResources().getColor(R.color.gray_C8));
            ((ProcesHolder) holder).tvSj.setTextColor(mContext.getResources().getColor(R.color.gray_C8));
            ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.gray_C8));
            ((ProcesHolder) holder).tvQy.setTextColor(mContext.getResources().getColor(R.color.gray_C8));
            ((ProcesHolder) holder).tvYc.setTextColor(mContext.getResources().getColor(R.color.gray_C8));
            //取消订单    以及已完成
            boolean inSet = (status == 40) | (status == 42) | (status == 53) | (status == 63) | (status == 87) | (status == 89);
            // The groups are tested in order and the first match wins; 53 is in this group and the
            // next, so it always lands here. In this group only 40 has its own state text, the
            // other statuses share one, and all five lines go gray.
            if (inSet) {
                if (status == 40) {
                    ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已接单");
                } else {
                    ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已取消");

                }
                ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.gray_text_color);
                ((ProcesHolder) holder).tvQyLine.setBackgroundResource(R.color.gray_text_color);
                ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.gray_text_color);
                ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.gray_text_color);
                ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);
            } else {
                // The second group marks only the first step: the Bc label darkens and its line
                // turns red, while the Qy, Sj, Yc and Wc lines go gray.
                inSet = (status == 41) | (status == 50) | (status == 51) | (status == 52) | (status == 53) | (status == 54);
                if (inSet) {
                    ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已备车");
                    ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                    ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.red_bf00);
                    ((ProcesHolder) holder).tvQyLine.setBackgroundResource(R.color.gray_text_color);
                    ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.gray_text_color);
                    ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.gray_text_color);
                    ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);
                } else {
                    // The third group reaches two steps. For example, status 62 darkens Bc and Sj
                    // and turns their lines red, and the Yc and Wc lines go gray. This branch does
                    // not set the Qy line.
                    inSet = (status == 55) | (status == 60) | (status == 62);
                    if (inSet) {
                        ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已取车");
                        ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                        ((ProcesHolder) holder).tvSj.setTextColor(mContext.getResources().getColor(R.color.back_01));


                        ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.red_bf00);
                        ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.red_bf00);

                        ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.gray_text_color);
                        ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);
                    } else {
                        // The fourth group, 70 and 72, adds the Yc step, so Bc, Sj and Yc are dark
                        // with red lines and only the Wc line is gray.
                        inSet = (status == 70) | (status == 72);
                        if (inSet) {
                            ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已还车");
                            ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                            ((ProcesHolder) holder).tvSj.setTextColor(mContext.getResources().getColor(R.color.back_01));
                            ((ProcesHolder) holder).tvYc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                            ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.red_bf00);
                            ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.red_bf00);
                            ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.red_bf00);
                            ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);

                        } else {
                            inSet = (status == 70) | (status == 72);
                            if (inSet) {
                                ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已还车");
                                ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                ((ProcesHolder) holder).tvSj.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                ((ProcesHolder) holder).tvYc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.red_bf00);
                                ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.red_bf00);
                                ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.red_bf00);
                                ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);
                            } else {
                                // Statuses 73, 74, 80 and 81 highlight all four steps, Bc, Sj, Yc
                                // and Wc, with their lines. A status in none of the sets gets
                                // its state text (10 to 31) and every line gray.
                                inSet = (status == 73) | (status == 74) | (status == 80) | (status == 81);
                                if (inSet) {
                                    ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已验车");
                                    ((ProcesHolder) holder).tvBc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                    ((ProcesHolder) holder).tvSj.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                    ((ProcesHolder) holder).tvYc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                    ((ProcesHolder) holder).tvWc.setTextColor(mContext.getResources().getColor(R.color.back_01));
                                    ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.red_bf00);
                                    ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.red_bf00);
                                    ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.red_bf00);
                                    ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.red_bf00);
                                } else {
                                    // 10, 20 and 21 each have their own text and 30 and 31 share
                                    // one; every label stays at the gray it was reset to.
                                    if (status == 10) {
                                        ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已下单");
                                    } else if (status == 20) {
                                        ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("待审核");
                                    } else if (status == 21) {
                                        ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已审核");
                                    } else if ((status == 30) | (status == 31)) {
                                        ((ProcesHolder) holder).tvOrderCarTestDriveState.setText("已签约");
                                    }
                                    ((ProcesHolder) holder).tvBcLine.setBackgroundResource(R.color.gray_text_color);
                                    ((ProcesHolder) holder).tvQyLine.setBackgroundResource(R.color.gray_text_color);
                                    ((ProcesHolder) holder).tvSjLine.setBackgroundResource(R.color.gray_text_color);
                                    ((ProcesHolder) holder).tvYcLine.setBackgroundResource(R.color.gray_text_color);
                                    ((ProcesHolder) holder).tvWcLine.setBackgroundResource(R.color.gray_text_color);
                                }
                            }
                        }
                    }
                }
            }

            ((ProcesHolder) holder).llOdderList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time. setOnItemClickListener must have
                    // been called first, because the handler calls the listener directly.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Set through setOnItemClickListener and read only inside each row's click handler.
     */
    private OnItemClickListener onItemClickListener;//条目点击的接口监听
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Holds the row's views, looked up once per holder. The step labels tvBc, tvQy, tvSj, tvYc and
     * tvWc and their matching Line views form the progress track that onBindViewHolder colors.
     */
    public class ProcesHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llOdderList;
        TextView tvOrderPlanPickupReturnTime;
        TextView tvOrderCarTestDrive;
        TextView tvOrderCarTestDriveState;//状态
        ImageView ivOrderCarimageurl;
        TextView tv_order_plan_pickup_return_shop;
        private final TextView tvCarDes;
        private final TextView tvProces;
        private final LinearLayout llItem;
        TextView tvBc;
        TextView tvBcLine;
        TextView tvQy;
        TextView tvQyLine;
        TextView tvSj;
        TextView tvSjLine;
        TextView tvYc;
        TextView tvYcLine;
        TextView tvWc;
        TextView tvWcLine;

        public ProcesHolder(View itemView) {
            super(itemView);
            llOdderList = (LinearLayout) itemView.findViewById(R.id.ll_odder_list);
            tvOrderPlanPickupReturnTime = itemView.findViewById(R.id.tv_order_plan_pickup_return_time);
            tvOrderCarTestDrive = itemView.findViewById(R.id.tv_order_car_test_drive);
            tvOrderCarTestDriveState = itemView.findViewById(R.id.tv_order_car_test_drive_state);
            ivOrderCarimageurl = itemView.findViewById(R.id.iv_order_carimageurl);
            tvCarDes = itemView.findViewById(R.id.tv_car_des);
            tvProces = itemView.findViewById(R.id.tv_proces);
            llItem = itemView.findViewById(R.id.ll_item);
            tvBc = itemView.findViewById(R.id.tv_bc);
            tvBcLine = itemView.findViewById(R.id.tv_bc_line);
            tvQy = itemView.findViewById(R.id.tv_qy);
            tvQyLine = itemView.findViewById(R.id.tv_qy_line);
            tvSj = itemView.findViewById(R.id.tv_sj);
            tvSjLine = itemView.findViewById(R.id.tv_sj_line);
            tvYc = itemView.findViewById(R.id.tv_yc);
            tvYcLine = itemView.findViewById(R.id.tv_yc_line);
            tvWc = itemView.findViewById(R.id.tv_wc);
            tvWcLine = itemView.findViewById(R.id.tv_wc_line);
        }
    }

    @Override
    public int getItemCount() {
        // One row per order, with no extra header or footer rows.
        return mOrderlistList.size();

    }
}

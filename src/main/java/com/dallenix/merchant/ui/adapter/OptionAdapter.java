/*
 * Shows a merchant's car listings as one scrolling list: the unreleased items first, then the
 * released ones, then one bottom row that starts publishing a car. getItemCount and
 * getItemViewType map each flat position onto these three ranges, and onBindViewHolder turns the
 * same position back into an index into the matching list. Row clicks, bottom-row clicks and long
 * presses go to three listeners that setOnItemClickListener installs together. The two lists are
 * kept as passed in, so their sizes at bind time decide where each row falls.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dallenix.merchant.R;
import com.dallenix.merchant.config.CarAddListInfo;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.widget.GlideRoundTransform;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Both lists are read on every count, type and bind call, so neither may be null.
     */
    private List<CarAddListInfo.DataBean.ReleasedBean> released;
    private List<CarAddListInfo.DataBean.UnreleasedBean> unreleased;
    private OnItemClickListener onItemClickListener;//条目点击的接口监听
    private OnBotttomClickListener onBotttomClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder branches on.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Static, so every instance shares these. With mHeaderCount at 0 the header type is never
     * returned. getItemCount adds the bottom row as a literal 1 rather than reading mBottomCount,
     * so changing either count also means changing getItemCount.
     */
    private static int mHeaderCount = 0;//头部View个数
    private static int mBottomCount = 1;//底部View个数
    public OptionAdapter(Context context,List<CarAddListInfo.DataBean.ReleasedBean> released,
                         List<CarAddListInfo.DataBean.UnreleasedBean> unreleased) {
        this.context = context;
        this.released = released;
        this.unreleased = unreleased;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for the header type and when context is null; the header type cannot occur
        // while mHeaderCount is 0.
        if (context != null){
            if (viewType==ITEM_TYPE_HEADER){
                return null;
            }else if (viewType==ITEM_TYPE_CONTENT){
                return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.option_xrc_item,parent,false));
            }else if (viewType==ITEM_TYPE_BOTTOM){
                return new BottomItemHolder(LayoutInflater.from(context).inflate(R.layout.layout_publish_car,parent,false));
            }
        }
        return null;
    }
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressHolder){
            // Positions below unreleased.size() are unreleased items and index that list directly;
            // with 2 unreleased and 3 released items, positions 0 and 1 land here.
            if (position<unreleased.size()&&unreleased.size()>0){
                // Only the first row of each section shows its status label; hiding it on the
                // other rows also clears a label left visible by a recycled holder.
                if (position==0){
                    ((AddressHolder) holder).text_opt_item_status.setText(context.getResources().getString(R.string.doing));
                    ((AddressHolder) holder).text_opt_item_status.setVisibility(View.VISIBLE);
                }else {
                    ((AddressHolder) holder).text_opt_item_status.setVisibility(View.GONE);
                }
                // The title joins brand and series with a middle dot; title and description are
                // both skipped when the brand name is null.
                if (unreleased.get(position).getBrandnm()!=null){
                    ((AddressHolder) holder).text_opt_item_title.setText(unreleased.get(position).getBrandnm()+"·"+unreleased.get(position).getSeriesnm());
                    ((AddressHolder) holder).text_opt_item_des.setText(unreleased.get(position).getTypenm());
                }
                // The first material entry supplies the picture, its link appended to
                // Constant.URL_IMAGE; with no materials, the bundled car icon goes through the
                // same crop and rounding transforms.
                if (unreleased.get(position).getMateriallist().size()>0){
                    Glide.with(context)
                            .load(Constant.URL_IMAGE +
                                    unreleased.get(position).getMateriallist().get(0).getLinkurl())
                            .transform(new CenterCrop(context), new GlideRoundTransform(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(context.getResources().getDrawable(R.drawable.car_list_icon))
                            .error(context.getResources().getDrawable(R.drawable.car_list_icon))
                            .crossFade()
                            .into(((AddressHolder) holder).image_opt_item_image);
                }else {
                    // Loading the icon through Glide rather than setting it directly also replaces
                    // any request still pending on this recycled ImageView.
                    Glide.with(context)
                            .load(R.drawable.car_list_icon)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(context.getResources().getDrawable(R.drawable.car_list_icon))
                            .error(context.getResources().getDrawable(R.drawable.car_list_icon))
                            .crossFade()
                            .dontAnimate()
                            .into(((AddressHolder) holder).image_opt_item_image);
                }
                ((AddressHolder) holder).rela_add_list_into_push.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so the listener receives the flat
                        // adapter position.
                        onItemClickListener.onItemClick(position);
                    }
                });
            }else {
                // Released items follow the unreleased ones, so their index is position minus
                // unreleased.size(); in the 2-and-3 example, position 2 reads released.get(0) and
                // is the row that shows the published label.
                if (released.size()>0){
                    if (position==unreleased.size()){
                        ((AddressHolder) holder).text_opt_item_status.setText(context.getResources().getString(R.string.published));
                        ((AddressHolder) holder).text_opt_item_status.setVisibility(View.VISIBLE);
                    }else {
                        ((AddressHolder) holder).text_opt_item_status.setVisibility(View.GONE);
                    }
                    ((AddressHolder) holder).text_opt_item_title.setText(released.get(position-unreleased.size()).getBrandnm()+"·"+released.get(position-unreleased.size()).getSeriesnm());
                    ((AddressHolder) holder).text_opt_item_des.setText(released.get(position-unreleased.size()).getTypenm());
                    if (released.get(position-unreleased.size()).getMateriallist().size()>0){
                        Glide.with(context)
                                .load(Constant.URL_IMAGE
                                        +released.get(position-unreleased.size()).getMateriallist().get(0).getLinkurl())
                                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(context.getResources().getDrawable(R.drawable.car_list_icon))
                                .error(context.getResources().getDrawable(R.drawable.car_list_icon))
                                .crossFade()
                                .dontAnimate()
                                .into(((AddressHolder) holder).image_opt_item_image);
                    }else {
                        Glide.with(context)
                                .load(R.drawable.car_list_icon)
                                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(context.getResources().getDrawable(R.drawable.car_list_icon))
                                .error(context.getResources().getDrawable(R.drawable.car_list_icon))
                                .crossFade()
                                .dontAnimate()
                                .into(((AddressHolder) holder).image_opt_item_image);
                    }
                    ((AddressHolder) holder).rela_add_list_into_push.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here too the listener gets the flat position, so a receiver that
                            // indexes released must subtract unreleased.size() itself.
                            onItemClickListener.onItemClick(position);
                        }
                    });
                }
            }
            ((AddressHolder) holder).rela_add_list_into_push.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Every content row in either section gets this handler, which passes the row
                    // layout along with the flat position.
                    onItemLongClickListener.onItemClick(((AddressHolder) holder).rela_add_list_into_push,position);
                    // Consumes the long press, so lifting the finger does not also click the row.
                    return true;
                }
            });
        }
        if (holder instanceof BottomItemHolder){
            // The tip shows only when both lists are empty, which is when the bottom row is the
            // only item and getItemCount returns 1.
            if ((unreleased.size()<1)&& (released.size()<1)){
                ((BottomItemHolder) holder).text_pub_car_tip.setVisibility(View.VISIBLE);
            }else {
                ((BottomItemHolder) holder).text_pub_car_tip.setVisibility(View.GONE);
            }
            ((BottomItemHolder) holder).rela_publish_car_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last position gets the bottom type, so this is always
                    // released.size()+unreleased.size().
                    onBotttomClickListener.onBotttomClick(position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // One row per item in each list plus the bottom row; for example, 2 unreleased and 3
        // released items give 6 rows, with position 5 as the bottom.
        return released.size()+unreleased.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = released.size()+unreleased.size();
        // With mHeaderCount at 0 the header test is skipped, the bottom is the position right
        // after all data rows, and every other position is content.
        if (mHeaderCount!=0&&position<mHeaderCount){
            //头部View
            return ITEM_TYPE_HEADER;
        }else if (mBottomCount!=0&&position==mHeaderCount+dataItemCount){
            //底部View
            return ITEM_TYPE_BOTTOM;
        }else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }
    /**
     * Holds the views of one content row, looked up once when the holder is created so that
     * binding does not search the layout again.
     */
    public class AddressHolder extends RecyclerView.ViewHolder{
        TextView text_opt_item_status;//状态
        TextView text_opt_item_title;//标题
        TextView text_opt_item_des;//描述
        ImageView image_opt_item_image;//图片
        RelativeLayout rela_add_list_into_push;//条目
        public AddressHolder(View itemView) {
            super(itemView);
            text_opt_item_status=itemView.findViewById(R.id.text_opt_item_status);
            text_opt_item_title=itemView.findViewById(R.id.text_opt_item_title);
            text_opt_item_des=itemView.findViewById(R.id.text_opt_item_des);
            image_opt_item_image=itemView.findViewById(R.id.image_opt_item_image);
            rela_add_list_into_push=itemView.findViewById(R.id.rela_add_list_into_push);
        }
    }
    //底部布局
    public class BottomItemHolder extends RecyclerView.ViewHolder {
        TextView text_pub_car_tip;
        RelativeLayout rela_publish_car_option;
        /**
         * Looks up the tip text and the clickable publish area of the bottom row.
         */
        public BottomItemHolder(View itemView) {
            super(itemView);
            text_pub_car_tip=itemView.findViewById(R.id.text_pub_car_tip);
            rela_publish_car_option=itemView.findViewById(R.id.rela_publish_car_option);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public interface OnBotttomClickListener{
        void onBotttomClick(int position);
    }
    /**
     * Installs all three listeners in one call; the bound handlers call them directly, so they
     * must be set before rows are tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener,OnBotttomClickListener onBotttomClickListener,OnItemLongClickListener onItemLongClickListener){
        this.onItemClickListener=onItemClickListener;
        this.onBotttomClickListener=onBotttomClickListener;
        this.onItemLongClickListener=onItemLongClickListener;
    }

    /**
     * Long-press callback: it shares its method name with OnItemClickListener but also receives
     * the pressed row view.
     */
    public interface OnItemLongClickListener{
        void onItemClick(View view,int position);
    }
}

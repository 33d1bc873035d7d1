/*
 * Lists messages, each row showing a title, content and creation time, styled as read or unread by
 * its read flag. Each row's root view is a SlidingButtonView that tells this adapter when its menu
 * opens and when it is touched. The adapter tracks the one open row in mMenu, and closes it when
 * another row is touched or any row's content is tapped. Row taps and the delete button go to the
 * context, which must implement IonSlidingViewClickListener, along with the row's current adapter
 * position.
 */
package com.dallenix.merchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.TestMessageInfo;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.widget.SlidingButtonView;

import java.util.List;

public class MessageXRecyclerAdapter extends RecyclerView.Adapter implements SlidingButtonView.IonSlidingButtonListener
{

    private List<TestMessageInfo.DataBean.MessagelistBean> items;
    private List<String> unread;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private OnItemFooterClickListener onItemFooterClickListener;
    private MessageXRecyclerAdapter.IonSlidingViewClickListener mIDeleteBtnClickListener;

    private int mHeaderCount = 0;
    private int mBottomCount = 0;
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_HEAD = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;


    private SlidingButtonView mMenu = null;

    public MessageXRecyclerAdapter(Context context, List<TestMessageInfo.DataBean.MessagelistBean> items, List<String> unread)
    {
        this.mcontext = context;
        this.items = items;
        this.unread = unread;
        // The context is cast to the click interface, so a context that does not implement
        // IonSlidingViewClickListener throws ClassCastException here.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The layout's root must be a SlidingButtonView, because the holder casts the inflated
        // view to that type.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.test_dr_message, parent, false);
        return new MessageXRecyclerAdapter.MyViewHolder(view);
    }

    /**
     * Sets the content width to the screen width, fills the texts from the message, and styles the
     * row by its read flag.
     */
    @Override
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        ((MyViewHolder) holder).ll_remove_content.getLayoutParams().width = CommonUtil.getScreenWidth(mcontext);

        ((MyViewHolder) holder).text_remove_te_dr_mess_title.setText(items.get(position).getTitle());
        ((MyViewHolder) holder).text_remove_te_dr_message_detail.setText(items.get(position).getContent());
        ((MyViewHolder) holder).text_remove_te_dr_message_date.setText(items.get(position).getCreatetime());


        // Flag "1" gets a white icon background and gray_88 text; flag "0" gets a red round icon
        // and back_01 text. Any other flag sets neither style, so the row keeps the look of its
        // previous bind.
        if (TextUtils.equals(items.get(position).getReadflag(), "1"))
        {
            ((MyViewHolder) holder).image_message_show_icon.setBackground(mcontext.getResources().getDrawable(R.color.white_color));
            ((MyViewHolder) holder).text_remove_te_dr_mess_title.setTextColor(mcontext.getResources().getColor(R.color.gray_88));
            ((MyViewHolder) holder).text_remove_te_dr_message_date.setTextColor(mcontext.getResources().getColor(R.color.gray_88));
        }
        else if (TextUtils.equals(items.get(position).getReadflag(), "0"))
        {
            ((MyViewHolder) holder).image_message_show_icon.setBackground(mcontext.getResources().getDrawable(R.drawable.shape_round_red));
            ((MyViewHolder) holder).text_remove_te_dr_mess_title.setTextColor(mcontext.getResources().getColor(R.color.back_01));
            ((MyViewHolder) holder).text_remove_te_dr_message_date.setTextColor(mcontext.getResources().getColor(R.color.back_01));
        }


        ((MyViewHolder) holder).ll_remove_content.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // While any row's menu is open, a tap on content only closes that menu, and no
                // item click is reported.
                if (menuIsOpen())
                {
                    closeMenu();//关闭菜单
                }
                else
                {
                    holder.getLayoutPosition();
                    // getAdapterPosition gives the row's current position in the data, which can
                    // differ from its bind-time position after inserts or removals, and is
                    // RecyclerView.NO_POSITION (-1) while an update is pending.
                    mIDeleteBtnClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        ((MyViewHolder) holder).btn_remove_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                holder.getLayoutPosition();
                // The delete button reports the row's current adapter position without checking
                // whether its menu is open.
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView text_remove_te_dr_mess_title;
        private TextView text_remove_te_dr_message_date;
        private TextView text_remove_te_dr_message_detail;

        private LinearLayout ll_remove_content;


        private ImageView image_message_show_icon;


        private TextView btn_remove_delete;

        private LinearLayout item_remove_layout;


        /**
         * Registers the adapter with the row's SlidingButtonView, so that row's open and touch
         * events reach onMenuIsOpen and onDownOrMove.
         */
        public MyViewHolder(View view)
        {
            super(view);


            text_remove_te_dr_mess_title = (TextView) view.findViewById(R.id.text_remove_te_mess_title);
            text_remove_te_dr_message_date = (TextView) view.findViewById(R.id.text_remove_te_dr_message_date);
            text_remove_te_dr_message_detail = (TextView) view.findViewById(R.id.text_remove_te_dr_message_detail);

            ll_remove_content = (LinearLayout) view.findViewById(R.id.ll_remove_content);


            image_message_show_icon = (ImageView) view.findViewById(R.id.image_message_show_icon);


            btn_remove_delete = (TextView) view.findViewById(R.id.btn_remove_delete);


            ((SlidingButtonView) view).setSlidingButtonListener(MessageXRecyclerAdapter.this);

        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener, OnItemFooterClickListener onItemFooterClickListener)
    {
        this.onItemClickListener = clickListener;
        this.onItemFooterClickListener = onItemFooterClickListener;
    }


    public interface OnItemClickListener
    {
        public void onItemClick(int position);
    }


    public interface OnItemFooterClickListener
    {
        public void onClickFooter(View view);
    }


    /**
     * The row whose menu just opened becomes the single tracked open menu, replacing any earlier
     * one.
     */
    @Override
    public void onMenuIsOpen(View view)
    {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingUnredButtonView)
    {
        // Touching a different row while a menu is open closes that menu; touching the open row
        // itself leaves it open.
        if (menuIsOpen())
        {
            if (mMenu != slidingUnredButtonView)
            {
                closeMenu();
            }
        }
    }

    /**
     * Implemented by the context passed to the constructor; both methods receive the clicked view
     * and the row's adapter position.
     */
    public interface IonSlidingViewClickListener
    {

        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    /**
     * Calls closeMenu on the tracked row, so mMenu must be non-null; the callers here check
     * menuIsOpen first. Clearing mMenu makes menuIsOpen return false afterwards.
     */
    public void closeMenu()
    {
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * True exactly when a row's menu is tracked as open, that is, when mMenu is non-null.
     */
    public Boolean menuIsOpen()
    {
        if (mMenu != null)
        {
            return true;
        }
        return false;
    }
}

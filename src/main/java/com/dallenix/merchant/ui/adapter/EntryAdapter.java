/*
 * Shows a list of fee rows, one per map in data, plus one extra row after them, all built from the
 * same layout. Each data row puts the map's "infoKind" and "count" into a label and an amount
 * field, while the extra row hides its content. Binding records each row's amount in priceList,
 * and the last data row shows the sum of those amounts as a total. Each later edit to an amount
 * moves the displayed total by the change. Clicks and edits go out through the two listeners,
 * which setOnItemClickListener must set before the user touches a row.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.widget.ComponentDigitCtrlFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<Map<String, String>> data;
    private Context context;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;

    private static int mHeaderCount = 0;
    private static int mBottomCount = 1;

    private OnItemClickListener onItemClickListener;
    private OnItemEditClickListener onItemEditClickListener;

    /**
     * Holds one entry per row, at the row's position, under the key "count": the amount parsed
     * from that row's EditText when it was last bound, or 0.00 when it is empty. Rows bind in any
     * order while the list scrolls, so each bind sets its own entry.
     */
    private List<Map<String, Double>> priceList = new ArrayList<>();

    private String strcheck = "";
    private String strsave = "";
    private String strover = "";

    /**
     * Keeps the caller's list itself, not a copy, so changes to it show once the adapter is
     * notified; priceList fills as rows bind.
     */
    public EntryAdapter(Context context, List<Map<String, String>> data)
    {
        this.context = context;
        this.data = data;
        priceList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every view type gets the same layout; with no context, no holder is made and null is
        // returned.
        if (context != null)
        {
            View convertView = LayoutInflater.from(context).inflate(R.layout.entry_list_item, parent, false);

            return new EntryHolder(convertView);
        }
        return null;
    }

    /**
     * Fills one row and, on the last data row, the total. With n = data.size(), positions 0 to n -
     * 1 are data rows and n is the extra row. Example with n = 3: rows 0 and 1 show their amounts
     * and a delete button, row 2 is cleared to a hint and shows the add section and the total, and
     * row 3 hides its content, add section and total.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof EntryHolder)
        {
            // The watcher of this holder's last bind goes first, so the texts set below reach no
            // watcher and no row's amount is written with an old position.
            ((EntryHolder) holder).tv_cost_sum.removeTextChangedListener(((EntryHolder) holder).textWatcher);
            // Data rows fill from their map; for the extra row this branch shows the add section,
            // but the branch further down hides it again.
            if (position < data.size())
            {
                ((EntryHolder) holder).line_cons_content.setVisibility(View.VISIBLE);
                ((EntryHolder) holder).tv_cost_genre.setText(data.get(position).get("infoKind"));
                ((EntryHolder) holder).tv_cost_sum.setText(data.get(position).get("count"));
                ((EntryHolder) holder).ll_add_cost.setVisibility(View.GONE);
            }
            else
            {
                ((EntryHolder) holder).ll_add_cost.setVisibility(View.VISIBLE);
                ((EntryHolder) holder).line_cons_content.setVisibility(View.GONE);
            }

            // The last data row always starts with an empty amount and a hint, and has no delete
            // button.
            if (position == data.size() - 1)
            {
                ((EntryHolder) holder).tv_cost_sum.setText("");
                ((EntryHolder) holder).tv_cost_sum.setHint(context.getString(R.string.select_fee_price));
                ((EntryHolder) holder).text_delect_input.setVisibility(View.GONE);
            }
            else
            {
                ((EntryHolder) holder).text_delect_input.setVisibility(View.VISIBLE);
            }

            // Entries past the last row (left by a delete) are dropped.
            while (priceList.size() > getItemCount()) priceList.remove(priceList.size() - 1);

            ((EntryHolder) holder).tv_cost_sum.setFilters(new ComponentDigitCtrlFilter[]{new ComponentDigitCtrlFilter(2)});

            // A new map on each bind, so this row's entry never shares a map with an earlier bind.
            Map<String, Double> stringMap = new HashMap<>();
            // The entry goes to this row's position; a row above it not bound yet counts 0.00.
            while (priceList.size() <= position) priceList.add(new HashMap<>(Collections.singletonMap("count", 0.00)));
            // This is read after the reset above, so the last data row always sets 0.00 here. A
            // lone "." counts as empty, as parseDouble refuses it.
            if (TextUtils.isEmpty(((EntryHolder) holder).tv_cost_sum.getText().toString().replace(".", "")))
            {
                stringMap.put("count",0.00);
            }
            else
            {
                stringMap.put("count",Double.parseDouble(((EntryHolder) holder).tv_cost_sum.getText().toString().trim()));
            }
            // Replaces only this row's entry, so the total below uses the amount last bound for
            // each row.
            priceList.set(position,stringMap);


            // Only the last data row shows the add section and the total; the total text is reset
            // to "¥0.00" first, so a recycled holder never keeps an old sum.
            if (position == data.size() - 1)
            {
                ((EntryHolder) holder).line_entry_count.setVisibility(View.VISIBLE);
                ((EntryHolder) holder).ll_add_cost.setVisibility(View.VISIBLE);
                ((EntryHolder) holder).text_entry_count.setText("¥0.00");
                ((EntryHolder) holder).text_entry_count.setTag(position);


                // Sums the entries of the data rows. Example: amounts "10.5" and "" plus the
                // cleared last row give 10.5 + 0 + 0 = 10.5, shown as "¥10.5" with plain double
                // formatting rather than two fixed decimals. A sum of exactly 0 keeps "¥0.00".
                double totalPrice = 0;
                for (int i = 0; i <= position; i++)
                {
                    totalPrice = totalPrice + priceList.get(i).get("count");
                }

                if (totalPrice != 0.00)
                {
                    ((EntryHolder) holder).text_entry_count.setText("¥" + totalPrice);
                }
            }
            else
            {
                ((EntryHolder) holder).ll_add_cost.setVisibility(View.GONE);
                ((EntryHolder) holder).line_entry_count.setVisibility(View.GONE);
            }


            ((EntryHolder) holder).tv_cost_genre.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Kind 1, a tap on the genre label. The position sent is the one from this
                    // bind, held by a listener object that replaces the previous bind's listener.
                    onItemClickListener.onItemClick(1, ((EntryHolder) holder).tv_cost_genre, ((EntryHolder) holder).tv_cost_sum, position);
                }
            });

            ((EntryHolder) holder).text_delect_input.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Kind 3, the delete button, which is shown on every row except the last data
                    // row.
                    onItemClickListener.onItemClick(3, ((EntryHolder) holder).tv_cost_genre, ((EntryHolder) holder).tv_cost_sum, position);
                }
            });

            ((EntryHolder) holder).tv_cost_sum.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Kind 2, a finger lifted off the amount field; returning false lets the
                    // EditText still handle the touch, so it takes focus and places the cursor.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        onItemClickListener.onItemClick(2, ((EntryHolder) holder).tv_cost_genre, ((EntryHolder) holder).tv_cost_sum, position);
                    }
                    return false;
                }
            });

            ((EntryHolder) holder).tv_into_cons.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Kind 6 passes tv_into_cons as the TextView, not the genre label.
                    onItemClickListener.onItemClick(6, ((EntryHolder) holder).tv_into_cons, ((EntryHolder) holder).tv_cost_sum, position);
                }
            });

            ((EntryHolder) holder).tv_cost_sum.addTextChangedListener(((EntryHolder) holder).textWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Skipped when the bound position equals the number of entries in priceList.
                    if (position != priceList.size())
                    {
                        // The total shown in this holder's text_entry_count, with "¥" removed,
                        // minus the amount stored for this position, gives the total of the other
                        // rows. Example: "¥10.5" and a stored 4.0 give 6.5.
                        double subtraction = Double.parseDouble(((EntryHolder) holder).text_entry_count.getText().toString().replace("¥", "")) -  priceList.get(position).get("count");

                        Map<String, Double> stringDoubleMap = priceList.get(((EntryHolder) holder).getLayoutPosition() - 1);

                        LogUtil.e("1111111326", stringDoubleMap.get("count"));

                        // A lone "." (the start of ".5") counts as empty, as parseDouble refuses it.
                        if (TextUtils.isEmpty(((EntryHolder) holder).tv_cost_sum.getText().toString().trim().replace(".", "")))
                        {
                           stringDoubleMap.put("count",0.00);
                        }
                        else
                        {
                            stringDoubleMap.put("count",Double.parseDouble(((EntryHolder) holder).tv_cost_sum.getText().toString().trim()));
                        }

                        // The other rows plus the new amount: continuing the example, a new text
                        // "7" gives 6.5 + 7.0 = 13.5, shown as "¥13.5".
                        double totalPrice = subtraction + stringDoubleMap.get("count");

                        ((EntryHolder) holder).text_entry_count.setText("¥" + String.valueOf(totalPrice));

                        // The amount arrives as String.valueOf of a double, so "7" is sent as
                        // "7.0" and an emptied field as "0.0", together with the bound position
                        // and the field.
                        onItemEditClickListener.onItemEditClick(String.valueOf(stringDoubleMap.get("count")), position, ((EntryHolder) holder).tv_cost_sum);
                    }

                }
            });
        }

    }


    /**
     * Leaves priceList empty: it clears the list, then adds the items of a new empty list; the
     * parameters are not read.
     */
    private void setCount(final int position,Map<String,Double>subtraction,final TextView textView){



        List<Map<String, Double>> countValue = new ArrayList<>();
        priceList.clear();
        priceList.addAll(countValue);










    }



    /**
     * One row more than data: with 3 maps, positions 0 to 2 are data rows and 3 is the extra row.
     */
    @Override
    public int getItemCount()
    {
        return data.size() + 1;
    }

    /**
     * The click, touch and text handlers call both listeners with no null check, so they must be
     * set before the user touches a row.
     */
    public void setOnItemClickListener(OnItemClickListener listener, OnItemEditClickListener onItemEditClickListener)
    {
        this.onItemClickListener = listener;
        this.onItemEditClickListener = onItemEditClickListener;
    }

    //条目布局内部各控件的点击事件的监听接口
    public interface OnItemClickListener
    {
        /**
         * clickKind is 1 for the genre label, 2 for a touch on the amount field, 3 for the delete
         * button and 6 for tv_into_cons; position is the row's position at its last bind.
         */
        public void onItemClick(int clickKind, TextView tvGenre, EditText tvSum, int position);
    }

    public interface OnItemEditClickListener
    {
        public void onItemEditClick(String count, int position, EditText tvSum);
    }

    //ViewHolder,把布局和holder绑定在一起
    public class EntryHolder extends RecyclerView.ViewHolder
    {
        TextView tv_cost_genre;

        EditText tv_cost_sum;

        TextView tv_into_cons;

        LinearLayout line_entry_count;
        TextView text_entry_count;

        LinearLayout ll_add_cost;


        RelativeLayout rela_add_list_into_push;

        LinearLayout line_cons_content;

        TextView text_delect_input;

        /** The amount watcher of the holder's last bind, removed at its next bind. */
        TextWatcher textWatcher;

        /**
         * Looks up each view once, when the row is created; each bind reuses these references.
         */
        public EntryHolder(View view)
        {
            super(view);

            tv_cost_genre = (TextView) view.findViewById(R.id.tv_cost_genre);
            tv_cost_sum = (EditText) view.findViewById(R.id.tv_cost_sum);
            tv_into_cons = (TextView) view.findViewById(R.id.tv_into_cons);

            line_entry_count = (LinearLayout) view.findViewById(R.id.line_entry_count);
            text_entry_count = (TextView) view.findViewById(R.id.text_entry_count);

            ll_add_cost = (LinearLayout) view.findViewById(R.id.ll_add_cost);


            line_cons_content = (LinearLayout) view.findViewById(R.id.line_cons_content);

            text_delect_input = (TextView) view.findViewById(R.id.text_delect_input);

        }
    }


}

/*
 * Shows one row per string code in items, and each code picks a map app icon and name. Code 5
 * instead hides the icon and shows a message that no map app is installed. A tap on a row sends
 * the row's position, as of its bind, to the listener set through setOnItemClickListener.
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

import com.dallenix.merchant.R;

import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MapListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the same layout, whatever the view type.
        return new MapListHolder(LayoutInflater.from(context).inflate(R.layout.map_item, parent, false));
    }

    @Override
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MapListHolder) {
            String item = items.get(position);
            // The code is parsed as an int, so a non-numeric string throws NumberFormatException.
            // A number outside 1 to 5 matches no case, and the row keeps the icon and text from
            // its previous bind.
            switch (Integer.parseInt(item)) {
                case 1:
                    ((MapListHolder) holder).map_image.setImageDrawable(context.getResources().getDrawable(R.drawable.navi_icon));
                    ((MapListHolder) (holder)).map_text.setText("高德");
                    break;
                case 2:
                    ((MapListHolder) holder).map_image.setImageDrawable(context.getResources().getDrawable(R.drawable.google_icon));
                    ((MapListHolder) (holder)).map_text.setText("谷歌");
                    break;
                case 3:
                    ((MapListHolder) holder).map_image.setImageDrawable(context.getResources().getDrawable(R.drawable.baidu_icon));
                    ((MapListHolder) (holder)).map_text.setText("百度");
                    break;
                case 4:
                    ((MapListHolder) holder).map_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ten_icon));
                    ((MapListHolder) (holder)).map_text.setText("腾讯");
                    break;
                // Code 5 hides the icon and shows a text asking the user to install a map app.
                case 5:
                    ((MapListHolder) holder).map_image.setVisibility(View.GONE);
                    ((MapListHolder) (holder)).map_text.setText("您手机里还未安装任何地图软件，请安装！");
                    break;
            }

            ((MapListHolder) holder).map_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called with no null check, so setOnItemClickListener must
                    // run before any row is tapped.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per code, with no header or footer rows.
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int posion);
    }

    public class MapListHolder extends RecyclerView.ViewHolder {

        TextView map_text;
        ImageView map_image;
        LinearLayout map_line;

        public MapListHolder(View view) {
            super(view);
            map_text = (TextView) view.findViewById(R.id.map_text);
            map_image = (ImageView) view.findViewById(R.id.map_image);
            map_line = (LinearLayout) view.findViewById(R.id.map_line);
        }
    }

}

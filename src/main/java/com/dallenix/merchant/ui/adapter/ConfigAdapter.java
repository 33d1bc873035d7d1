/*
 * Lists a car's configuration parameters as title and description pairs, one row per entry of
 * paramlist. When an entry has no content, a fixed placeholder text is shown instead.
 */
package com.dallenix.merchant.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.model.entity.CarDetailsBeen;

import java.util.List;

public class ConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CarDetailsBeen.Data.Paramlist> paramlist;

    public ConfigAdapter(Context context, List<CarDetailsBeen.Data.Paramlist> paramlist) {
        this.context = context;
        this.paramlist = paramlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context != null) {
            // Each row uses config_item; with no context this returns null instead.
            return new ConfigHolder(LayoutInflater.from(context).inflate(R.layout.config_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ConfigHolder) {
            ((ConfigHolder) holder).text_config_title.setText(paramlist.get(position).getTitle());
            // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
            // placeholder instead of a blank description.
            if (TextUtils.isEmpty(paramlist.get(position).getContent())) {
                ((ConfigHolder) holder).text_config_des.setText("暂无");
            } else {
                ((ConfigHolder) holder).text_config_des.setText(paramlist.get(position).getContent());
            }
        }

    }

    @Override
    public int getItemCount() {
        // paramlist is held by reference and must not be null here.
        return paramlist.size();
    }

    public class ConfigHolder extends RecyclerView.ViewHolder {
        TextView text_config_title, text_config_des;

        public ConfigHolder(View itemView) {
            super(itemView);
            text_config_title = itemView.findViewById(R.id.text_config_title);
            text_config_des = itemView.findViewById(R.id.text_config_des);
        }
    }
}

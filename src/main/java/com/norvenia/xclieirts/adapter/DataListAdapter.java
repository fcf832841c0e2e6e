/*
 * Shows a list of ThemeDto entries as cards with a name and a thumbnail, and highlights one
 * selected index. setList and setPosition both replace state and trigger a full rebind.
 * onBindViewHolder compares each row's index with mPosition to choose the selected or unselected
 * styling. Taps go to the OnItemClickListener given at construction, and the adapter never moves
 * the selection itself, so the caller must call setPosition to move the highlight.
 */
package com.norvenia.xclieirts.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.utils.GlideUtil;
import com.ly.tool.net.common.dto.ThemeDto;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {
    public List<ThemeDto> list = new ArrayList<ThemeDto>();
    /**
     * Starts at 0, so the first row shows as selected until setPosition is called.
     */
    private int mPosition;

    private final OnItemClickListener mOnItemClickListener;

    public DataListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<ThemeDto> list) {
        // Keeps the caller's list reference rather than copying it, and then redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_more_fun3, parent, false);

        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ThemeDto item = list.get(position);
        holder.name.setText(item.name);
        // Both branches set visibility, background and text color, so a recycled holder never
        // keeps the previous row's styling.
        if (mPosition == position) {
            holder.relSelect.setVisibility(View.VISIBLE);
            holder.rootRel.setBackgroundResource(R.drawable.shapebg_radio16_ff3868fa);
            holder.name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.relSelect.setVisibility(View.GONE);
            holder.rootRel.setBackgroundResource(R.drawable.shape_white16);
            holder.name.setTextColor(Color.parseColor("#A3A7A8"));
        }
        GlideUtil.loadItem(holder.name.getContext(), item.thumbnail, holder.img, 12);

        // The listener is set again on every bind and captures the position and item of this bind.
        holder.itemView.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the item id.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootRel;
        private ImageView img;
        private TextView name;
        private RelativeLayout relSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relSelect = itemView.findViewById(R.id.relSelect);
            name = itemView.findViewById(R.id.tvTitle);
            img = itemView.findViewById(R.id.dialoghistory_algleft);
            rootRel = itemView.findViewById(R.id.rootSearchHistory);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, ThemeDto data);

    }
}

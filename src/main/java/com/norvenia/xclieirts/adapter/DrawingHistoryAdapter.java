/*
 * Shows drawing history entries in a grid and sizes each cell's height from the entry's title and
 * pixel dimensions before loading its image. setDatas copies the given items into the adapter's
 * own list. onBindViewHolder derives the cell height from a half-screen column width, then loads
 * the local image path, falling back to the remote URL. Click and long-click handlers are attached
 * once per holder in onCreateViewHolder; they look up the holder's current position when the event
 * fires and forward it to the Listener set through setListener.
 */
package com.norvenia.xclieirts.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.bean.DrawBean;
import com.norvenia.xclieirts.utils.DensityUtil;
import com.norvenia.xclieirts.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DrawBean> datas = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drawing_history, viewGroup, false);
        RecordViewHolder viewHolder = new RecordViewHolder(view);
        viewHolder.rootLayout.setOnClickListener(v -> {
            if (listenerRef != null) {
                // Reading the position at click time rather than at bind time keeps the reported
                // item correct after inserts or removals, and NO_POSITION, which a holder being
                // removed reports, is skipped.
                int position = viewHolder.getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION) listenerRef.onItemClick(viewHolder.imageView, position, datas.get(position));
            }
        });
        viewHolder.rootLayout.setOnLongClickListener(v -> {
            if (listenerRef != null) {
                int position = viewHolder.getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION) listenerRef.onItemLongClick(position, datas.get(position));
            }
            // Returns true to consume the long press, so a normal click does not also fire.
            return true;
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RecordViewHolder) {
            RecordViewHolder holder = (RecordViewHolder) viewHolder;
            DrawBean bean = datas.get(position);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

            // Each column is half the screen width less 18dp; on a 1080 px screen where 18dp is 54
            // px, itemWidth is 540 - 54 = 486.
            int itemWidth = ScreenUtils.getScreenWidth() / 2 - DensityUtil.dp2px(18);
            float vector;
            // Entries with either of these two titles scale the cell from the bitmap's own shape.
            // A square gives itemWidth, a portrait bitmap gives 1.9 or 1.77 times itemWidth
            // depending on whether it is wider than the column, and a landscape one gives 0.66
            // times. No extra 36dp is added in this branch.
            if (bean.getTitle().equals("创意海报")
                    || bean.getTitle().equals("画面扩展")) {
                if (bean.getWidth() == bean.getHeight()) {
                    layoutParams.height = itemWidth;
                } else {
                    if (bean.getHeight() > bean.getWidth()) {
                        if (bean.getWidth() > itemWidth) {
                            layoutParams.height = (int) (itemWidth * 1.0f * 1.9f);
                        } else {
                            layoutParams.height = (int) (itemWidth * 1.0f * 1.77f);
                        }
                    } else {
                        layoutParams.height = (int) (itemWidth * 0.66f);
                    }
                }

            } else {
                // Other entries check only the exact sizes 1024x1024 and 720x1280; any other size
                // falls through to a formula built on the constants 720 and 1280, and every case
                // in this branch adds 36dp.
                if (bean.getWidth() == 1024 && bean.getHeight() == 1024) {
                    layoutParams.height = itemWidth + DensityUtil.dp2px(36);
                } else {
                    if (bean.getWidth() == 720 && bean.getHeight() == 1280) {
                        // Compares the constant 720, not the bean's width, with the column width;
                        // with itemWidth 486 this gives (int)(486 * 1.9) = 923 plus 36dp.
                        if (720 > itemWidth) {
                            vector = 1.90f;
                            layoutParams.height = (int) (itemWidth * 1.0f * vector) + DensityUtil.dp2px(36);
                        } else {
                            vector = 1.77f;
                            layoutParams.height = (int) (itemWidth * 1.0f * vector) + DensityUtil.dp2px(36);
                        }
                    } else {
                        // With itemWidth 486 and 36dp at 108 px, this gives (int)(720 - 794 *
                        // 0.56) = 275, so 383 px in total.
                        if (1280 > itemWidth) {
                            layoutParams.height = (int) (720 - (1280 - itemWidth) * 0.56f) + DensityUtil.dp2px(36);
                        } else {
                            layoutParams.height = (int) (720 + (itemWidth * 1.0f - 1280) * 0.56f) + DensityUtil.dp2px(36);
                        }
                    }
                }
            }

            holder.itemView.setLayoutParams(layoutParams);
            String path = bean.getImagePath();
            // Prefers the local file path and uses the remote URL when the path is empty; when
            // both are empty no load is started and the ImageView is left as it was.
            if (TextUtils.isEmpty(path)) {
                path = bean.getImageUrl();
            }
            if (!TextUtils.isEmpty(path)) {
                GlideUtil.loadMain(holder.imageView.getContext(), path, holder.imageView, holder.itemView.getWidth(), layoutParams.height);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setDatas(List<DrawBean> datas) {
        // Clears and copies rather than keeping the caller's list, so later changes to the
        // argument do not reach the adapter; the argument must not be null, since addAll would
        // throw.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<DrawBean> getData() {
        // Returns the live backing list; changing it without a notify call leaves the RecyclerView
        // out of step with the data.
        return datas;
    }

    /**
     * Null until setListener is called; the click handlers read it when the event fires, so
     * setting it after holders exist still works.
     */
    private Listener listenerRef;

    public void setListener(Listener listener) {
        listenerRef = listener;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        private View rootLayout;
        private ImageView imageView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            imageView = itemView.findViewById(R.id.image);
        }
    }


    public interface Listener {
        void onItemClick(View view, int position, DrawBean item);

        void onItemLongClick(int position, DrawBean item);
    }

}

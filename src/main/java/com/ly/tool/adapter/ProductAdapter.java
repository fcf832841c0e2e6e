/*
 * Shows purchasable products in a RecyclerView and lets the user pick one. setDatas swaps in the
 * list and redraws. onBindViewHolder styles each row from the item's own checked flag and fills in
 * a feature summary and the price. A tap clears every flag, marks the tapped item, stores it in
 * checkedProduct, redraws and then calls the PayAdapterListener.
 */
package com.ly.tool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ly.tool.R;
import com.ly.tool.net.common.vo.ProductVO;
import com.ly.tool.util.Linq;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final PayAdapterListener payAdapterListener;

    /**
     * Last product chosen by a tap or passed in by the caller; null until either happens.
     */
    private ProductVO checkedProduct;
    private List<ProductVO> datas;

    public ProductAdapter(Context context, PayAdapterListener payAdapterListener) {
        super();
        this.context = context;
        this.payAdapterListener = payAdapterListener;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * Only stores the reference. Rows are highlighted from each item's checked flag, so a caller
     * that wants the row drawn as selected must set that flag too; no redraw happens here.
     */
    public ProductAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    public ProductAdapter setDatas(List<ProductVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<ProductVO> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductVO vo = datas.get(position);

        // The background and the three text colors all switch on the same flag, so a checked row
        // changes both at once.
        viewHolder.itemRoot.setBackgroundResource(vo.getChecked() ? R.drawable.item_pay_selected : R.drawable.item_pay_default);

        viewHolder.tvTime.setTextColor(vo.getChecked() ? Color.parseColor("#F9D2A4") : Color.parseColor("#A9A9A9"));
        viewHolder.tvMoney.setTextColor(vo.getChecked() ? Color.parseColor("#F9D2A4") : Color.parseColor("#A9A9A9"));
        viewHolder.tvUnit.setTextColor(vo.getChecked() ? Color.parseColor("#F9D2A4") : Color.parseColor("#A9A9A9"));

        String title = getProductFeatureStr(vo);
        viewHolder.tvTime.setText(title);
        // Trailing zeros are dropped and plain notation is kept, so 9.90 shows as 9.9 and 10.00 as
        // 10 rather than 1E+1.
        viewHolder.tvMoney.setText(vo.getPrice().stripTrailingZeros().toPlainString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setDatas.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Builds one line per feature, joined with newlines. An amount limit gives the amount plus its
     * description. An expiry limit appends the length and unit description with no separator. A
     * feature with neither limit gives the fixed permanent-member label. For example, amount 30
     * with description "x" and no expiry yields "30x".
     */
    public static String getProductFeatureStr(ProductVO vo) {
        return Linq.of(vo.getProductFeatures()).map(item -> {
            StringBuilder stringBuilder = new StringBuilder();
            if (item.isLimitAmount()) {
                stringBuilder.append(item.getAmount() + item.getAmountDesc());
            }

            if (item.isLimitExpireTime()) {
                stringBuilder.append(item.getExpireLength() + item.getExpireUnit().getDesc());
            }

            if (!item.isLimitAmount() && !item.isLimitExpireTime()) {
                stringBuilder.append("永久会员");
            }

            return stringBuilder.toString();
        }).join("\n");
    }

    /**
     * Resets every flag so at most one item stays checked after a tap; does nothing before a list
     * is set.
     */
    private void clearChecked() {
        if (datas == null)
            return;
        for (ProductVO productVO : datas) {
            productVO.setChecked(false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View itemRoot;
        private final LinearLayout llRecommend;
        private final TextView tvTime;
        private final TextView tvMoney;
        private final TextView tvUnit;

        public ViewHolder(View view) {
            super(view);
            itemRoot = view.findViewById(R.id.itemRoot);
            llRecommend = view.findViewById(R.id.llRecommend);
            tvTime = view.findViewById(R.id.tvTime);
            tvMoney = view.findViewById(R.id.tvMoney);
            tvUnit = view.findViewById(R.id.tvUnit);

            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap before the next layout pass after a refresh has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing before marking keeps a single checked item. The full rebind repaints both
            // the old and the new row, and the listener runs last so it sees the updated state.
            clearChecked();
            checkedProduct = datas.get(getAdapterPosition());
            checkedProduct.setChecked(true);
            notifyDataSetChanged();
            payAdapterListener.onCheckProduct(checkedProduct);
        }
    }

    public interface PayAdapterListener {
        void onCheckProduct(ProductVO productVO);
    }
}

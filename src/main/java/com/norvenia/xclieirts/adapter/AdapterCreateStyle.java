/*
 * Binds an outline as a vertical list. Row 0 shows title, row 1 shows subTitle, and each later row
 * shows a chapter whose chapterContents go into a nested AdapterCreateStyleInner. Each row's dot
 * icon opens a PopupWindow menu. Choosing an entry dismisses the menu and reports (row, row,
 * action code) through ICallBackBaseClick2. Inner-list actions are forwarded through the same
 * listener with the inner adapter's codes. The chapter items at positions 0 and 1 are fetched but
 * not displayed.
 */
package com.norvenia.xclieirts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.interfaces.ICallBackBaseClick2;
import com.luck.picture.lib.utils.DensityUtil;
import com.ly.tool.net.common.vo.OutlineVo;

import java.util.List;

public class AdapterCreateStyle extends BaseRecyclerAdapter<OutlineVo.Chapter> {
    /**
     * Called without a null check from menu entries and from forwarded inner actions, so it must
     * be set before any of them is tapped.
     */
    private ICallBackBaseClick2 iCallBackBaseClick2;
    /**
     * Holds only the inner adapter of the chapter row bound most recently. Each chapter bind
     * replaces it.
     */
    private AdapterCreateStyleInner adapter;
    LayoutInflater layoutInflater;
    /**
     * The popup shown most recently. Menu entries dismiss whatever this field holds when they are
     * tapped.
     */
    private PopupWindow popupWindow;
    /**
     * Public, and read only during binding, so new values show up after the rows are rebound.
     */
    public String title;
    public String subTitle;

    public void setOnItemClickListener(ICallBackBaseClick2 onItemClickListener) {
        this.iCallBackBaseClick2 = onItemClickListener;
    }

    public AdapterCreateStyle(Context context, List<OutlineVo.Chapter> list,LayoutInflater layoutInflater) {
        super(context, list);
        this.layoutInflater = layoutInflater;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_style_create, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OutlineVo.Chapter data = getList().get(position);
        TextView tvTitle=holder.getItemView().findViewById(R.id.tvTitle);
        TextView tvNameTitle = holder.getItemView().findViewById(R.id.tvNameTitle);
        RecyclerView recyclerViewInner = holder.getItemView().findViewById(R.id.recyclerViewInner);
        if(position==0){
            tvTitle.setText("主标题");
            recyclerViewInner.setVisibility(View.GONE);
            tvNameTitle.setText(title);
        }else if(position==1){
            tvTitle.setText("副标题");
            recyclerViewInner.setVisibility(View.GONE);
            tvNameTitle.setText(subTitle);
        }else{
            tvNameTitle.setText(data.chapterTitle);
            // The chapter number is position minus 1, so position 2 shows "章节1" (chapter 1).
            tvTitle.setText("章节"+(position-1));
            recyclerViewInner.setVisibility(View.VISIBLE);
            // A fresh inner adapter is made on every bind. It is given this row's position so that
            // its actions report which chapter they belong to.
            adapter = new AdapterCreateStyleInner(getContext(), data.chapterContents,layoutInflater,position);
            adapter.setOnItemClickListener(new ICallBackBaseClick2() {
                @Override
                public void clickPosition(int src, int des, int type) {
                    // Passes inner actions on unchanged. Plain clicks from the inner list are
                    // ignored.
                    iCallBackBaseClick2.clickPosition(src,des,type);
                }

                @Override
                public void click(int position) {

                }
            });
            recyclerViewInner.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewInner.setAdapter(adapter);
        }

       ImageView imageViewDot = holder.getItemView().findViewById(R.id.imgDot);
        imageViewDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view=null;
                // The popup is shifted 80dp left and 8dp up from its position under the dot.
                int wVal=-DensityUtil.dip2px(getContext(),80);
                int hVal=-DensityUtil.dip2px(getContext(),8);
                // Title rows use pop_layout3 with a single entry that reports code 1. Chapter rows
                // use pop_layout3_1, whose entries report codes 1, 12 and 14.
                if(position==0||position==1){
                    view = layoutInflater.inflate(R.layout.pop_layout3, null);
                    view.findViewById(R.id.linClickRoot).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            iCallBackBaseClick2.clickPosition(position,position,1);
                        }
                    });

                }else{
                    view = layoutInflater.inflate(R.layout.pop_layout3_1, null);
                    view.findViewById(R.id.linEdit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            iCallBackBaseClick2.clickPosition(position,position,1);
                        }
                    });
                    view.findViewById(R.id.linEdit3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            iCallBackBaseClick2.clickPosition(position,position,12);
                        }
                    });
                    view.findViewById(R.id.linEdit4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            iCallBackBaseClick2.clickPosition(position,position,14);
                        }
                    });

                }
                LinearLayout linRoot = view.findViewById(R.id.linRoot);
                // Focusable with outside touches enabled, so a tap outside the popup dismisses it.
                popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                if(position==0||position==1){
                    popupWindow.showAsDropDown(imageViewDot, wVal, hVal);
                }else{
                    // More than 800 px from the dot's top to the screen bottom keeps the normal
                    // offset with bgpop. Otherwise bgpop2 is used and the popup is raised 180dp.
                    // For example, a screen 2400 px tall with the dot at y 1700 leaves 700, so the
                    // popup is raised.
                    int[] location = new int[2];
                    imageViewDot.getLocationOnScreen(location);
                    if(ScreenUtils.getScreenHeight()-location[1]>800){
                        linRoot.setBackgroundResource(R.drawable.bgpop);
                        popupWindow.showAsDropDown(imageViewDot, wVal, hVal);
                    }else{
                        linRoot.setBackgroundResource(R.drawable.bgpop2);
                        popupWindow.showAsDropDown(imageViewDot, wVal,-DensityUtil.dip2px(getContext(),180));
                    }
                }

            }});



    }


    public interface OnItemClickListener {
        void onChatItemClick(OutlineVo.Chapter chapter);
    }
}

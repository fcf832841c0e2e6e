/*
 * Lists the sub-entries of one chapter and shows each entry's chapterTitle. The dot menu
 * (pop_layout2) reports (entry position, parent chapter position, action code) through
 * ICallBackBaseClick2, using code 5, 6, 11, 7 or 8 depending on the entry tapped. Because the
 * parent row position is fixed at construction, the receiver can locate both the chapter and the
 * sub-entry. A tap on the row itself is forwarded only when onItemClickListener is non-null.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.interfaces.ICallBackBaseClick2;
import com.luck.picture.lib.utils.DensityUtil;
import com.ly.tool.net.common.vo.OutlineVo;

import java.util.List;

public class AdapterCreateStyleInner extends BaseRecyclerAdapter<OutlineVo.Chapter> {
    private OnItemClickListener onItemClickListener;
    /**
     * Called without a null check. AdapterCreateStyle sets it right after creating each instance.
     */
    ICallBackBaseClick2 iCallBackBaseClick2;
    LayoutInflater layoutInflater;
    private PopupWindow popupWindow;
    /**
     * The outer adapter position of the owning chapter, which is 2 or more as AdapterCreateStyle
     * uses it. It is sent as the second argument of every action.
     */
    private int mParentPosition;

    public void setOnItemClickListener(ICallBackBaseClick2 onItemClickListener) {
        this.iCallBackBaseClick2 = onItemClickListener;
    }

    public AdapterCreateStyleInner(Context context, List<OutlineVo.Chapter> list, LayoutInflater layoutInflater, int parentPosition) {
        super(context, list);
        this.layoutInflater = layoutInflater;
        this.mParentPosition=parentPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_style_create_inner, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OutlineVo.Chapter data = getList().get(position);
        ((TextView) holder.getItemView().findViewById(R.id.tvTitle)).setText(data.chapterTitle);
        // Row taps are reported with the current item only if a listener is set.
        holder.getItemView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChatItemClick(getList().get(position));
                }
            }
        });
        ImageView imageViewDot = holder.getItemView().findViewById(R.id.imgDot);
        imageViewDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu view and PopupWindow are built on every tap. Each entry dismisses the
                // popupWindow field before reporting.
                View view = layoutInflater.inflate(R.layout.pop_layout2, null);
                view.findViewById(R.id.linEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The codes by entry are linEdit 5, linEdit2 6, linEditAddChapter 11,
                        // linEdit3 7 and linEdit4 8. The receiver tells the actions apart by these
                        // codes alone.
                        iCallBackBaseClick2.clickPosition(position,mParentPosition,5);
                    }
                });

                view.findViewById(R.id.linEdit2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        iCallBackBaseClick2.clickPosition(position,mParentPosition,6);
                    }
                });

                view.findViewById(R.id.linEditAddChapter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        iCallBackBaseClick2.clickPosition(position,mParentPosition,11);
                    }
                });

                view.findViewById(R.id.linEdit3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        iCallBackBaseClick2.clickPosition(position,mParentPosition,7);
                    }
                });

                view.findViewById(R.id.linEdit4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        iCallBackBaseClick2.clickPosition(position,mParentPosition,8);
                    }
                });
                LinearLayout linRoot = view.findViewById(R.id.linRoot);
                popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Same placement rule as the outer adapter: more than 800 px below the dot's top
                // keeps bgpop at 8dp up. Otherwise bgpop2 is used and the popup is raised 240dp,
                // further than the outer adapter's 180dp. For example, a 2400 px screen with the
                // dot at y 1900 leaves 500, so the popup is raised.
                int[] location = new int[2];
                imageViewDot.getLocationOnScreen(location);
                if(ScreenUtils.getScreenHeight()-location[1]>800){
                    linRoot.setBackgroundResource(R.drawable.bgpop);
                    popupWindow.showAsDropDown(imageViewDot, -DensityUtil.dip2px(getContext(),80), -DensityUtil.dip2px(getContext(),8));
                }else{
                    linRoot.setBackgroundResource(R.drawable.bgpop2);
                    popupWindow.showAsDropDown(imageViewDot, -DensityUtil.dip2px(getContext(),80),-DensityUtil.dip2px(getContext(),240));
                }

            }});

    }


    public interface OnItemClickListener {
        void onChatItemClick(OutlineVo.Chapter chapter);
    }
}

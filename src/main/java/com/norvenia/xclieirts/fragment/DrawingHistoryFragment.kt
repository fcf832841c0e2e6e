/*
 * Lists saved drawings from FavoriteCache in a two-column staggered grid, with the newest first. A
 * tap opens DrawingShowActivity, and a long press asks for confirmation, then deletes the item and
 * reloads the list. The list is loaded in init and again on every resume. The empty view appears
 * when there is no user name or no favorites. The create button posts PageEventBus(1).
 */
package com.norvenia.xclieirts.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norvenia.xclieirts.activity.DrawingShowActivity
import com.norvenia.xclieirts.adapter.DrawingHistoryAdapter
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import com.norvenia.xclieirts.databinding.FragmentDrawingHistoryBinding
import com.norvenia.xclieirts.eventbus.PageEventBus
import com.ly.tool.base.BaseFragment
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.util.CacheUtils
import org.greenrobot.eventbus.EventBus

class DrawingHistoryFragment : BaseFragment<FragmentDrawingHistoryBinding>() {
    /**
     * One adapter is kept for the fragment's lifetime, and each reload replaces its data.
     */
    private val adapter: DrawingHistoryAdapter = DrawingHistoryAdapter()

    override fun init(savedInstanceState: Bundle?) {
        getBinding().recyclerView.setItemAnimator(DefaultItemAnimator())
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        getBinding().recyclerView.setLayoutManager(manager)
        getBinding().recyclerView.setAdapter(adapter)
        adapter.setListener(object : DrawingHistoryAdapter.Listener {
            override fun onItemClick(itemView: View, position: Int, data: DrawBean) {
                // Looks the item up by position in the adapter's current list.
                val bean = adapter.getData()[position]
                DrawingShowActivity.startActivity(requireContext(), bean)
            }

            override fun onItemLongClick(position: Int, data: DrawBean) {
                val bean = adapter.getData()[position]
                // Shows a confirmation dialog asking whether to delete the image, with "是" and "否"
                // buttons.
                DialogTextViewBuilder.Builder(context, "温馨提示", "是否要删除该图片？", "是")
                    .twoButton("否")
                    .listener(object : DialogTextViewBuilder.ListenerRealize() {
                        // Handles the "是" button. The qualified call reaches the fragment's
                        // getData and not a member of the listener.
                        override fun oneClick() {
                            super.oneClick()
                            FavoriteCache.deleteFavorite(bean)
                            this@DrawingHistoryFragment.getData()
                        }
                    }).build(false)
            }
        })
        getBinding().llCreate.setOnClickListener {
            EventBus.getDefault().post(PageEventBus(1))
        }
        getData()
    }

    override fun createObserver() {

    }

    /**
     * Reloads on every resume, so changes made while the fragment was off screen appear; on first
     * display this repeats the load from init.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        // With an empty user name, the empty view is shown and the cache is not read.
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            val favorites = FavoriteCache.getFavorite()
            if (favorites != null && favorites.size > 0) {
                // Reverses the stored order, so [A, B, C] shows as C, B, A.
                adapter.setDatas(favorites.reversed())
                getBinding().recyclerView.setVisibility(View.VISIBLE)
                getBinding().notDateLin.setVisibility(View.GONE)
            } else {
                // The adapter's old data is left as it is; only the list's visibility changes.
                getBinding().recyclerView.setVisibility(View.GONE)
                getBinding().notDateLin.setVisibility(View.VISIBLE)
            }
        } else {
            getBinding().recyclerView.setVisibility(View.GONE)
            getBinding().notDateLin.setVisibility(View.VISIBLE)
        }
    }
}

/*
 * Lists the logged-in user's saved PPT records in a RecyclerView and keeps the list in step with
 * the cached history. getData reloads from ComUtils.lineHistory on every resume and on the
 * matching EventRefresh. The inner adapter binds each record and sends taps to PPTResultActivity
 * or to delete. delete confirms through PublicDialog type 9, rewrites the stored list and reloads.
 */
package com.norvenia.xclieirts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvenia.xclieirts.activity.PPTResultActivity
import com.norvenia.xclieirts.bean.PPTBean
import com.norvenia.xclieirts.databinding.AdapterPptHistoryBinding
import com.norvenia.xclieirts.databinding.FragmentPptHistoryBinding
import com.norvenia.xclieirts.dialog.PublicDialog
import com.norvenia.xclieirts.eventbus.EventRefresh
import com.norvenia.xclieirts.utils.ComUtils
import com.norvenia.xclieirts.utils.GlideUtil
import com.ly.tool.base.BaseFragment
import com.ly.tool.util.CacheUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's PPT records (ComUtils.lineHistory), newest first; a tap opens the deck in history
 * mode, the delete button removes the record after a confirm.
 */
class PptHistoryFragment : BaseFragment<FragmentPptHistoryBinding>() {
    /**
     * Created once per fragment instance. getData swaps its records list and calls
     * notifyDataSetChanged, so the adapter holds no other state.
     */
    private val adapter = HistoryAdapter()

    override fun init(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun createObserver() {
    }

    override fun useEventBus(): Boolean = true

    /**
     * Reloading on each resume picks up records added while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: EventRefresh) {
        // Only EVENTREFRESH24_FINISH triggers a reload. Other EventRefresh paths arrive here too
        // and are ignored.
        if (event.path == EventRefresh.EVENTREFRESH24_FINISH) {
            getData()
        }
    }

    private fun getData() {
        // A logged-out user sees no records. Reading lineHistory is wrapped so that a throw shows
        // the empty state instead of crashing.
        val records = if (CacheUtils.isLogin()) runCatching { ComUtils.lineHistory }.getOrNull() else null
        // The stored list is reversed, so the last stored record is shown first. A failed read and
        // an empty list both end as emptyList().
        adapter.records = records?.reversed() ?: emptyList()
        adapter.notifyDataSetChanged()
        val empty = adapter.records.isEmpty()
        // Exactly one of the empty text and the list is visible at a time.
        binding.tvPptEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun delete(bean: PPTBean) {
        PublicDialog.newInstance(9).setDialog {
            // The history is read again rather than taken from the adapter, because
            // adapter.records is a reversed copy that cannot be written back.
            val records = runCatching { ComUtils.lineHistory }.getOrNull()
            // A record matches on both pptUrl and time. Every stored duplicate with the same pair
            // is removed together.
            if (records != null && records.removeAll { it.pptUrl == bean.pptUrl && it.time == bean.time }) {
                // The history is written back only when something was removed, so a record already
                // gone causes no write.
                ComUtils.setLineHistory(records)
            }
            // The list is reloaded even if nothing was removed, so the screen matches storage.
            getData()
        }.show(childFragmentManager, "publicDialog9")
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Holder>() {
        /**
         * Replaced as a whole by getData. Holds the display order, newest first.
         */
        var records: List<PPTBean> = emptyList()

        inner class Holder(val row: AdapterPptHistoryBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(AdapterPptHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = records.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = records[position]
            holder.row.tvTitle.text = bean.title
            // The stored time is formatted to minutes through ComUtils.parse.
            holder.row.tvTime.text = ComUtils.parse(bean.time, "yyyy-MM-dd HH:mm")
            GlideUtil.loadItem(holder.itemView.context, bean.coverUrl, holder.row.imgSrc, 8)
            holder.row.root.setOnClickListener {
                // A null pptUrl or title is passed as an empty string.
                PPTResultActivity.startIntent(it.context, bean.pptUrl ?: "", bean.title ?: "")
            }
            holder.row.linDelete.setOnClickListener { delete(bean) }
        }
    }
}

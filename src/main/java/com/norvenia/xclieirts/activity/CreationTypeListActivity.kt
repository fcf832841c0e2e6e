/*
 * Shows the creation entries whose types field equals the type string passed in the launching
 * intent, loaded from creationListInfoDao. init stores that type, sets the title, wires the list
 * and its click handler, then runs the first load itself. After that, any
 * RefreshCreationListDataEventBus reloads the list on the main thread, because useEventBus returns
 * true. Clicking a row opens CreationActivity with that row's entry.
 */
package com.norvenia.xclieirts.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.library.StatusBarUtil
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.database.DatabaseSingle
import com.norvenia.xclieirts.database.entity.CreationListInfo
import com.norvenia.xclieirts.databinding.ActivityCreationTypeListBinding
import com.norvenia.xclieirts.eventbus.RefreshCreationListDataEventBus
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreationTypeListActivity : BaseAdActivity<ActivityCreationTypeListBinding>() {

    private val adapter: RecyclerAdapter = RecyclerAdapter(R.layout.item_creation_list)

    /**
     * Assigned in init before the first onRefreshData call, which reads it in its filter.
     */
    lateinit var type: String

    override fun init(savedInstanceState: Bundle?) {
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        //状态栏黑色字体
        StatusBarUtil.setDarkMode(this)

        // Throws if the intent has no EXTRA_DATA string; the companion startActivity always
        // supplies one.
        intent.getStringExtra("EXTRA_DATA")!!.let {
            type = it
            setTitleCenter(it)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                CreationActivity.startActivity(
                    context,
                    adapter.data[position]
                )
            }
            // Called directly for the initial load, since no event has been posted yet.
            onRefreshData(RefreshCreationListDataEventBus())
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshCreationListDataEventBus) {
        // Runs in lifecycleScope, so the job is cancelled if the activity is destroyed mid-load.
        lifecycleScope.launch {
            adapter.setNewData(
                DatabaseSingle.getInstance().db
                    .creationListInfoDao()
                    .getAll().filter {
                        // Exact, case-sensitive string match; a type with no matching rows gives
                        // an empty list.
                        it.types == type
                    }.toMutableList()
            )
        }
    }

    override fun createObserver() {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        fun startActivity(context: Context, type: String) {
            val intent = Intent(context, CreationTypeListActivity::class.java)
            intent.putExtra("EXTRA_DATA", type)
            context.startActivity(intent)
        }
    }

    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setImageResource(
                R.id.imageView,
                getImageResourceId(item.image)
            )
            holder.setText(R.id.tvTitle, item.title)
            holder.setText(R.id.tvContent, item.introduction)
        }

        /**
         * getIdentifier returns 0 when no drawable has this name.
         */
        private fun getImageResourceId(image: String): Int {
            return resources.getIdentifier(image, "drawable", context.packageName)
        }

    }

}

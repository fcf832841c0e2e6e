/*
 * Shows one of three child fragments in a single container and lets three tab views switch between
 * them, while a menu button posts a DrawerLayoutEventBus event. Every switch goes through
 * switchFragment: it records the position, restyles the tabs through setButton, hides all children
 * created so far through hideFragment, and then either adds or shows the chosen child before
 * committing. Children are created on first use and kept in fields, so later switches reuse the
 * same instances. init must run first, because it sets fragmentManager, which switchFragment
 * relies on.
 */
package com.norvenia.xclieirts.fragment

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.databinding.FragmentRecordBinding
import com.norvenia.xclieirts.eventbus.DrawerLayoutEventBus
import com.ly.tool.base.BaseFragment

import org.greenrobot.eventbus.EventBus

class RecordFragment : BaseFragment<FragmentRecordBinding>() {
    // 定义一个碎片管理器
    private var fragmentManager: FragmentManager? = null
    /**
     * Holds the transaction that the current switchFragment call is building; each switch begins a
     * new one.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    // 定义索引
    private var index = -1

    // 定义碎片
    private var pptHistoryFragment: PptHistoryFragment? = null
    private var drawingHistoryFragment: DrawingHistoryFragment? = null
    /**
     * Holds the DrawingTag1Fragment instance that is shown for position 2.
     */
    private var drawingTag3Fragment: DrawingTag1Fragment? = null

    /**
     * Takes the child fragment manager before the first switch and opens position 1 as the default
     * tab.
     */
    override fun init(savedInstanceState: Bundle?) {
        // 设置碎片管理器
        fragmentManager = childFragmentManager

        //初始化
        switchFragment(1)


        //ppt菜单按钮
        binding.ivSetting.setOnClickListener {
            // 发布
            it.isEnabled = false
            // The button is disabled while the event is posted and re-enabled right after the post
            // returns.
            EventBus.getDefault().post(
                DrawerLayoutEventBus()
            )
            it.isEnabled = true
        }

        // The tabs map in order: tvTab1 to position 0 (PptHistoryFragment), tvTab2 to 1
        // (DrawingHistoryFragment) and tvTab3 to 2 (DrawingTag1Fragment).
        binding.tvTab1.setOnClickListener {
            switchFragment(0)
        }
        binding.tvTab2.setOnClickListener {
            switchFragment(1)
        }
        binding.tvTab3.setOnClickListener {
            switchFragment(2)
        }
    }

    /**
     * 切换碎片
     */
    private fun switchFragment(position: Int) {
        // index starts at -1, so the first call from init always gets past this check; tapping the
        // tab that is already current returns here without building a transaction.
        if(index == position){
            return
        }
        index = position
        setButton(position)

        fragmentTransaction = fragmentManager?.beginTransaction()
        // Hiding every existing child first leaves only the chosen one visible after commit; for
        // example, going from 1 to 0 hides DrawingHistoryFragment and then adds or shows
        // PptHistoryFragment.
        hideFragment(fragmentTransaction!!)

        when (position) {
            0 -> {
                // A child is added only on its first visit and shown on later visits, so it keeps
                // its instance and view state across switches.
                if (pptHistoryFragment == null) {
                    pptHistoryFragment = PptHistoryFragment()
                    fragmentTransaction!!.add(R.id.fragment_container, pptHistoryFragment!!)
                } else {
                    fragmentTransaction!!.show(pptHistoryFragment!!)
                }
            }
            1 -> {
                if (drawingHistoryFragment == null) {
                    drawingHistoryFragment = DrawingHistoryFragment ()
                    fragmentTransaction!!.add(R.id.fragment_container, drawingHistoryFragment!!)
                } else {
                    fragmentTransaction!!.show(drawingHistoryFragment!!)
                }
            }
            2 -> {
                if (drawingTag3Fragment == null) {
                    drawingTag3Fragment = DrawingTag1Fragment()
                    fragmentTransaction!!.add(R.id.fragment_container, drawingTag3Fragment!!)
                } else {
                    fragmentTransaction!!.show(drawingTag3Fragment!!)
                }
            }
            else -> {

            }
        }
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state, in which case the change may not survive a restore; a position outside 0..2
        // reaches here with only hides queued.
        fragmentTransaction!!.commitAllowingStateLoss()
    }

        /**
         * 设置按钮
         */
        private fun setButton(position: Int) {
            // All three tabs are first reset to the unselected drawable and colour, then the tab
            // for position is highlighted; any other position leaves all three unselected.
            binding.tvTab1.setBackgroundResource(R.drawable.oval_empty)
            binding.tvTab1.setTextColor(Color.parseColor("#C0CFA2"))
            binding.tvTab2.setBackgroundResource(R.drawable.oval_empty)
            binding.tvTab2.setTextColor(Color.parseColor("#C0CFA2"))
            binding.tvTab3.setBackgroundResource(R.drawable.oval_empty)
            binding.tvTab3.setTextColor(Color.parseColor("#C0CFA2"))
            when (position) {
                0 -> {
                    binding.tvTab1.setBackgroundResource(R.drawable.oval_home_tab_select)
                    binding.tvTab1.setTextColor(Color.parseColor("#FFFFFF"))
                }
                1 -> {
                    binding.tvTab2.setBackgroundResource(R.drawable.oval_home_tab_select)
                    binding.tvTab2.setTextColor(Color.parseColor("#FFFFFF"))
                }
                2 -> {
                    binding.tvTab3.setBackgroundResource(R.drawable.oval_home_tab_select)
                    binding.tvTab3.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }

        /**
         * 隐藏碎片
         */
        private fun hideFragment(fragmentTransaction: FragmentTransaction) {
            // Children that have not been created yet are still null and are skipped.
            if (pptHistoryFragment != null) {
                fragmentTransaction.hide(pptHistoryFragment!!)
            }
            if (drawingHistoryFragment != null) {
                fragmentTransaction.hide(drawingHistoryFragment!!)
            }
            if (drawingTag3Fragment != null) {
                fragmentTransaction.hide(drawingTag3Fragment!!)
            }
        }


        /**
         * No observers are registered for this fragment.
         */
        override fun createObserver() {

        }
    }

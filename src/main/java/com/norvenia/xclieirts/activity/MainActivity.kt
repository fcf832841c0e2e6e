/*
 * Hosts the bottom tabs and the drawer. Tab taps and PageEventBus events both go through
 * switchFragment. It hides every existing page and shows or adds the requested one in a single
 * transaction. Pages are added with their index as tag, which is how init finds them again. A
 * DrawerLayoutEventBus event opens the drawer.
 */
package com.norvenia.xclieirts.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.databinding.ActivityMainBinding
import com.norvenia.xclieirts.eventbus.DrawerLayoutEventBus
import com.norvenia.xclieirts.eventbus.PageEventBus
import com.norvenia.xclieirts.fragment.DrawingFragment
import com.norvenia.xclieirts.fragment.HomeFragment
import com.norvenia.xclieirts.fragment.RecordFragment
import com.norvenia.xclieirts.fragment.SettingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Three pages (0 PPT, 1 drawing, 2 records), each created on first visit and afterwards only
 * hidden or shown; SettingFragment sits in the drawer.
 */
class MainActivity : BaseAdActivity<ActivityMainBinding>() {
    /**
     * Starts at -1 so the first switchFragment(0) is not skipped.
     */
    private var index = -1
    private var homeFragment: HomeFragment? = null
    private var drawingFragment: DrawingFragment? = null
    private var recordFragment: RecordFragment? = null

    override fun init(savedInstanceState: Bundle?) {
        // After a re-creation the fragment manager has restored the fragments: reuse them.
        if (savedInstanceState == null) {
            // SettingFragment is added only on first creation, so a re-created activity does not
            // stack a second copy on the restored one.
            supportFragmentManager.beginTransaction()
                .add(R.id.settingContainer, SettingFragment())
                .commitAllowingStateLoss()
        }
        // Each lookup is null when that page had never been opened before the re-creation.
        homeFragment = supportFragmentManager.findFragmentByTag("0") as HomeFragment?
        drawingFragment = supportFragmentManager.findFragmentByTag("1") as DrawingFragment?
        recordFragment = supportFragmentManager.findFragmentByTag("2") as RecordFragment?
        switchFragment(0)
        // Tab indexes match the tags and the when branches in switchFragment.
        binding.tvMainPpt.setOnClickListener { switchFragment(0) }
        binding.tvMainDrawing.setOnClickListener { switchFragment(1) }
        binding.tvMainRecord.setOnClickListener { switchFragment(2) }
    }

    override fun createObserver() {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDrawer(event: DrawerLayoutEventBus) {
        // The root view is the DrawerLayout.
        binding.root.openDrawer(GravityCompat.START)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPage(event: PageEventBus) {
        // The drawer closes even when the chosen page is already showing; switchFragment then
        // leaves the page alone.
        binding.root.closeDrawer(GravityCompat.START)
        switchFragment(event.page)
    }

    private fun switchFragment(position: Int) {
        // Tapping the current tab again builds no transaction.
        if (index == position) return
        index = position
        setTabs(position)
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every page first leaves the one shown next as the only visible page.
        listOf(homeFragment, drawingFragment, recordFragment).forEach { if (it != null) transaction.hide(it) }
        when (position) {
            // The field keeps a newly created page so that later visits only show it.
            0 -> homeFragment = showOrAdd(transaction, position, homeFragment) { HomeFragment() }
            1 -> drawingFragment = showOrAdd(transaction, position, drawingFragment) { DrawingFragment() }
            2 -> recordFragment = showOrAdd(transaction, position, recordFragment) { RecordFragment() }
        }
        // commitAllowingStateLoss lets a switch coming from an event go through after state was
        // saved.
        transaction.commitAllowingStateLoss()
    }

    private fun <F : Fragment> showOrAdd(transaction: FragmentTransaction, position: Int, fragment: F?, create: () -> F): F {
        if (fragment != null) {
            transaction.show(fragment)
            return fragment
        }
        // The tag is the page index, matching the lookups in init.
        return create().also { transaction.add(R.id.mainContainer, it, position.toString()) }
    }

    private fun setTabs(position: Int) {
        // The selected tab is drawn blue and the others grey.
        listOf(binding.tvMainPpt, binding.tvMainDrawing, binding.tvMainRecord).forEachIndexed { i, tab ->
            tab.setTextColor(Color.parseColor(if (i == position) "#3868FA" else "#999999"))
        }
    }
}

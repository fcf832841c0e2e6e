/*
 * Shows one of three child fragments in a shared container and styles the matching tab as
 * selected. Each child is created and added the first time its tab is chosen; after that it is
 * hidden and shown again, so it keeps its state. switchFragment drives both the tab styling and
 * the fragment transaction, and it relies on init having set fragmentManager first. The settings
 * icon posts a DrawerLayoutEventBus on the default EventBus.
 */
package com.norvenia.xclieirts.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.databinding.FragmentDrawingBinding
import com.norvenia.xclieirts.eventbus.DrawerLayoutEventBus
import com.ly.tool.base.BaseFragment
import org.greenrobot.eventbus.EventBus

class DrawingFragment : BaseFragment<FragmentDrawingBinding>() {

    /**
     * Holds the transaction of the latest switch; each switch replaces it with a new one.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * -1 means no tab is selected yet, so the first switchFragment(0) gets past the equality
     * guard.
     */
    private var index = -1
    /**
     * Set to childFragmentManager in init; while it is null, switchFragment would throw at the
     * first !! on the transaction.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Each child stays null until its tab is first chosen, then the same instance is reused.
     */
    private var drawingTag1Fragment: DrawingTag1Fragment? = null
    private var drawingTag2Fragment: DrawingTag2Fragment? = null
    private var drawingTag3Fragment: DrawingTag3Fragment? = null

    override fun init(savedInstanceState: Bundle?) {
        // This must come before switchFragment(0), because that call needs the manager to begin a
        // transaction.
        fragmentManager = childFragmentManager
        switchFragment(0)
        getBinding().ivSetting.setOnClickListener {
            it.isEnabled = false
            EventBus.getDefault().post(DrawerLayoutEventBus())
            it.isEnabled = true
        }
        getBinding().tvMenu1.setOnClickListener {
            switchFragment(0)
        }
        getBinding().tvMenu2.setOnClickListener {
            switchFragment(1)
        }
        getBinding().tvMenu3.setOnClickListener {
            switchFragment(2)
        }
    }

    override fun createObserver() {

    }

    private fun switchFragment(position: Int) {
        // Tapping the tab that is already selected does nothing, so the fragment is not hidden and
        // shown again.
        if (index == position) return
        index = position
        setButton(position)
        fragmentTransaction = fragmentManager?.beginTransaction()
        // Hides every child that already exists before one is shown, so only the chosen one stays
        // visible. For example, switching from 0 to 2 for the first time hides tag 1 and adds tag
        // 3.
        hideFragment(fragmentTransaction!!)
        when (position) {
            0 -> if (drawingTag1Fragment == null) {
                drawingTag1Fragment = DrawingTag1Fragment()
                fragmentTransaction!!.add(R.id.fragment_container, drawingTag1Fragment!!)
            } else {
                fragmentTransaction!!.show(drawingTag1Fragment!!)
            }
            1 -> if (drawingTag2Fragment == null) {
                drawingTag2Fragment = DrawingTag2Fragment()
                fragmentTransaction!!.add(R.id.fragment_container, drawingTag2Fragment!!)
            } else {
                fragmentTransaction!!.show(drawingTag2Fragment!!)
            }
            2 -> if (drawingTag3Fragment == null) {
                drawingTag3Fragment = DrawingTag3Fragment()
                fragmentTransaction!!.add(R.id.fragment_container, drawingTag3Fragment!!)
            } else {
                fragmentTransaction!!.show(drawingTag3Fragment!!)
            }
        }
        // Commits even if the state has already been saved; the cost is that the change may be
        // lost when the fragment is restored.
        fragmentTransaction!!.commitAllowingStateLoss()
    }

    /**
     * Resets all three tabs, then styles the chosen one with white text at 16sp on the oval
     * background.
     */
    private fun setButton(position: Int) {
        setButtonDefault()
        when (position) {
            0 -> {
                getBinding().tvMenu1.setTextColor(Color.parseColor("#FFFFFF"))
                getBinding().tvMenu1.setBackgroundResource(R.drawable.oval_drawing_title_back)
                getBinding().tvMenu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            1 -> {
                getBinding().tvMenu2.setTextColor(Color.parseColor("#FFFFFF"))
                getBinding().tvMenu2.setBackgroundResource(R.drawable.oval_drawing_title_back)
                getBinding().tvMenu2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            2 -> {
                getBinding().tvMenu3.setTextColor(Color.parseColor("#FFFFFF"))
                getBinding().tvMenu3.setBackgroundResource(R.drawable.oval_drawing_title_back)
                getBinding().tvMenu3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    /**
     * The unselected style is translucent white text at 14sp with the empty oval.
     */
    private fun setButtonDefault() {
        getBinding().tvMenu1.setTextColor(Color.parseColor("#99FFFFFF"))
        getBinding().tvMenu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        getBinding().tvMenu1.setBackgroundResource(R.drawable.oval_empty)
        getBinding().tvMenu2.setTextColor(Color.parseColor("#99FFFFFF"))
        getBinding().tvMenu2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        getBinding().tvMenu2.setBackgroundResource(R.drawable.oval_empty)
        getBinding().tvMenu3.setTextColor(Color.parseColor("#99FFFFFF"))
        getBinding().tvMenu3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        getBinding().tvMenu3.setBackgroundResource(R.drawable.oval_empty)
    }

    /**
     * Children that were never created are skipped, because hide needs an existing fragment.
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        if (drawingTag1Fragment != null) {
            fragmentTransaction.hide(drawingTag1Fragment!!)
        }
        if (drawingTag2Fragment != null) {
            fragmentTransaction.hide(drawingTag2Fragment!!)
        }
        if (drawingTag3Fragment != null) {
            fragmentTransaction.hide(drawingTag3Fragment!!)
        }
    }
}

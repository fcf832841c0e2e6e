/*
 * Settings screen that shows the account state and sends taps to login, purchase, info pages,
 * account deletion and logout. Every path that can change the login or purchase state ends in
 * initLoginData, which re-reads CacheUtils and resets the header text and row visibility. It runs
 * at init, on every resume, on login and payment events, after logout and after a successful
 * deletion. Deletion takes two steps: a confirm dialog opens a password dialog, whose input goes
 * to LoginViewModel, and the observer set up in createObserver handles the result.
 */
package com.norvenia.xclieirts.fragment

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.activity.AboutActivity
import com.norvenia.xclieirts.activity.AlgorithmFilingActivity
import com.norvenia.xclieirts.activity.DrawingCourseActivity
import com.norvenia.xclieirts.activity.ReportActivity
import com.norvenia.xclieirts.activity.ShareActivity
import com.norvenia.xclieirts.databinding.FragmentSettingBinding
import com.ly.tool.activity.PayActivity
import com.ly.tool.activity.ProtocolActivity
import com.ly.tool.base.BaseFragment
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.dialog.DialogInputPassword
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.ext.applyIf
import com.ly.tool.ext.toast
import com.ly.tool.net.eventbus.ExitLoginEventBus
import com.ly.tool.net.eventbus.PaySucceedEventBus
import com.ly.tool.one_click_login.LoginUtil
import com.ly.tool.util.CacheUtils
import com.ly.tool.viewmodel.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    /**
     * Scoped to this fragment, it carries the delete-account request and the LiveData that reports
     * its result.
     */
    val viewModel: LoginViewModel by viewModels()
    /**
     * Holds the most recent password dialog so the deletion observer can dismiss it. Each confirm
     * replaces it with a new instance, and it stays null until the first confirm.
     */
    var dialogInputPassword: DialogInputPassword? = null

    /**
     * Listeners are wired first, then the initial account state is painted, and onResume paints it
     * again right after.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()
        initLoginData()
    }

    private fun initView() {
        binding.llReturn.setOnClickListener {
            activity?.finish()
        }
        // Tapping the avatar or the name opens login only while logged out. When logged in, these
        // taps do nothing.
        binding.ivHead.setOnClickListener {
            if (!CacheUtils.isLogin())
                LoginUtil.startLogin(context, null)
        }
        binding.tvUsername.setOnClickListener {
            if (!CacheUtils.isLogin())
                LoginUtil.startLogin(context, null)
        }
        binding.ivPayVip.setOnClickListener {
            val context = requireContext()
            // A service context can only start an activity in a new task
            context.startActivity(
                Intent(context, PayActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        binding.llSetting1.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context, DrawingCourseActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        binding.llSetting2.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context, ReportActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        binding.llSetting3.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context, ShareActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        // These four rows differ only in the integer passed to ProtocolActivity. The last two pass
        // 5 and 4, not in row order, so keep each number with its row when reordering.
        binding.llSetting4.setOnClickListener {
            ProtocolActivity.startIntent(requireContext(), 1)
        }
        binding.llSetting5.setOnClickListener {
            ProtocolActivity.startIntent(requireContext(), 2)
        }
        binding.llSetting6.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context, AboutActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        binding.llSetting7.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context, AlgorithmFilingActivity::class.java)
                    .applyIf(context is Service) { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        binding.llSetting8.setOnClickListener {
            ProtocolActivity.startIntent(requireContext(), 5)
        }
        binding.llSetting9.setOnClickListener {
            ProtocolActivity.startIntent(requireContext(), 4)
        }
        // Deleting needs two confirmations, first the warning dialog and then a password prompt,
        // and only the second sends the request.
        binding.llDeleteAccount.setOnClickListener {
            val confirmDialog =
                DialogTextViewBuilder.Builder(requireContext(), "提示", "是否确定注销该账号？注销后将会清除该账号所有数据！", "注销")
                    .twoButton("暂不")
                    .listener(object : DialogTextViewBuilder.ListenerRealize() {
                        override fun oneClick() {
                            dialogInputPassword = DialogInputPassword(requireContext())
                                .setListener { password, _ ->
                                    if (CacheUtils.getConfigBoolean(SysConfigEnum.USE_PHONE_ONEKEY_LOGIN))
                                        // When the one-key phone login config is on, the typed
                                        // password is ignored and an empty string is sent instead.
                                        viewModel.deleteUserBySelf("")
                                    else
                                        viewModel.deleteUserBySelf(password)
                                }
                            // The dialog stays open until the observer sees a successful result,
                            // so a failed request leaves it showing.
                            dialogInputPassword?.show()
                        }
                    })
            confirmDialog.build(false)
        }
        binding.llExit.setOnClickListener {
            // While logged out, this row starts login instead of asking to exit.
            if (!CacheUtils.isLogin()) {
                LoginUtil.startLogin(context, null)
            } else {
                val confirmDialog =
                    DialogTextViewBuilder.Builder(requireContext(), "提示", "是否退出应用账号？", "退出")
                        .twoButton("取消")
                        .listener(object : DialogTextViewBuilder.ListenerRealize() {
                            override fun oneClick() {
                                // The cached login is cleared before initLoginData so the refresh
                                // reads the logged-out state. The event is posted last, after the
                                // cache is already cleared.
                                CacheUtils.exitLogin()
                                initLoginData()
                                requireContext().toast("退出成功")
                                EventBus.getDefault().post(ExitLoginEventBus())
                            }
                        })
                confirmDialog.build(false)
            }
        }
    }

    /**
     * Refreshing on every resume picks up login or payment changes made in other activities, such
     * as PayActivity, even if no event arrived.
     */
    override fun onResume() {
        super.onResume()
        initLoginData()
    }

    /**
     * Both event handlers run on the main thread because they change views directly through
     * initLoginData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSucceed(loginSucceedEvent: LoginSucceedEvent) {
        initLoginData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySucceed(paySucceedEventBus: PaySucceedEventBus) {
        initLoginData()
    }

    /**
     * Only a successful deletion is handled here, and on failure the password dialog stays up. On
     * success the steps match the logout path: refresh, toast and ExitLoginEventBus, then the
     * dialog is closed.
     */
    override fun createObserver() {
        useRequest(viewModel)
        viewModel.deleteUserBySelfLiveData.observe(this) {
            if (it.success()) {
                initLoginData()
                requireContext().toast("注销成功")
                EventBus.getDefault().post(ExitLoginEventBus())
                dialogInputPassword?.dismiss()
            }
        }
    }

    /**
     * Repaints the header and rows from CacheUtils reads and can run any number of times. For
     * example, a logged-in user without AI_TOOL access in a non-free app sees their name, a
     * visible slogan, a hidden ivLoginStatus and a shown ivPayVip. With access, the slogan hides
     * and ivLoginStatus shows.
     */
    private fun initLoginData() {
        val isLogin = CacheUtils.isLogin()
        val canUse = CacheUtils.canUse(FeatureEnum.AI_TOOL)
        binding.ivHead.setImageResource(R.drawable.head_icon)
        binding.tvUsername.text = if (isLogin) CacheUtils.getUserName() else "登录 / 注册"
        binding.tvSlog.text = if (isLogin) "高效、丰富的绘画" else "登录享受更多精彩操作"
        binding.tvSlog.visibility = if (isLogin && canUse) View.GONE else View.VISIBLE
        binding.ivLoginStatus.visibility = if (isLogin && canUse) View.VISIBLE else View.GONE
        // ivPayVip and view are exact opposites. The purchase button shows only when the app is
        // not free and the feature is not yet usable.
        binding.ivPayVip.visibility = if (CacheUtils.isFree() || canUse) View.GONE else View.VISIBLE
        binding.view.visibility = if (CacheUtils.isFree() || canUse) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the space of these rows while logged out.
        binding.llDeleteAccount.visibility = if (isLogin) View.VISIBLE else View.INVISIBLE
        binding.llExit.visibility = if (isLogin) View.VISIBLE else View.INVISIBLE
    }

    override fun useEventBus(): Boolean {
        return true
    }
}

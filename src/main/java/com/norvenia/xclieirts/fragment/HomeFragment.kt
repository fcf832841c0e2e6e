/*
 * Home screen where the user types a one-line topic, which is text-reviewed and then handed to the
 * outline editor. The settings icon posts a DrawerLayoutEventBus event instead of acting itself. A
 * text watcher keeps the clear icon in step with the field. Confirm runs an empty check, the PPT
 * usage gate, then ContentReviewInterface.textCensor.
 */
package com.norvenia.xclieirts.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.norvenia.xclieirts.activity.EditOutlineActivity
import com.norvenia.xclieirts.ai.AiInterface
import com.norvenia.xclieirts.ai.ContentReviewInterface
import com.norvenia.xclieirts.base.BaseApplication
import com.norvenia.xclieirts.databinding.FragmentHomeBinding
import com.norvenia.xclieirts.eventbus.DrawerLayoutEventBus
import com.norvenia.xclieirts.utils.StringUtils
import com.ly.tool.base.BaseFragment
import com.ly.tool.constants.FunctionEnum
import com.ly.tool.ext.ensureUse
import com.ly.tool.ext.toast
import org.greenrobot.eventbus.EventBus

/**
 * 首页
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * initView sets up every listener, and initData has no body.
     */
    override fun init(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        binding.ivSetting.setOnClickListener {
            // Posts to the default EventBus, where any subscriber to DrawerLayoutEventBus handles
            // it.
            EventBus.getDefault().post(DrawerLayoutEventBus())
        }
        binding.edittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The clear icon is visible only while the field holds at least one character. For
                // example, it shows after typing "a" and hides again once the field is cleared.
                binding.ivClear.visibility = if(s.length > 0) View.VISIBLE else View.GONE
            }
        })
        binding.ivClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear icon.
            binding.edittext.setText("")
        }
        binding.tvConfirm.setOnClickListener {
            val str = binding.edittext.text.toString()
            // Whitespace-only input is not empty here, so it goes on to review.
            if (str.isEmpty()) {
                requireContext().toast("请输入一句主题创建，生成PPT")
            } else {
                requireContext().ensureUse(FunctionEnum.PPT_FUNCTION.name) {
                    ContentReviewInterface.textCensor(context, str,
                        object : AiInterface.ListenerInterface {
                            override fun onSucceed(data: String?) {
                                // Only the exact result "合规" moves on. The reviewed text is
                                // stored in BaseApplication before EditOutlineActivity starts.
                                if (!StringUtils.isEmpty(data) && data == "合规") {
                                    BaseApplication.appStrCreateTitle = str
                                    EditOutlineActivity.startIntent(context)
                                } else {
                                    requireContext().toast("输入内容不合规，请重试")
                                }
                            }

                            // A review error shows its message if it is not null. Otherwise
                            // nothing visible happens.
                            override fun onError(code: Int, data: String?) {
                                if (data != null) {
                                    requireContext().toast(data)
                                }
                            }
                        })
                }
            }
        }
    }

    private fun initData() {
    }

    companion object {
        /**
         * Constant in the companion object, and no code in this file reads it.
         */
        const val dialogueTitle = "Ai对话"
    }

    override fun createObserver() {
    }
}

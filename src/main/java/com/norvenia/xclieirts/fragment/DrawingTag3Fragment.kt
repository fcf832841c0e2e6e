/*
 * Lets the user pick one image from the gallery, previews it, and after a content review opens a
 * drawing result screen for it. The picker callback in selectPhoto fills selectImagePath and
 * widthHeight and swaps the add-image area for the preview. The delete button clears the path and
 * swaps the areas back. The confirm button reads that shared state, checks the file and the stored
 * size, then runs ContentReviewInterface.imgCensor, and only on the exact result "合规" builds a
 * DrawBean and starts DrawingResultActivity. Permission requests wrap the picker: photo write
 * permission first, then any permission the picker itself asks for.
 */
package com.norvenia.xclieirts.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.norvenia.xclieirts.activity.DrawingResultActivity
import com.norvenia.xclieirts.ai.AiInterface
import com.norvenia.xclieirts.ai.ContentReviewInterface
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.databinding.FragmentDrawingTag3Binding
import com.norvenia.xclieirts.utils.GlideEngine
import com.norvenia.xclieirts.utils.ImageUtil
import com.norvenia.xclieirts.utils.StringUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ly.tool.base.BaseFragment
import com.ly.tool.constants.FunctionEnum
import com.ly.tool.dialog.DialogTextViewBuilder
import com.ly.tool.ext.ensureUse
import com.ly.tool.ext.toast
import com.ly.tool.util.PermissionUtil
import com.ly.tool.util.PublicUtil
import com.yingyongduoduo.ad.interfaces.GlideRoundTransform
import java.io.File

class DrawingTag3Fragment: BaseFragment<FragmentDrawingTag3Binding>() {

    /**
     * Path of the chosen image. Null means nothing is chosen, and that is what lets a click on the
     * add-image area open the picker again.
     */
    var selectImagePath: String? = null
    /**
     * Dimensions computed by ImageUtil.calWidthHeight when an image is picked. The confirm button
     * passes this array to both size checks, so it is set in the same pick callback as
     * selectImagePath.
     */
    var widthHeight: Array<String>? = null

    override fun init(savedInstanceState: Bundle?) {
        binding.llAddImage.setOnClickListener {
            // The picker opens only while no image is selected. Once one is chosen this area is
            // hidden, and the user must delete the image before picking another.
            if (selectImagePath == null) {
                val umengChannel = PublicUtil.metadata("UMENG_CHANNEL")
                // Without that value in the UMENG_CHANNEL metadata, the picker opens at once. With
                // it, a consent dialog must be accepted first.
                if (!umengChannel.contains("oppo")) {
                    selectPhoto()
                } else {
                    DialogTextViewBuilder.Builder(
                        context,
                        "温馨提示",
                        "请确保照片已获得本人授权同意！",
                        "同意"
                    )
                        .twoButton("拒绝")
                        .listener(object : DialogTextViewBuilder.DialogOnClickListener {
                            // Accepting the dialog is the only way to reach selectPhoto on that
                            // channel.
                            override fun oneClick() {
                                selectPhoto()
                            }

                            // Rejecting does nothing here, so no picker opens.
                            override fun twoClick() {
                            }

                        }).build(false)
                }

            }
        }
        binding.llDelete.setOnClickListener {
            // Resetting the path re-enables the add-image click and makes confirm report that no
            // image was uploaded.
            selectImagePath = null
            binding.llAddImage.setVisibility(View.VISIBLE)
            binding.llImage.setVisibility(View.GONE)
        }

        binding.tvConfirm.setOnClickListener {
            val path = selectImagePath
            // The checks run in order: empty path, then missing file, then the usage gate. Each
            // failure gives its own toast and stops there.
            if (path.isNullOrEmpty()) {
                requireContext().toast("请先上传原图")
            } else if (!File(path).exists()) {
                requireContext().toast("图片不存在，请重新选择")
            } else {
                // The block below is passed to ensureUse together with the DRAWING_FUNCTION name,
                // and the review request is made only from inside it.
                requireContext().ensureUse(FunctionEnum.DRAWING_FUNCTION.name) {
                    // Width and height stay 0 and go into DrawBean as they are. The measured
                    // widthHeight is used only for the two size checks.
                    val width = 0
                    val height = 0
                    // Both size checks on widthHeight must pass before the image is sent for
                    // review. If either fails, no request is made.
                    if (ImageUtil.isWidthHeightValid(widthHeight) && ImageUtil.isWidthHeightValidImgCensor(
                            widthHeight
                        )
                    ) {
                        // The non-cancelable progress is shown before the request and hidden first
                        // in both callbacks, so it is cleared whether the review succeeds or
                        // errors.
                        showProgress("", "加载中...", false)
                        ContentReviewInterface.imgCensor(context, selectImagePath,
                            object : AiInterface.ListenerInterface {
                                override fun onSucceed(data: String?) {
                                    hideProgress()
                                    // Only the exact string "合规" counts as passing. Null, empty or
                                    // any other text falls through to the non-compliant toast.
                                    if (!StringUtils.isEmpty(data) && data == "合规") {
                                        // DrawBean gets the label "相似图像", the zero width and
                                        // height, 1, the image path, 0.5f and "<auto>". It is then
                                        // handed to DrawingResultActivity.
                                        val bean = DrawBean(
                                            "相似图像",
                                            width,
                                            height,
                                            1,
                                            selectImagePath,
                                            0.5f,
                                            "<auto>"
                                        )
                                        DrawingResultActivity.startActivity(requireContext(), bean)
                                    } else {
                                        requireContext().toast("图片不合规，请更换图片重试")
                                    }
                                }

                                // An error shows the returned message if there is one. A null
                                // message ends silently after the progress is hidden.
                                override fun onError(code: Int, data: String?) {
                                    hideProgress()
                                    if (data != null) {
                                        requireContext().toast(data)
                                    }
                                }
                            })
                    } else {
                        // Reached when either size check on widthHeight returns false.
                        requireContext().toast("图片分辨率不支持，请重新上传图片")
                    }
                }
            }
        }
    }

    /**
     * Requests photo write permission through PermissionUtil. Only on consent does it open a
     * single-image gallery that uses GlideEngine to load images.
     */
    fun selectPhoto() {
        PermissionUtil.requestFragmentPermission(
            this, PermissionUtil.photoWritePermissionDescribe,
            PermissionUtil.photoWritePermission,
            object : PermissionUtil.OnGrantedListenerRealize() {
                override fun onConsent() {
                    super.onConsent()
                    // The picker is created from this fragment, and its result comes back to the
                    // OnResultCallbackListener below.
                    PictureSelector.create(this@DrawingTag3Fragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                            // When the picker needs permissions of its own, they are requested
                            // through PermissionUtil with the camera description. The grant or
                            // refusal is passed back to the picker through call.
                            override fun requestPermission(
                                fragment: Fragment,
                                permissionArray: Array<out String>?,
                                call: OnRequestPermissionListener?
                            ) {
                                PermissionUtil.requestFragmentPermission(
                                    fragment, PermissionUtil.cameraPermissionDescribe,
                                    permissionArray,
                                    object : PermissionUtil.OnGrantedListener {
                                        override fun onConsent() {
                                            call?.onCall(permissionArray, true)
                                        }

                                        override fun onReject() {
                                            call?.onCall(permissionArray, false)
                                        }
                                    })
                            }

                            // The picker asks here whether its permissions are already granted.
                            // The answer comes from PermissionUtil.isAllAccredit, checked against
                            // this fragment's context.
                            override fun hasPermissions(
                                fragment: Fragment,
                                permissionArray: Array<out String>?
                            ): Boolean {
                                return PermissionUtil.isAllAccredit(
                                    this@DrawingTag3Fragment.context,
                                    permissionArray
                                )
                            }
                        })
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            // A null or empty result leaves the state unchanged. With one item,
                            // the preview area is shown even if realPath turns out to be empty.
                            override fun onResult(result: ArrayList<LocalMedia?>?) {
                                result?.let {
                                    if (it.isNotEmpty()) {
                                        binding.llAddImage.setVisibility(View.GONE)
                                        binding.llImage.setVisibility(View.VISIBLE)
                                        val localMedia = it[0]
                                        // The realPath of the first item. setMaxSelectNum(1)
                                        // limits the list to that one item.
                                        selectImagePath = localMedia?.realPath
                                        if (!TextUtils.isEmpty(selectImagePath)) {
                                            // 加载图片
                                            val options =
                                                RequestOptions().centerInside()
                                                    .transform(
                                                        GlideRoundTransform(
                                                            10
                                                        )
                                                    )
                                            // Loads the path into ivPhoto with centerInside and a
                                            // GlideRoundTransform of 10.
                                            Glide.with(context!!)
                                                .load(selectImagePath)
                                                .apply(options)
                                                .into(binding.ivPhoto)
                                            binding.llDelete.setVisibility(View.VISIBLE)
                                            // The size is computed right after the path is set, so
                                            // confirm can check it later without reading the file
                                            // again.
                                            widthHeight =
                                                ImageUtil.calWidthHeight(selectImagePath)

                                            try {
                                                ImageUtil.isWidthHeightValid(widthHeight)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            }

                            // Cancelling the picker leaves the current selection and preview as
                            // they were.
                            override fun onCancel() {
                            }
                        })
                }
            })
    }

    /**
     * Nothing is observed in this fragment.
     */
    override fun createObserver() {
    }
}

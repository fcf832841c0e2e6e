/*
 * Lets the user pick one photo from the gallery, choose one of ten drawing styles from a
 * five-column grid, and send the photo for a content check before opening the drawing result
 * screen. The picker stores the photo's path and its width and height in fields that the confirm
 * button later reads, so a pick must happen before confirm can do anything. The style grid and the
 * confirm handler share styleIndex: taps on the grid set it, and the confirm handler uses it to
 * choose the style code passed on. The upload path runs through the path checks, the size checks,
 * the content check and then the start of the result screen.
 */
package com.norvenia.xclieirts.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.ai.AiInterface
import com.norvenia.xclieirts.ai.ContentReviewInterface
import com.norvenia.xclieirts.activity.DrawingResultActivity
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.bean.DrawingStyleInfo
import com.norvenia.xclieirts.databinding.FragmentDrawingTag2Binding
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
import com.ly.tool.util.ScreenUtils
import com.ly.tool.view.RecyclerSpaceItemDecoration
import com.yingyongduoduo.ad.interfaces.GlideRoundTransform
import java.io.File

class DrawingTag2Fragment : BaseFragment<FragmentDrawingTag2Binding>() {

    /**
     * Null until a pick returns a result; set back to null by the delete button. It may also be
     * null or empty after a pick whose realPath was empty.
     */
    private var selectImagePath:String? = null
    /**
     * Holds what ImageUtil.calWidthHeight returned for the last picked path. Confirm passes it to
     * both size checks.
     */
    private var widthHeight: Array<String>? = null

    /**
     * Index of the highlighted style. It starts at 0, so the first style is selected before any
     * tap.
     */
    private var styleIndex = 0
    var list: MutableList<DrawingStyleInfo> = mutableListOf()
    private val adapter = RecyclerAdapter(R.layout.item_drawing_style)
    /**
     * Parallel to list: the code sent for a style is styleDes[styleIndex]. For example, tapping
     * the third tile sets styleIndex to 2 and sends "2". Both arrays hold ten entries, so every
     * grid position has a code.
     */
    private val styleDes : Array<String> = arrayOf("0","1","2","3","4","5","6","7","8","9")

    override fun createObserver() {
    }

    override fun init(savedInstanceState: Bundle?) {

        binding.apply {
            recyclerView.apply {
                // Five columns with ten styles gives two rows.
                layoutManager = GridLayoutManager(this@DrawingTag2Fragment.context,5)
                addItemDecoration(RecyclerSpaceItemDecoration(5,ScreenUtils.dp2px(this@DrawingTag2Fragment.context,8f),ScreenUtils.dp2px(this@DrawingTag2Fragment.context,8f)))
                adapter = this@DrawingTag2Fragment.adapter
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            styleIndex = position
            // Rebinds every item, so the tile that was highlighted before loses its highlight and
            // the tapped one gains it.
            adapter.notifyDataSetChanged()
        }

        setStyleData()

        binding.llAddImage.setOnClickListener {
            // Taps do nothing while a photo is already held; the photo must be deleted first.
            if (selectImagePath == null) {
                val metadata = PublicUtil.metadata("UMENG_CHANNEL")
                // When the channel metadata contains this substring, a consent dialog has to be
                // accepted before the picker opens. Otherwise the picker opens at once.
                val isOppo = metadata.contains("oppo")
                if (!isOppo) {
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
                            override fun oneClick() {
                                selectPhoto()
                            }

                            // Refusing only closes the dialog; no picker opens.
                            override fun twoClick() {
                            }
                        }).build(false)
                }

            }
        }

        // Only the path is cleared. The next pick sets widthHeight again.
        binding.llDelete.setOnClickListener {
            selectImagePath = null
            binding.llAddImage.visibility = View.VISIBLE
            binding.llImage.visibility = View.GONE
        }
        
        binding.tvConfirm.setOnClickListener {

            // Catches both a photo never picked and a pick whose realPath was empty.
            if (selectImagePath.isNullOrEmpty()) {
                requireContext().toast("请先上传原图")
                return@setOnClickListener
            }

            // The non-null assertion holds because the check above returns for null.
            val file = File(selectImagePath!!)
            if (!file.exists()) {
                requireContext().toast("图片不存在，请重新选择")
                return@setOnClickListener
            }

            // All further work, including the size checks and the upload, happens inside this
            // block; return@ensureUse leaves only the block.
            requireContext().ensureUse(FunctionEnum.DRAWING_FUNCTION.name) {
                
                // widthHeight comes from the last successful pick. Both size checks must pass
                // before anything is uploaded.
                if (!ImageUtil.isWidthHeightValid(widthHeight) || !ImageUtil.isWidthHeightValidImgCensor(widthHeight)) {
                    requireContext().toast("图片分辨率不支持，请重新上传图片")
                    return@ensureUse
                }
                
                showProgress("", "加载中...", false)
                // The result arrives through callbacks; the progress dialog stays up until one of
                // them calls hideProgress.
                ContentReviewInterface.imgCensor(context,selectImagePath,object :
                    AiInterface.ListenerInterface {
                    override fun onSucceed(data: String?) {
                        hideProgress()
                        // Only the exact reply string counts as a pass. Any other text, an empty
                        // reply or null shows the rejection toast.
                        if (!StringUtils.isEmpty(data) && data == "合规"){
                            // The style code is read here when the reply arrives, so a tap on the
                            // grid during the check changes which style is sent.
                            val bean = DrawBean("",0,0,1,selectImagePath,0f,styleDes[styleIndex],"人像风格重绘")
                            DrawingResultActivity.startActivity(requireContext(),bean)
                        }else{
                            requireContext().toast("图片不合规，请更换图片重试")
                        }
                    }

                    override fun onError(code: Int, data: String?) {
                        hideProgress()
                        // A null message closes the progress dialog with no toast.
                        data?.let { requireContext().toast(it) }
                    }
                })
            }

        }
    }

    private fun selectPhoto() {
        // The gallery opens only from onConsent, after the photo permissions are granted.
        PermissionUtil.requestFragmentPermission( this,
            PermissionUtil.photoWritePermissionDescribe,
            PermissionUtil.photoWritePermission,
            object : PermissionUtil.OnGrantedListenerRealize() {
                override fun onConsent() {
                    super.onConsent()
                    PictureSelector.create(this@DrawingTag2Fragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                            // Routes the picker's own permission requests through PermissionUtil
                            // using the camera description, and reports the outcome back to the
                            // picker with true or false.
                            override fun requestPermission(
                                fragment: Fragment,
                                permissionArray: Array<out String>,
                                call: OnRequestPermissionListener?
                            ) {
                                PermissionUtil.requestFragmentPermission(fragment, PermissionUtil.cameraPermissionDescribe, permissionArray, object : PermissionUtil.OnGrantedListener {
                                    override fun onConsent() {
                                        call?.onCall(permissionArray, true)
                                    }
                                    override fun onReject() {
                                        call?.onCall(permissionArray, false)
                                    }
                                })
                            }
                            override fun hasPermissions(
                                fragment: Fragment,
                                permissionArray: Array<String>
                            ): Boolean {
                                // Tells the picker whether every permission in the array is
                                // already granted.
                                return PermissionUtil.isAllAccredit(context,permissionArray)
                            }
                        }).forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                // A null or empty result leaves both the fields and the panels as
                                // they were.
                                if (result.isNullOrEmpty()) {
                                    return
                                }
                                // The panels switch before the path is checked.
                                binding.llAddImage.visibility = View.GONE
                                binding.llImage.visibility = View.VISIBLE
                                val localMedia = result[0]
                                // realPath may be empty. In that case the image panel is shown
                                // without a preview, and widthHeight is left as it was.
                                selectImagePath = localMedia?.realPath
                                if (!TextUtils.isEmpty(selectImagePath)) {
                                    val options = RequestOptions()
                                        .transform(GlideRoundTransform(10))
                                    Glide.with(context!!)
                                        .load(selectImagePath).apply(options)
                                        .into(binding.ivPhoto)
                                    // widthHeight is refreshed only when the path is non-empty, so
                                    // confirm checks the size of this photo and not a previous
                                    // one.
                                    widthHeight = ImageUtil.calWidthHeight(selectImagePath)
                                    try {
                                        ImageUtil.isWidthHeightValid(widthHeight)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Cancelling the picker changes no state.
                            override fun onCancel() {

                            }
                        })
                }
            })
    }

    /**
     * 默认数据
     */
    private fun setStyleData(){
        list.add(DrawingStyleInfo("复古漫画", R.drawable.drawing_character_style_image1))
        list.add(DrawingStyleInfo("3D童话", R.drawable.drawing_character_style_image2))
        list.add(DrawingStyleInfo("二次元", R.drawable.drawing_character_style_image3))
        list.add(DrawingStyleInfo("小清新", R.drawable.drawing_character_style_image4))
        list.add(DrawingStyleInfo("未来科技", R.drawable.drawing_character_style_image5))
        list.add(DrawingStyleInfo("国画古风", R.drawable.drawing_character_style_image6))
        list.add(DrawingStyleInfo("将军百战", R.drawable.drawing_character_style_image7))
        list.add(DrawingStyleInfo("炫彩卡通", R.drawable.drawing_character_style_image8))
        list.add(DrawingStyleInfo("清雅国风", R.drawable.drawing_character_style_image9))
        list.add(DrawingStyleInfo("喜迎新年", R.drawable.drawing_character_style_image10))

        // Each call appends ten entries to list rather than replacing its contents, and the
        // adapter then shows the whole list.
        adapter.setNewData(list)
    }

    /**
     * Inner class, so convert can read the fragment's styleIndex directly.
     */
    inner class RecyclerAdapter(layoutResId: Int): BaseQuickAdapter<DrawingStyleInfo, BaseViewHolder>(layoutResId){
        override fun convert(helper: BaseViewHolder, item: DrawingStyleInfo) {
            helper.setImageResource(R.id.image, item.image)
            helper.setText(R.id.tvName, item.name)

            // Highlights the item whose position equals styleIndex. This relies on every item
            // being rebound after a tap, which the click handler forces with notifyDataSetChanged.
            val select = styleIndex == helper.layoutPosition
            helper.setBackgroundResource(R.id.llRootLayout,
                if (select) R.drawable.oval_drawing_style_item_select1 else R.drawable.oval_drawing_style_item_select)

            // Selected names are drawn in white, and all the others in the lighter green tint.
            helper.setTextColor(R.id.tvName, Color.parseColor(if (select) "#FFFFFF" else "#A4CEA5"))
        }
    }

}

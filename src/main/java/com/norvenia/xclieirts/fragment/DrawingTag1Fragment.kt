/*
 * Collects a text-to-image request: a prompt, an exclusion text, an aspect ratio, one of ten
 * styles, optional qualifier and artist phrases, an optional reference image and a slider value.
 * All of these are kept in fields or view text and read only when the confirm button is pressed.
 * That click passes a usage gate, sends the combined text to content review, then reviews the
 * image when one is selected, and only after every check answers "合规" does requestResult pack the
 * values into a DrawBean and open the result activity. styleDes, scaleTitles and scaleDes are
 * looked up by the same indexes that the style grid and size buttons store.
 */
package com.norvenia.xclieirts.fragment

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvenia.xclieirts.R
import com.norvenia.xclieirts.activity.DrawingCourseActivity
import com.norvenia.xclieirts.activity.DrawingResultActivity
import com.norvenia.xclieirts.ai.AiInterface
import com.norvenia.xclieirts.ai.ContentReviewInterface
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.bean.DrawingStyleInfo
import com.norvenia.xclieirts.databinding.FragmentDrawingTag1Binding
import com.norvenia.xclieirts.dialog.ListSelectDialog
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
import com.ly.tool.ext.applyIf
import com.ly.tool.ext.ensureUse
import com.ly.tool.ext.toast
import com.ly.tool.util.PermissionUtil
import com.ly.tool.util.PublicUtil
import com.ly.tool.util.ScreenUtils
import com.ly.tool.view.RecyclerSpaceItemDecoration
import com.yingyongduoduo.ad.interfaces.GlideRoundTransform
import java.util.ArrayList

//文本生成图像页面
class DrawingTag1Fragment : BaseFragment<FragmentDrawingTag1Binding>() {

    /**
     * Style entries shown in the grid, filled once by setStyleData; each position matches the
     * entry at the same index in styleDes.
     */
    var list = mutableListOf<DrawingStyleInfo>()
    /**
     * Built when the fragment is constructed; as an inner class it reads styleIndex directly to
     * decide which cell is highlighted.
     */
    private val adapter: RecyclerAdapter = RecyclerAdapter(R.layout.item_drawing_style)
    /**
     * Grid position of the chosen style, also used as the index into styleDes when the request is
     * built; 0 selects the first entry.
     */
    private var styleIndex = 0
    /**
     * Style keywords sent in the request, in the same order as the display names added in
     * setStyleData, so both must be edited together.
     */
    private val styleDes = arrayOf(
        "<auto>",
        "<photography>",
        "<portrait>",
        "<3d cartoon>",
        "<anime>",
        "<oil painting>",
        "<watercolor>",
        "<sketch>",
        "<chinese painting>",
        "<flat illustration>"
    )
    /**
     * Index into scaleTitles and scaleDes, set only through setImageSize with 0, 1 or 2.
     */
    var imageSizeIndex = 0
    private val scaleTitles = arrayOf("1:1", "16:9", "9:16")
    /**
     * Each entry is "width*height", later split on "*"; for example index 1 gives "1280*720",
     * which becomes 1280 and 720.
     */
    val scaleDes = arrayOf("1024*1024", "1280*720", "720*1280")
    /**
     * Null or empty means no reference image, which skips image review and sends a null path in
     * the DrawBean.
     */
    var selectImagePath: String? = null
    /**
     * Text picked in the qualifier dialog; empty means no prefix is added to the prompt.
     */
    var qualifierContent = ""
    var artistContent = ""

    override fun init(savedInstanceState: Bundle?) {
        // ORs the underline flag into the existing paint flags so other text flags are kept.
        binding.tvDrawingCourse.paintFlags = binding.tvDrawingCourse.paintFlags or Paint.UNDERLINE_TEXT_FLAG //下划线
        binding.tvDrawingCourse.setOnClickListener {
            val context = requireContext()
            // FLAG_ACTIVITY_NEW_TASK is added only when the context is a Service, because an
            // activity started from a non-activity context needs a new task.
            context.startActivity(Intent(context, DrawingCourseActivity::class.java).applyIf(context is Service) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        // 监听文本改变事件
        binding.etWant.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // 文本改变前
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 文本改变时
            }

            override fun afterTextChanged(s: Editable) {
                // 在文本改变事件中对输入进行监听
                binding.tvWantInputNumber.text = "${s.length}/200"
                // The clear button is hidden whenever the field is empty, so it appears only when
                // there is something to clear.
                binding.llWantClear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }
        })

        binding.llWantClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which resets the counter and hides this
            // button again.
            binding.etWant.setText("")
        }

        binding.etUnwanted.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // 文本改变前
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 文本改变时
            }

            override fun afterTextChanged(s: Editable) {
                // 在文本改变事件中对输入进行监听
                binding.tvUnwantedInputNumber.text = "${s.length}/100"
                binding.llUnwantedClear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }
        })

        binding.llUnwantedClear.setOnClickListener {
            binding.etUnwanted.setText("")
        }

        binding.llImageSize1.setOnClickListener {
            setImageSize(0)
        }
        binding.llImageSize2.setOnClickListener {
            setImageSize(1)
        }
        binding.llImageSize3.setOnClickListener {
            setImageSize(2)
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.addItemDecoration(RecyclerSpaceItemDecoration(5, ScreenUtils.dp2px(context, 8F), ScreenUtils.dp2px(context, 8F)))
        binding.recyclerView.adapter = adapter
        // Stores the tapped position and redraws every cell so the old highlight is removed and
        // the new one is drawn by convert.
        adapter.setOnItemClickListener { adapter, view, position ->
            styleIndex = position
            adapter.notifyDataSetChanged()
        }
        setStyleData()

        binding.llQualifier.setOnClickListener {
            // The dialog is opened with the current text so the previous choice can be shown, and
            // the callback saves the new value to both the field and the label.
            ListSelectDialog(requireContext(), 0).setContent(qualifierContent).setListener {
                qualifierContent = it
                binding.tvQualifier.text = qualifierContent
            }.show()
        }

        binding.llArtist.setOnClickListener {
            ListSelectDialog(requireContext(), 1).setContent(artistContent).setListener {
                artistContent = it
                binding.tvArtist.text = artistContent
            }.show()
        }

        binding.llAddImage.setOnClickListener {
            // Only acts while no image is chosen; once an image is picked this row is hidden until
            // llDelete clears the path.
            if (selectImagePath == null) {
                // On one channel value a consent dialog must be accepted before the picker opens;
                // choosing "拒绝" does nothing.
                if (PublicUtil.metadata("UMENG_CHANNEL").contains("oppo")) {
                    DialogTextViewBuilder.Builder(context, "温馨提示", "请确保照片已获得本人授权同意！", "同意")
                        .twoButton("拒绝").listener(object : DialogTextViewBuilder.DialogOnClickListener {
                            override fun oneClick() {
                                selectPhoto()
                            }
                            override fun twoClick() {
                            }
                        }).build(false)
                } else {
                    selectPhoto()
                }
            }
        }
        binding.llDelete.setOnClickListener {
            // Clearing the path makes the next submit skip image review and swaps the image
            // preview back to the add-image row.
            selectImagePath = null
            binding.llAddImage.visibility = View.VISIBLE
            binding.llImage.visibility = View.GONE
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label text is the only place the slider value is kept; requestResult parses
                // it back with toFloat.
                binding.tvSeekBarValue.text = PublicUtil.div(progress.toDouble(), 100.0, 1).toString()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.tvConfirm.setOnClickListener {
            var want = binding.etWant.text.toString()
            var unwanted = binding.etUnwanted.text.toString()
            // The empty-prompt check runs before the usage gate, so an empty prompt never reaches
            // ensureUse or review.
            if (want.isEmpty()) {
                requireContext().toast("请先输入生成的内容")
                return@setOnClickListener
            }

            requireContext().ensureUse(FunctionEnum.DRAWING_FUNCTION.name) {
                // The ratio is read when the gated block runs, so a size change made after this
                // point does not affect the request.
                val widthAndHeight = scaleDes[imageSizeIndex].split("*") //image_size

                // The artist prefix is added after the qualifier, so it ends up in front:
                // qualifier "A", artist "B" and prompt "cat" give "用B风格，有A感觉，cat".
                if (qualifierContent.isNotEmpty()) {
                    want = "有${qualifierContent}感觉，$want"
                }
                if (artistContent.isNotEmpty()) {
                    want = "用${artistContent}风格，$want"
                }

                // The prefixed prompt and the exclusion text are joined with no separator and
                // reviewed as one string.
                ContentReviewInterface.textCensor(context, "$want$unwanted", object : AiInterface.ListenerInterface {
                    override fun onSucceed(data: String?) {
                        //AI绘图开始
                        if (!StringUtils.isEmpty(data) && data == "合规") {
                            if (!TextUtils.isEmpty(selectImagePath)) {
                                // The prefixed prompt is passed on, so the request carries the
                                // same text that passed review.
                                selectImagePath?.let { it -> imgCensor(it, want, widthAndHeight, unwanted) }
                            } else {
                                requestResult(want, widthAndHeight, unwanted)
                            }
                        } else {
                            requireContext().toast("输入内容不合规，请重试")
                        }
                    }

                    override fun onError(code: Int, data: String?) {
                        // Errors with a null message are ignored without any feedback.
                        if (data != null) {
                            requireContext().toast(data)
                        }
                    }
                })
            }
        }
    }

    /**
     * Shows a blocking progress dialog, checks the image dimensions locally with two ImageUtil
     * checks, and only then asks the review service about the image. Every branch hides the
     * progress dialog again, and only a "合规" reply leads to requestResult.
     */
    internal fun imgCensor(selectImagePath: String, want: String, widthAndHeight: List<String>, unwanted: String) {
        showProgress("", "加载中...", false)
        val widthHeight = ImageUtil.calWidthHeight(selectImagePath)
        if (ImageUtil.isWidthHeightValid(widthHeight) && ImageUtil.isWidthHeightValidImgCensor(widthHeight)) {
            ContentReviewInterface.imgCensor(context, selectImagePath, object : AiInterface.ListenerInterface {
                override fun onSucceed(data: String?) {
                    hideProgress()
                    if (!StringUtils.isEmpty(data) && data == "合规") {
                        requestResult(want, widthAndHeight, unwanted)
                    } else {
                        requireContext().toast("图片不合规，请更换图片重试")
                    }
                }

                override fun onError(code: Int, data: String?) {
                    hideProgress()
                    if (data != null) {
                        requireContext().toast(data)
                    }
                }
            })
        } else {
            hideProgress()
            // Reached when either dimension check fails, so no network review is made for that
            // image.
            requireContext().toast("图片分辨率不支持，请重新上传图片")
        }
    }

    /**
     * Builds a DrawBean from the arguments and the current field values, then starts
     * DrawingResultActivity with it. widthAndHeight must hold two numeric strings, as produced by
     * splitting a scaleDes entry, or toInt throws.
     */
    internal fun requestResult(
        want: String,
        widthAndHeight: List<String>,
        unwanted: String
    ) {
        val drawBean = DrawBean(
            want,
            scaleTitles[imageSizeIndex],
            widthAndHeight[0].toInt(),
            widthAndHeight[1].toInt(),
            1,
            selectImagePath,
            binding.tvSeekBarValue.text.toString().toFloat(),
            styleDes[styleIndex],
            unwanted,
            "文本生成图像"
        )
        DrawingResultActivity.startActivity(requireContext(), drawBean)
    }

    /**
     * Asks for the photo permission first and opens the single-image gallery only when consent is
     * given. The picker's own permission requests go through PermissionUtil as well, and the
     * result is passed back through call.onCall as granted or rejected.
     */
    internal fun selectPhoto() {
        PermissionUtil.requestFragmentPermission(
            this,
            PermissionUtil.photoWritePermissionDescribe,
            PermissionUtil.photoWritePermission,
            object : PermissionUtil.OnGrantedListenerRealize() {
                override fun onConsent() {
                    super.onConsent()

                    PictureSelector.create(this@DrawingTag1Fragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                            override fun requestPermission(fragment: Fragment?, permissionArray: Array<out String>?, call: OnRequestPermissionListener?) {
                                PermissionUtil.requestFragmentPermission(fragment, PermissionUtil.cameraPermissionDescribe, permissionArray, object : PermissionUtil.OnGrantedListener {
                                    override fun onConsent() {
                                        call?.onCall(permissionArray, true)
                                    }

                                    override fun onReject() {
                                        call?.onCall(permissionArray, false)
                                    }
                                })
                            }

                            override fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean {
                                // Tells the picker whether every permission in the array is
                                // already granted, so it can skip asking.
                                return PermissionUtil.isAllAccredit(context, permissionArray)
                            }
                        })
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: ArrayList<LocalMedia?>?) {
                                // A null or empty result leaves the screen unchanged, as does
                                // onCancel.
                                if (!result.isNullOrEmpty()) {
                                    binding.llAddImage.visibility = View.GONE
                                    binding.llImage.visibility = View.VISIBLE

                                    val media = result[0]
                                    // Only the first item is used, which matches
                                    // setMaxSelectNum(1).
                                    selectImagePath = media?.realPath

                                    if (!TextUtils.isEmpty(selectImagePath)) {
                                        // Loads the picked file into the preview with a
                                        // rounded-corner transform; when the path is empty nothing
                                        // is loaded.
                                        val options: RequestOptions = RequestOptions().transform(GlideRoundTransform(10))
                                        Glide.with(context!!).load(selectImagePath).apply(options).into(binding.ivPhoto)
                                    }
                                }
                            }
                            override fun onCancel() {

                            }
                        })
                }
            })
    }

    /**
     * Gives the selected ratio button the highlighted background and the other two the normal one,
     * and stores the index used for scaleTitles and scaleDes.
     */
    private fun setImageSize(index: Int) {
        imageSizeIndex = index
        binding.llImageSize1.setBackgroundResource(if (index == 0) R.drawable.oval_drawing_image_size_select1 else R.drawable.oval_drawing_image_size_select)
        binding.llImageSize2.setBackgroundResource(if (index == 1) R.drawable.oval_drawing_image_size_select1 else R.drawable.oval_drawing_image_size_select)
        binding.llImageSize3.setBackgroundResource(if (index == 2) R.drawable.oval_drawing_image_size_select1 else R.drawable.oval_drawing_image_size_select)
    }

    /**
     * Appends ten styles to list and hands it to the adapter; the order must stay in step with
     * styleDes, because the grid position selects the keyword.
     */
    private fun setStyleData() {
        list.add(DrawingStyleInfo("默认", R.drawable.drawing_style_image1))
        list.add(DrawingStyleInfo("摄影", R.drawable.drawing_style_image2))
        list.add(DrawingStyleInfo("人像写真", R.drawable.drawing_style_image3))
        list.add(DrawingStyleInfo("3D卡通", R.drawable.drawing_style_image4))
        list.add(DrawingStyleInfo("动画", R.drawable.drawing_style_image5))
        list.add(DrawingStyleInfo("油画", R.drawable.drawing_style_image6))
        list.add(DrawingStyleInfo("水彩", R.drawable.drawing_style_image7))
        list.add(DrawingStyleInfo("素描", R.drawable.drawing_style_image8))
        list.add(DrawingStyleInfo("中国画", R.drawable.drawing_style_image9))
        list.add(DrawingStyleInfo("扁平插画", R.drawable.drawing_style_image10))
        adapter.setNewData(list)
    }

    inner class RecyclerAdapter(layoutResId: Int) : BaseQuickAdapter<DrawingStyleInfo, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: DrawingStyleInfo) {
            holder.setImageResource(R.id.image, item.image)
            holder.setText(R.id.tvName, item.name)

            // layoutPosition is compared with styleIndex, so the highlight depends on position
            // rather than on the item itself.
            val isSelect = styleIndex == holder.layoutPosition
            holder.setBackgroundResource(R.id.llRootLayout, if (isSelect) R.drawable.oval_drawing_style_item_select1 else R.drawable.oval_drawing_style_item_select)
            holder.setTextColor(R.id.tvName, if (isSelect) Color.parseColor("#FFFFFF") else Color.parseColor("#A4CEA5"))
        }
    }

    /**
     * Nothing is observed here; every change on this screen comes from the listeners set up in
     * init.
     */
    override fun createObserver() {

    }
}

/*
 * Displays one CreationListInfo passed as a Serializable extra under Constant.EXTRA_DATA. The
 * companion startActivity is the way to open it with that extra set. The title shows the item's
 * types text.
 */
package com.norvenia.xclieirts.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaeger.library.StatusBarUtil
import com.ly.tool.constants.Constant
import com.norvenia.xclieirts.base.BaseAdActivity
import com.norvenia.xclieirts.database.entity.CreationListInfo
import com.norvenia.xclieirts.databinding.ActivityCreationBinding

/**
 * Shows one CreationListInfo: its picture, title and introduction.
 */
class CreationActivity : BaseAdActivity<ActivityCreationBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        // The layout is drawn under a translucent status bar, with dark status icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout)
        StatusBarUtil.setDarkMode(this)

        // The cast throws when the extra is absent or of another type.
        val info = intent.getSerializableExtra(Constant.EXTRA_DATA) as CreationListInfo
        setTitleCenter(info.types)
        // image holds a drawable resource name resolved at run time; getIdentifier returns 0 for
        // an unknown name.
        binding.ivImage.setImageResource(resources.getIdentifier(info.image, "drawable", packageName))
        binding.tvName.text = info.title
        binding.tvIntroduction.text = info.introduction
    }

    override fun createObserver() {

    }

    companion object {
        fun startActivity(context: Context, info: CreationListInfo) {
            context.startActivity(Intent(context, CreationActivity::class.java).apply {
                putExtra(Constant.EXTRA_DATA, info)
            })
        }
    }
}

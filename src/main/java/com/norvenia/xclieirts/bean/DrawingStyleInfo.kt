package com.norvenia.xclieirts.bean

import androidx.annotation.DrawableRes

/** One style tile: its label and picture. */
data class DrawingStyleInfo(val name: String, @DrawableRes val image: Int)

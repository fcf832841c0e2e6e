/*
 * Shows a single-choice list of drawing qualifiers or artists from string-array resources. It
 * reports the picked text to a listener: the tapped entry, or an empty string from the neutral
 * button. Callers chain setContent and setListener before show().
 */
package com.norvenia.xclieirts.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.norvenia.xclieirts.R

/** Picks one entry of a list: type 0 the qualifiers, 1 the artists. "不限" picks none (""). */
class ListSelectDialog(private val context: Context, type: Int) {
    /**
     * Any type other than 0 falls to the artist title and list, not only 1.
     */
    private val title = if (type == 0) "修饰词" else "艺术家"
    private val items: Array<String> = context.resources.getStringArray(
        if (type == 0) R.array.drawing_qualifiers else R.array.drawing_artists
    )
    private var content = ""
    private var listener: ((String) -> Unit)? = null

    fun setContent(content: String): ListSelectDialog = apply { this.content = content }

    fun setListener(listener: (String) -> Unit): ListSelectDialog = apply { this.listener = listener }

    /**
     * If content is not an entry, indexOf gives -1 and AlertDialog then checks no row, so the list
     * opens with nothing preselected.
     */
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items, items.indexOf(content)) { d, which ->
                listener?.invoke(items[which])
                // Tapping a single-choice row does not close an AlertDialog by itself, so it is
                // dismissed here after the listener has the entry.
                d.dismiss()
            }
            .setNeutralButton("不限") { _, _ -> listener?.invoke("") }
            .show()
    }
}

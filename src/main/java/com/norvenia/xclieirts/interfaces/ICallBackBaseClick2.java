/*
 * A click callback that reports either a bare tag, or a position inside a parent position together
 * with a tag.
 */
package com.norvenia.xclieirts.interfaces;

public interface ICallBackBaseClick2 {
    void click(int tag);
    void clickPosition(int position, int parentPosition, int tag);
}

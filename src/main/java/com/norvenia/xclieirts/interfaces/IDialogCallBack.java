/*
 * A single-method callback through which the dialog reports a string result on confirm.
 */
package com.norvenia.xclieirts.interfaces;

public interface IDialogCallBack {
    void ok(String string);
}

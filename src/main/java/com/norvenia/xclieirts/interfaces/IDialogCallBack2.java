/*
 * A two-outcome callback: ok with a string result, or cancel when the user backs out.
 */
package com.norvenia.xclieirts.interfaces;

public interface IDialogCallBack2 {
    void ok(String string);
    void cancel();
}

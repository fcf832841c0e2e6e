/*
 * Builds a reusable confirm popup whose message, button labels and click handling are picked by an
 * integer flag fixed when the dialog is created. A caller makes it with newInstance(flag),
 * attaches an IDialogCallBack through setDialog or an IDialogCallBack2 through setDialog2, then
 * shows it. The base dialog calls createView, which inflates the layout and reads flag to fill the
 * message and the two button views. Every positive press reports ok("1") to IDialogCallBack,
 * except flag 6 with an IDialogCallBack2 set, which reports ok("") or cancel(). onCancel extends
 * flag 6 so that a back-press cancel also reaches cancel().
 */
package com.norvenia.xclieirts.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.base.BaseApplication;
import com.norvenia.xclieirts.interfaces.IDialogCallBack;
import com.norvenia.xclieirts.interfaces.IDialogCallBack2;
import com.mylhyl.circledialog.AbsBaseCircleDialog;

public class PublicDialog extends AbsBaseCircleDialog {

    /**
     * Called by the positive button of every flag except 6 when iDialogCallBack2 is set. The
     * listeners call it with no null check, so setDialog must have been called before that button
     * is pressed.
     */
    IDialogCallBack iDialogCallBack;
    /**
     * Read only for flag 6, in createView and onCancel. When it is null, flag 6 falls back to
     * iDialogCallBack.
     */
    IDialogCallBack2 iDialogCallBack2;
    /**
     * Set per instance by newInstance; it picks the content, and onCancel reads it too.
     */
    private int flag = 0;

    /**
     *
     * @param flag 标志不同的弹出框
     */
    public static PublicDialog newInstance(int flag) {
        PublicDialog dialog = new PublicDialog();
        dialog.flag = flag;
        // Back press cancels the dialog and so reaches onCancel, while a touch outside does
        // nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(10);
        // The background is fully transparent (alpha 00), so what shows is drawn by the inflated
        // layout.
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    /**
     * Returns this so it can be chained, e.g. newInstance(2).setDialog(cb). setDialog2 returns
     * void and cannot be chained.
     */
    public PublicDialog setDialog(IDialogCallBack iDialogCallBack) {
        this.iDialogCallBack = iDialogCallBack;
        return this;
    }

    public void setDialog2(IDialogCallBack2 iDialogCallBack2) {
        this.iDialogCallBack2 = iDialogCallBack2;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_public, container, false);
        // The close icon only dismisses. Flag 6 replaces this listener when iDialogCallBack2 is
        // set.
        root.findViewById(R.id.imgClicks2).setOnClickListener(v -> dismiss());
        TextView tvnoclicks = root.findViewById(R.id.tvnoclicks);
        TextView tvContext = root.findViewById(R.id.tvContext);
        TextView tvClickYes = root.findViewById(R.id.tvClickYes);
        // Flag 1 sets texts only and uses the shared wiring below.
        if (flag == 1) {
            tvContext.setText("是否删除收藏记录？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否 ");
        } else if (flag == 2) {
            tvContext.setText("是否退出应用？");
            tvClickYes.setText("退出");
            tvnoclicks.setText("取消");

            // Unlike the shared wiring, this branch dismisses first and then reports ok("1").
            // Flags 4, 5, 10, 11, 14, 102 and 156 bind their buttons the same way.
            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 3) {
            tvContext.setText("你还未同意并勾选用户协议 ！");
            tvClickYes.setText("知道了");
            // Hiding the negative view leaves a single button, which still calls
            // iDialogCallBack.ok("1") through the shared wiring.
            tvnoclicks.setVisibility(View.GONE);
        } else if (flag == 4) {
            tvContext.setText("是否注销账号？注销后将\n会清除该账号所有数据！");
            tvClickYes.setText("注销");
            tvnoclicks.setText("暂不");

            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 5) {
            tvContext.setText("是否清空所有记录？");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");

            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 6) {
            tvContext.setText("退出页面，即放弃本次操作");
            tvClickYes.setText("退出");
            tvnoclicks.setText("继续操作 ");
            // With iDialogCallBack2 set, all three controls report to it. Without it, this flag
            // behaves like the other early-return flags.
            if (iDialogCallBack2 != null) {
                tvClickYes.setOnClickListener(v -> {
                    dismiss();
                    // Sends an empty string, not the "1" that every other branch passes.
                    iDialogCallBack2.ok("");
                });

                tvnoclicks.setOnClickListener(v -> {
                    dismiss();
                    iDialogCallBack2.cancel();
                });
                // Overrides the close listener bound earlier, so the close icon also reports
                // cancel().
                root.findViewById(R.id.imgClicks2).setOnClickListener(v -> {
                    dismiss();
                    iDialogCallBack2.cancel();
                });
            } else {
                tvnoclicks.setOnClickListener(v -> dismiss());
                tvClickYes.setOnClickListener(v -> {
                    dismiss();
                    iDialogCallBack.ok("1");
                });
            }
            return root;
        } else if (flag == 7) {
            tvContext.setText("还未登录，是否立即登录？");
            tvClickYes.setText("去登录");
            tvnoclicks.setText("返回");
        } else if (flag == 8) {
            // Only the message changes. Both button labels stay as the layout defines them.
            tvContext.setText("是否清空所有历史记录？");
        } else if (flag == 9) {
            tvContext.setText("是否删除该记录？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否");
        } else if (flag == 10) {
            tvContext.setText("是否清空所有记录？");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");

            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 11) {
            tvContext.setText("是否清空所有记录");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");

            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 12) {
            tvContext.setText("是否退出账户？");
            tvClickYes.setText("退出账号");
            tvnoclicks.setText("继续使用");
            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                // This flag reports before dismissing, the reverse of the other early-return
                // flags.
                iDialogCallBack.ok("1");
                dismiss();
            });
            return root;
        } else if (flag == 13) {
            tvContext.setText("保存和导出分享文件需要文件存储权限，是否现在去获取？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否 ");
        } else if (flag == 14) {
            tvContext.setText("是否删除上下文关联？");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");

            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        } else if (flag == 15) {
            tvContext.setText("获得文件存储权限才可以正常访问相册图片，请授予存储权限~");
            tvClickYes.setText("获取权限");
            tvnoclicks.setText("取消");
        } else if (flag == 16) {
            tvContext.setText("退出页面，是否已完成本次操作？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否");
        } else if (flag == 91) {
            tvContext.setText("是否删除该内容？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否");
        } else if (flag == 92) {
            // The chapter number is read when the view is built, so a later change shows only in a
            // newly created dialog.
            tvContext.setText("是否删除章节" + BaseApplication.Companion.getPptChapterNum() + "和下面的信息？");
            tvClickYes.setText("是");
            tvnoclicks.setText("否");
        }else if (flag==102){
            tvContext.setText("是否删除该记录？");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");
            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        }else if (flag==156){
            tvContext.setText("是否清除此应用历史记录？");
            tvClickYes.setText("删除");
            tvnoclicks.setText("暂不");
            tvnoclicks.setOnClickListener(v -> dismiss());
            tvClickYes.setOnClickListener(v -> {
                dismiss();
                iDialogCallBack.ok("1");
            });
            return root;
        }

        // Shared wiring for flags 1, 3, 7, 8, 9, 13, 15, 16, 91, 92 and any unlisted flag: report
        // ok("1"), then dismiss.
        tvClickYes.setOnClickListener(v -> {
            iDialogCallBack.ok("1");
            dismiss();
        });
        tvnoclicks.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Android calls onCancel for a cancel such as back press, not for the dismiss() calls in
        // the listeners, so flag 6 does not report cancel() twice.
        super.onCancel(dialog);
        if (flag == 6 && iDialogCallBack2 != null) {
            iDialogCallBack2.cancel();
        }
    }
}

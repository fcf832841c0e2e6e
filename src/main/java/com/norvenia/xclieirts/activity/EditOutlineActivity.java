/*
 * Shows an outline that a remote PPT service generates for the title stored in BaseApplication,
 * and lets the user edit it before going on to theme selection. init sends a signed request on a
 * network thread and stores the parsed response in BaseApplication. It then drops chapters with
 * empty titles, prepends two empty chapters and posts to the main thread to fill the adapter.
 * Adapter clicks carry a tag that picks an edit, insert, delete, promote or demote action, and
 * most of them change the shared chapter list in place. mDestroyed guards the callbacks that run
 * after the request, and onDestroy cancels the pending call.
 */
package com.norvenia.xclieirts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.norvenia.xclieirts.R;
import com.norvenia.xclieirts.adapter.AdapterCreateStyle;
import com.norvenia.xclieirts.base.BaseAdActivity;
import com.norvenia.xclieirts.base.BaseApplication;
import com.norvenia.xclieirts.bean.CreateResponse;
import com.norvenia.xclieirts.databinding.ActivityStyleCreateBinding;
import com.norvenia.xclieirts.dialog.DialogEditTitle;
import com.norvenia.xclieirts.dialog.PublicDialog;
import com.norvenia.xclieirts.eventbus.EventRefresh;
import com.norvenia.xclieirts.interfaces.ICallBackBaseClick2;
import com.norvenia.xclieirts.interfaces.IDialogCallBack;
import com.norvenia.xclieirts.ppt.ApiAuthAlgorithm;
import com.norvenia.xclieirts.ppt.ApiClient;
import com.norvenia.xclieirts.utils.ClickUtil;
import com.norvenia.xclieirts.utils.SoftHideKeyBoardUtil;
import com.luck.picture.lib.utils.ToastUtils;
import com.ly.tool.constants.Constant;
import com.ly.tool.constants.SysConfigEnum;
import com.ly.tool.net.AppExecutors;
import com.ly.tool.net.common.vo.OutlineVo;
import com.ly.tool.util.CacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The outline being edited lives in BaseApplication's create response, not in this activity, so
 * the adapter and every handler read and change that one shared list.
 */
public class EditOutlineActivity extends BaseAdActivity<ActivityStyleCreateBinding> {

    /**
     * Kept as a field so onDestroy can reach the pending call and cancel it.
     */
    private ApiClient client;

    /**
     * Passes no extras, because the screen takes its input title from
     * BaseApplication.getAppStrCreateTitle.
     */
    public static void startIntent(Context ctx) {
        Intent intent = new Intent(ctx, EditOutlineActivity.class);
        ctx.startActivity(intent);
    }

    private AdapterCreateStyle adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout);
        StatusBarUtil.setDarkMode(this);
        // Clears the shared update flag at start; each successful edit below sets it back to true.
        BaseApplication.Companion.setAppIsUpdate(false);
        setTitle("生成大纲");
        // Posting defers the read until after layout, so the stored height is the measured one
        // rather than 0.
        binding.relHeight.post(new Runnable() {
            public void run() {
                BaseApplication.Companion.setAppHeight(binding.relHeight.getHeight());
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SoftHideKeyBoardUtil.assistActivity(this);
        // The adapter starts empty and is filled only after the network result arrives.
        adapter = new AdapterCreateStyle(this, new ArrayList<>(), getLayoutInflater());
        adapter.setOnItemClickListener(new ICallBackBaseClick2() {
            @Override
            public void clickPosition(int position, int parentPosition, int tag) {
                // Tag 5 edits a child entry and tag 1 edits a top-level row; the current text goes
                // into title, which showEditDialog later puts into the dialog.
                if (tag == 5 || tag == 1) {
                    if (tag == 5) {
                        title = BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.get(position).chapterTitle;
                    } else {
                        // Index 0 and 1 of the chapter list are the two empty chapters added after
                        // loading, so list position maps straight to chapters: position 0 is the
                        // title, position 1 the subtitle, and position 2 the first real chapter.
                        if (position == 0) {
                            title = BaseApplication.Companion.getAppCreateResponse().getData().getTitle();
                        } else if (position == 1) {
                            title = BaseApplication.Companion.getAppCreateResponse().getData().getSubTitle();
                        } else {
                            title = BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(position).chapterTitle;
                        }
                    }
                    showEditDialog(position, parentPosition, tag);//编辑
                } else if (tag == 6 || tag == 7) {
                    showEditDialog(position, parentPosition, tag);//增加
                } else if (tag == 8) {
                    // Deletes a child entry only after the confirmation dialog's ok callback runs.
                    PublicDialog dialog = PublicDialog.newInstance(91);
                    dialog.setDialog(new IDialogCallBack() {
                        @Override
                        public void ok(String txt) {
                            BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.remove(position);//删除
                            adapter.notifyDataSetChanged();
                            BaseApplication.Companion.setAppIsUpdate(true);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "PublicDialog91");
                } else if (tag == 11) {//标题升级为二级标题
                    String chapterTitle = BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.get(position).chapterTitle;
                    // Promotion makes the child a new chapter right after its parent, then drops
                    // the child from the parent.
                    OutlineVo.Chapter chapter = new OutlineVo.Chapter();
                    chapter.chapterTitle = chapterTitle;
                    // Inserting after parentPosition leaves the parent's index unchanged, so the
                    // next line's get(parentPosition) still finds the parent and removes the right
                    // child.
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.add(parentPosition + 1, chapter);
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.remove(position);//删除
                    adapter.notifyDataSetChanged();
                    BaseApplication.Companion.setAppIsUpdate(true);
                } else if (tag == 12) {//该标题降低为三级标题
                    // Opens the dialog whose tag-12 branch adds the typed text as the first child
                    // of the chapter at position.
                    showEditDialog(position, parentPosition, tag);//编辑
                } else if (tag == 14) {
                    // Stored as soon as the item is clicked, before the dialog, so it is set
                    // whether or not the delete is confirmed.
                    BaseApplication.Companion.setPptChapterNum(position - 1);
                    PublicDialog dialog = PublicDialog.newInstance(92);
                    dialog.setDialog(new IDialogCallBack() {
                        @Override
                        public void ok(String txt) {
                            List<OutlineVo.Chapter> chapters = BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters;
                            chapters.remove(position);//删除
                            // The same list object is handed back through setList after removal to
                            // refresh the rows.
                            adapter.setList(chapters);
                            BaseApplication.Companion.setAppIsUpdate(true);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "PublicDialog91");
                }
            }

            @Override
            public void click(int tag) {
            }
        });
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        Glide.with(this).asGif().load(R.drawable.load_ai_message).into(binding.ivLoadAiMessage);
        BaseApplication.Companion.setAppCreateResponse(null);
        BaseApplication.Companion.setAppOutlineVo(null);
        //执行请求
        AppExecutors.runNetworkIO(new Runnable() {
            public void run() {
                String result = null;
                // 从秒数生成unix时间戳，如果需要二级制表示请另行转换。不同语言可能不同，Java语言从1970-1-1 00:00:00开始算第0秒。
                long ts = System.currentTimeMillis() / 1000;
                String timestamp = String.valueOf(ts);
                ApiAuthAlgorithm api = new ApiAuthAlgorithm();
                // App id and secret come from the config cache and default to empty strings when
                // absent.
                String signature = api.getSignature(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""), ts);
                client = new ApiClient(Constant.PPT_URL);
                try {
                    // An IOException, including one from a cancelled call, leaves result null.
                    result = client.createOutline(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                            timestamp, signature, BaseApplication.Companion.getAppStrCreateTitle());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Stops before writing shared state if the screen closed while the request was
                // running.
                if (mDestroyed) {
                    return;
                }
                if (result != null) {
                    BaseApplication.Companion.setAppCreateResponse(JSON.parseObject(result, CreateResponse.class));
                }
                // A null response here means the request threw, was cancelled, or returned nothing
                // parseable; an answer without an outline counts the same. Any of these takes the
                // failure branch, which shows a toast and closes the screen.
                if (BaseApplication.Companion.getAppCreateResponse() != null && BaseApplication.Companion.getAppCreateResponse().getData() != null
                        && BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat() != null && BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters != null) {
                        // Walking backward keeps removals from shifting elements not yet checked;
                        // with empty titles at indices 1 and 2, a forward loop would remove 1 and
                        // then skip the old index 2.
                        for (int i = BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(i).chapterTitle)) {
                                BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.remove(i);
                            }
                        }
                    // The response sid is stored app-wide for use after this screen.
                    BaseApplication.Companion.setAppSID(BaseApplication.Companion.getAppCreateResponse().getData().getSid());
                    if (adapter != null) {
                        adapter.title = BaseApplication.Companion.getAppCreateResponse().getData().getTitle();
                        adapter.subTitle = BaseApplication.Companion.getAppCreateResponse().getData().getSubTitle();
                    }
                    // The two placeholders are added after the empty-title filter, which would
                    // otherwise remove them; they occupy positions 0 and 1 for the title and
                    // subtitle rows.
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.add(0, new OutlineVo.Chapter());
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.add(0, new OutlineVo.Chapter());
                    // The anonymous Handler runs handleMessage on the main thread, which is needed
                    // to touch views from the network thread.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);
                            // Checked again because the activity can be destroyed between posting
                            // and delivery.
                            if (mDestroyed) {
                                return;
                            }
                            binding.sid.setText("已生成PPT大纲");
                            binding.tvTitle2.setText("您可以对大纲进行编辑，或者保持原样继续下一步");
                            binding.ivTitle.setVisibility(View.VISIBLE);
                            adapter.setList(BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters);
                            binding.relRootLoading.setVisibility(View.GONE);
                            binding.rlContent.setVisibility(View.VISIBLE);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            binding.tvNextBtn.setVisibility(View.VISIBLE);
                            // Only now does the next button start to respond.
                            mFlagNet = true;
                        }
                    }.sendEmptyMessage(1);
                } else {
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            super.handleMessage(msg);
                            if (mDestroyed) {
                                return;
                            }
                            // Shows a toast and closes the screen, so the user never sees an empty
                            // editor.
                            ToastUtils.showToast(EditOutlineActivity.this, "获取大纲数据失败，请重试");
                            finish();
                        }
                    }.sendEmptyMessage(1);
                }
            }
        });
        binding.tvNextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Needs both ClickUtil.canOperate and a loaded outline; taps made before loading
                // finishes are ignored.
                if (ClickUtil.canOperate() && mFlagNet) {
                    ThemeSelectActivity.startIntent(EditOutlineActivity.this, 1);
                }
            }
        });
    }

    @Override
    protected void setTitleReturnClick() {
        // The title bar's back action and the system back key both go through the same
        // confirmation.
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // The activity closes only when the user confirms in dialog 6.
        PublicDialog dialog = PublicDialog.newInstance(6);
        dialog.setDialog(txt -> finish());
        dialog.show(getSupportFragmentManager(), "PublicDialog6");
    }

    /**
     * Set by the click handler just before showEditDialog and read by its delayed prefill.
     */
    private String title = "";
    /**
     * Kept as a field because the delayed prefill handler reaches the dialog after showEditDialog
     * returns.
     */
    private DialogEditTitle dialogEditTitle;
    /**
     * Volatile because onDestroy writes it on the main thread while the network runnable reads it
     * on another thread.
     */
    private volatile boolean mDestroyed = false;
    /**
     * Written only on the main thread after the outline is shown, and read by the next-button
     * click.
     */
    private boolean mFlagNet = false;

    //通过tag区分如何修改的
    private void showEditDialog(final int position, int parentPosition, int tag) {
        dialogEditTitle = DialogEditTitle.newInstance();
        dialogEditTitle.setDialog(new IDialogCallBack() {
            @Override
            public void ok(String txt) {
                if (tag == 5) {
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.get(position).chapterTitle = txt;
                    Log.e("url", txt + "=字段  " + position + "=position" + "   " + parentPosition + "=parentPosition");
                    BaseApplication.Companion.setAppIsUpdate(true);
                } else if (tag == 1) {
                    if (position == 0) {
                        BaseApplication.Companion.getAppCreateResponse().getData().setTitle(txt);
                        adapter.title = BaseApplication.Companion.getAppCreateResponse().getData().getTitle();
                    } else if (position == 1) {
                        BaseApplication.Companion.getAppCreateResponse().getData().setSubTitle(txt);
                        adapter.subTitle = BaseApplication.Companion.getAppCreateResponse().getData().getSubTitle();
                    } else {
                        BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(position).chapterTitle = txt;
                    }
                    BaseApplication.Companion.setAppIsUpdate(true);
                    Log.e("url", txt + "=字段  " + position + "=position" + "   ");
                } else if (tag == 6) {//上方增加一行
                    OutlineVo.Chapter c = new OutlineVo.Chapter();
                    c.chapterTitle = txt;
                    // Math.max clamps a negative position to 0, so inserting "above" never gets a
                    // negative index.
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.add(Math.max(position, 0), c);
                    Log.e("url", "上方增加一行" + "   " + txt + "=字段  " + position + "=position" + "   " + parentPosition + "=parentPosition");
                    BaseApplication.Companion.setAppIsUpdate(true);
                } else if (tag == 7) {//下方增加一行
                    OutlineVo.Chapter c = new OutlineVo.Chapter();
                    c.chapterTitle = txt;
                    // Inserting at position + 1 places the new entry right after the clicked
                    // child; this is valid while position is below the list size.
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(parentPosition).chapterContents.add(position + 1, c);
                    Log.e("url", "下方增加一行" + "   " + txt + "=字段  " + position + "=position" + "   " + parentPosition + "=parentPosition");
                    BaseApplication.Companion.setAppIsUpdate(true);
                } else if (tag == 12) {//在该章节下插入首个子标题
                    OutlineVo.Chapter c = new OutlineVo.Chapter();
                    c.chapterTitle = txt;
                    // A chapter may have no child list yet, for example one created by promotion,
                    // so the list is created before the insert.
                    if (BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(position).chapterContents == null)
                        BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(position).chapterContents = new ArrayList<>();
                    BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters.get(position).chapterContents.add(0, c);
                    BaseApplication.Companion.setAppIsUpdate(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialogEditTitle.show(getSupportFragmentManager(), "dialogEditTitle");
        // Only edits are prefilled; the text is set 100 ms after show, because a DialogFragment's
        // show commits its transaction asynchronously.
        if (tag == 5 || tag == 1) {
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    dialogEditTitle.setStr(title);
                }
            }.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void createObserver() {
    }

    @Override
    protected boolean useEventBus() {
        // Registers for EventBus so events() receives EventRefresh posts.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The call is cancelled first so the blocked request returns early; the network thread
        // then sees mDestroyed or a null result and touches no views.
        if (client != null && client.call != null)
            client.call.cancel();
        super.onDestroy();
        // Resets the shared update flag so it does not carry edits from this screen beyond it.
        BaseApplication.Companion.setAppIsUpdate(false);
        mDestroyed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void events(EventRefresh eventRefresh) {
        // Only this event path closes the screen; other EventRefresh values are ignored.
        if (eventRefresh.path == EventRefresh.EVENTREFRESH24_FINISH) {
            finish();
        }
    }
}

/*
 * Shows a two-column grid of PPT templates fetched from a remote service and, on confirm, asks
 * that service to build a presentation from the outline stored in BaseApplication. init wires the
 * adapter and the confirm button, then calls net(), which loads the template list on a network
 * thread, keeps the ApiClient in client, and hands the parsed list to the main thread, where the
 * first template becomes the app theme. The confirm handler reuses that same client. Results cross
 * back to the UI through one-shot main-looper Handlers. The volatile mDestroyed flag is checked on
 * both threads so that no UI work runs once onDestroy has set it.
 */
package com.norvenia.xclieirts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.norvenia.xclieirts.adapter.DataListAdapter;
import com.norvenia.xclieirts.base.BaseAdActivity;
import com.norvenia.xclieirts.base.BaseApplication;
import com.norvenia.xclieirts.bean.CreateResponse;
import com.norvenia.xclieirts.databinding.ActivityThemeSelectBinding;
import com.norvenia.xclieirts.eventbus.EventRefresh;
import com.norvenia.xclieirts.ppt.ApiAuthAlgorithm;
import com.norvenia.xclieirts.ppt.ApiClient;
import com.norvenia.xclieirts.utils.ClickUtil;
import com.luck.picture.lib.utils.ToastUtils;
import com.ly.tool.constants.Constant;
import com.ly.tool.constants.SysConfigEnum;
import com.ly.tool.net.AppExecutors;
import com.ly.tool.net.common.dto.ThemeDto;
import com.ly.tool.net.common.vo.OutlineVo;
import com.ly.tool.util.CacheUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeSelectActivity extends BaseAdActivity<ActivityThemeSelectBinding> {

    /**
     * Grid adapter: its list is filled by the handler in net(), and its selected position moves on
     * each item tap.
     */
    private DataListAdapter dataListAdapter;
    /**
     * Written on the network thread in net() and read later in the main-thread handler posted from
     * there.
     */
    private List<ThemeDto> themeList;
    /**
     * Assigned only inside net(). The confirm handler reads it without a null check, so a confirm
     * before net() has assigned it throws inside the try and ends in the catch-branch toast.
     * onDestroy cancels its call.
     */
    private ApiClient client;
    /**
     * Volatile so that the network threads see the write made in onDestroy on the main thread.
     */
    private volatile boolean mDestroyed = false;

    /**
     * Starts this screen with the int under the extra key "type".
     */
    public static void startIntent(Context context, int type) {
        Intent in = new Intent(context, ThemeSelectActivity.class);
        in.putExtra("type", type);
        context.startActivity(in);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Makes the status bar translucent over constraintlayout with dark icons, then sets the
        // title "Select template".
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.constraintlayout);
        StatusBarUtil.setDarkMode(this);
        setTitle("选择模板");
        // A tap marks that position as selected and stores the template key as the app theme,
        // replacing the default that net() picks from the first entry.
        dataListAdapter = new DataListAdapter(new DataListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ThemeDto themeBean) {
                dataListAdapter.setPosition(position);
                BaseApplication.Companion.setAppTheme(themeBean.key);
            }
        });
        binding.tvCommitNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.canOperate throttles repeated taps. EVENTREFRESH15_FINISH2 is posted
                // before any check, so it goes out even when the request is not sent.
                if (ClickUtil.canOperate()) {
                    EventBus.getDefault().post(new EventRefresh(EventRefresh.EVENTREFRESH15_FINISH2));
                    // This checks only that templates were loaded, not that one was tapped,
                    // because net() has already set a default theme. The toast reads "Please
                    // select a template".
                    if (dataListAdapter == null || dataListAdapter.list == null || dataListAdapter.list.size() <= 0) {
                        ToastUtils.showToast(ThemeSelectActivity.this, "请选择模板");
                        return;
                    }
                    if (mDestroyed) {
                        return;
                    }
                    showProgress();

                    AppExecutors.runNetworkIO(new Runnable() {
                        @Override
                        public void run() {
                            //时间戳
                            long ts = System.currentTimeMillis() / 1000;
                            String tsStr = String.valueOf(ts);

                            //加密签名
                            ApiAuthAlgorithm apiAuth = new ApiAuthAlgorithm();
                            // App id and secret come from the config cache and default to empty
                            // strings when absent.
                            String signature = apiAuth.getSignature(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""), CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""), ts);

                            try {
                                if (mDestroyed) {
                                    return;
                                }
                                // Any null along the getAppCreateResponse().getData() chain throws
                                // here and is handled by the catch branch.
                                OutlineVo outlineVo = new OutlineVo(BaseApplication.Companion.getAppCreateResponse().getData().getTitle(), BaseApplication.Companion.getAppCreateResponse().getData().getSubTitle(), BaseApplication.Companion.getAppCreateResponse().getData().getOutlineFormat().chapters);
                                // Index 1 is removed before index 0 so that both of the original
                                // first two entries go: [A,B,C,D] becomes [A,C,D] and then [C,D].
                                // The reverse order would drop A and C. Title and subtitle travel
                                // as separate OutlineVo fields.
                                outlineVo.chapters.remove(1);
                                outlineVo.chapters.remove(0);
                                String outlineJson = JSON.toJSONString(outlineVo);

                                // Blocking request on this network thread with the app id,
                                // timestamp, signature, the stored create title and the outline
                                // JSON.
                                String createResponse = client.createPptByOutline(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""), tsStr, signature, BaseApplication.Companion.getAppStrCreateTitle(), outlineJson);
                                CreateResponse pptResult = JSON.parseObject(createResponse, CreateResponse.class);
                                // Code 0 counts as success. The result is stored in
                                // BaseApplication before PPTResultActivity opens, and that
                                // activity gets two empty strings.
                                if (pptResult != null && pptResult.getCode() == 0) {
                                    BaseApplication.Companion.setAppPPTResult(pptResult);
                                    // Each branch builds a Handler on the main looper and sends
                                    // message 1 only to run handleMessage there. The message value
                                    // itself is never read.
                                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (mDestroyed) {
                                                return;
                                            }
                                            hideProgress();
                                            PPTResultActivity.startIntent(ThemeSelectActivity.this, "","");
                                        }
                                    };
                                    handler.sendEmptyMessage(1);
                                } else if (pptResult != null) {

                                    if (mDestroyed) {
                                        return;
                                    }
                                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (mDestroyed) {
                                                return;
                                            }
                                            hideProgress();
                                            ToastUtils.showToast(ThemeSelectActivity.this, "PPT生成失败,错误码" + pptResult.getCode());
                                        }
                                    };
                                    handler.sendEmptyMessage(1);
                                } else {

                                    if (mDestroyed) {
                                        return;
                                    }
                                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (mDestroyed) {
                                                return;
                                            }
                                            hideProgress();
                                            ToastUtils.showToast(ThemeSelectActivity.this, "PPT生成失败");
                                        }
                                    };
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                if (mDestroyed) {
                                    return;
                                }
                                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (mDestroyed) {
                                            return;
                                        }
                                        hideProgress();
                                        ToastUtils.showToast(ThemeSelectActivity.this, "生成错误" + e.getMessage());
                                    }
                                };
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });

                }
            }
        });
        // Stable ids, no change animation and no item animator make the setPosition rebind redraw
        // cells in place.
        dataListAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(dataListAdapter);
        // Two columns. net() runs last, once the adapter is attached, so its handler always finds
        // dataListAdapter set.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        net();
    }

    /**
     * Loads the template list off the main thread. Only this method creates client.
     */
    private void net() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                //时间戳
                long ts = System.currentTimeMillis() / 1000;
                String tsStr = String.valueOf(ts);

                //加密签名
                ApiAuthAlgorithm apiAuth = new ApiAuthAlgorithm();
                String signature = apiAuth.getSignature(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""), CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""), ts);

                //模版请求
                client = new ApiClient(Constant.PPT_URL);
                String getListResult = null;
                // On IOException a "Failed to get templates, please retry" toast is posted.
                // getListResult stays null, so the parsing block below does nothing.
                try {
                    getListResult = client.getTemplateList(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""), tsStr, signature);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        if (!mDestroyed) ToastUtils.showToast(ThemeSelectActivity.this, "获取模板失败，请重试");
                    });
                }
                try {
                    if (mDestroyed) {
                        return;
                    }
                    if (!TextUtils.isEmpty(getListResult)) {
                        // "data" must exist or getString throws a JSONException, which is only
                        // logged. Its string value is read as a JSON array for Gson.
                        JSONObject jsonObject = new JSONObject(getListResult);
                        String templateListStr = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(templateListStr)) {

                            if (mDestroyed) {
                                return;
                            }
                            Gson gson = new Gson();
                            themeList = gson.fromJson(templateListStr, new TypeToken<List<ThemeDto>>() {
                            }.getType());

                            // On a non-empty list, the first template key becomes the default app
                            // theme before the grid is filled. This handler does not check
                            // mDestroyed.
                            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    try {
                                        if (themeList != null && themeList.size() > 0) {
                                            BaseApplication.Companion.setAppTheme(themeList.get(0).key);
                                            dataListAdapter.setList(themeList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cancelling client.call interrupts a request still blocking a network thread. The flag is set
     * after super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        if (client != null && client.call != null) {
            client.call.cancel();
        }

        super.onDestroy();
        mDestroyed = true;
    }

    /**
     * Delivered on the main thread. Only EVENTREFRESH24_FINISH is acted on, and it closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void events(EventRefresh event) {
        if (event.path == EventRefresh.EVENTREFRESH24_FINISH) {
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void createObserver() {

    }
}

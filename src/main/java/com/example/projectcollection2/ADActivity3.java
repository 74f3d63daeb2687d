/*
 * Adds ad handling to an abstract activity base class. loadAdMessage fetches ad configuration from
 * up to three servers in turn, stores the master switch and each slot's id and status in shared
 * preferences, and calls initAd to start the ad SDK only when the splash slot is on. The open*
 * methods and rewardedVideo each check the master switch and their slot status, where "0" means
 * on. Each then builds an AdSlot, asks TTAdSdk's ad manager for one ad, and hands views or show
 * events back through OnCustomListener. Every ad that the SDK reports as shown triggers
 * reportAdShow, which posts the slot's type code to the statistics endpoint.
 */
package com.example.projectcollection2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.example.projectcollection2.ad.ADData;
import com.example.projectcollection2.ad.ADRes;
import com.example.projectcollection2.ad.AdShowReportRequest;
import com.example.projectcollection2.ad.HomeApi;
import com.example.projectcollection2.ad.RetrofitClient;
import com.example.projectcollection2.listener.OnCustomListener;
import com.example.projectcollection2.tools.AndroidIdUtils;
import com.example.projectcollection2.tools.AppUtils;
import com.example.projectcollection2.tools.LogUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告模块：
 * 挂载类 ：BaseActivity
 */
public abstract class ADActivity3<T extends ViewBinding> extends BaseActivity<T> {

    /**
     * Slot type codes as they appear in each config entry's "dictValue", and as sent in show
     * reports; codes 6 and 7 are not handled here.
     */
    private static final String AD_TYPE_FLOW = "1";
    private static final String AD_TYPE_BANNER = "2";
    private static final String AD_TYPE_FULLSCREEN = "3";
    private static final String AD_TYPE_SPLASH = "4";
    private static final String AD_TYPE_REWARD = "5";
    /**
     * The code "8" is the one whose id and status are stored under the "chaping" keys and that
     * openChaPing_FullScreen reports when its flag is true.
     */
    private static final String AD_TYPE_HALF_VIDEO = "8";

    /**
     * Written from the config's "adPlatformId" on each successful parse and passed to initAd; it
     * stays null until a fetch succeeds.
     */
    String appId;

    /**
     * 获取广告信息
     * 依次尝试新阿里云、旧服务器、备用服务器
     */
    public void loadAdMessage(final int code, OnCustomListener listener) {
        // The code argument picks the server, and every failure recurses with the next code, so a
        // full chain runs 0, then 200, then 300. A null body, a rejected reply, a parse exception
        // and a network failure all count as failures. Only the third failure ends the chain with
        // OnCustom(false). Callers that want all three attempts must start with 0. Any code other
        // than 0 or 200 goes straight to the backup server.
        String channel = AppUtils.getAppChannel();
        // Channel strings are matched exactly and case-sensitively; for example "vivo" gives 6 and
        // "baidu" gives 8. Any unlisted channel falls back to 2, the same number as the second
        // listed channel.
        int chan;

        // 渠道枚举定义
        // 1 huawei,华为
        // 2 xiaomi,小米
        // 3 open,友盟
        // 4 oppo
        // 5 honor,荣耀
        // 6 vivo
        // 8 baidu
        // 其余渠道都是2
        if (channel.equals("huawei")) {
            chan = 1;
        } else if (channel.equals("xiaomi")) {
            chan = 2;
        } else if (channel.equals("open")) {
            chan = 3;
        } else if (channel.equals("oppo")) {
            chan = 4;
        } else if (channel.equals("honor")) {
            chan = 5;
        } else if (channel.equals("vivo")) {
            chan = 6;
        } else if (channel.equals("baidu")) {
            chan = 8;
        } else {
            chan = 2;
        }

        // 根据code选择不同的服务器
        HomeApi homeApi;
        // The body code that counts as success for the chosen server: 0 for getInstanceAli(), 200
        // for getInstance(), and 0 again for the backup. This holds whatever non-200 code selected
        // the backup.
        final int expectedCode;
        final String serverName;
        if (code == 0) {
            homeApi = RetrofitClient.INSTANCE.getInstanceAli();
            expectedCode = 0;
            serverName = "(新阿里云)";
        } else if (code == 200) {
            homeApi = RetrofitClient.INSTANCE.getInstance();
            expectedCode = 200;
            serverName = "(旧服务器)";
        } else {
            homeApi = RetrofitClient.INSTANCE.getInstanceBackup();
            expectedCode = 0;
            serverName = "(备用服务器)";
        }
        // serverName is captured by the callback below so that every log line there names the
        // server that answered.
        LogUtils.d("正在尝试从 " + serverName + " 获取数据");


        // channel   渠道ID
        // pageName  包名
        // version   版本号
        // imei      设备AndroidId
        final String imei = AndroidIdUtils.getAndroidId();
        // enqueue returns at once, and the outcome, including any retry on another server, arrives
        // in the callbacks below. The listener may therefore fire well after this method returns.
        // The device's Android id is sent as the "imei" parameter.
        homeApi.getAdInfoDetails(String.valueOf(chan), AppUtils.getPackageName(), AppUtils.getVersionName(), imei).enqueue(new Callback<ADData>() {
            @Override
            public void onResponse(Call<ADData> call, Response<ADData> response) {
                ADData adData = response.body();

                // Retrofit gives a null body for non-2xx replies, whose payload goes to errorBody
                // instead. Such a reply is treated like any other failure and moves on to the next
                // server.
                if (adData == null) {
                    LogUtils.e("adData==null from " + serverName);
                    if (code == 0) {
                        loadAdMessage(200, listener);
                    } else if (code == 200) {
                        loadAdMessage(300, listener);
                    } else {
                        listener.OnCustom(false);
                    }
                    return;
                }

                // Both checks must pass. For example, a 2xx reply from the first server whose body
                // code is 200 fails because that server expects 0. The chain then retries with
                // code 200 against getInstance().
                if (response.isSuccessful() && adData.getCode() == expectedCode) {
                    LogUtils.d("成功从 " + serverName + " 获取数据");
                    try {
                        // The casts assume the data was parsed into a LinkedTreeMap with these
                        // keys. A wrong type throws ClassCastException. A missing boolean throws
                        // NullPointerException when it is unboxed. The catch below turns either
                        // one into a retry on the next server.
                        LinkedTreeMap data = (LinkedTreeMap) adData.getData();
                        // appid，加载穿山甲广告时候使用
                        appId = (String) data.get("adPlatformId");
                        boolean isOpen = (Boolean) data.get("platFormIsOpen");
                        // The master switch is saved on its own with apply() so that a false value
                        // is also persisted. The open* methods and rewardedVideo read
                        // "platFormIsOpen" back through AppUtils.getAppBoolean.
                        App.sharedPreferences().edit().putBoolean("platFormIsOpen", isOpen).apply();

                        if (isOpen) {
                            // 只有当开关总开关open，才能去拉取开关数据
                            SharedPreferences.Editor editor = App.sharedPreferences().edit();
                            // Every slot starts with id "" and status "1", meaning off. A type
                            // missing from the list is therefore stored as off with an empty id,
                            // replacing whatever an earlier fetch saved.
                            String kaipingId = "";  // 开屏
                            String kaipingStatus = "1";
                            String babberId = "";   // banner
                            String babberStatus = "1";
                            String flowId = "";     // 信息流
                            String flowStatus = "1";
                            String chapingId = ""; // 插屏
                            String chapingStatus = "1";
                            String rewardedVideoId = ""; // 激励视频
                            String rewardedVideoStatus = "1";
                            String fullscreenId = ""; // 全屏
                            String fullscreenStatus = "1";

                            // Each entry's open flag is inverted into the stored status. For
                            // example, an entry with "dictValue" "4" and adIsOpen true sets
                            // kaipingStatus to "0", which later leads to initAd. Entries with
                            // unknown codes are ignored. If a code appears twice, the later entry
                            // wins. A missing "queryAdInfoTypes" list throws and leads to a retry.
                            for (Object queryAdInfoTypes : (List) data.get("queryAdInfoTypes")) {
                                Map types = (LinkedTreeMap) queryAdInfoTypes;
                                String typeStr = (String) types.get("dictValue");
                                boolean adIsOpen = (Boolean) types.get("adIsOpen");

                                // The checks are separate ifs, not an else-if chain. Because the
                                // codes differ, at most one branch matches per entry.
                                if (typeStr.equals(AD_TYPE_FLOW)) {
                                    LogUtils.d("信息流");
                                    flowId = (String) types.get("adId");
                                    flowStatus = adIsOpen ? "0" : "1";
                                }

                                if (typeStr.equals(AD_TYPE_BANNER)) {
                                    LogUtils.d("banner");
                                    babberId = (String) types.get("adId");
                                    babberStatus = adIsOpen ? "0" : "1";
                                }

                                if (typeStr.equals(AD_TYPE_REWARD)) {
                                    LogUtils.d("激励视频");
                                    rewardedVideoId = (String) types.get("adId");
                                    rewardedVideoStatus = adIsOpen ? "0" : "1";
                                }

                                if (typeStr.equals(AD_TYPE_FULLSCREEN)) {
                                    LogUtils.d("全视频");
                                    fullscreenId = (String) types.get("adId");
                                    fullscreenStatus = adIsOpen ? "0" : "1";
                                }

                                if (typeStr.equals(AD_TYPE_SPLASH)) {
                                    LogUtils.d("开屏");
                                    kaipingId = (String) types.get("adId");
                                    kaipingStatus = adIsOpen ? "0" : "1";
                                }

                                if (typeStr.equals(AD_TYPE_HALF_VIDEO)) {
                                    LogUtils.d("半视频");
                                    chapingId = (String) types.get("adId");
                                    chapingStatus = adIsOpen ? "0" : "1";
                                }
                            }

                            // Ids and statuses for all six slots are written under fixed key
                            // names. rewardedVideo reads "rewardedVideoStatus" and
                            // "rewardedVideoId" back by these exact names.
                            editor.putString("kaipingId", kaipingId);
                            editor.putString("babberId", babberId);
                            editor.putString("flowId", flowId);
                            editor.putString("chapingId", chapingId);
                            editor.putString("rewardedVideoId", rewardedVideoId);

                            editor.putString("kaipingStatus", kaipingStatus);
                            editor.putString("babberStatus", babberStatus);
                            editor.putString("flowStatus", flowStatus);
                            editor.putString("chapingStatus", chapingStatus);
                            editor.putString("rewardedVideoStatus", rewardedVideoStatus);
                            editor.putString("fullscreenId", fullscreenId);
                            editor.putString("fullscreenStatus", fullscreenStatus);

                            // commit() writes synchronously, so the stored slot data is on disk
                            // before initAd runs or the listener is told the result.
                            editor.commit();

                            // 判断开屏是否打开
                            if (!"0".equals(kaipingStatus)) {
                                // 开屏未打开则直接回调进入主页面
                                LogUtils.e("开屏广告");
                                // The SDK is initialized only on the branch where the splash
                                // status is "0". Here the listener gets false and initAd is not
                                // called.
                                if (listener != null) {
                                    listener.OnCustom(false);
                                }
                            } else {
                                // 开屏打开则初始化穿山甲SDK
                                initAd(appId, listener);
                            }
                        } else {
                            // 未设置开关总开关
                            LogUtils.d("总开关");
                            // With the master switch off, only "platFormIsOpen" is updated. The
                            // slot keys keep whatever an earlier fetch stored, but every open*
                            // method checks the switch first.
                            if (listener != null) {
                                listener.OnCustom(false);
                            }
                        }
                    } catch (Exception e) {
                        // JSON解析异常，尝试下一个服务器
                        LogUtils.e("JSON解析异常 from " + serverName + ": " + e.toString());
                        // The fallback order here is the same as for a null body and a network
                        // failure.
                        if (code == 0) {
                            loadAdMessage(200, listener);
                        } else if (code == 200) {
                            loadAdMessage(300, listener);
                        } else {
                            listener.OnCustom(false);
                        }
                    }
                } else {
                    // 响应失败或code不匹配，尝试下一个服务器
                    LogUtils.e("!response.isSuccessful() || adData.getCode()!=expectedCode from " + serverName + " (期望:" + expectedCode + ", 实际:" + adData.getCode() + ")");
                    // This is reached on a non-2xx status that still carried a body, or on a body
                    // code that differs from expectedCode. The log shows both the expected and the
                    // actual code.
                    if (code == 0) {
                        loadAdMessage(200, listener);
                    } else if (code == 200) {
                        loadAdMessage(300, listener);
                    } else {
                        listener.OnCustom(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ADData> call, Throwable t) {
                // onFailure covers requests that got no HTTP response at all, such as a timeout or
                // an unreachable host, as well as errors while building the request or reading the
                // response.
                LogUtils.e("网络请求失败 from " + serverName + ": " + call.toString() + "  " + t.toString());
                // 网络请求失败，尝试下一个服务器
                if (code == 0) {
                    loadAdMessage(200, listener);
                } else if (code == 200) {
                    loadAdMessage(300, listener);
                } else {
                    listener.OnCustom(false);
                }
            }
        });
    }

    /**
     * 初始化穿山甲广告，配置信息（穿山甲AppID）
     *
     * @param adAppId 穿山甲appId
     */
    void initAd(String adAppId, OnCustomListener listener) {
        //穿山甲init
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(adAppId)         //传入穿山甲的appId。
                .debug(false)               //打印调试信息。
                .useMediation(true)          //使用聚合 传入true
                .supportMultiProcess(false) //是否支持多进程
                .build());

        // init registers the appId taken from the config, with mediation enabled and multi-process
        // support off. start then completes asynchronously. Success gives OnCustom(true). Failure
        // logs the SDK's code and message and gives OnCustom(false). A null listener is tolerated
        // in both cases.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                LogUtils.d("success");
                // This is the only place the config chain reports true. Every other outcome of
                // loadAdMessage ends in OnCustom(false).
                if (listener != null) {
                    listener.OnCustom(true);
                }
            }

            @Override
            public void fail(int i, String s) {
                LogUtils.e(i + "  " + s);
                if (listener != null) {
                    listener.OnCustom(false);
                }
            }
        });
    }

    /**
     * 请求流广告
     */
    public void openFlowAD(OnCustomListener listener) {
        // Both the master switch and a flow status of "0" are required; otherwise the method
        // returns without calling the listener. The method loads one feed ad and attaches the
        // dislike and render listeners, then renders it. The view reaches the listener only in
        // onRenderSuccess.
        if (AppUtils.getAppBoolean("platFormIsOpen") && ADRes.flowStatus().equals("0")) {
            String adId = ADRes.flowId();

            //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            //step4:创建广告请求参数AdSlot,具体参数含义参考文档
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adId) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setExpressViewAcceptedSize(375, 0) //期望模板广告view的size,单位dp
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setExtraObject("show_adn_load_error_detail", true)
                            .build())
                    .build();

            // If no TTAdNative is returned, nothing is requested and the listener is never called.
            if (mTTAdNative != null) {

                //step5:请求广告，对请求回调的广告作渲染处理
                mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // Load errors are only logged. The caller receives no callback for a
                        // failed flow ad.
                        LogUtils.d("onError:" + i + "  " + s);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        LogUtils.d("onFeedAdLoad");
                        // An empty or null result is logged and dropped, again without a callback.
                        if (list == null || list.isEmpty()) {
                            LogUtils.e("onFeedAdLoad：list == null || list.isEmpty()");
                            return;
                        }

                        //获取广告
                        TTFeedAd feedAd = list.get(0);

                        //设置广告dislike回调
                        feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                // 用户选择不喜欢原因后，移除广告展示
                                if (feedAd != null) {
                                    feedAd.destroy();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                        feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                LogUtils.d("onRenderFail");
                            }

                            @Override
                            public void onAdClick() {
                                LogUtils.d("onAdClick");
                            }

                            @Override
                            public void onAdShow() {
                                LogUtils.d("onAdShow");
                                // The show is reported when the SDK signals a display,
                                // independently of whether the caller added the view.
                                reportAdShow(AD_TYPE_FLOW);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean b) {
                                LogUtils.d("onRenderSuccess");
                                // The view is read only after a successful render. It is detached
                                // from any current parent first, because Android throws
                                // IllegalStateException when a view that already has a parent is
                                // added to another ViewGroup.
                                View adView = feedAd.getAdView();
                                removeFromParent(adView);
                                if (listener != null) {
                                    listener.OnCustom(true, adView);
                                }

                            }
                        });

                        // Both listeners are attached before render(), so the render result is
                        // delivered to them.
                        feedAd.render();
                    }
                });
            }
        }
    }

    /**
     * 横幅广告
     */
    public void openBabber(OnCustomListener listener) {
        // This uses the same gating as the flow ad, but with the banner status, and requests a
        // banner express ad marked as a preload. The view is handed over as soon as the ad loads.
        // No render() call is made here, and render results are only logged by
        // ExpressAdInteractionListener.
        if (AppUtils.getAppBoolean("platFormIsOpen") && ADRes.babberStatus().equals("0")) {
            //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            //step4:创建广告请求参数AdSlot,具体参数含义参考文档
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ADRes.babberId()) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条
                    .setExpressViewAcceptedSize(375, 0) //期望模板广告view的size,单位dp
                    .setAdLoadType(TTAdLoadType.PRELOAD) //预加载
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setExtraObject("show_adn_load_error_detail", true)
                            .build())
                    .build();

            if (ttAdNative != null) {
                //step5:请求广告，对请求回调的广告作渲染处理
                ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e("loadBannerExpressAd:" + i + "  " + s);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        //获取广告
                        TTNativeExpressAd mTTAd = list.get(0);
                        // The interaction listener is the part that reports banner shows to the
                        // statistics endpoint.
                        mTTAd.setExpressInteractionListener(ExpressAdInteractionListener());

                        //使用默认模板中默认dislike弹窗样式
                        mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                // 用户选择不喜欢原因后，移除广告展示
                                if (mTTAd != null) {
                                    mTTAd.destroy();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                        //回调广告View
                        View bannerView = mTTAd.getExpressAdView();
                        // The banner view is passed on exactly as the SDK returned it, without the
                        // removeFromParent step the flow path uses.
                        if (listener != null) {
                            listener.OnCustom(true, bannerView);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a new listener on each call. Only onAdShow does more than log: it reports the show as
     * a banner. In this class it is used only by openBabber, so every show it reports is typed as
     * a banner.
     */
    TTNativeExpressAd.ExpressAdInteractionListener ExpressAdInteractionListener() {
        return new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogUtils.d("onAdClicked");
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtils.d("onAdShow");
                reportAdShow(AD_TYPE_BANNER);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtils.d("onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogUtils.d("onRenderSuccess");
            }
        };
    }

    /**
     * 插屏&全屏广告
     */
    public void openChaPing_FullScreen(boolean chaping, OnCustomListener listener) {
        // When chaping is true, the "chaping" slot id and status are used and the show is reported
        // as "8". When false, the fullscreen slot is used and reported as "3". The method returns
        // with no callback if the master switch is off or the chosen status is not "0".
        if (!AppUtils.getAppBoolean("platFormIsOpen")) {
            return;
        }

        //判断该广告是否开启
        if (chaping) {
            if (!ADRes.chapingStatus().equals("0")) {
                return;
            }
        } else {
            if (!ADRes.fullscreenStatus().equals("0")) {
                return;
            }
        }

        //step3:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(chaping ? ADRes.chapingId() : ADRes.fullscreenId())
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(375, 0) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载当做下次展示用
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();

        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Errors are only logged; the listener is not called when loading fails.
            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }

            //视频广告素材加载到内存后的回调
            @Override
            public void onFullScreenVideoCached() {
            }

            //视频广告素材加载(缓存)完成的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            //广告加载成功的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads, without waiting for either cached callback.
                // The activity and the GAME_GIFT_BONUS scene are passed to the SDK.
                if (ad != null) {
                    //step6:设置广告互动监听回调
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // For example, chaping true reports "8". The listener's no-argument
                            // OnCustom() fires only here, after the show has been reported, and
                            // closing or skipping the ad only logs.
                            reportAdShow(chaping ? AD_TYPE_HALF_VIDEO : AD_TYPE_FULLSCREEN);
                            if (listener != null) {
                                listener.OnCustom();
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            LogUtils.d("onAdVideoBarClick");
                        }

                        @Override
                        public void onAdClose() {
                            LogUtils.d("onAdClose");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtils.d("onVideoComplete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.d("onAdClose");
                        }
                    });

                    //展示广告，并传入广告展示的场景
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        });
    }

    /**
     * 开屏广告
     */
    public void openSplashAD(OnCustomListener listener) {

        // Unlike the other open* methods, this one reports OnCustom(false) when the slot is
        // disabled. false is also used for load failure, render failure and close, so false always
        // means no splash is currently on screen. The splash status is checked before the master
        // switch, and both must pass. The image size is given in pixels, and 3500 is the load
        // timeout passed to loadSplashAd.
        if (!ADRes.splashStatus().equals("0") || !AppUtils.getAppBoolean("platFormIsOpen")) {
            //判断开屏广告是否没开启
            if (listener != null) {
                listener.OnCustom(false);
            }
            return;
        }

        //step3:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADRes.splashId()) // 开屏广告位id
                //像素传参
                .setImageAcceptedSize(AppUtils.getMaxPx_Width(), AppUtils.getMaxPx_Height())   //单位像素
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();

        //step5:请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // A successful load goes straight to showSplashAd, which hands the view out. A
            // successful render is only logged.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                LogUtils.d("onSplashLoadSuccess");
                showSplashAd(ad, listener);
            }

            @Override
            public void onSplashLoadFail(CSJAdError ad) {
                // Both load failure and render failure log the SDK's error code and message and
                // then report false.
                LogUtils.d("onSplashLoadFail：" + ad.getCode() + "  " + ad.getMsg());
                if (listener != null) {
                    listener.OnCustom(false);
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtils.d("onSplashRenderSuccess");

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError cjAdError) {
                LogUtils.d("onSplashRenderFail  " + cjAdError.getCode() + "  " + cjAdError.getMsg());
                if (listener != null) {
                    listener.OnCustom(false);
                }
            }
        }, 3500);
    }

    /**
     * 设置开屏广告监听，并将开屏广告的view回调出去
     * 在 onSplashLoadSuccess 回调中调用
     */
    void showSplashAd(CSJSplashAd ad, OnCustomListener listener) {
        //设置广告交互监听回调
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            // The listener is set before the view is taken, so the show report and the close
            // callback are not missed. A caller therefore sees OnCustom(true, view) once and then
            // OnCustom(false) when the splash closes.
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                reportAdShow(AD_TYPE_SPLASH);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int a) {
                if (listener != null) {
                    listener.OnCustom(false);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {

            }
        });

        //获取开屏广告的view
        View view = ad.getSplashView();
        // The caller is expected to place this view itself. Nothing here adds it to a layout or
        // removes it on close.
        if (listener != null) {
            listener.OnCustom(true, view);
        }
    }

    /***
     * 广告view如果已经有父节点，则移除view
     */
    void removeFromParent(View view) {
        // Returns at once for a null view. The view is detached only when its parent is a
        // ViewGroup; any other ViewParent is left untouched.
        if (view == null) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(view);
        }
    }

    /**
     * 激励视频
     */
    public void rewardedVideo() {
        // Status and id are read through AppUtils.getAppString, using the key names written by
        // loadAdMessage. The status default "" fails the "0" check, so nothing loads before a
        // successful fetch has stored the slot data. This method takes no listener, so results are
        // visible only in logs and in ADActivity4.rewardVideo.
        if (!AppUtils.getAppBoolean("platFormIsOpen") || !AppUtils.getAppString("rewardedVideoStatus", "").equals("0")) {
            return;
        }

        // The native loader is created from context, while the ad itself is shown on activity
        // further down.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // Vertical playback is requested. The three extra objects attach fixed custom-data strings
        // under their keys for the mediation layer.
        AdSlot adSlot = new AdSlot.Builder()
                // 激励视频广告位代码
                .setCodeId(AppUtils.getAppString("rewardedVideoId"))
                //期望视频的播放方向: TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();

        // The video plays in onRewardVideoCached(ad), once its material is loaded.
        // onRewardVideoAdLoad and the no-argument cached callback do nothing.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(i + "  " + s);
            }

            @Override
            //广告加载成功的回调
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕后播放视频
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                //设置激励视频广告的交互监听回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Sets a static flag on ADActivity4 when the video appears. Nothing in
                        // this class resets it.
                        ADActivity4.rewardVideo = true;
                        LogUtils.d("onAdShow");
                        reportAdShow(AD_TYPE_REWARD);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.d("onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.d("onRewardVerify");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        LogUtils.d("onRewardArrived");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("onSkippedVideo");
                    }
                });
                // The interaction listener is set before the show call, so onAdShow and the reward
                // callbacks reach it.
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Rebuilds the same channel number as loadAdMessage, so the two mappings must stay in step. It
     * posts the slot type together with the package name, version and Android id. Only the
     * getInstanceAli() client is used, with no fallback to the other servers. The outcome is only
     * logged and never reaches any listener.
     */
    private void reportAdShow(final String adType) {
        // 与现有代码中 chan 的映射保持一致
        String channel = AppUtils.getAppChannel();
        int chan;
        if (channel.equals("huawei")) {
            chan = 1;
        } else if (channel.equals("xiaomi")) {
            chan = 2;
        } else if (channel.equals("open")) {
            chan = 3;
        } else if (channel.equals("oppo")) {
            chan = 4;
        } else if (channel.equals("honor")) {
            chan = 5;
        } else if (channel.equals("vivo")) {
            chan = 6;
        } else if (channel.equals("baidu")) {
            chan = 8;
        } else {
            chan = 2;
        }

        // For example, a rewarded video show sends type "5" with the same channel number that
        // loadAdMessage sent for this install.
        AdShowReportRequest request = new AdShowReportRequest(
                String.valueOf(chan),
                AppUtils.getPackageName(),
                AppUtils.getVersionName(),
                AndroidIdUtils.getAndroidId(),
                adType
        );

        RetrofitClient.INSTANCE.getInstanceAli()
                .reportAdShow(request)
                .enqueue(new Callback<ADData>() {
                    // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                    // this log only means the server answered.
                    @Override
                    public void onResponse(Call<ADData> call, Response<ADData> response) {
                        // 上报仅用于统计，不影响正常展示，这里只记录日志
                        LogUtils.d("广告展示上报成功:" + adType);
                    }

                    @Override
                    public void onFailure(Call<ADData> call, Throwable t) {
                        // A failed report is logged and dropped, with no retry.
                        LogUtils.e("广告展示上报失败:" + adType + " " + t);
                    }
                });
    }
}

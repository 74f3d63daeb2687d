/*
 * Answers every load by posting one job to the main looper, which fails only on a blank code ID
 * and otherwise builds one placeholder ad. Callbacks therefore always arrive asynchronously, but
 * with no network wait. The real SDK fetches ads over the network and can fail for many more
 * reasons, such as no fill or a timeout.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身（stand-in）：代替穿山甲广告 SDK 的 TTAdNative（广告加载），不是真正的 SDK。
 * 每次加载在主线程异步生成一条占位广告；广告位ID为空则走失败回调。
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    // 信息流
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener::onError, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new TTFeedAd(context, slot));
            listener.onFeedAdLoad(ads);
        });
    }

    // banner（模板广告）
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    // 插屏/全屏视频：加载成功后紧接着回调素材已缓存
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    // 激励视频：加载成功后紧接着回调素材已缓存
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    // 开屏：占位广告立即生成，timeout（毫秒）不会到期
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        load(slot, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)), () -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** 加载失败回调（各类广告监听的 onError 形式） */
    private interface LoadError {
        void onError(int code, String message);
    }

    // 在主线程异步加载：广告位ID为空则回调失败，否则生成占位广告
    private static void load(AdSlot slot, LoadError error, Runnable success) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.isEmpty(slot.getCodeId())) {
                error.onError(AdPlaceholder.ERROR_EMPTY_CODE_ID, AdPlaceholder.MSG_EMPTY_CODE_ID);
            } else {
                success.run();
            }
        });
    }
}

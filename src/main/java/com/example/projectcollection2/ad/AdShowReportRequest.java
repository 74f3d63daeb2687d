/*
 * Holds one ad-impression report as five strings fixed by the constructor. Gson serializes them
 * under their field names, so renaming a field changes the JSON key, and with default settings a
 * null argument drops its key.
 */
package com.example.projectcollection2.ad;

/**
 * 广告展示上报的请求体，Gson 按字段名序列化为：
 * {"channel":"2","packageName":"...","versionCode":"...","androidId":"...","adType":"4"}
 */
public class AdShowReportRequest {
    // 渠道ID（与获取广告配置时的渠道枚举一致）
    private final String channel;
    // 包名
    private final String packageName;
    // 版本号
    private final String versionCode;
    // 设备AndroidId
    private final String androidId;
    // 广告类型：1信息流 2banner 3全屏 4开屏 5激励视频 8半视频
    private final String adType;

    public AdShowReportRequest(String channel, String packageName, String versionCode, String androidId, String adType) {
        this.channel = channel;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.androidId = androidId;
        this.adType = adType;
    }
}

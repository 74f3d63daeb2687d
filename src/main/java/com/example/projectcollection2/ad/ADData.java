/*
 * Gson fills these fields by name from the ad-config reply; only code and data have getters, so
 * msg stays unread here.
 */
package com.example.projectcollection2.ad;

/**
 * 广告配置接口的返回体（Gson 解析）
 * {"code":0,"msg":"ok","data":{...}}
 * data 的结构随接口不同，声明为 Object：Gson 会把 JSON 对象解析成 LinkedTreeMap，数组解析成 List
 */
public class ADData {
    // 业务码：新服务器/备用服务器成功为 0，旧服务器成功为 200
    private int code;
    // 业务数据
    private Object data;
    // 提示信息
    private String msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

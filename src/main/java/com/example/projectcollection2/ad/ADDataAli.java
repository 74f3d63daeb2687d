package com.example.projectcollection2.ad;

/**
 * HomeApi.getAdInfoDetailsAli 的返回体（Gson 解析），与 ADData 同一结构：
 * {"code":0,"msg":"ok","data":{...}}
 * 目前没有调用方读取其中的字段
 */
public class ADDataAli {
    // 业务码
    private int code;
    // 业务数据（JSON 对象解析成 LinkedTreeMap）
    private Object data;
    // 提示信息
    private String msg;
}

/*
 * A single varargs callback; the caller and the implementer must agree on what the arguments mean.
 */
package com.example.projectcollection2.listener;

/**
 * 通用回调接口
 * 参数个数与类型由调用方约定，例如 (false)、(true, view)、(dialog)
 */
public interface OnCustomListener {
    void OnCustom(Object... param);
}

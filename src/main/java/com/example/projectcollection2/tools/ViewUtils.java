/*
 * Creates view bindings in two ways. getViewBinding inflates a layout id through DataBindingUtil
 * without a parent. inflateBinding finds the binding class from the owner's generic superclass and
 * calls that class's static inflate by reflection.
 */
package com.example.projectcollection2.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 视图工具类
 */
public class ViewUtils {

    /**
     * 通过 DataBinding 加载布局（不挂载到父布局）
     *
     * @param activity activity
     * @param layoutId 布局id
     */
    public static ViewDataBinding getViewBinding(Activity activity, int layoutId) {
        // A null parent with false leaves the root view detached, without layout params from a
        // parent.
        return DataBindingUtil.inflate(activity.getLayoutInflater(), layoutId, null, false);
    }

    /**
     * 沿 owner 的泛型父类链查找 ViewBinding 类型，调用其静态 inflate(LayoutInflater, ViewGroup, boolean)
     * （BaseActivity、BaseFragment 用它创建 binding）
     *
     * @param owner    声明了 ViewBinding 泛型参数的 Activity / Fragment
     * @param inflater inflater
     * @param parent   父布局，可为null（不挂载）
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewBinding> T inflateBinding(Object owner, LayoutInflater inflater, ViewGroup parent) {
        Class<?> cls = owner.getClass();
        // Walks up from the concrete class. For Owner extends BaseActivity<FooBinding>, the first
        // pass reads BaseActivity<FooBinding> and finds FooBinding; otherwise the loop moves on to
        // each superclass until it reaches Object.
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only a concrete Class that implements ViewBinding matches; type-variable or
                    // wildcard arguments are skipped, and the first match wins.
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // inflate is static, so the target is null; attachToRoot is always
                            // false, so a non-null parent only supplies layout params.
                            return (T) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                    .invoke(null, inflater, parent, false);
                        } catch (InvocationTargetException e) {
                            // Unwraps the exception thrown inside inflate, so callers see the
                            // original RuntimeException rather than the reflection wrapper.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new RuntimeException(cause);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException("未找到ViewBinding泛型参数：" + owner.getClass().getName());
    }
}

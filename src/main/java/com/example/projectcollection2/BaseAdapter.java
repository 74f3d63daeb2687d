/*
 * Generic RecyclerView adapter that inflates one data-binding layout for every row and hands all
 * row filling to a single ItemListener. It keeps its own copy of the list and a selected index,
 * and every setter refreshes the whole list, so the listener runs again for each visible row and
 * can restyle the selected one.
 */
package com.example.projectcollection2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器
 * 列表项通过 DataBinding 加载，绑定逻辑交给 ItemListener 处理
 *
 * @param <T> 数据类型
 * @param <B> 列表项binding类型
 */
public class BaseAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<B>> {

    /**
     * 列表项绑定回调
     */
    public interface ItemListener<T, B extends ViewDataBinding> {
        void onBind(B binding, T item, int position);
    }

    private final int layoutId;                       // 列表项布局id
    private final List<T> data = new ArrayList<>();   // 数据
    private ItemListener<T, B> itemListener;          // 绑定回调
    /**
     * Starts at 0; the adapter never checks it against the list size and only the listener reads
     * it, through getSelect.
     */
    private int select = 0;                           // 选中位置

    public BaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 设置绑定回调（数据已存在时立即刷新，使新回调生效）
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItemListener(ItemListener<T, B> itemListener) {
        this.itemListener = itemListener;
        notifyDataSetChanged();
    }

    /**
     * 替换数据并刷新
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNewInstance(List<T> list) {
        // The entries are copied, so later changes to the caller's list show only after another
        // call; null leaves the adapter empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中位置
     */
    public int getSelect() {
        return select;
    }

    /**
     * 设置选中位置并刷新列表（绑定回调据此重新着色）
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelect2(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<B> holder, int position) {
        if (itemListener != null) {
            // Without a listener, rows are inflated but left unfilled.
            itemListener.onBind(holder.binding, data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 持有列表项binding的ViewHolder
     */
    public static class BaseViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public BaseViewHolder(@NonNull B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

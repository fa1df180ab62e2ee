/*
 * Base ListView adapter. It holds the caller's list, inflates one layout per row, reuses rows
 * through a ViewHolder stored as the view's tag, and hands each row to bindData. isNewFooter lets
 * a subclass tell the first real display of its load-more item apart from the repeat binds
 * ListView does during layout.
 */
package com.eldaria.commercepower.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类，单一条目布局；分页的“加载更多”条目由子类在 bindData 里识别并回调
 */
public abstract class AbsBaseAdapter_more<T> extends BaseAdapter {
    private Context context;
    private int layoutId;
    private List<T> dataList = new ArrayList<>();
    private T lastFooter;
    private int lastFooterPosition = -1;

    public AbsBaseAdapter_more(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 保留传入的列表本身，调用方改动同一列表后再次传入即可刷新
     */
    public void setData(List<T> dataList) {
        // The list is kept by reference, not copied, so later changes by the caller appear after
        // notifyDataSetChanged or another setData.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: the layout is inflated without attaching and the
        // holder is stored as its tag. A recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position), position);
        return convertView;
    }

    public abstract void bindData(ViewHolder holder, T item, int position);

    /**
     * ListView 布局时会多次绑定同一个“加载更多”条目：只有这个条目第一次在这个位置绑定时返回 true，子类据此只请求一次下一页
     */
    protected boolean isNewFooter(T footer, int position) {
        // Both identity and position must match. For example, footer F bound at position 20 three
        // times gives true, false, false; a new footer at 40 after the next page gives true again.
        if (footer == lastFooter && position == lastFooterPosition) {
            return false;
        }
        lastFooter = footer;
        lastFooterPosition = position;
        return true;
    }

    public class ViewHolder {
        private View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public void bindTextView(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }
    }
}

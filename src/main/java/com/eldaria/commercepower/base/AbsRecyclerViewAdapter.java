/*
 * Base RecyclerView adapter that lays out header views first, then either the data rows or one
 * empty-state view. getItemViewType encodes each position as a negative header type, as
 * TYPE_EMPTY, or as a layout index for data; onCreateViewHolder decodes that type.
 * onBindViewHolder passes only data rows to onBindHolder, so header and empty views are never
 * bound. On a GridLayoutManager, type 0 rows share a line and every other row fills it.
 */
package com.eldaria.commercepower.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaria.commercepower.Constants;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：按 getItemType 选布局，可加头部视图和空数据视图。
 * 头部排在数据前面；onBindHolder 和 OnItemClickListener 拿到的 position 都是数据下标，不含头部。
 */
public abstract class AbsRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbsRecyclerViewAdapter.RecyclerViewHolder> {
    // 头部的 viewType 为 TYPE_HEADER - 头部下标
    private static final int TYPE_HEADER = -1;
    /**
     * This value is also less than or equal to TYPE_HEADER, which is why onCreateViewHolder tests
     * it before the header branch.
     */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;

    protected Context context;
    /**
     * Indexed by the result of getItemType; index 0 doubles as the fallback layout.
     */
    private int[] layoutIds;
    private List<T> dataList = new ArrayList<>();
    private List<View> headerViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int emptyLayoutId;
    private int emptyTipsId;
    private String emptyTips;
    private boolean fullScreen;

    public AbsRecyclerViewAdapter(Context context, int layoutId) {
        this(context, new int[]{layoutId});
    }

    /**
     * layoutIds 的下标即 getItemType 的返回值
     */
    public AbsRecyclerViewAdapter(Context context, int[] layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
    }

    public AbsRecyclerViewAdapter(Context context, List<T> dataList, int layoutId) {
        this(context, layoutId);
        this.dataList = dataList;
    }

    public abstract void onBindHolder(RecyclerViewHolder holder, T data, int position);

    /**
     * 条目类型，即布局下标；超出布局个数时用第一个布局
     */
    public int getItemType(T data) {
        return 0;
    }

    public void setData(List<T> dataList) {
        // null becomes an empty list, so getItemCount and showEmpty can call size and isEmpty
        // without checks.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * 没有数据时在头部之后显示的布局
     */
    public void setEmptyView(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * 空数据视图里 textViewId 显示的文字
     */
    public void setEmptyTips(int textViewId, String tips) {
        emptyTipsId = textViewId;
        emptyTips = tips;
        notifyDataSetChanged();
    }

    /**
     * true：空数据视图铺满整个列表；false：高度包裹内容
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // The empty view shows only when one has been set; with emptyLayoutId 0, an empty list
        // simply gives no rows.
        return emptyLayoutId != 0 && dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example with 2 headers: 5 items give a count of 7; no items give 3 if an empty view is
        // set and 2 if not.
        return headerViews.size() + (showEmpty() ? 1 : dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Three headers get -1, -2 and -3, so each header has its own type and RecyclerView
            // does not place one header's holder in another's slot.
            return TYPE_HEADER - position;
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        int type = getItemType(dataList.get(position - headerViews.size()));
        // A type beyond the layouts falls back to 0, e.g. type 3 with two layouts uses
        // layoutIds[0].
        return type < layoutIds.length ? type : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(emptyLayoutId, parent, false);
            // The layout params are replaced so that fullScreen decides the height: MATCH_PARENT
            // fills the list, WRAP_CONTENT fits the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            if (emptyTipsId != 0) {
                ((TextView) view.findViewById(emptyTipsId)).setText(emptyTips);
            }
            return new RecyclerViewHolder(view);
        }
        if (viewType <= TYPE_HEADER) {
            // Decodes header types, e.g. viewType -2 gives TYPE_HEADER - (-2) = 1, the second
            // header.
            return new RecyclerViewHolder(headerViews.get(TYPE_HEADER - viewType));
        }
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Headers and the empty view have negative types and no data behind them, so binding stops
        // here.
        if (getItemViewType(position) < 0) {
            return;
        }
        int index = position - headerViews.size();
        onBindHolder(holder, dataList.get(index), index);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after rows move. It
                    // is -1 minus the header count if the holder has already left the adapter.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
    }

    /**
     * 网格布局里头部、空数据视图和非 0 类型的条目（加载更多、到底提示）占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only type 0 rows take a single span; headers, the empty view and other item
                    // types fill the row, e.g. with 3 spans a type 1 row gets 3.
                    return getItemViewType(position) == 0 ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public RecyclerViewHolder bindTextView(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        /**
         * url 为服务器上的相对路径，前面补上图片服务器地址
         */
        public RecyclerViewHolder bindSimpleDraweeViewBase(int id, String url) {
            // Plain string concatenation, e.g. "a/b.jpg" becomes Constants.BaseImg + "a/b.jpg".
            return bindSimpleDraweeView(id, Constants.BaseImg + url);
        }

        public RecyclerViewHolder bindSimpleDraweeView(int id, String url) {
            ((SimpleDraweeView) getView(id)).setImageURI(url);
            return this;
        }

        public RecyclerViewHolder bindImageView(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
            return this;
        }
    }
}

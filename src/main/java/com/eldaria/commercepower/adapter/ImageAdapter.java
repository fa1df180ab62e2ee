/*
 * Backs a grid of up to nine picked image paths, with an extra "add" cell after the last path
 * while fewer than nine are held. Each cell is freshly inflated, loads its image from a fixed host
 * plus the stored path, and reports delete, add and view taps with its position to the listener.
 * The adapter reads the list passed in on every call, so the listener's changes show once the grid
 * is refreshed.
 */
package com.eldaria.commercepower.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.widget.EaseImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /**
     * Relative image paths, read on each call rather than copied.
     */
    List<String> list;
    onImageAdapterListener listener;
    Context context;
    LayoutInflater inflater;

    public ImageAdapter(Context context, List<String> list, onImageAdapterListener listener) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // E.g. three paths give four cells, the last being the add button; nine paths give nine
        // cells and no add button.
        int count = list.size();
        if (count < 9) {//当数目小于9的时候多显示一个按钮
            count++;
        }
        return count;
    }

    @Override
    public String getItem(int i) {
        // Only valid for positions below list.size(), which excludes the add cell.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new view is inflated on each call and convertView is ignored.
        View contentView = inflater.inflate(R.layout.m_item_send_gridview_image, null);
        final EaseImageView sdv_image = (EaseImageView) contentView.findViewById(R.id.sdv_image);
        ImageView ll_shanchu = (ImageView) contentView
                .findViewById(R.id.item_img_delete);

        // The cell just past the last path is the add button, present only while under nine
        // images.
        if (position == list.size() && list.size() < 9) {//显示添加按钮
            sdv_image.setImageResource(R.drawable.addimg_1x);
            ll_shanchu.setVisibility(View.INVISIBLE);
        } else {//根据路径显示图片
            ll_shanchu.setVisibility(View.VISIBLE);
            String path = getItem(position);
            // Full image address is the fixed host followed by the stored path.
            AppContext.appContext.loadImg_m_UrlByImgLoader_ConcertImg("http://images.example" + path, sdv_image);
        }
        ll_shanchu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.doDeleteImg(sdv_image, position);
            }
        });

        sdv_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same test as the one used for display: the add cell asks the listener to pick an
                // image, and any other cell asks it to show that image.
                if (list.size() < 9 && position == list.size()) {
                    listener.doSelectImg(sdv_image, position);
                } else {
                    listener.selectImageSuface(sdv_image, position);
                }
            }
        });
        return contentView;
    }

    /**
     * Every callback gets the tapped cell's image view and its grid position.
     */
    public interface onImageAdapterListener {
        void doDeleteImg(EaseImageView viewflip, int position);

        void doSelectImg(EaseImageView viewflip, int position);

        void selectImageSuface(EaseImageView viewflip, int position);
    }
}

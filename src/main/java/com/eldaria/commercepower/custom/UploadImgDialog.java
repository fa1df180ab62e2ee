/*
 * Shows a bottom sheet for choosing album or camera: the window is full width, as tall as its
 * content, pinned to the bottom and transparent behind the layout. Each choice button hands its
 * view to the listener, which picks the action by id. Cancel only closes, and every click
 * dismisses the sheet.
 */
package com.eldaria.commercepower.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.eldaria.commercepower.R;

/**
 * 底部选图方式：相册（btn_openAlbum）或拍照（btn_openCamera），点中的按钮交给监听，由调用方去打开；取消只关闭。
 */
public class UploadImgDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The caller sets this after newInstance. While it is null, the choice buttons just close the
     * sheet.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * @param message 调用方给的上传提示（"上传中" 等），弹窗本身不显示
     */
    public static UploadImgDialog newInstance(String message) {
        return new UploadImgDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_img, null);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // These three ids must exist in dialog_upload_img. A missing one makes findViewById return
        // null and setOnClickListener throw.
        view.findViewById(R.id.btn_openAlbum).setOnClickListener(this);
        view.findViewById(R.id.btn_openCamera).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_cancel && onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
        // The listener has already run by this point, so it is called while the sheet is still
        // showing.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 与 BaseDialog.OnItemClickListener 分开，页面可同时实现两者
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}

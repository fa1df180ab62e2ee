/*
 * Builds a form row from the m_select_view_edit layout: a left label, an EditText, a text view
 * laid over the field for the read-only state, and a right image, all set up from SelectView
 * attributes. In read-only mode, taps on the overlay, the field or the image only call
 * OtherCheckListener.onShowDialogListener, and the caller opens the picker by calling showDialog.
 * showDialog builds one SelectDialog on first use and gives it wheelDatas each time it opens. A
 * picked item is written into the field, stored in sel_position and passed on to the
 * OtherCheckListener.
 */
package com.eldaria.commercepower.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.widget.OnItemCheckedListener;

import java.util.ArrayList;
import java.util.List;

public class MSelectView_Edit extends RelativeLayout {
	private Context ct;
	/**
	 * Handed to the dialog only when showDialog first creates it, so it must be set before the
	 * first showDialog call; it is 0 unless set.
	 */
	int delayMillis;

	private LinearLayout edit_teache_age_ll;
	private EditText teach_age_tv;
	private TextView teach_age_tv_up, left_tv;
	ImageView right_img;
	SelectDialog dialog;
	/**
	 * When false, showDialog returns at once without creating or showing the dialog.
	 */
	boolean isShowDia = true;
	/**
	 * setWheelDatas stores the caller's list itself, not a copy, and showDialog passes it to the
	 * dialog on each opening.
	 */
	private List<String> wheelDatas = new ArrayList<String>();

	/**
	 * Index of the last chosen item, where -1 means none yet; setContent leaves it unchanged.
	 */
	int sel_position = -1;

	public MSelectView_Edit(Context context) {
		this(context, null, -1);
	}

	public void setShowDia(boolean isShowDia) {
		this.isShowDia = isShowDia;
	}

	public MSelectView_Edit(Context context, AttributeSet attrs) {
		this(context, attrs, -1);

	}

	public void setDelayMillis(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	public MSelectView_Edit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ct = context;
		initView(attrs);
	}

	/**
	 * The attributes are read from R.styleable.SelectView.
	 */
	private void initView(AttributeSet attrs) {
		isInEditMode();
		// With this as root, the layout's views become children of this RelativeLayout, so the
		// lookups below search this row.
		View view = View.inflate(ct, R.layout.m_select_view_edit, this);
		edit_teache_age_ll = (LinearLayout) view.findViewById(R.id.edit_teache_age_ll);
		teach_age_tv = (EditText) view.findViewById(R.id.teach_age_tv);// 输入框
		teach_age_tv_up = (TextView) view.findViewById(R.id.teach_age_tv_up);// 输入框为不可编辑状态，此值覆盖其上
		left_tv = (TextView) view.findViewById(R.id.left_tv);// 前面左侧文字
		right_img = (ImageView) view.findViewById(R.id.right_img);// 最右边的图片
		// With attrs null, as from the one-argument constructor, every read falls back to its
		// default: no label, a read-only field, no text, the white1 color and input type 0.
		TypedArray a = ct.obtainStyledAttributes(attrs,
				R.styleable.SelectView);
		// 左侧文字
		String default_tip = a.getString(R.styleable.SelectView_sv_tip);
		// 输入框是否可编辑
		boolean edit_able = a
				.getBoolean(R.styleable.SelectView_sv_edit_able, false);
		// 输入框内容
		String edit_text = a.getString(R.styleable.SelectView_sv_edit_text);
		// 左侧文字颜色
		int default_text_color = a.getColor(R.styleable.SelectView_sv_tip_color, getResources().getColor(R.color.m_all_tv_color_white1));
		// 输入框的输入数据类型
		int input_type = a.getColor(R.styleable.SelectView_sv_input_type, 0);
		// 设置回显内容
		teach_age_tv.setText(edit_text);
		// 设置左侧文字
		left_tv.setText(default_tip);

		// 默认文字颜色
		left_tv.setTextColor(default_text_color);
		// 输入框数据类型
		if (input_type == 0) {
			// Input type 0, which a missing attribute also gives, uses the fixed value 192; 3 and
			// any value above 5 fall through to plain text.
			teach_age_tv.setInputType(192);
		} else if (input_type == 1) {
			teach_age_tv.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (input_type == 2) {
			teach_age_tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (input_type == 4) {
			teach_age_tv.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (input_type == 5) {
			teach_age_tv.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else {
			teach_age_tv.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// The image keeps this listener in both modes, so it reaches onShowDialogListener even
		// while the field is editable.
		right_img.setOnClickListener(listener);
		setEditAble(edit_able);
	}

	/**
	 * It only notifies the listener and never opens the dialog itself; with no OtherCheckListener
	 * set, a tap does nothing.
	 */
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			LogUtil.log("1111", "点击事件");
			if (otherCheckListener != null) {
				otherCheckListener.onShowDialogListener();
			}
		}
	};

	public void showDialog() {
		if (!isShowDia) {
			return;
		}

		// The dialog is created once and reused, so the delayMillis and checked listener given
		// here stay fixed afterwards.
		if (dialog == null) {
			dialog = new SelectDialog(ct, R.style.CustomDialogTheme,
					1);
			dialog.setDelayMillis(delayMillis);
			dialog.setOnItemCheckedListener(checkedListener);
		}
		// An open dialog is left alone; otherwise the list is handed over just before showing, so
		// a new setWheelDatas takes effect on the next opening.
		if (!dialog.isShowing()) {
			dialog.setWheelDatas(wheelDatas);
			dialog.show();
		}

	}

	public void setWheelDatas(List<String> wheelDatas) {
		this.wheelDatas = wheelDatas;
	}

	public void setContent(String content) {
		teach_age_tv.setText(content);

	}

	public void setContentHint(String hint) {
		teach_age_tv.setHint(hint);

	}

	public void setContentHintColor(int color) {
		teach_age_tv.setHintTextColor(color);
	}

	/**
	 * Only the overlay, which is visible in read-only mode, gets this color; the EditText's text
	 * color is not changed.
	 */
	public void setContentColor(int color) {
		teach_age_tv_up.setTextColor(color);
	}

	public String getContent() {
		// Reads the EditText, not the overlay, and trims it, so a field holding only spaces gives
		// an empty string.
		return teach_age_tv.getText().toString().trim();
	}

	public int getSel_position() {
		return sel_position;
	}

	public void setSel_position(int sel_position, String info) {
		this.teach_age_tv.setText(info);
		this.sel_position = sel_position;

	}

	public boolean setEditAble(boolean edit_able) {
		if (edit_able) {
			// Editable: the overlay leaves the layout and the field is enabled; its click
			// listeners only log, so taps never reach OtherCheckListener.
			teach_age_tv_up.setVisibility(View.GONE);
			teach_age_tv.setEnabled(true);
			teach_age_tv.setClickable(false);
			teach_age_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.log("1111111111", "输入框可以编辑，不能点击————点击事件");
				}
			});
			LogUtil.log("1111111111", "输入框可以编辑，不能点击");
			teach_age_tv_up.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.log("1111111111", "输入框可以编辑，不能点击————点击事件teach_age_tv_up");

				}
			});
		} else {
			// Read-only: the overlay is shown, the field is disabled, and both send taps to
			// listener.
			teach_age_tv_up.setVisibility(View.VISIBLE);
			teach_age_tv.setEnabled(false);
			teach_age_tv.setOnClickListener(listener);
			teach_age_tv.setClickable(true);
			teach_age_tv_up.setOnClickListener(listener);
			LogUtil.log("1111111111", "输入框不可以编辑，能点击");
		}
		return edit_able;
	}

	public void setRightImageShow(boolean isShow) {
		if (isShow) {
			right_img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the image's space in the row, while a hidden left label uses GONE
			// and gives its space up.
			right_img.setVisibility(View.INVISIBLE);
		}

	}

	public void setLeftTv_Show(boolean isShow) {
		if (isShow) {
			this.left_tv.setVisibility(View.VISIBLE);
		} else {
			this.left_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * onShowDialogListener follows a read-only tap or an image tap, onOtherChecked follows a
	 * dialog pick, and onOtherCheckedPre follows the dialog's onItemCheckedPre.
	 */
	public interface OtherCheckListener {
		void onShowDialogListener();

		void onOtherChecked(String select, int sel_position);

		void onOtherCheckedPre();

	}

	public void setOtherCheckListener(OtherCheckListener otherCheckListener) {
		this.otherCheckListener = otherCheckListener;
	}

	OtherCheckListener otherCheckListener;
	/**
	 * The field and sel_position are updated before OtherCheckListener is told, so getContent and
	 * getSel_position already return the pick inside onOtherChecked.
	 */
	OnItemCheckedListener checkedListener = new OnItemCheckedListener() {

		@Override
		public boolean onItemChecked(String selectItem, int sel_position) {
			teach_age_tv.setText(selectItem);
			MSelectView_Edit.this.sel_position = sel_position;
			if (otherCheckListener != null) {
				otherCheckListener.onOtherChecked(selectItem, sel_position);
			}
			// Always returns false to the dialog.
			return false;
		}

		@Override
		public void onItemCheckedPre() {
			if (otherCheckListener != null) {
				otherCheckListener.onOtherCheckedPre();
			}
		}
	};
}

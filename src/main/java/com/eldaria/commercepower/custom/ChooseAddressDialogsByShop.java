/*
 * A bottom-sheet dialog that walks the user through up to four nested area levels in one
 * RecyclerView and returns the chosen path as pipe-joined id and name strings. The host supplies
 * each level's JSON through setChooseData1 to setChooseData4. A pick at levels 1 to 3 records its
 * position, asks the listener for that area's children with chooseLevelN, and advances layer. The
 * fields layer, layerIndex1 to layerIndex4 and the four lists are state shared by the tabs, the
 * title and the result builders, so each index must be set before anything reads it. A pick at
 * level 4, or a call to setComplete2 or setComplete3, tags an item view with the result, hands it
 * to onItemClickListener and dismisses.
 */
package com.eldaria.commercepower.custom;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ChooseShopAddressRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChooseAddressDialogsByShop extends BaseDialog implements
		AbsRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
	private ImageButton ibBack;
	private TextView tvTitle;
	private RecyclerView recyclerView;
	private ChooseShopAddressRVAdapter recyclerViewAdapter;
	private LoadingDialog loadingDialog;

	// current selection level, 1 to 4
	private int layer = 1;
	/**
	 * Position picked at each level within the matching list, -1 when none. While layer is k,
	 * indexes 1 to k-1 must be valid, because updateTitle, the tab clicks and the result builders
	 * call get() with them and -1 would throw.
	 */
	private int layerIndex1 = -1;
	private int layerIndex2 = -1;
	private int layerIndex3 = -1;
	private int layerIndex4 = -1;

	/**
	 * One list per level. Each is replaced, not appended to, when its setChooseData call parses
	 * new JSON, and the adapter shows one of them at a time.
	 */
	private List<AreaListEntity.DataEntity> dataList = new ArrayList<>();
	private List<AreaListEntity.DataEntity> dataList2 = new ArrayList<>();
	private List<AreaListEntity.DataEntity> dataList3 = new ArrayList<>();
	private List<AreaListEntity.DataEntity> dataList4 = new ArrayList<>();

	/**
	 * Four tabs showing the names picked so far, each paired with an underline view that marks the
	 * level in progress.
	 */
	TextView tv_address01, tv_address02, tv_address03, tv_address04;
	TextView tv_line01, tv_line02, tv_line03, tv_line04;

	public static ChooseAddressDialogsByShop newInstance(
			setChooseLevelListerner listerner) {
		return new ChooseAddressDialogsByShop(listerner);
	}

	/**
	 * Created with the no-arg Handler constructor, so messages run on the looper of the thread
	 * that builds the dialog. setChooseData1 posts through it instead of touching the adapter
	 * directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Shows the fresh level-1 list and clears every pick, the same reset the first tab
				// performs on click.
				case 1:
					recyclerViewAdapter.setData(dataList);
					layer=1;
					listerner.layerInit(layer);
					layerIndex1 = -1;
					layerIndex2 = -1;
					layerIndex3 = -1;
					layerIndex4 = -1;
					freshenTvAddress("", 0);
					break;
				case 2:
					recyclerViewAdapter.setData(dataList);
					break;
				case 3:
					recyclerViewAdapter.setData(dataList);
					break;
				case 4:
					recyclerViewAdapter.setData(dataList);
					break;
			}
		}
	};

	@SuppressLint("ValidFragment")
	public ChooseAddressDialogsByShop(setChooseLevelListerner listerner) {
		this.listerner = listerner;
	}

	/** The system's, to recreate a shown dialog (rotation, process restore); see onCreate. */
	public ChooseAddressDialogsByShop() {
	}

	/** A dialog the system recreated has no listener and no lists, so it closes; the screen opens a new one. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (listerner == null) dismiss();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		View rootView = inflater.inflate(R.layout.dialog_choose_address_shop,
				(ViewGroup) window.findViewById(android.R.id.content), false);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Back key and outside touches do not close the dialog; closing goes through the dismiss()
		// calls in this class instead.
		setCancelable(false);

		ibBack = (ImageButton) rootView.findViewById(R.id.ib_chooseAddressBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// Full width and four fifths of the screen height, anchored to the bottom; for example, a
		// 1600 px screen gives a 1280 px sheet.
		window.setLayout(
				FrameLayout.LayoutParams.FILL_PARENT,
				PhoneUtil.getPhoneHeight(getActivity()) * 4 / 5);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animTranslateBottom);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_chooseAddressTitle);
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.rv_chooseAddress);

		tv_address01 = (TextView) rootView.findViewById(R.id.tv_address01);
		tv_address02 = (TextView) rootView.findViewById(R.id.tv_address02);
		tv_address03 = (TextView) rootView.findViewById(R.id.tv_address03);
		tv_address04 = (TextView) rootView.findViewById(R.id.tv_address04);

		// Tapping the first tab discards all picks and reshows the level-1 list already held,
		// without asking the listener for new data.
		tv_address01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				recyclerViewAdapter.setData(dataList);
				layer=1;
				listerner.layerInit(layer);
				layerIndex1 = -1;
				layerIndex2 = -1;
				layerIndex3 = -1;
				layerIndex4 = -1;
				freshenTvAddress("", 0);
			}
		});

		// Re-requests level 2 for the area already picked at level 1, so layerIndex1 must be set.
		// Deeper indexes keep their values until new picks overwrite them.
		tv_address02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layer=2;
				listerner.layerDown(layer);
				listerner.chooseLevel2(dataList.get(layerIndex1).getAreaId());
				freshenTvAddress(dataList.get(layerIndex1).getAreaName(), 1);
			}
		});

		// Same as the second tab one level down; needs layerIndex2 to be set.
		tv_address03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layer=3;
				listerner.layerDown(layer);
				listerner.chooseLevel3(dataList2.get(layerIndex2).getAreaId());
				freshenTvAddress(dataList2.get(layerIndex2).getAreaName(), 2);
			}
		});
		// Reloads level 4 under the level-3 pick; needs layerIndex3 to be set.
		tv_address04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				layer=4;
				listerner.layerDown(layer);
				listerner.chooseLevel4(dataList3.get(layerIndex3).getAreaId());
				freshenTvAddress(dataList3.get(layerIndex3).getAreaName(), 3);
			}
		});


		tv_line01 = (TextView) rootView.findViewById(R.id.tv_line01);
		tv_line02 = (TextView) rootView.findViewById(R.id.tv_line02);
		tv_line03 = (TextView) rootView.findViewById(R.id.tv_line03);
		tv_line04 = (TextView) rootView.findViewById(R.id.tv_line04);


		loadingDialog = LoadingDialog.newInstance("加载中...");

		recyclerView
				.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter starts with whatever dataList holds at this moment; later levels swap their
		// lists in through setData.
		recyclerViewAdapter = new ChooseShopAddressRVAdapter(getActivity(),
				dataList,"");
		recyclerViewAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(recyclerViewAdapter);
		recyclerView.addItemDecoration(new DividerGridItemDecoration(
				getActivity()));

		return rootView;
	}

	/**
	 * The int parameter shadows the layer field and counts the picks made. 0 resets all tabs. A
	 * value n writes the n-th pick's name into tab n, puts the prompt text in tab n+1, clears the
	 * tabs after it, and moves the red highlight and the underline to tab n+1. For example, ("X",
	 * 2) leaves tab 1 as it is, sets tab 2 to X and prompts in tab 3.
	 */
	private void freshenTvAddress(String address, int layer) {

		switch (layer) {
			case 0:
				tv_address01.setText("请选择");
				tv_address02.setText("");
				tv_address03.setText("");
				tv_address04.setText("");
				tv_line01.setVisibility(View.VISIBLE);
				tv_line02.setVisibility(View.INVISIBLE);
				tv_line03.setVisibility(View.INVISIBLE);
				tv_line04.setVisibility(View.INVISIBLE);
				tv_address01.setTextColor(Color.parseColor("#C82027"));
				tv_address02.setTextColor(Color.parseColor("#333333"));
				tv_address03.setTextColor(Color.parseColor("#333333"));
				tv_address04.setTextColor(Color.parseColor("#333333"));
				break;
			case 1:
				tv_address01.setText(address);
				tv_address02.setText("请选择");
				tv_address03.setText("");
				tv_address04.setText("");
				tv_line01.setVisibility(View.INVISIBLE);
				tv_line02.setVisibility(View.VISIBLE);
				tv_line03.setVisibility(View.INVISIBLE);
				tv_line04.setVisibility(View.INVISIBLE);
				tv_address01.setTextColor(Color.parseColor("#333333"));
				tv_address02.setTextColor(Color.parseColor("#C82027"));
				tv_address03.setTextColor(Color.parseColor("#333333"));
				tv_address04.setTextColor(Color.parseColor("#333333"));
				break;
			case 2:
				tv_address02.setText(address);
				tv_address03.setText("请选择");
				tv_address04.setText("");
				tv_line01.setVisibility(View.INVISIBLE);
				tv_line02.setVisibility(View.INVISIBLE);
				tv_line03.setVisibility(View.VISIBLE);
				tv_line04.setVisibility(View.INVISIBLE);
				tv_address01.setTextColor(Color.parseColor("#333333"));
				tv_address02.setTextColor(Color.parseColor("#333333"));
				tv_address03.setTextColor(Color.parseColor("#C82027"));
				tv_address04.setTextColor(Color.parseColor("#333333"));
				break;
			case 3:
				tv_address03.setText(address);
				tv_address04.setText("请选择");
				tv_line01.setVisibility(View.INVISIBLE);
				tv_line02.setVisibility(View.INVISIBLE);
				tv_line03.setVisibility(View.INVISIBLE);
				tv_line04.setVisibility(View.VISIBLE);
				tv_address01.setTextColor(Color.parseColor("#333333"));
				tv_address02.setTextColor(Color.parseColor("#333333"));
				tv_address03.setTextColor(Color.parseColor("#333333"));
				tv_address04.setTextColor(Color.parseColor("#C82027"));
				break;
		}

	}


	/**
	 * Result buffers for early completion, plus the item views picked at levels 2 and 3.
	 * setComplete2 and setComplete3 reuse those views to carry the result tags, so the matching
	 * pick must have happened first.
	 */
	StringBuffer placeId2, placeId3;
	StringBuffer placeName2, placeName3;
	View v3, v2;

	/**
	 * Handles a row tap for the level held in layer. At levels 1 to 3 the position is stored
	 * before updateTitle runs, since the title reads it, and the listener is asked for the next
	 * level's children. At level 4 the full path is emitted instead.
	 */
	@Override
	public void onItemClick(View itemView, int position) {
		switch (layer) {
			case 1:
                layerIndex1 = position;
                listerner.chooseLevel2(dataList.get(layerIndex1).getAreaId());
				freshenTvAddress(dataList.get(layerIndex1).getAreaName(), 1);
				break;

			case 2:
				layerIndex2 = position;
				listerner.chooseLevel3(dataList2.get(layerIndex2).getAreaId());
				freshenTvAddress(dataList2.get(layerIndex2).getAreaName(), 2);
				v2 = itemView;
				break;

			case 3:
				layerIndex3 = position;
				listerner.chooseLevel4(dataList3.get(layerIndex3).getAreaId());
				freshenTvAddress(dataList3.get(layerIndex3).getAreaName(), 3);
				v3 = itemView;
				break;
			case 4:
				layerIndex4 = position;

				// Builds both strings from all four lists: ids 11, 22, 33 and 44 give
				// "11|22|33|44", and the names join the same way.
				StringBuffer placeId = new StringBuffer();
				StringBuffer placeName = new StringBuffer();
				placeId.append(dataList.get(layerIndex1).getAreaId()).append("|");
				placeName.append(dataList.get(layerIndex1).getAreaName())
						.append("|");

				placeId.append(dataList2.get(layerIndex2)
						.getAreaId()).append("|");
				placeName.append(dataList2.get(layerIndex2)
						.getAreaName()).append("|");

				placeId.append(dataList3.get(layerIndex3)
						.getAreaId());
				placeName.append(dataList3.get(layerIndex3)
						.getAreaName());

				placeId.append("|");
				placeId.append(dataList4.get(layerIndex4)
						.getAreaId());
				placeName.append("|");
				placeName.append(dataList4.get(layerIndex4)
						.getAreaName());

				// The id string goes in the view's plain tag and the names go under
				// R.id.tag_relation, two separate slots the receiver reads.
				itemView.setTag(placeId.toString());
				itemView.setTag(R.id.tag_relation, placeName.toString());

				onItemClickListener.onItemClick(itemView);

				// 状态初始化
				layer=1;
				listerner.layerInit(layer);
				dismiss();
				// Returning skips the layer++ and layerUP below, so the state stays at level 1
				// after the reset.
				return;
		}

		// Reached only from levels 1 to 3, so layer moves to at most 4.
		layer++;
		listerner.layerUP(layer);
		updateTitle();
	}

	/**
	 * Steps up one level, restoring the parent list and scrolling to the earlier pick before
	 * clearing that index; at level 1 it dismisses and returns, so layer stays 1.
	 */
	@Override
	public void onClick(View view) {
		switch (layer) {
			case 1:
				dismiss();
				return;
			case 2:
				recyclerViewAdapter.setData(dataList);
				recyclerView.scrollToPosition(layerIndex1);
				layerIndex1 = -1;
				ibBack.setVisibility(View.VISIBLE);
				break;
			case 3:
				recyclerViewAdapter.setData(dataList2);
				recyclerView.scrollToPosition(layerIndex2);
				layerIndex2 = -1;
				break;
			case 4:
				recyclerViewAdapter.setData(dataList3);
				recyclerView.scrollToPosition(layerIndex3);
				layerIndex3 = -1;
				break;
		}
		layer--;
		listerner.layerDown(layer);
		updateTitle();
	}

	/**
	 * Joins the picked names with spaces for the current level; for example, at level 3 with picks
	 * A and B the title is "A B". It reads layerIndex1 to layerIndex3, so those must be valid for
	 * the level shown.
	 */
	private void updateTitle() {
		switch (layer) {
			case 1:
				tvTitle.setText("选择城市");
				break;
			case 2:
				tvTitle.setText(dataList.get(layerIndex1).getAreaName());
				break;
			case 3:
				AreaListEntity.DataEntity list = dataList.get(layerIndex1);
				tvTitle.setText(list.getAreaName() + " "
						+ dataList2.get(layerIndex2).getAreaName());
				break;
			case 4:
				AreaListEntity.DataEntity list2 = dataList.get(layerIndex1);
				tvTitle.setText(list2.getAreaName() + " "
						+ dataList2.get(layerIndex2).getAreaName() + " "
						+ dataList3.get(layerIndex3).getAreaName());
				break;
		}
	}

	/**
	 * Host callbacks. layerInit, layerUP and layerDown report the new level after each move, and
	 * chooseLevel2 to chooseLevel4 pass the parent area id whose children are needed. The list
	 * shown changes only when the matching setChooseData method is called.
	 */
	public interface setChooseLevelListerner {

		void layerInit(int layer);

		void layerUP(int layer);

		void layerDown(int layer);

		void chooseLevel1();

		void chooseLevel2(String parentCode);

		void chooseLevel3(String parentCode);

		void chooseLevel4(String parentCode);
	}

	public setChooseLevelListerner listerner;


	private void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Parses the JSON with Gson and replaces the level-1 list. Null or empty input is ignored and
	 * leaves the current state alone.
	 */
	public void setChooseData1(String str) {
		if (!TextUtils.isEmpty(str)) {
			AreaListEntity gson = new Gson().fromJson(str, AreaListEntity.class);
			dataList = gson.getData();

			// Message 1 lands in the handler, which shows the list and resets layer, the picks and
			// the tabs.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	/**
	 * Shows the parsed level-2 list from the top. Unlike setChooseData1 it does not go through the
	 * handler, so it must be called on the UI thread.
	 */
	public void setChooseData2(String str) {
		if (!TextUtils.isEmpty(str)) {
            AreaListEntity gson = new Gson().fromJson(str, AreaListEntity.class);
            dataList2 = gson.getData();

			recyclerViewAdapter.setData(dataList2);
			recyclerView.scrollToPosition(0);

			ibBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends the choice at level 2 without a deeper pick. It needs layerIndex1, layerIndex2 and v2
	 * from earlier taps, tags v2 like a level-4 result, notifies the receiver and resets to level
	 * 1.
	 */
	public void setComplete2() {
		placeId2 = new StringBuffer();
		placeName2 = new StringBuffer();
		placeId2.append(dataList.get(layerIndex1).getAreaId());
		placeId2.append("|");
		placeName2.append(dataList.get(layerIndex1).getAreaName());
		placeName2.append("|");

		placeId2.append(dataList2.get(layerIndex2).getAreaId());
		placeId2.append("|");
		placeName2.append(dataList2.get(layerIndex2).getAreaName());
		placeName2.append("|");

		// With ids 11 and 22 the id string becomes "11|22|||", and the names take the same shape.
		placeId2.append("|");
		placeId2.append("|");
		placeName2.append("|");
		placeName2.append("|");

		v2.setTag(placeId2.toString());
		v2.setTag(R.id.tag_relation, placeName2.toString());

		onItemClickListener.onItemClick(v2);

		layer = 1;
		listerner.layerInit(layer);
		dismiss();
	}

	/**
	 * Ends the choice at level 3 the same way, using v3 and the first three picks; ids 11, 22 and
	 * 33 give "11|22|33|".
	 */
	public void setComplete3() {
		placeId3 = new StringBuffer();
		placeName3 = new StringBuffer();

		placeId3.append(dataList.get(layerIndex1).getAreaId());
		placeId3.append("|");
		placeName3.append(dataList.get(layerIndex1).getAreaName());
		placeName3.append("|");

		placeId3.append(dataList2.get(layerIndex2).getAreaId());
		placeId3.append("|");
		placeName3.append(dataList2.get(layerIndex2).getAreaName());
		placeName3.append("|");

		placeId3.append(dataList3.get(layerIndex3).getAreaId());
		placeName3.append(dataList3.get(layerIndex3).getAreaName());

		placeId3.append("|");
		placeName3.append("|");

		v3.setTag(placeId3.toString());
		v3.setTag(R.id.tag_relation, placeName3.toString());

		onItemClickListener.onItemClick(v3);

		layer = 1;
		listerner.layerInit(layer);
		dismiss();
	}

	public void setChooseData3(String str) {
		if (!TextUtils.isEmpty(str)) {
            AreaListEntity gson = new Gson().fromJson(str, AreaListEntity.class);
            dataList3 = gson.getData();

			// An empty level-3 list is stored but not shown, so the adapter keeps the previous
			// rows.
			if (dataList3.size() > 0) {
				recyclerViewAdapter.setData(dataList3);
				recyclerView.scrollToPosition(0);
			}
		}
	}

	/**
	 * Shows the parsed level-4 list; a row picked there produces the final result in onItemClick.
	 */
	public void setChooseData4(String str) {
		if (!TextUtils.isEmpty(str)) {
            AreaListEntity gson = new Gson().fromJson(str, AreaListEntity.class);
            dataList4 = gson.getData();

			recyclerViewAdapter.setData(dataList4);
			recyclerView.scrollToPosition(0);
		}
	}

}

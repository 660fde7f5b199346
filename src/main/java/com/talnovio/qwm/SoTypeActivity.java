/*
 * Shows a page of names from a remote service for one chosen category, laid out two per list row,
 * with a category picker gallery and a name search field. Selecting a gallery item or pressing the
 * change button writes the category into the shared TypeData entity and calls getJsonData.
 * getJsonData requests a page through QRestClient; its callback replaces the entity and posts a
 * message to mHandler, whose FRESH_OK case calls geneItems to rebuild d_lists, the list the
 * adapter shows. Submitting a search restarts this activity with the selected category and the
 * typed name as extras. The page counter refreshCnt moves forward after each successful load and
 * goes back to 1 when the category changes.
 */
package com.talnovio.qwm;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnovio.qwm.adapter.BlueSmallListAdapter;
import com.talnovio.qwm.adapter.ImageAdapter;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.json.TypeData;
import com.talnovio.qwm.net.QRestClient;
import com.talnovio.qwm.util.Helper;
import com.talnovio.qwm.util.UIHelper;
import com.talnovio.qwm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类名字列表
 * 
 */
public class SoTypeActivity extends MyBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, TextView.OnEditorActionListener {

	String TAG = "SoTypeActivity";
	@ViewInject(id = R.id.footer_version)
	TextView footer_version;

	@ViewInject(click = "btnClick", id = R.id.btn_change)
	ImageView btn_change;
	@ViewInject(click = "btnClick", id = R.id.btn_left)
	ImageView btn_left;
	@ViewInject(click = "btnClick", id = R.id.btn_right)
	ImageView btn_right;
	@ViewInject(click = "btnClick", id = R.id.icon_header_back)
	ImageView img_back;
	@ViewInject(click = "btnClick", id = R.id.icon_header_so)
	ImageView img_search;

	private XListView mListView;
	private BlueSmallListAdapter mAdapter;
	private Handler mHandler;

	/**
	 * Message codes sent to mHandler by getJsonData and its response callback; handleMessage
	 * switches on them.
	 */
	public static final int NO_NETWORK = 0;
	public static final int FRESH_FAIL = 1;
	public static final int FRESH_OK = 2;

	EditText boyView;// 男生

	private String boyName = "";
	RelativeLayout edit_so, rl_boy, rl_big;

	@ViewInject(id = R.id.loading_text)
	TextView loading_text;
	@ViewInject(id = R.id.pbar)
	ProgressBar pbar;
	@ViewInject(id = R.id.rl_progress)
	RelativeLayout rl_progress;

	@ViewInject(id = R.id.rl_list)
	RelativeLayout rl_list;

	/**
	 * The adapter is built around this same list instance, so geneItems must refill it in place
	 * rather than assign a new list.
	 */
	List<DoubleName> d_lists = new ArrayList<DoubleName>();// 存放两个名的集合

	TypeData entity = new TypeData();

	/**
	 * refreshCnt is sent as the page number "p"; it starts at 1 and is incremented after every
	 * successful response.
	 */
	private int start = 0;
	private int refreshCnt = 1;

	private Gallery myGallery;
	/**
	 * Holds a category id when read from the intent in onCreate, but a zero-based gallery position
	 * after btnClick or a selection callback.
	 */
	private int num = 1;// 记录选中的id

	/**
	 * Parallel to idArray: strArray[i] is the name sent as "cate" and idArray[i] is its type id,
	 * e.g. position 21 maps to "霸气" and id "52". Both arrays hold 23 entries.
	 */
	String[] strArray = { "个性", "伤感", "古风", "可爱", "唯美", "回忆", "女生", "姐妹",
			"幸福", "情侣", "搞笑", "文艺", "校园", "爱情", "男生", "繁体", "英文", "超拽",
			"重口味", "霸气", "非主流", "游戏", "经典" };
	String[] idArray = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
			"52", "53" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_recommend);

		// The extra is a category id; when it matches no entry in idArray, the entity's type id
		// and name are left unchanged.
		num = getIntent().getIntExtra("num", 1);

		for (int i = 0; i < strArray.length; i++) {
			if (num == Integer.valueOf(idArray[i])) {
				entity.setTypeId(num);
				entity.setTypename(strArray[i]);
			}
		}

		initViews();
		// Treats the id as a position minus one, so id 3 selects position 2 ("古风").
		myGallery.setSelection(num - 1);
		// Setting this text fires the TextWatcher from initViews, which copies the name into
		// boyName so the first request sends it.
		boyView.setText(getIntent().getStringExtra("name"));

		// The handler is created on the UI thread, so HTTP callbacks go through it to change views
		// and the list.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:// 没有网络
					rl_list.setVisibility(View.INVISIBLE);
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络",
							800).show();
					break;
				case FRESH_FAIL:
					rl_list.setVisibility(View.INVISIBLE);
					pbar.setVisibility(View.GONE);
					loading_text.setText("加载失败");
					break;
				case FRESH_OK:
					rl_list.setVisibility(View.VISIBLE);
					geneItems();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			// boyName mirrors the field through afterTextChanged; an empty field only shows a
			// toast.
			if (!"".equals(boyName)) {
				Intent intent = new Intent();
				intent.setClass(this, SoTypeActivity.class);
				// Converts the zero-based gallery position into the one-based value onCreate reads
				// back as "num".
				intent.putExtra("num", myGallery.getSelectedItemPosition() + 1);
				intent.putExtra("name", boyName);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * 通过 QRestClient 获取数据，json方式
	 */

	public void getJsonData() {

		// 判断网络连接是否正常
		if (!Helper.checkConnection(getApplicationContext())) {
			// 给主线程，到handler处理发消息
			mHandler.sendEmptyMessage(NO_NETWORK);
		} else {
			// 每页加载多少条数据
			int all_px = UIHelper.getScreenHeight(getApplicationContext());
			// Estimates how many rows fit: screen height minus a 72 dp conversion and a fixed 329,
			// divided by a 30 dp row height.
			int px = UIHelper.dip2px(getApplicationContext(), 72);
			all_px = all_px - px - 329;
			int yy = UIHelper.dip2px(getApplicationContext(), 30);
			// all_px / yy is integer division, so the added 0.5 does not round; for instance 1375
			// / 90 gives 15, and (int)(15.5) is 15.
			int tmp = (int) (all_px / yy + 0.5);
			System.out.println("tmp=" + tmp);
			// The result is clamped to 5 whenever it exceeds 5 or is zero or negative, so "ps" is
			// at most 10 names, i.e. 5 rows of two.
			if (tmp > 5 || tmp <= 0) {
				tmp = 5;
			}

			String item = String.valueOf(tmp * 2);
			System.out.println("item=" + item);

			// The name is cleared before sending, so only the first request after it was typed or
			// passed in carries it; later loads send an empty name.
			String tmpName = boyName;
			boyName = "";

			// The name is URI-encoded but the category name is placed into the query unencoded.
			QRestClient
					.get("all?cate=" + entity.getTypename() + "&p="
							+ refreshCnt + "&ps=" + item
							+ "&name=" + Uri.encode(tmpName) + "&devID="
							+ Helper.getAndroidId(getApplicationContext()),
							null, new JsonHttpResponseHandler() {

								@Override
								public void onSuccess(JSONObject response) {
									try {
										String errno = response
												.getString("errno");
										// Any errno other than "0", or a missing key that throws
										// JSONException, ends in FRESH_FAIL.
										if ("0".equals(errno)) {
											JSONObject data = response
													.getJSONObject("data");

											GsonBuilder builder = new GsonBuilder();
											builder.excludeFieldsWithoutExposeAnnotation();
											Gson gson = builder.create();

											// This replaces the whole entity with the response, so
											// the type id and name set before the request are
											// overwritten. Only fields marked @Expose are filled,
											// because of excludeFieldsWithoutExposeAnnotation.
											entity = gson
													.fromJson(
															data.toString(),
															new TypeToken<TypeData>() {
															}.getType());
											System.out.println(entity
													.toString());
											// The message is queued before refreshCnt is
											// incremented, but both happen before the handler runs
											// geneItems.
											mHandler.sendEmptyMessage(FRESH_OK);
											refreshCnt++;

										} else {

											mHandler.sendEmptyMessage(FRESH_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										mHandler.sendEmptyMessage(FRESH_FAIL);
									}
								}

								@Override
								public void onFailure(Throwable error,
										String content) {
									Log.e(TAG, "onFailure error : "
											+ error.toString() + "content : "
											+ content);
									mHandler.sendEmptyMessage(FRESH_FAIL);
								}

							});

		}
	}

	/**
	 * 将刷新的数据按两个名一组转换后放入集合
	 */
	private void geneItems() {
		// The local num below shadows the field num and only counts names.
		List<String> new_list = entity.getNamearrays();

		// The adapter holds this same list instance (initViews), so it is cleared and refilled in
		// place rather than reassigned.
		d_lists.clear();// 记得清除旧数据

		// Pairs names in order: for a, b, c, d, e the rows become (a, b, id 1), (c, d, id 2) and
		// (e, "", id 3).
		if (new_list != null) {
			DoubleName lovers = new DoubleName();
			int num = 0;
			int id_num = 0;
			for (String item : new_list) {
				num++;
				if (num % 2 == 1) {
					lovers.setLeftName(item);
					lovers.setRightName("");
				} else if (num % 2 == 0) {
					id_num++;
					lovers.setRightName(item);
					lovers.setId(id_num);

					d_lists.add(lovers);
					lovers = new DoubleName();
				}
			}
			// With an odd count the last object holds only a left name with an empty right name
			// and still needs an id and a place in the list.
			if (num % 2 == 1) {
				id_num++;
				lovers.setId(id_num);
				d_lists.add(lovers);
			}
		}
		// Runs even when the response had no name array, so the list is emptied on screen.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
	}

	@Override
	public void onLoadMore() {
		// 上拉加载更多

	}

	public void btnClick(View v) {
		int vid = v.getId();
		switch (vid) {

		case R.id.icon_header_back:// 返回
			finish();
			break;
		case R.id.icon_header_so:// 搜索框显隐
			// Closing the search box also hides the keyboard for the name field; opening it clears
			// focus first.
			if (edit_so.getVisibility() == View.VISIBLE) {
				edit_so.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(boyView.getWindowToken(), 0);
			} else {
				edit_so.clearFocus();
				edit_so.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.btn_left: // 向左边滑动
			// Moving the gallery by a key press changes the selection, which fires onItemSelected
			// and so loads that category.
			myGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			break;
		case R.id.btn_right:// 向右边滑动
			myGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		case R.id.btn_change:// 换一批
			// Unlike onItemSelected, this keeps refreshCnt, so each press asks for the next page
			// of the same category.
			num = myGallery.getSelectedItemPosition();
			for (int i = 0; i < strArray.length; i++) {
				if (num == i) {
					entity.setTypeId(Integer.valueOf(idArray[i]));
					entity.setTypename(strArray[i]);
				}
			}
			getJsonData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void initViews() {

		footer_version.setText("版本：V " + Helper.getVersionStr(getApplicationContext()));
		mListView = (XListView) findViewById(R.id.xListView);
		// Scrolling and both pull gestures are turned off, so the list only shows the page loaded
		// by getJsonData.
		mListView.canScroll = false;
		mListView.initWithContext(this);
		mListView.setPullLoadEnable(false);
		// The adapter shares d_lists, the list that geneItems refills.
		mAdapter = new BlueSmallListAdapter(this, d_lists);
		mListView.setAdapter(mAdapter);

		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		boyView = (EditText) findViewById(R.id.edit_so_boy);
		boyView.setOnEditorActionListener(this);

		rl_big = (RelativeLayout) findViewById(R.id.rl_big);
		edit_so = (RelativeLayout) findViewById(R.id.edit_so);

		rl_boy = (RelativeLayout) findViewById(R.id.rl_so_boy);
		myGallery = (Gallery) findViewById(R.id.myGallery);

		ImageAdapter adapter = new ImageAdapter(this);
		adapter.setArray(strArray);
		TypedArray a = obtainStyledAttributes(R.styleable.Gallery);
		int mGalleryItemBackground = a.getResourceId(R.styleable.Gallery_android_galleryItemBackground, 0);
		a.recycle();
		adapter.setmGalleryItemBackground(mGalleryItemBackground);
		myGallery.setAdapter(adapter);
		// onCreate later calls setSelection again with the category from the intent.
		myGallery.setSelection(50);
		myGallery.setSpacing(20);

		// Unselected gallery items are drawn at 150 of 255 alpha, about 59 percent.
		myGallery.setUnselectedAlpha(150 / 255f);
		myGallery.setCallbackDuringFling(false);// 快速滑动时不执行回调

		myGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Reads the position from the gallery rather than the callback argument;
						// both hold the selected position.
						num = myGallery.getSelectedItemPosition();// 获取设置为中间的图片的位置
						for (int i = 0; i < strArray.length; i++) {
							if (num == i) {
								// Another category starts again from its first page.
								if (!strArray[i].equals(entity.getTypename())) {
									refreshCnt = 1;
								}
								entity.setTypeId(Integer.valueOf(idArray[i]));
								entity.setTypename(strArray[i]);
							}
						}
						// Every selection starts a request; apart from btn_change, this is the
						// only caller of getJsonData.
						getJsonData();

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		boyView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps boyName equal to the field text; onEditorAction and getJsonData read it.
				boyName = s.toString();

			}
		});

		boyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					rl_boy.setBackgroundResource(R.drawable.bg_so2_selected);
					System.out.println("selected");
				} else {
					rl_boy.setBackgroundResource(R.drawable.bg_so2);
					System.out.println("unselected");
				}

			}
		});

		rl_big.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moving focus to the outer layout takes it from the name field, which turns its
				// background back to the unselected drawable.
				rl_big.setFocusable(true);
				rl_big.setFocusableInTouchMode(true);
				rl_big.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(boyView.getWindowToken(), 0);

				// Returning false leaves the touch event unconsumed, so taps still reach other
				// listeners.
				return false;
			}
		});
	}

}

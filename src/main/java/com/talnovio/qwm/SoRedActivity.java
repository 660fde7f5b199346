/*
 * Shows a screen with two name inputs in a list header above a paged list of name pairs, and opens
 * SoRedResultActivity for the two names typed in. onCreate builds the views and asks for page 1.
 * getJsonData fetches a page, parses it into entity and posts a message code to mHandler, which
 * updates the views and rebuilds the list through geneItems. The shared counter refreshCnt chooses
 * between the first-load and load-more outcomes and advances only after a successful page. Further
 * pages are fetched when XListView calls onLoadMore.
 */
package com.talnovio.qwm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnovio.qwm.adapter.RedListAdapter;
import com.talnovio.qwm.entity.DWMEntity;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.net.QRestClient;
import com.talnovio.qwm.util.Helper;
import com.talnovio.qwm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list can call onLoadMore; pull-to-refresh is turned off in
 * initViews, and onRefresh is empty.
 */
public class SoRedActivity extends MyBaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	String TAG = "SoRedActivity";
	@ViewInject(id = R.id.body)
	RelativeLayout body;

	@ViewInject(id = R.id.footer_version)
	TextView footer_version;

	@ViewInject(click = "btnClick", id = R.id.icon_header_back)
	ImageView img_back;

	RelativeLayout rl_progress, rl_big, rl_boy, rl_girl;

	ProgressBar pbar;
	TextView loading_text;

	private Handler mHandler;
	DWMEntity entity;
	private XListView mListView;
	private RedListAdapter mAdapter;

	/**
	 * Rows handed to the adapter; geneItems clears and rebuilds this list in place, because the
	 * adapter was created with this same list object.
	 */
	List<DoubleName> d_lists = new ArrayList<DoubleName>();
	/**
	 * Raw "left||right" strings from every page loaded so far; geneItems appends to it and never
	 * clears it.
	 */
	List<String> lists = new ArrayList<String>();

	private int start = 0;
	/**
	 * Page number for the next request, starting at 1; it stays at 1 until a first page succeeds,
	 * which is how the handler tells first-load results from load-more results.
	 */
	private int refreshCnt = 1;

	private RelativeLayout mContainer;

	EditText boyView, girlView;
	ImageView img_so;
	/**
	 * Kept up to date by the text watchers and read by the search button; starts empty so a click
	 * before typing is refused.
	 */
	private String boyName = "", girlName = "";

	@Override
	public void onRefresh() {

	}

	/**
	 * Message codes sent to mHandler by getJsonData and its response callbacks.
	 */
	public static final int NO_NETWORK = 0;
	public static final int FRESH_FAIL = 1;
	public static final int FRESH_OK = 2;
	public static final int MORE_OK = 3;
	public static final int MORE_FAIL = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_so_red);
		initViews();
		// The load-more footer stays hidden until a page has arrived, so it can't be pulled before
		// any data is shown.
		mListView.mFooterView.setVisibility(View.INVISIBLE);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络",
							800).show();
					break;
				// A failed first page keeps the header's loading area visible but swaps the
				// spinner for a failure text.
				case FRESH_FAIL:
					pbar.setVisibility(View.GONE);
					loading_text.setText("加载失败");
					break;
				// On the first page the body is revealed and the loading area in the header is
				// hidden.
				case FRESH_OK:

					mListView.mFooterView.setVisibility(View.VISIBLE);
					body.setVisibility(View.VISIBLE);
					rl_progress.setVisibility(View.GONE);
					geneItems();
					onLoad();
					break;
				case MORE_OK:
					mListView.mFooterView.setVisibility(View.VISIBLE);
					geneItems();
					onLoad();
					break;
				case MORE_FAIL:
					Toast.makeText(getApplicationContext(), "加载更多失败", 800)
							.show();
					onLoad();
					break;
				default:
					break;
				}
			}
		};
		getJsonData();
	}

	/**
	 * With no connection only a toast is shown and refreshCnt is untouched. Otherwise it requests
	 * page refreshCnt with a page size of 10 and the device id. The callbacks use refreshCnt to
	 * pick FRESH_* or MORE_* codes, so a failed page is asked for again with the same number on
	 * the next load-more.
	 */
	public void getJsonData() {
		if (!Helper.checkConnection(getApplicationContext())) {
			mHandler.sendEmptyMessage(NO_NETWORK);
		} else {

			QRestClient.get("lover?boy=aagirl=bb&p="
					+ refreshCnt
					+ "&ps=10&devID="
					+ Helper.getAndroidId(getApplicationContext()), null,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							try {
								String errno = response.getString("errno");
								// An errno of "0" marks success; any other value is treated as a
								// failed page.
								if ("0".equals(errno)) {
									JSONObject data = response
											.getJSONObject("data");

									GsonBuilder gsonb = new GsonBuilder();
									// Only DWMEntity fields marked with Gson's @Expose annotation
									// are filled from the data object.
									gsonb.excludeFieldsWithoutExposeAnnotation();
									Gson gson = gsonb.create();
									entity = gson.fromJson(data.toString(),
											new TypeToken<DWMEntity>() {
											}.getType());

									System.out.println(entity.toString());

									if (refreshCnt == 1)
										mHandler.sendEmptyMessage(FRESH_OK);
									else
										mHandler.sendEmptyMessage(MORE_OK);

									// Advanced only after success, so the next onLoadMore asks for
									// the following page.
									refreshCnt++;

								} else {
									if (refreshCnt == 1)
										mHandler.sendEmptyMessage(FRESH_FAIL);
									else
										mHandler.sendEmptyMessage(MORE_FAIL);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (refreshCnt == 1)
									mHandler.sendEmptyMessage(FRESH_FAIL);
								else
									mHandler.sendEmptyMessage(MORE_FAIL);
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							Log.e(TAG, "onFailure error : " + error.toString()
									+ "content : " + content);
							if (refreshCnt == 1)
								mHandler.sendEmptyMessage(FRESH_FAIL);
							else
								mHandler.sendEmptyMessage(MORE_FAIL);
						}
					});
		}
	}

	public void initViews() {
		footer_version.setText("版本：V "
				+ Helper.getVersionStr(getApplicationContext()));
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);

		// The inflated header holds the progress area, both name inputs and the search button, so
		// they are all looked up through mContainer, not the activity layout.
		mContainer = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.red_list_header, null);
		mListView.addHeaderView(mContainer);

		rl_progress = (RelativeLayout) mContainer.findViewById(R.id.rl_progress);
		pbar = (ProgressBar) mContainer.findViewById(R.id.pbar);
		loading_text = (TextView) mContainer.findViewById(R.id.loading_text);

		boyView = (EditText) mContainer.findViewById(R.id.edit_so_boy);
		girlView = (EditText) mContainer.findViewById(R.id.edit_so_girl);
		rl_big = (RelativeLayout) mContainer.findViewById(R.id.rl_big);
		rl_boy = (RelativeLayout) mContainer.findViewById(R.id.rl_so_boy);
		rl_girl = (RelativeLayout) mContainer.findViewById(R.id.rl_so_girl);

		img_so = (ImageView) mContainer.findViewById(R.id.btn_so);
		img_so.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both names must be non-null and non-empty; otherwise a toast is shown and
				// nothing is opened.
				if (boyName != null && girlName != null && !"".equals(boyName)
						&& !"".equals(girlName)) {

					Intent intent = new Intent();
					intent.setClass(SoRedActivity.this,
							SoRedResultActivity.class);
					intent.putExtra("boyName", boyName);
					intent.putExtra("girlName", girlName);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT)
							.show();
				}
			}

		});

		// Each watcher copies the final text into boyName or girlName after every edit.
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
				boyName = s.toString();
			}
		});
		girlView.addTextChangedListener(new TextWatcher() {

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
				girlName = s.toString();
			}
		});

		// Focus swaps the box background between its selected and plain drawables.
		boyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rl_boy.setBackgroundResource(R.drawable.bg_so_boy_selected);
					System.out.println("selected");
				} else {
					rl_boy.setBackgroundResource(R.drawable.bg_so_boy);
					System.out.println("unselected");
				}
			}
		});
		girlView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rl_girl.setBackgroundResource(R.drawable.bg_so_girl_selected);
					System.out.println("selected");
				} else {
					rl_girl.setBackgroundResource(R.drawable.bg_so_girl);
					System.out.println("unselected");
				}
			}
		});

		// Touching the outer layout makes it focusable and moves focus there, so the inputs lose
		// focus and reset their backgrounds, then hides the soft keyboard. Returning false lets
		// the touch go on to other handlers.
		rl_big.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 让外层布局获取焦点并隐藏软键盘
				rl_big.setFocusable(true);
				rl_big.setFocusableInTouchMode(true);
				rl_big.requestFocus();
				
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(girlView.getWindowToken(), 0);
				return false;
			}
		});

		mAdapter = new RedListAdapter(this, d_lists);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

	}

	public void btnClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.icon_header_back:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Appends the newest page's strings to lists, then rebuilds d_lists from every string so far,
	 * so ids run on across pages. Only strings containing "||" become rows, and the id counts only
	 * those rows. Example: "A||B", "C", "D||E" give rows (A,B,1) and (D,E,2).
	 */
	private void geneItems() {
		lists.addAll(entity.getOther());
		d_lists.clear();
		if (lists != null) {
			int id_num = 0;
			// A new DoubleName is made after each add, so every row is a separate object.
			DoubleName lovers = new DoubleName();

			for (String item : lists) {
				if (item != null && item.contains("||")) {
					id_num++;
					String[] parts = item.split("\\|\\|");
					lovers.setLeftName(parts[0]);
					lovers.setRightName(parts[1]);
					lovers.setId(id_num);
					d_lists.add(lovers);
					lovers = new DoubleName();

				}
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends both the refresh and the load-more indicators, since a message may follow either.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();

		mListView.setRefreshTime("刚刚");
	}

	/**
	 * Called by XListView when the footer is pulled; it fetches page refreshCnt.
	 */
	@Override
	public void onLoadMore() {
		getJsonData();

	}

}

/*
 * Looks up one name passed in the launching Intent, shows its score, meaning, description and best
 * match in a list header, and pages related names into a two-column list. onCreate wires the
 * views, builds a main-thread Handler, then calls getJsonData. The network callbacks only post
 * message codes, and the Handler makes every UI change. refreshCnt is shared state: page 1 ends in
 * FRESH_OK or FRESH_FAIL, later pages in MORE_OK or MORE_FAIL, and it moves forward only after a
 * successful parse. Submitting a new name from the search box replaces this screen with a fresh
 * instance of itself.
 */
package com.talnovio.qwm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.talnovio.qwm.adapter.BlueListAdapter;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.entity.WMEntity;
import com.talnovio.qwm.net.QRestClient;
import com.talnovio.qwm.util.Helper;
import com.talnovio.qwm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own list and editor listener; the injected buttons send their clicks to btnClick
 * through the click attribute of their annotations, so onClick does nothing.
 */
public class SoBlueResultActivity extends MyBaseActivity implements View.OnClickListener,XListView.IXListViewListener,TextView.OnEditorActionListener{
	private XListView mListView;
	private BlueListAdapter mAdapter;
	private RelativeLayout mContainer;
	
	@ViewInject(id=R.id.body)
	RelativeLayout body;
	@ViewInject(id=R.id.rl_progress)
	RelativeLayout rl_progress;
	
	@ViewInject(click="btnClick",id=R.id.icon_header_back)
	ImageView img_back;
	@ViewInject(click="btnClick",id=R.id.icon_header_so)
	ImageView img_search;
	
	RelativeLayout rl_big;//头部布局
	TextView rName;
	TextView rScores;
	TextView rMeaning;
	TextView rDesc;
	TextView rBest;
	ImageView image_persents;
	EditText boyView;//搜索框

	//底部搜索的布局
	@ViewInject(click="btnClick",id=R.id.bottom_so)
	RelativeLayout bottom_so;
	
	//底部搜索的布局
	@ViewInject(click="btnClick",id=R.id.footer_so)
	RelativeLayout footer_so;

//菊花
@ViewInject(id=R.id.pbar)
ProgressBar pbar;

@ViewInject(id=R.id.loading_text)
TextView loading_text;
	
	RelativeLayout edit_so;//搜索框的背景
	RelativeLayout rl_boy;
	
	WMEntity entity;
	
	/**
	 * Rows handed to the adapter; geneItems rebuilds this same list object in place on each page,
	 * so the adapter keeps its reference.
	 */
	List<DoubleName> d_lists = new ArrayList<DoubleName>();
	/**
	 * Every related name received so far across all pages, in arrival order.
	 */
	List<String> lists=new ArrayList<String>();
	
	private int start=0;
	/**下次请求的页码*/
	private int refreshCnt = 1;
	/**
	 * Must exist before getJsonData runs, because every request outcome is posted through it.
	 */
	private Handler mHandler;
	
	/**没有网络*/
    public static  final int NO_NETWORK = 0;
	/** 刷新失败*/
	public static final int FRESH_FAIL = 1;
	/** 刷新成功 */
	public static final int FRESH_OK = 2;
	/** 加载更多失败 */
	public static final int MORE_FAIL = 4;
	/** 加载更多成功 */
	public static final int MORE_OK = 3;
	
	/**
	 * Mirrors the search box text through the TextWatcher; empty means there is nothing to search.
	 */
	private String boyName = "";
	
	/**
	 * Name from the Intent extra "name", sent with every page request.
	 */
	String soName = "";
	String TAG="SoBlueResultActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_so_blue_result);
		soName = getIntent().getStringExtra("name");
		initViews();
		
		
		// Created inside onCreate with no Looper argument, so handleMessage runs on the main
		// thread and view updates from network results happen there.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800)
						.show();
					break;
				// On a first-page failure the progress area stays up with the spinner hidden and a
				// failure message, and body remains invisible.
				case FRESH_FAIL:
					pbar.setVisibility(View.INVISIBLE);
					loading_text.setText("加载失败");
					break;
				case MORE_FAIL:
					Toast.makeText(getApplicationContext(), "加载更多失败", 800)
						.show();
					onLoad();
					break;
				case FRESH_OK:
					body.setVisibility(View.VISIBLE);
					rl_progress.setVisibility(View.INVISIBLE);
					rName.setText(entity.getName());
					rScores.setText(entity.getNamescore());
					rMeaning.setText(entity.getMeaning());
					rDesc.setText(entity.getDesc());
					rBest.setText("最匹配网名："+entity.getBest());
					
					// A missing or empty score becomes "0" before parsing, but rScores has already
					// been given the raw value. Integer.valueOf needs plain integer text here.
					if (entity.getNamescore() == null || "".equals(entity.getNamescore())) {
						entity.setNamescore("0");
					}
					
					int score = Integer.valueOf(entity.getNamescore());
					// Example: a score of 80 fails the 95 and 85 checks and passes 75, so it gets
					// blue3; 64 or a missing score falls through to blue5.
					if (score >= 95) {
						image_persents.setImageResource(R.drawable.icon_percent_blue1);
					} else if (score >= 85) {
						image_persents.setImageResource(R.drawable.icon_percent_blue2);
					} else if (score >= 75) {
						image_persents.setImageResource(R.drawable.icon_percent_blue3);
					}  else if (score >= 65) {
						image_persents.setImageResource(R.drawable.icon_percent_blue4);
					}  else {
						image_persents.setImageResource(R.drawable.icon_percent_blue5);
					} 
					// The first page's related names fill the list the same way later pages do.
					geneItems();
					onLoad();
					break;
				case MORE_OK:
					geneItems();
					onLoad();
					break;
				default:
					break;
				}
			};
		};
		getJsonData();
	}
	
	/**
	 * 获取json数据
	 */
	public void getJsonData(){
		// With no connection only a toast appears; on the first load the progress view stays on
		// screen.
		if (!Helper.checkConnection(getApplicationContext())) {
			mHandler.sendEmptyMessage(NO_NETWORK);
		}else {
			// Requests page refreshCnt with 10 items per page; the name is URL-encoded so spaces
			// and non-ASCII characters survive the query string.
			QRestClient.get("single?name="+Uri.encode(soName)+"&p="+refreshCnt+"&ps=10&devID="+Helper.getAndroidId(getApplicationContext()), null, new JsonHttpResponseHandler(){
				public void onSuccess(JSONObject response) {
					try {
						String errno = response.getString("errno");
						if ("0".equals(errno)) {
							JSONObject data = response.getJSONObject("data");
							GsonBuilder builder = new GsonBuilder();
							// Only fields marked with Gson's @Expose in WMEntity are filled from
							// the response.
							builder.excludeFieldsWithoutExposeAnnotation();
							Gson gson = builder.create();
							entity = gson.fromJson(data.toString(),new TypeToken<WMEntity>(){}.getType());
						    System.out.println(entity.toString());
							// refreshCnt is checked before it is incremented, which is how a first
							// load is told apart from a load-more.
							if (refreshCnt==1) {
								mHandler.sendEmptyMessage(FRESH_OK);
							}else {
								mHandler.sendEmptyMessage(MORE_OK);
							}
							// Because the page number advances only here, a failed page is
							// requested again on the next load-more.
							refreshCnt++;
						}else {
							if (refreshCnt == 1) {
								mHandler.sendEmptyMessage(FRESH_FAIL);
							}else {
								mHandler.sendEmptyMessage(MORE_FAIL);
							}
						}
						} catch (JSONException e)  {
							e.printStackTrace();
							if (refreshCnt == 1) {
								mHandler.sendEmptyMessage(FRESH_FAIL);
							}else {
								mHandler.sendEmptyMessage(MORE_FAIL);
							}
						} 
					};
					// Network and HTTP failures take the same route as a non-zero errno.
					public void onFailure(Throwable error, String content) {
						Log.e(TAG, "onFailure error : " +error.toString()+"content : "+content);
						if (refreshCnt == 1) {
							mHandler.sendEmptyMessage(FRESH_FAIL);
						}else {
							mHandler.sendEmptyMessage(MORE_FAIL);
						}
					};
			});
		}
	}
	
	/**
	 * Appends the new page's names to lists, then rebuilds d_lists from all of them, two names per
	 * row, with row ids counting from 1. Example: names A, B, C give row 1 (A, B) and row 2 (C,
	 * empty right). Running it twice for the same entity would add its names twice.
	 */
	private void geneItems() {
		lists.addAll(entity.getOther());
		
		int id_num = 0;
		d_lists.clear();
		if (lists != null) {
			DoubleName lovers = new DoubleName();
			int num = 0;
			for (String item:lists) {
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
			// An odd count leaves one half-filled row that the loop never added; it gets the next
			// id here.
			if (num % 2 == 1) {
				id_num++;
				lovers.setId(id_num);
				d_lists.add(lovers);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载
	 */
	private void onLoad() {
		// Closes whichever loading state is active; it runs after every page outcome except a
		// first-page failure and no network.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		// Each load-more gesture requests whatever page refreshCnt currently holds.
		getJsonData();
	}
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			// A search starts only when the box has text; text made only of whitespace still
			// counts.
			if ( !("").equals(boyName)) {
				Intent intent= new Intent();
				// Opens a new instance of this screen with the new name and finishes this one, so
				// Back skips the old result.
				intent.setClass(SoBlueResultActivity.this, SoBlueResultActivity.class);
				intent.putExtra("name", boyName);
				startActivity(intent);
				finish();
			}else {
				Toast.makeText(SoBlueResultActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// Returning true consumes every editor action, including actions other than search.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	public void btnClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.icon_header_back:
			finish();
			break;
		case R.id.icon_header_so:
			// The header icon toggles the search box and also dismisses the keyboard when hiding
			// it; the bottom and footer layouts toggle it without touching the keyboard.
			if (edit_so.getVisibility() == View.VISIBLE) {
				edit_so.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(boyView.getWindowToken(), 0);
			} else {
				edit_so.clearFocus();
				edit_so.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bottom_so:
			if (edit_so.getVisibility() == View.VISIBLE) {
				edit_so.setVisibility(View.GONE);
			} else {
				edit_so.clearFocus();
				edit_so.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.footer_so:
			if (edit_so.getVisibility() == View.VISIBLE) {
				edit_so.setVisibility(View.GONE);
			} else {
				edit_so.clearFocus();
				edit_so.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	private void initViews() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.type=1;
		mListView.initWithContext(this);
		mListView.setPullLoadEnable(true);
		// The header is inflated with no parent and added to the list, so the result fields below
		// are looked up inside mContainer, not the activity layout.
		mContainer =(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.blue_header, null);
		mListView.addHeaderView(mContainer);
		// The search box and its backgrounds belong to the activity layout, not the list header.
		boyView =(EditText) findViewById(R.id.edit_so_boy);
		boyView.setOnEditorActionListener(this);
		rl_big = (RelativeLayout) mContainer.findViewById(R.id.rl_big);
		rName = (TextView)mContainer.findViewById(R.id.result_name);
		rScores = (TextView)mContainer.findViewById(R.id.result_persents);
		rMeaning = (TextView)mContainer.findViewById(R.id.text_result_name);
		rDesc = (TextView)mContainer.findViewById(R.id.text_result_desc);
		rBest = (TextView)mContainer.findViewById(R.id.list_name);
		image_persents = (ImageView)mContainer.findViewById(R.id.image_persents);
		edit_so = (RelativeLayout) findViewById(R.id.edit_so);
		rl_boy = (RelativeLayout) findViewById(R.id.rl_so_boy);

		boyView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Updated after every edit, so onEditorAction always sees the current text.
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
		// Touching the header area takes focus away from the search box; returning false leaves
		// the touch unconsumed for other handlers.
		rl_big.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 让rl_big得到焦点,使得输入框失去焦点
				rl_big.setFocusable(true);
				rl_big.setFocusableInTouchMode(true);
				rl_big.requestFocus();
				
				//EditText失去焦点，同时，要把输入法隐藏起来
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(boyView.getWindowToken(), 0);  
				return false;
			}
		});
		// The adapter is given d_lists itself, which is why geneItems changes that list in place
		// and never replaces it.
		mAdapter = new BlueListAdapter(this, d_lists);
		mListView.setAdapter(mAdapter);
		// Only load-more stays enabled; the first page is fetched directly from onCreate.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		
		// The body stays hidden behind the progress area until FRESH_OK arrives.
		body.setVisibility(View.INVISIBLE);
		rl_progress.setVisibility(View.VISIBLE);
	}
}

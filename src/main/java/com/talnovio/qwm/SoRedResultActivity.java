/*
 * Shows a name-match result for the boy and girl names passed in the launching intent, and lets
 * the user start a new search or copy a suggested name. onCreate reads the names, hides the body,
 * builds the list header, the popup and a Handler, and then calls getJsonData. getJsonData
 * requests one page from the server and its HTTP callback stores the parsed entity and sends a
 * message code to the Handler, which fills the header on the first page and rebuilds the list on
 * later pages. refreshCnt is the page counter shared by the request and the callback, and it
 * decides between first-page and load-more messages.
 */
package com.talnovio.qwm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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
import com.talnovio.qwm.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views annotated with a click attribute send their clicks to btnClick, so the onClick required by
 * the interface stays empty.
 */
public class SoRedResultActivity extends MyBaseActivity implements OnClickListener, IXListViewListener ,OnEditorActionListener{

	
	@ViewInject ( id= R.id.body)
	RelativeLayout body;
	
	private PopupWindow mPopupWindow;
	private View view;
	private View[] btns;
	/**
	 * Text of the best-name view tapped last; the popup's copy button copies this value.
	 */
	private String wm_str = "";// copy联系方式
	
	/**
	 * Message codes for mHandler; the switch in handleMessage dispatches on these values, so each
	 * must stay distinct, together with MORE_FAIL below.
	 */
	public static final int NO_NETWORK = 0x00;
	public static final int FRESH_FAIL = 0x01;
	public static final int FRESH_OK = 0x02;
	public static final int MORE_OK = 0x03;

	// loading
	@ViewInject ( id=  R.id.rl_progress)
	RelativeLayout rl_progress;
	@ViewInject ( id=  R.id.pbar)
	ProgressBar pbar;
	@ViewInject(id=R.id.loading_text)
	TextView loading_text;
	
	String TAG = "SoRedResultActivity";
	public static final int MORE_FAIL = 0x04;
	private XListView mListView;
	private RedListAdapter mAdapter;
	/**
	 * Rows shown by mAdapter; geneItems clears and rebuilds this same list in place because the
	 * adapter holds a reference to it.
	 */
	List<DoubleName> d_lists = new ArrayList<DoubleName>();
	/**
	 * Raw "other" strings from every page loaded so far; never cleared, so each page is appended
	 * to the earlier ones.
	 */
	List<String> lists = new ArrayList<String>();
	private RelativeLayout mContainer;
	private Handler mHandler;
	private int start = 0;

	// 控件 red
	TextView rBoyName,rGirlName,rScores,rDesc,rBoyBest,rGirlBest;
	RelativeLayout rl_big;
	
	// 控件 center  底部的输入区
	EditText boyView,girlView;
	
	
	
	/**
	 * One-based page number sent as p; it only goes up after a successful page, so a failed
	 * load-more asks for the same page again.
	 */
	private int refreshCnt = 1;
	
	/**
	 * Latest parsed page; the HTTP callback writes it and the Handler reads it.
	 */
	DWMEntity entity;
	
	
	/**
	 * Mirrors the text of the search fields through their TextWatchers; onEditorAction reads them.
	 */
	private String boyName="",girlName="";
	
	/**
	 * Names from the intent; they are used in the request and shown in the header.
	 */
	private String soBoyName="",soGirlName="";
	ImageView image_persents;
	
	
	RelativeLayout edit_so,rl_boy,rl_girl;
	@ViewInject ( click = "btnClick" , id = R.id.bottom_so)
	RelativeLayout bottom_so;
	@ViewInject ( click = "btnClick" , id = R.id.footer_so)
	RelativeLayout footer_so;
	
	
	@ViewInject ( click = "btnClick", id = R.id.icon_header_back)
	ImageView img_back;
	
	@ViewInject ( click = "btnClick", id = R.id.icon_header_so)
	ImageView img_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_so_red_result);
		
		Intent intent = getIntent();
		
		soBoyName = intent.getStringExtra("boyName");
		soGirlName = intent.getStringExtra("girlName");
		
		
		// The body stays hidden until FRESH_OK shows it and hides the progress area.
		body.setVisibility(View.INVISIBLE);
		initViews();
		initPopupWindow(R.layout.popwindow2);
		
		// Must exist before getJsonData runs, because even the no-network branch sends a message
		// to it at once.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800).show();
					break;
				case FRESH_FAIL:
					pbar.setVisibility(View.INVISIBLE);
					// On first-page failure the progress area stays up with a failure text and the
					// body remains hidden.
					loading_text.setText("加载失败");
					
					break;
				case FRESH_OK:
					
					body.setVisibility(View.VISIBLE);
					rl_progress.setVisibility(View.INVISIBLE);
					
					rBoyName .setText(soBoyName);
					rGirlName.setText(soGirlName);
					
					
					rScores.setText(entity.getNamescore());
					rDesc.setText(entity.getDesc());
					String best = entity.getBest();
					// best holds two names joined by "||", for example "A||B" puts A in the boy
					// field and B in the girl field; the pipes are escaped because split takes a
					// regex.
					if(best != null && best.contains("||")){
						String[] str = best.split("\\|\\|");
						rBoyBest.setText(str[0]);
						rGirlBest.setText(str[1]);
					}

					// Integer.valueOf would throw on null or empty text, so a missing score
					// becomes 0 and picks the lowest image.
					if(entity.getNamescore() == null || "".equals(entity.getNamescore()) ){
						entity.setNamescore("0");
					}
					
					int score = Integer.valueOf(entity.getNamescore());
					// Score bands: a score of 90 fails the 95 test and passes the 85 test, so it
					// gets red2; a score of 64 falls through to red5.
					if(score >= 95){
						image_persents.setImageResource(R.drawable.icon_percent_red1);
					}else if(score >= 85){
						image_persents.setImageResource(R.drawable.icon_percent_red2);
					}else if(score >= 75){
						image_persents.setImageResource(R.drawable.icon_percent_red3);
					}else if(score >= 65){
						image_persents.setImageResource(R.drawable.icon_percent_red4);
					}else{
						image_persents.setImageResource(R.drawable.icon_percent_red5);
					}
					
					
					
					// The first page also fills the list below the header, and onLoad ends the
					// list's loading state.
					geneItems();
					onLoad();
					break;
					
				case MORE_OK:
					geneItems();
					
					onLoad();
					break;
				case MORE_FAIL:
					Toast.makeText(getApplicationContext(), "加载更多失败", 800).show();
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
	 * The search icon toggles the search area and hides the keyboard when it closes; the two
	 * bottom bars toggle it without touching the keyboard.
	 */
	public void btnClick ( View v ){
    	int vid = v.getId();
    	switch (vid) {
		case R.id.icon_header_back:
			
			finish();
			
			break;
			
		case R.id.icon_header_so:
			if(edit_so.getVisibility()== View.VISIBLE	){
				edit_so.setVisibility(View.GONE);
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE); 
				// Any view attached to this window gives the same window token, so the girl
				// field's token is enough to hide the keyboard.
				imm.hideSoftInputFromWindow(girlView.getWindowToken(), 0);
			}else{
				edit_so.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case R.id.bottom_so:
			if(edit_so.getVisibility()== View.VISIBLE	){
				edit_so.setVisibility(View.GONE);
				
			}else{
				edit_so.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.footer_so:
			if(edit_so.getVisibility()== View.VISIBLE	){
				edit_so.setVisibility(View.GONE);
			}else{
				edit_so.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
    }
	@Override
	public void onClick(View v) {
		
		
	}
	
	
	
	
	
	/**
	 * ====================================================================
	 *  get Json data
	 * ====================================================================
	 */
	public void getJsonData(){
		// Without connectivity only a toast is shown and no request is made.
		if(!Helper.checkConnection(this.getApplicationContext())){
			mHandler.sendEmptyMessage(NO_NETWORK);
		}else{
			// Query values are the URL-encoded names, the page p=refreshCnt with page size 10, and
			// the device id; for example, a second load sends p=2.
			QRestClient.get("lover?boy="+Uri.encode(soBoyName) + "&girl=" + Uri.encode(soGirlName) +"&p=" +refreshCnt +"&ps=10&devID=" + Helper.getAndroidId(this.getApplicationContext()), null, new JsonHttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject response) {
                    try {
                          String errno = response.getString("errno");
                          // errno "0" marks success; any other value is treated as a failure of
                          // the current page.
                          if("0".equals(errno)){
                        	  JSONObject data = response.getJSONObject("data");
                        	  GsonBuilder builder = new GsonBuilder();
                              // Only the DWMEntity fields marked with @Expose are filled from the
                              // data object.
                              builder.excludeFieldsWithoutExposeAnnotation();
                              Gson gson = builder.create();
                              entity = gson.fromJson( data.toString(), new TypeToken<DWMEntity>(){}.getType());
                              System.out.println(entity.toString());
                              // 第一页填充头部，之后的页追加到列表
                              if(refreshCnt == 1){
                            	  mHandler.sendEmptyMessage(FRESH_OK);
                              }else{
                            	  mHandler.sendEmptyMessage(MORE_OK);
                            	  
							}
                              refreshCnt++;
                            
                          }else{
                        	  if(refreshCnt == 1){
                        		  mHandler.sendEmptyMessage(FRESH_FAIL);
                        	  }else{
                        		  mHandler.sendEmptyMessage(MORE_FAIL);
                        	  }
                          }
					} catch (JSONException e) {
						e.printStackTrace();
						if(refreshCnt == 1){
							mHandler.sendEmptyMessage(FRESH_FAIL);
							
						}else{
							mHandler.sendEmptyMessage(MORE_FAIL);
						}
					}
				}				
				@Override
				public void onFailure(Throwable error, String content) {
					// Transport failures follow the same first-page or load-more split.
					Log.e(TAG, "onFailure error : "+error.toString() + "content : " + content);
					
					if(refreshCnt == 1){
						mHandler.sendEmptyMessage(FRESH_FAIL);
					}else{
						mHandler.sendEmptyMessage(MORE_FAIL);
					}
				}
				
			});
		}
	}
	
	/**
	 * Appends the current page's strings to lists, then rebuilds d_lists from all of them. Null
	 * entries and entries without "||" are skipped and use no id, so ids run 1, 2, … over the
	 * valid entries. For example, ["A||B", "x", "C||D"] gives two rows with ids 1 and 2.
	 */
	private void geneItems() {
		
		lists.addAll(entity.getOther());

		d_lists.clear();
		if(lists != null){
			int id_num = 0;

			DoubleName lovers = new DoubleName();
			for(String item : lists){
				if(item != null && item.contains("||")){
					id_num++;
					String[] str = item.split("\\|\\|");
					
					lovers.setLeftName(str[0]);
					lovers.setRightName(str[1]);
					lovers.setId(id_num);
					
					d_lists.add(lovers);
					// A fresh object after each add keeps rows from sharing one instance.
					lovers = new DoubleName();
					
					
				}
			}
		}
		
		
		// The adapter was built over d_lists, so it must be told after the in-place change.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Called after each page result and after a load-more failure, so the list's header and footer
	 * stop their loading state.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * Left empty; pull-to-refresh is turned off in initViews.
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * Asks for page refreshCnt, which is the page after the last successful one.
	 */
	@Override
	public void onLoadMore() {
		getJsonData();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			//开始
			if (!"".equals(boyName)  && !"".equals(girlName)){
				Intent intent = new Intent();
				intent.setClass(this, SoRedResultActivity.class);
				intent.putExtra("boyName", boyName);
				intent.putExtra("girlName", girlName);
				
				startActivity(intent);
				
				finish();
				
			}else if("".equals(boyName)){
				boyView.setFocusable(true);
			}else if ("".equals(girlName)){
				girlView.setFocusable(true);
			}
			
			break;

		default:
			break;
		}
		return true;
	}
	

	
	/**
	 * =========================================================
	 * 下面部分是 初始化控件的地方
	 * =========================================================
	 */
	public void initViews() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);

		LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated with no parent and added to the list; the result views are looked
        // up inside it, while the search fields come from the activity layout.
        mContainer = (RelativeLayout) inflater.inflate(R.layout.red_header, null);
        mListView.addHeaderView(mContainer);
        
        
        boyView = (EditText) findViewById(R.id.edit_so_boy);
        girlView= (EditText) findViewById(R.id.edit_so_girl);
        boyView.setOnEditorActionListener(this);
        girlView.setOnEditorActionListener(this); 
        
        
        rl_big =  (RelativeLayout) mContainer.findViewById(R.id.rl_big);
        rBoyName = (TextView)mContainer.findViewById(R.id.text_boy_name);
    	rGirlName = (TextView)mContainer.findViewById(R.id.text_girl_name);
    	rScores = (TextView)mContainer.findViewById(R.id.result_persents);
    	rDesc = (TextView)mContainer.findViewById(R.id.text_result_desc);
    	rBoyBest = (TextView)mContainer.findViewById(R.id.list_item_boy);
    	rGirlBest = (TextView)mContainer.findViewById(R.id.list_item_girl);
    	image_persents = (ImageView) mContainer.findViewById(R.id.image_persents);
    	
    	edit_so = (RelativeLayout) findViewById(R.id.edit_so);
    	
    	
    	rl_boy = (RelativeLayout) findViewById(R.id.rl_so_boy);
    	rl_girl = (RelativeLayout) findViewById(R.id.rl_so_girl);
    	
    	
    	
    	// Tapping either best name stores its text for copying and shows the popup; the flag picks
    	// the left or right position.
    	rBoyBest.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				wm_str = (String) tv.getText();
				showPopupWindow(tv,true);				
			}
		});
    	
    	rGirlBest.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				wm_str = (String) tv.getText();
				showPopupWindow(tv,false);
			}
		});
    	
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
				boyName = s.toString();
			}
		});

    	girlView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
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
        
        
        boyView.setOnFocusChangeListener(new OnFocusChangeListener() {
        	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rl_boy.setBackgroundResource(R.drawable.bg_so_boy2_selected);
							System.out.println("selected");
					
				} else {	
					rl_boy.setBackgroundResource(R.drawable.bg_so_boy2);
					System.out.println("unselected");
				}
				
			}
        });
        
        girlView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			
				if (hasFocus) {
					
					rl_girl.setBackgroundResource(R.drawable.bg_so_girl2_selected);
					System.out.println("selected");
					
				} else {	
					rl_girl.setBackgroundResource(R.drawable.bg_so_girl2);
					System.out.println("unselected");
				}
				
			}
		});
        
        // Moving focus to rl_big takes it off the search fields, which resets their backgrounds
        // through the focus listeners, and hides the keyboard; returning false lets the touch
        // continue.
        rl_big.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				rl_big.setFocusable(true);
				rl_big.setFocusableInTouchMode(true);
				rl_big.requestFocus();
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(girlView.getWindowToken(), 0);
				return false;
			}
		});
		
		
		mAdapter = new RedListAdapter(this, d_lists);

		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
	}
	
	// 类似于popupwindow 的一些控件
	private void initPopupWindow(int layout) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(layout, null);
		
		// The background drawable together with outside touch lets a tap outside close the popup.
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_bg_black_press));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		
		
		

		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);

		btns = new View[3];
		btns[0] = view.findViewById(R.id.btn_0);
		btns[1] = view.findViewById(R.id.btn_1);


		// Copies the stored name through Helper.copy, shows a toast and closes the popup.
		btns[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.copy(wm_str, getApplicationContext());
				Toast.makeText(getApplicationContext(), wm_str+" 已经复制到剪切板", Toast.LENGTH_SHORT).show();
				mPopupWindow.dismiss();
			}
		});

	}
	
	/**
	 * 弹出小窗口 
	 * @param v  点击的view
	 */
	private void showPopupWindow(View v, boolean isLeft) {
		// The x position depends only on the side: for a screen 720 wide, left gives 720/4−48=132
		// and right gives 3*720/4−58=482. y is 70 px above the tapped view's top. The popup is
		// shown only when it is not already showing.
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		int envWidth  = wm.getDefaultDisplay().getWidth();
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int y = location[1];

		
		if (!mPopupWindow.isShowing()) {//m小部分没开
			
			mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, isLeft ?(envWidth/4 - 48):(3*envWidth/4 - 58), y -70);
			
		}
	}
	
	

}

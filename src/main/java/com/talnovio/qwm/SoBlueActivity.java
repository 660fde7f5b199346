/*
 * Name-search screen with two ways out. The text typed into the edit field is copied into tmpStr
 * by a TextWatcher, and the search button sends it as the "name" extra to SoBlueResultActivity.
 * Each of the twelve tiles sends a number from 1 to 12 as the "num" extra to SoTypeActivity. Both
 * launches run only when Helper.checkConnection succeeds; otherwise a toast is shown. Focus
 * changes on the edit field swap the search-box background and hide the keyboard, and touching the
 * outer layout takes focus away from the field.
 */
package com.talnovio.qwm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnovio.qwm.util.Helper;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 
 * 名字搜索
 * 
 */
public class SoBlueActivity extends MyBaseActivity implements View.OnClickListener{
	
	@ViewInject(id = R.id.icon_header_back, click = "btnClick")
	ImageView img_back;
	@ViewInject(id = R.id.btn_so, click = "btnClick")
	ImageView img_so;
	
	@ViewInject(id = R.id.list_line1)
	LinearLayout linLayout1;
	@ViewInject(id = R.id.list_line2)
	LinearLayout linLayout2;
	@ViewInject(id = R.id.list_line3)
	LinearLayout linLayout3;
	@ViewInject(id = R.id.footer_version)
	TextView footer_version;
	@ViewInject(id = R.id.edit_text)
	EditText textView;
	@ViewInject(id = R.id.edit_so)
	RelativeLayout rl_so;
	
	/**
	 * Starts empty, so pressing search before typing anything shows the empty-name toast.
	 */
	private String tmpStr = "";
	
	/**
	 * Filled in onCreate with the twelve tiles, row by row: indices 0–3 from row one, 4–7 from row
	 * two, 8–11 from row three.
	 */
	ArrayList<RelativeLayout> rl_list = new ArrayList<RelativeLayout>();
	@ViewInject(id = R.id.rl_big)
	RelativeLayout rl_big;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_so_blue);
		footer_version.setText("版本：V " + Helper.getVersionStr(getApplicationContext()));
		
		// Casts the first four children of each row to RelativeLayout, so every row layout must
		// have at least four RelativeLayout children. Otherwise the cast or the setOnClickListener
		// call fails.
		for(int i = 0; i<4; i++){
			RelativeLayout rl = (RelativeLayout) linLayout1.getChildAt(i);
			rl.setOnClickListener(this);
			rl_list.add(rl);
		}
		for(int i = 0; i<4; i++){
			RelativeLayout rl1 = (RelativeLayout) linLayout2.getChildAt(i);
			rl1.setOnClickListener(this);
			rl_list.add(rl1);
		}
		for(int i = 0; i<4; i++){
			RelativeLayout rl2 = (RelativeLayout) linLayout3.getChildAt(i);
			rl2.setOnClickListener(this);
			rl_list.add(rl2);
		}
		
		//编辑框监听
		//被开启编辑后的背景
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Stores the text as it is, without trimming, so a name made only of spaces passes
				// the emptiness check in btnClick.
				tmpStr = s.toString();
			}
		});
		
		textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					rl_so.setBackgroundResource(R.drawable.bg_so_selected);
					System.out.println("selected");
				} else {
					rl_so.setBackgroundResource(R.drawable.bg_so);
					System.out.println("unselected");
					
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only when the field loses focus, which the rl_big
					// touch handler brings about.
					imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
				}
			}
		});
		
		rl_big.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                //点击空白处时取走编辑框焦点
                rl_big.setFocusable(true);
                rl_big.setFocusableInTouchMode(true);
                rl_big.requestFocus();
				return false;
			}
		});
	}

	/**
	 * Click target for the back icon and the search button, named by the click attribute of their
	 * ViewInject annotations.
	 */
	public void btnClick (View v) {
		int vid = v.getId();
		Intent intent = new Intent();
		
		switch(vid){
		case R.id.icon_header_back://返回
			finish();
			break;
		case R.id.btn_so://搜索
			
			if (tmpStr != null && !"".equals(tmpStr)) {
				if(Helper.checkConnection(getApplicationContext())){//网络
					intent.setClass(this, SoBlueResultActivity.class);
					intent.putExtra("name", tmpStr);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800).show();
				}
			} else {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				
			}
			
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		Intent intent = new Intent();
		intent.setClass(this, SoTypeActivity.class);
		// Stays 0 for an id that no case matches. For example, btn_round5 gives 5.
		int num = 0;
		switch(vid){
		case R.id.btn_round1:
			num = 1;
			break;
		case R.id.btn_round2:
			num = 2;
			break;
		case R.id.btn_round3:
			num = 3;
			break;
		case R.id.btn_round4:
			num = 4;
			break;
		case R.id.btn_round5:
			num = 5;
			break;
		case R.id.btn_round6:
			num = 6;
			break;
		case R.id.btn_round7:
			num = 7;
			break;
		case R.id.btn_round8:
			num = 8;
			break;
		case R.id.btn_round9:
			num = 9;
			break;
		case R.id.btn_round10:
			num = 10;
			break;
		case R.id.btn_round11:
			num = 11;
			break;
		case R.id.btn_round12:
			num = 12;
			break;
		}
		intent.putExtra("num", num);
		
		// The connection is checked after num is chosen, so with no network the tile tap only
		// shows the toast.
		if(Helper.checkConnection(getApplicationContext())){//网络
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "网络连接异常，请检查网络", 800).show();
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		//展示广告
		super.showBannerAD();
	}
}

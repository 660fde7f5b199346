/*
 * Shows a list of DoubleName pairs as two-column rows and lets the user copy either name through
 * one shared popup. getView inflates or recycles a row, wires both name TextViews to open the
 * popup, and picks head, middle or bottom styling from each entry's id. A click stores the tapped
 * text in wm_str and the tapped view in click_tv. The popup's copy button later reads wm_str, and
 * its dismiss listener reads click_tv. The constructor builds the popup, so it exists before any
 * row can be clicked.
 */
package com.talnovio.qwm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnovio.qwm.R;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.util.Helper;

import java.util.List;

public class BlueListAdapter extends BaseAdapter {

	private Context context;
	private List<DoubleName> lists;
	/**
	 * Holds the popup's inflated content, not a list row; getView's local variable of the same
	 * name shadows it.
	 */
	private View view;
	private PopupWindow mPopupWindow;
	private View[] btns;// 弹出框的按钮
	private String wm_str = "";

	public BlueListAdapter(Context context, List<DoubleName> lists) {
		this.context = context;
		// The caller's list object is kept as is, not copied.
		this.lists = lists;
		this.initPopupWindow(R.layout.popwindow2);
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Listeners and the ViewHolder are made only when a fresh row is inflated; recycled rows
		// reuse both and are just rebound below.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.blue_list_item,
					null);
			holder = new ViewHolder();
			holder.list_item = (RelativeLayout) view.findViewById(R.id.list_item);
			holder.boyText = (TextView) view.findViewById(R.id.list_item_boy);
			holder.girlText = (TextView) view.findViewById(R.id.list_item_girl);
			holder.list_diver = (ImageView) view.findViewById(R.id.list_diver);
			holder.line_v = (ImageView) view.findViewById(R.id.img_line_v);

			holder.boyText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View clicked) {
					// Reads the TextView from the click argument rather than the holder, so the
					// handler stays right after the row is rebound to another entry.
					TextView textView = (TextView) clicked;
					wm_str = (String) textView.getText();
					showPopupWindow(textView, true);
					// The dismiss listener later sets this same view, kept in click_tv, back to
					// black.
					textView.setTextColor(Color.parseColor("#2ab3fe"));
					click_tv = textView;
				}
			});

			holder.girlText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View clicked) {
					TextView textView = (TextView) clicked;
					wm_str = (String) textView.getText();
					showPopupWindow(textView, false);
					textView.setTextColor(Color.parseColor("#ff6b86"));
					click_tv = textView;
				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DoubleName entity = lists.get(position);
		if (entity != null) {
			holder.boyText.setText(entity.getLeftName());
			holder.girlText.setText(entity.getRightName());
			// Styling keys off the entity's id, not the adapter position. With ids 1, 2 and 3, id
			// 1 gets the head background, id 3 the bottom one and id 2 the middle one. A one-entry
			// list with id 1 takes the head branch because it is tested first.
			int rowId = entity.getId();
			
			if (rowId == 1) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_head_blue);
				holder.list_diver.setVisibility(View.VISIBLE);
				
				// Every branch resets the divider visibility and the line's layout params, so a
				// recycled row cannot keep the 7-pixel top margin or the hidden divider of the row
				// it showed before.
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				lineParams.setMargins(0, 7, 0, 0);
				holder.line_v.setLayoutParams(lineParams);
				
			} else if (rowId == lists.size()) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_bottom_blue2);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				lineParams.setMargins(0, 0, 0, 0);
				holder.line_v.setLayoutParams(lineParams);
				
				holder.list_diver.setVisibility(View.INVISIBLE);
			} else {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_middle_blue);
				holder.list_diver.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				lineParams.setMargins(0, 0, 0, 0);
				holder.line_v.setLayoutParams(lineParams);
			}
		}
		return view;
	}

	private static class ViewHolder {
		private RelativeLayout list_item;
		private TextView boyText;
		private TextView girlText;
		private ImageView list_diver;
		private ImageView line_v;
	}

	private void initPopupWindow(int pop_id) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mLayoutInflater.inflate(pop_id, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.toolbar_bg_black_press));
		mPopupWindow.setOutsideTouchable(true);
		// 设置弹出窗体的动画效果
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (click_tv != null) {
					click_tv.setTextColor(Color.parseColor("#000000"));
				}
			}
		});
		// Only btn_0 gets a handler. It copies wm_str with Helper.copy, shows a toast and
		// dismisses the popup, and dismissing also restores click_tv's colour.
		btns = new View[3];
		btns[0] = view.findViewById(R.id.btn_0);// 复制
		btns[1] = view.findViewById(R.id.btn_1);
		btns[0].setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Helper.copy(wm_str, context);
				Toast.makeText(context, wm_str + " 已经复制到剪切板", Toast.LENGTH_SHORT)
						.show();
				mPopupWindow.dismiss();
			}
		});
	}

	private TextView click_tv;

	private void showPopupWindow(View parent, boolean isBoy) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获得屏幕宽度
		int envWidth = wm.getDefaultDisplay().getWidth();
		// x is a quarter of the screen width minus 48 for the left name, or three quarters minus
		// 58 for the right; y is 70 above the view's top. A width of 480 and a top of 500 give
		// (72, 430) for a left tap or (302, 430) for a right tap.
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int y = location[1];
		// A tap while the popup is open does not move it, but the caller still updates wm_str and
		// click_tv.
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					isBoy ? ((envWidth / 4) - 48) : ((envWidth * 3 / 4) - 58), y - 70);
		}
	}
}

/*
 * Shows DoubleName pairs as two-column lovers_list_item rows with red head, middle and bottom
 * backgrounds, and lets the user copy either name through one shared popup. getView inflates or
 * recycles a row, wires both names to the popup and chooses the background from the entity's id. A
 * tap stores the text in wm_str and the view in click_tv. The popup's copy button reads wm_str,
 * and its dismiss listener reads click_tv. The constructor builds the popup before any row exists.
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
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnovio.qwm.R;
import com.talnovio.qwm.entity.DoubleName;
import com.talnovio.qwm.util.Helper;

import java.util.List;

public class RedListAdapter extends BaseAdapter {

	private Context context;
	private List<DoubleName> lists;
	private View view;
	private PopupWindow mPopupWindow;
	private View[] btns;// 弹出框的按钮
	private String wm_str = "";

	public RedListAdapter(Context context, List<DoubleName> lists) {
		this.context = context;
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
		// Only a fresh row gets a ViewHolder and listeners; recycled rows keep theirs and go
		// straight to binding.
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.lovers_list_item,
					null);
			holder = new ViewHolder();
			holder.list_item = (RelativeLayout) view.findViewById(R.id.list_item);
			holder.boyText = (TextView) view.findViewById(R.id.list_item_boy);
			holder.girlText = (TextView) view.findViewById(R.id.list_item_girl);
			holder.list_diver = (ImageView) view.findViewById(R.id.list_diver);

			holder.boyText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View clicked) {
					// Taking the view from the click argument keeps the handler right however
					// often the row is rebound.
					TextView textView = (TextView) clicked;
					wm_str = (String) textView.getText();
					showPopupWindow(textView, true);
					// The left and right names take different highlight colours; dismissing the
					// popup sets click_tv back to black.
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
			// Shape follows the id, not the position: id 1 is the head, an id equal to
			// lists.size() is the bottom, and any other is the middle. With five entries, id 5
			// gets the bottom background and a hidden divider; a one-entry list hits the head
			// branch first.
			int rowId = entity.getId();

			if (rowId == 1) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_head_red);
				// Visibility is set in every branch because a recycled bottom row would otherwise
				// keep its divider hidden.
				holder.list_diver.setVisibility(View.VISIBLE);
			} else if (rowId == lists.size()) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_bottom_red);
				holder.list_diver.setVisibility(View.INVISIBLE);
			} else {
				holder.list_item
						.setBackgroundResource(R.drawable.bg_list_middle_red);
				holder.list_diver.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	private static class ViewHolder {
		private RelativeLayout list_item;
		private TextView boyText;
		private TextView girlText;
		private ImageView list_diver;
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
		// Only btn_0 is wired: it copies wm_str, shows a toast and dismisses the popup.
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
		// x is width/4 - 48 for the left name or width*3/4 - 58 for the right, and y is 70 above
		// the view. A width of 1080 and a top of 600 give (222, 530) or (752, 530).
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int y = location[1];
		// If the popup is already open, it stays where it is.
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					isBoy ? ((envWidth / 4) - 48) : ((envWidth * 3 / 4) - 58), y - 70);
		}
	}
}

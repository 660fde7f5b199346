/*
 * Shows DoubleName pairs as two-column blue_list_item rows and lets the user copy either name
 * through one shared popup. getView inflates or recycles a row, wires both names to the popup and
 * picks head, middle or bottom styling from each entry's id. Taps record the text in wm_str and
 * the view in click_tv, which the copy button and the dismiss listener read later. Both names
 * highlight in one colour. The popup's offsets come from UIHelper.dip2px instead of fixed pixel
 * counts.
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
import com.talnovio.qwm.util.UIHelper;

import java.util.List;

public class BlueSmallListAdapter extends BaseAdapter {

	private Context context;
	private List<DoubleName> lists;
	private View view;
	private PopupWindow mPopupWindow;
	private View[] btns;// 弹出框的按钮
	/**
	 * Text of the most recent tap; the copy button copies exactly this value.
	 */
	private String wm_str = "";

	public BlueSmallListAdapter(Context context, List<DoubleName> lists) {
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
		// Listeners and the ViewHolder are made only for a fresh row; a recycled row reuses them,
		// so only the binding below runs each time.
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
					// Uses the clicked view itself, so the handler still fits after the row is
					// rebound to a different entry.
					TextView textView = (TextView) clicked;
					wm_str = (String) textView.getText();
					showPopupWindow(textView, true);
					// Both sides use this same highlight colour; the dismiss listener returns the
					// view kept in click_tv to black.
					textView.setTextColor(Color.parseColor("#18b0ff"));
					click_tv = textView;
				}
			});

			holder.girlText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View clicked) {
					TextView textView = (TextView) clicked;
					wm_str = (String) textView.getText();
					showPopupWindow(textView, false);
					textView.setTextColor(Color.parseColor("#18b0ff"));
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
			// Row shape comes from the entity's id, not the position: id 1 is the head, an id
			// equal to the list size is the bottom, and anything else is the middle. For a list of
			// four, id 4 gets the bottom background and a hidden divider.
			int rowId = entity.getId();

			if (rowId == 1) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_head_blue);
				holder.list_diver.setVisibility(View.VISIBLE);
				
				// Each branch sets both the divider visibility and the line's margins, since a
				// recycled view would otherwise carry over the head row's 7-pixel top margin.
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				lineParams.setMargins(0, 7, 0, 0);
				holder.line_v.setLayoutParams(lineParams);
			} else if (rowId == lists.size()) {
				holder.list_item.setBackgroundResource(R.drawable.bg_list_bottom_blue2);
				holder.list_diver.setVisibility(View.INVISIBLE);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				lineParams.setMargins(0, 0, 0, 0);
				holder.line_v.setLayoutParams(lineParams);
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
		// btn_0 copies wm_str with Helper.copy, shows a toast and dismisses the popup, and
		// dismissing also runs the colour reset above.
		btns = new View[3];
		btns[0] = view.findViewById(R.id.btn_0);// 复制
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
		// Prints the measured width and both offsets to standard output on every tap.
		System.out.println("envWidth="+envWidth);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int y = location[1];
		// Both sides subtract the same px offset. With a width of 720, and if dip2px returns 56
		// and 84, a left tap shows at x 124 and a right tap at x 484, both at the view's top minus
		// 84.
		int px = UIHelper.dip2px(context, 28);
		int pxy = UIHelper.dip2px(context, 42);
		System.out.println("px="+px);
		System.out.println("pxy="+pxy);
		// An open popup is left in place; a new tap only updates wm_str and click_tv.
		if (!mPopupWindow.isShowing()) {
			// 设置弹出窗体显示的位置
			mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					isBoy ? ((envWidth / 4) - px) : ((envWidth * 3 / 4) - px), y - pxy);
		}
	}
}

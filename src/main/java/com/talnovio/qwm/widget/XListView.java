/*
 * ListView with a header and a clickable footer. initWithContext inflates the header once, and it
 * inflates a footer on each call until setAdapter has added one. So setting type and calling
 * initWithContext again before setAdapter swaps the footer layout. Tapping the footer runs
 * startLoadMore, which shows progress and calls onLoadMore when loading is enabled; stopLoadMore
 * restores the normal hint. With canScroll false, move events are dropped in dispatchTouchEvent.
 */
package com.talnovio.qwm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnovio.qwm.R;

/**
 * 带“加载更多”底部的列表：底部被点击且加载已开启时调用 onLoadMore，
 * 显示加载中直到 stopLoadMore。
 */
public class XListView extends ListView {

	/** 1：蓝色底部 (xlistview_footer2)，其他：xlistview_footer */
	public int type = 0;
	/** false：列表不滚动 */
	public boolean canScroll = true;
	public View mFooterView;

	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;

	private IXListViewListener mListViewListener;
	private boolean mEnablePullLoad;
	/**
	 * Becomes true once setAdapter has added the footer; after that initWithContext leaves the
	 * footer alone.
	 */
	private boolean mFooterAdded;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/**
	 * 按 type 建立底部；头部只建立一次。在 setAdapter 之前可再次调用。
	 */
	public void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (mHeaderView == null) {
			mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
			mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
			mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
			mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
			// Added as a non-selectable header, so it counts in getHeaderViewsCount and data rows
			// start after it.
			addHeaderView(mHeaderView, null, false);
		}
		if (!mFooterAdded) {
			mFooterView = inflater.inflate(type == 1 ? R.layout.xlistview_footer2
					: R.layout.xlistview_footer, null);
			mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
			mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
			mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
			// Applies the stored flag to the new footer views. In the constructors the flag is
			// still false, so the footer content starts hidden.
			setPullLoadEnable(mEnablePullLoad);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			// Added before super.setAdapter so the list wraps the adapter together with its header
			// and footer.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Consumes move events so the list cannot scroll, while down and up still pass through
			// for taps.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Hides the progress and resets the hint on every call, which is how stopLoadMore ends a
		// load.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Footer taps do nothing while loading is disabled.
		if (!mEnablePullLoad) {
			return;
		}
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	public void stopRefresh() {
		// Only the hint is reset; nothing else in the header changes here.
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
	}

	public void stopLoadMore() {
		setPullLoadEnable(mEnablePullLoad);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

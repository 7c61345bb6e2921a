/*
 * A ListView whose footer holds a More button and a spinner, turning a tap or a user scroll to the
 * end into one RefreshListener.onRefresh call. The loading and noMoreData flags gate loadMore, so
 * a request is not repeated until the owner reports completion. Completion comes through
 * showButton, onRefreshComplete or onLoadMoreComplete, and onNoMoreData stops further loading.
 */
package com.news.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 底部带“更多”按钮的列表。点击按钮或滚动到最后一项时通知RefreshListener加载更多，
 * 加载期间显示进度条，直到调用onRefreshComplete/onLoadMoreComplete/showButton。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private RefreshListener refreshListener;
	private final Button moreButton;
	private final ProgressBar progressBar;
	private boolean loading;
	private boolean noMoreData;
	/**
	 * Last reported scroll state. It starts idle, so layout passes alone never trigger loading.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		moreButton = new Button(context);
		moreButton.setText("更多");
		moreButton.setOnClickListener(this);
		footer.addView(moreButton);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		footer.addView(progressBar);
		// 底部视图不可选，点击列表项时的position不受影响
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// 新的数据重新允许加载更多
		showButton();
	}

	/** 加载结束，恢复“更多”按钮。 */
	public void showButton() {
		loading = false;
		noMoreData = false;
		progressBar.setVisibility(GONE);
		moreButton.setVisibility(VISIBLE);
	}

	public void onRefreshComplete() {
		showButton();
	}

	public void onLoadMoreComplete() {
		showButton();
	}

	/** 没有更多数据，隐藏按钮且不再自动加载。 */
	public void onNoMoreData() {
		loading = false;
		noMoreData = true;
		progressBar.setVisibility(GONE);
		moreButton.setVisibility(GONE);
	}

	private void loadMore() {
		// onScroll fires many times per gesture, so these guards keep at most one pending request.
		if (loading || noMoreData || refreshListener == null) {
			return;
		}
		loading = true;
		moreButton.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		refreshListener.onRefresh();
	}

	public void onClick(View v) {
		loadMore();
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	/**
	 * Example: ten items plus the footer give a total of 11. With first 5 and 6 visible, 5+6 >=
	 * 11, so the footer is on screen and loading starts. The size check skips lists that hold only
	 * header and footer views.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 仅在用户滚动到最后一项时自动加载
		if (scrollState != SCROLL_STATE_IDLE
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}

/*
 * Shows one audio-book chapter: its pages in a ViewPager, an optional tab bar of section titles,
 * and an audio player appended below the content. onCreate takes the chapter from the "article"
 * intent extra and then runs setupSections, setupPager and setupAudioPlayer in that order. The
 * previous and next helpers load another chapter through ContentUtil and repeat those three steps
 * after removing the old player view. The player is paused in onPause, its toggle is synced in
 * onResume, and it is released in onDestroy and whenever a new chapter replaces it.
 */
package com.quavivik.news;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.news.model.book.AudioChapter;
import com.news.util.book.AudioPlayer;
import com.news.util.book.AppException;
import com.news.util.book.ContentUtil;
import com.news.util.book.ToastUtils;
import com.news.util.book.BookPagerAdapter;
import com.news.util.book.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity {

	private Button backButton;

	private Button prevChapterButton;

	private Button nextChapterButton;

	LinearLayout sectionContainer;

	private FrameLayout sectionBarContainer;

	LinearLayout rootLayout;

	ImageView pageIcon;

	ProgressBar loadingBar;

	ViewPager.OnPageChangeListener pageChangeListener;

	ViewPager pager;

	AudioPlayer audioPlayer;

	AudioChapter article;

	/**
	 * Position of the highlighted section tab; setupSections resets it to 0.
	 */
	int sectionIndex;

	int scrollDelay = 300;

	List<TextView> sectionViews;

	/**
	 * Releases any earlier player, then builds one from the chapter's local file if it exists, or
	 * else from a bundled asset. If the asset cannot be opened, the IOException is swallowed and
	 * audioPlayer stays null, so every later use checks for null.
	 */
	final void setupAudioPlayer() {
		File audioF = article.getAudioFile();
		
		// This only releases the old player; removing its view from rootLayout is left to the
		// chapter-switching callers.
		if(audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
		if (FileUtil.fileExists(audioF)) {
			audioPlayer = new AudioPlayer(this, audioF);
			rootLayout.addView(audioPlayer.getView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			try {
				// Example: book id 1 and index 3 open the asset "1/3.hjmp3".
				AssetFileDescriptor audioAsset = this.getAssets().openFd(article.getBook().getBookId() + "/" + article.getIndex() + ".hjmp3");
				audioPlayer = new AudioPlayer(this, audioAsset);
				rootLayout.addView(audioPlayer.getView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} catch (IOException e) {
			}
		}
	}

	// 加载下一节，已是最后一节时给出提示
	static void showNextArticle(ArticleActivity activity) throws AppException {
		// The last-chapter guard is index >= article count. From index 3, this passes 3 to
		// loadBook, while showPreviousArticle passes 1.
		if (activity.article.getIndex() >= activity.article.getBook().getArticleCount()) {
			ToastUtils.showToast(activity, "当前为最后一节");
		} else {
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.article = ContentUtil.loadBook(activity, activity.article.getBook(), activity.article.getIndex());
			activity.setupSections();
			activity.setupPager();
			// The old view is removed here because setupAudioPlayer adds a new view without taking
			// the old one out.
			if (activity.audioPlayer != null) {
				activity.rootLayout.removeView(activity.audioPlayer.getView());
			}
			activity.setupAudioPlayer();
			activity.loadingBar.setVisibility(View.GONE);
		}
	}

	final void setupPager() {
		final BookPagerAdapter pagerAdapter = new BookPagerAdapter(article, ArticleActivity.this);
		pager.setAdapter(pagerAdapter);
	}

	// 加载上一节，已是第一节时给出提示
	static void showPreviousArticle(ArticleActivity activity) throws AppException {
		// Index 1 or lower counts as the first chapter; otherwise loadBook receives index minus 2.
		if (activity.article.getIndex() <= 1) {
			ToastUtils.showToast(activity, "当前为第一节");
		} else {
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.article = ContentUtil.loadBook(activity, activity.article.getBook(), activity.article.getIndex() - 2);
			activity.setupSections();
			activity.setupPager();
			if (activity.audioPlayer != null) {
				activity.rootLayout.removeView(activity.audioPlayer.getView());
			}
			activity.setupAudioPlayer();
			activity.loadingBar.setVisibility(View.GONE);
		}
	}

	final void setupSections() {
		// The tab bar is hidden when there is at most one page or no title string. Otherwise the
		// titles are split on commas, so "Intro,Text,Quiz" gives three tabs tagged 0, 1 and 2.
		if (article.getPages() == null || article.getPages().size() <= 1 || article.getPageTitles() == null || article.getPageTitles().trim().equals("")) {
			sectionBarContainer.setVisibility(View.GONE);
		} else {
			sectionBarContainer.setVisibility(View.VISIBLE);
			// The old tabs and views are cleared so a reloaded chapter does not stack its tabs
			// onto the previous chapter's.
			sectionViews.clear();
			sectionContainer.removeAllViews();
			// The new chapter starts on its first page, so the marker goes back to the first tab.
			sectionIndex = 0;
			pageIcon.clearAnimation();
			String[] sectionNames = article.getPageTitles().split(",");
			FrameLayout sectionTab;
			TextView sectionNameView;
			for (int i = 0, length = sectionNames.length; i < length; i++) {
				sectionTab = (FrameLayout) getLayoutInflater().inflate(R.layout.article_section_tab, null);
				// The tag holds the tab's position among the sections.
				sectionTab.setTag(i);
				sectionNameView = (TextView) sectionTab.findViewById(R.id.name);
				if (i == 0) {
					sectionNameView.setTextColor(getResources().getColor(android.R.color.white));
					// Only the first tab is highlighted, and the runnable is posted so it runs
					// after the tab has been added and laid out.
					sectionTab.post(new ArticleLayoutWidthRunnable(this, sectionTab));
				}
				sectionNameView.setText(sectionNames[i]);
				sectionViews.add(sectionNameView);
				// Weight 1 with zero width shares the bar's width equally among the tabs.
				sectionContainer.addView(sectionTab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				sectionContainer.post(new ArticleInitialPageRunnable(this));
				sectionTab.setOnClickListener(new ArticleTabClickListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.article_activity, null);
		setContentView(rootLayout);
		sectionViews = new ArrayList();
		// On a fresh instance article is null, so it is read from the serialized intent extra.
		if (article == null) {
			article = (AudioChapter) getIntent().getSerializableExtra("article");
		}
		pageChangeListener = new ArticleTabPageChangeListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		sectionContainer = (LinearLayout) findViewById(R.id.container);
		sectionBarContainer = (FrameLayout) findViewById(R.id.sections_container);
		pageIcon = (ImageView) findViewById(R.id.pageAnimation);
		loadingBar = (ProgressBar) findViewById(R.id.bar);
		prevChapterButton = (Button) findViewById(R.id.previousChapter);
		nextChapterButton = (Button) findViewById(R.id.nextChapter);
		backButton = (Button) findViewById(R.id.btn_article_back);
		pager.setOnPageChangeListener(pageChangeListener);
		prevChapterButton.setOnClickListener(new ArticleFirstActionListener(this));
		nextChapterButton.setOnClickListener(new ArticleSecondActionListener(this));
		backButton.setOnClickListener(new ArticleFinishClickListener(this));
		setupSections();
		setupPager();
		setupAudioPlayer();
	}

	@Override
	protected void onDestroy() {
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The player is paused only while it is playing, so a player already paused keeps that
		// state.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (audioPlayer != null) {
			// The toggle is checked when the player is not paused, so it matches the player after
			// returning to the screen.
			audioPlayer.setCheckedState(!audioPlayer.isPaused());
		}
	}
}

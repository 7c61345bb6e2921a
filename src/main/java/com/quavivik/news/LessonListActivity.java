/*
 * Lists the lesson names passed in the starting intent, keeps the book they belong to, and hands
 * row clicks and the close button to helper listeners.
 */
package com.quavivik.news;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.news.model.book.Book;

import java.util.ArrayList;

public class LessonListActivity extends BaseActivity {
	
	/**
	 * Gives the helper listeners this activity as a Context.
	 */
	public Context getContext() {
		return this;
	}

	private ListView listView;
	private Button backButton;
	private ArrayList lessons;
	
	Book book;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson_list);
		// Both values come from the starting intent; lessons feeds the adapter below, where each
		// string fills the item_btn_lesson view of one row.
		this.lessons = this.getIntent().getStringArrayListExtra("lessons");
		this.book= (Book) this.getIntent().getSerializableExtra("book");
		this.listView= (ListView) this.findViewById(R.id.list_lessons);
		this.backButton= (Button) this.findViewById(R.id.btn_close_lesson);
		this.listView.setOnItemClickListener(new LessonItemClickListener(this));
		this.backButton.setOnClickListener(new LessonCloseListener(this));
		this.listView.setAdapter(new ArrayAdapter<String>(this.getContext(), R.layout.lesson_list_item, R.id.item_btn_lesson, this.lessons));
	}
}

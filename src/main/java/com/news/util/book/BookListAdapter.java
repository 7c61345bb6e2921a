/*
 * List adapter that shows one row per Book, with its title and a cover picked by download status.
 * getView reuses rows through a ViewHolder kept in the view's tag. It looks for the cover first as
 * a file in the book's folder, then as an app asset, and only then passes the url and target file
 * to ImageLoader.
 */
package com.news.util.book;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.news.R;
import com.news.model.book.Book;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class BookListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Raw list of Book objects; getView casts each element to Book, so any other element type
	 * fails when its row is shown.
	 */
	private List items;
	private ImageLoader imageLoader;
	private Context context;

	public BookListAdapter(List items, Context context)
	{
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader();
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup)
	{
		ViewHolder holder = null;
		if(view == null)
		{
			view = inflater.inflate(R.layout.book, viewgroup, false);
			holder = new ViewHolder(this);
			holder.cover = (ImageView)view.findViewById(R.id.cover);
			holder.progress = (ProgressBar)view.findViewById(R.id.pbDownload);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.container = (FrameLayout)view.findViewById(R.id.btnContainer);
			view.setTag(holder);
		}
		// The holder is read back from the tag for both new and reused rows, so one code path
		// fills either kind.
		holder = (ViewHolder)view.getTag();
		Book book = (Book)items.get(pos);
		// Replaces the Book tag a reused row had, so the progress bar always carries the book it
		// now shows.
		holder.progress.setTag(book);
		holder.title.setText(book.getNameCn());
		String url = null;
		String suffix = null;
		// A book not yet downloaded, whatever it is doing, shows its "_off" cover; a downloaded one
		// its "_on" cover.
		switch (((Book)items.get(pos)).getStatus()) {
		case unDownload:
		case downloading:
		case reflashing:
		case importing:
			url = book.getUndownloadedCover();
			suffix = "_off.png";
			break;
		case download:
			url = book.getDownloadedCover();
			suffix = "_on.png";
			break;
		}
		// A status outside the cases above leaves url null, so the cover is left untouched, and a
		// reused row keeps the previous book's image.
		if (url != null) {
			holder.cover.setTag(url);
			// For example, a downloaded book with English name x looks for x_on.png in its book
			// path, then for the asset named by its bookId followed by x_on.png.
			String name = book.getNameEn() + suffix;
			File file = FileUtil.createFile(name, book.getBookPath());
			if (FileUtil.fileExists(file)) {
				try {
					InputStream in = new FileInputStream(file);
					holder.cover.setBackgroundDrawable(new BitmapDrawable(in));
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					InputStream in = context.getAssets().open(book.getBookId() + name);
					holder.cover.setBackgroundDrawable(new BitmapDrawable(in));
					in.close();
				} catch (IOException e) {
					// not in the assets either: load the cover from the url into the file
					imageLoader.display(holder.cover, url, file);
					e.printStackTrace();
				}
			}
		}

		return view;
	}
}

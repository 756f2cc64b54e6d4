/*
 * Feeds a GridView with a slice of items owned by an XImagesListAdapter. Update stores the slice's
 * start index and count, sets the grid's height to hold every row, and refreshes it. getView then
 * delegates each cell to the list adapter along with the start index. Static bitmap decoding
 * helpers sit alongside.
 */
package com.xm.ui.widget.XImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.xm.ui.widget.listener.OnSelectedImageListener;

import java.io.FileInputStream;
import java.io.IOException;

/*
 * GridView数据展现适配器，此类继承BaseAdapter， 只需要展示当前需要展现的数据，不需要提供过多的图片，做到流畅快捷的效果。
 */
public class XImagesGridViewAdt extends BaseAdapter
{
	public int startIndex;// 开始的index
	public int count = 0;// 展现的数量
	public XImagesListAdapter listAdapter;// 图片列表适配器
	public GridView gridView;// 网格视图
	public int rowHeight;// 每行的高度
	public int columns;// 列数

	public XImagesGridViewAdt(GridView gridView, XImagesListAdapter adapter, Context context, int columns, int rowHeight)
	{
		this.gridView = gridView;
		listAdapter = adapter;
		this.columns = columns;
		this.rowHeight = rowHeight;
	}

	/**
	 * 此函数用于更新展示的图片信息，如果没有更新，直接返回0,有更新返回1
	 */
	public int Update(int start, int count)
	{
		if (start == this.startIndex && this.count == count)
			return 0;
		this.startIndex = start;
		this.count = count;
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		// Ceiling division of count by columns. Example: 10 items in 4 columns give 3 rows, so the
		// height is 3 * rowHeight.
		layoutParams.height = ((count + columns - 1) / columns) * rowHeight;
		gridView.setLayoutParams(layoutParams);
		this.notifyDataSetChanged();
		return 1;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public int getStartIndex()
	{
		return startIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Passes both the slice start and the position within the slice.
		return listAdapter.getView(startIndex, position, convertView, parent);
	}

	/**
	 * Returns 1 when the source fits. Otherwise it divides along the shorter source side; for
	 * example, 4000x3000 to 180x180 gives 17.
	 */
	public static int GetSampleSize(int w0, int h0, int w1, int h1)
	{
		int inSampleSize = 1;
		if (h0 > h1 || w0 > w1)
		{
			if (w0 > h0)
				inSampleSize = Math.round((float) h0 / (float) (h1));
			else
				inSampleSize = Math.round((float) w0 / (float) (w1));
		}
		return inSampleSize;
	}

	/**
	 * Full-size decode that returns null if the file cannot be opened.
	 */
	public static Bitmap LoadImage(String path)
	{
		Bitmap bitmap = null;
		try (FileInputStream in = new FileInputStream(path))
		{
			bitmap = android.graphics.BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * A bounds-only pass lets GetSampleSize choose the factor before the real decode.
	 */
	public static Bitmap LoadImage(String path, int width, int height)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int inSampleSizeW = GetSampleSize(opts.outWidth, opts.outHeight, width, height);
		opts.inSampleSize = inSampleSizeW;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	public void SetSelectedListener(OnSelectedImageListener selectedListener)
	{
	}

}

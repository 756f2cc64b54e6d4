/*
 * Lists dated media files in a ListView where each row holds a day title and a grid of up to four
 * thumbnails, and decodes the thumbnails on two background threads. AddItem keeps day groups and
 * entries both sorted newest first, so getCount and groupAt can map a row to a group's slice of
 * itemsData, which getView passes to the row's grid adapter. The four-argument getView hands out
 * views from a fixed pool and records the requested position. Loaders poll nextPendingItem, which
 * recenters a load window on that position and queues entries through prepareItem, then decode
 * each file and post the result to the handler. The handler sets the bitmap on the pool view if
 * the slot still holds that entry; the groups list locks data changes, and the adapter itself
 * locks the pool and queues.
 */
package com.xm.ui.widget.XImages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.PathUtils;
import com.utils.XUtils;
import com.xm.ui.base.APP;

import com.lanrirex.kosapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class XImagesListAdapter extends BaseAdapter {

	/**
	 * Kept in the row view's tag; its grid adapter is built on the first bind and reused when the
	 * row view is recycled.
	 */
	public class RowHolder {
		public TextView title;
		public View line;
		public GridView grid;
		public XImagesGridViewAdt gridAdapter =  null ;
		
		public void bind(int position, TextView t, View l, GridView g){
			title = t;
			line = l;
			grid = g;
			if( gridAdapter == null ){
				gridAdapter = new XImagesGridViewAdt(grid, XImagesListAdapter.this, context, 4, itemSize);
			}
			grid.setAdapter(gridAdapter);
		}

	}
	
	/**
	 * Day groups, newest day first; guarded by synchronizing on this list.
	 */
	public List<DayGroup>			groups	= new ArrayList<DayGroup>();
	/**
	 * Entries, newest first; a group's itemOffset indexes this list, which works only because
	 * groups and entries share one order.
	 */
	public List<XImagesItemData>	itemsData = new ArrayList<XImagesItemData>();
	
	/**
	 * Both loaders read running in their loops and share the queue maps.
	 */
	public LoadThread[]	loaders	= new LoadThread[2];
	public boolean			running	= true;

	public List<RowHolder> rowHolders = new ArrayList<RowHolder>();

	public Context			context;
	public LayoutInflater	inflater;
	public ListView		listView;
	public IImagesAdapter	imageAdapter;
	

	/** 页缓存图片总量 */
	public int poolSize = 0;
	/**
	 * Pool slot i serves every position p with p % poolSize == i.
	 */
	public ThumbItem[] items = null;
	public int visibleCount = 0;
	
	public int pendingLoads = 0;
	/**
	 * Load window [firstVisible, lastVisible) over itemsData, rebuilt by nextPendingItem whenever
	 * requestedPosition differs from lastPosition.
	 */
	public int firstVisible = 0;
	public int lastVisible = 0;
	/**
	 * -1 until the first cell is served; Update sets lastPosition to -1 so the next pass rebuilds
	 * the window.
	 */
	public int requestedPosition = -1;
	public int lastPosition = 0;
	public int itemSize = 180;
	public int thumbSize = 180;
	
	public static String basePath;
	public Bitmap defaultBitmap = null;
	/**
	 * Static, so every adapter shares it; decodeThumbnail asks it for a substitute image path for
	 * file types it cannot decode.
	 */
	public static IOnFileThumbnail thumbnailProvider;

	public Handler handler;

	/** 等待加载的缓存 */
	public Map<Integer, ThumbItem> waitingItems = new HashMap<Integer, ThumbItem>();
	/** 已经加载完成的缓存 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, ThumbItem> loadedItems = new HashMap<Integer, ThumbItem>();

	public static void SetOnFileTypeThumbnail(IOnFileThumbnail iOnFileTypeThumbnail) {
		thumbnailProvider = iOnFileTypeThumbnail;
	}

	/**
	 * Returns null unless the path has an extension, a '/' before its last dot, and an existing
	 * file.
	 */
	public static Bitmap getImageThumbnail(String basePath, String uri, int width, int height) {
		int end = uri.lastIndexOf('.');
		if (end == -1) {
			return null;
		}
		int start = uri.lastIndexOf('/', end);
		if (start == -1) {
			return null;
		}
		File file = new File(uri);
		if( !file.exists() ){
			return null;
		}
		return decodeThumbnail(uri, width, height);
	}

	/**
	 * A width or height of zero or less keeps that source dimension.
	 */
	public static Bitmap decodeThumbnail(String uri, int width, int height) {
		if( uri == null ){
			return null;
		}
		
		Bitmap bitmap = null;
		if (uri.endsWith(".mp4") || uri.endsWith(".jpg") || uri.endsWith(".jpeg") || uri.endsWith(".bmp") || uri.endsWith(".png")) {
			BitmapFactory.Options options = new BitmapFactory.Options();  
			// The first pass reads only dimensions; the bitmap it returns is replaced below.
			options.inJustDecodeBounds = true;  
			bitmap = BitmapFactory.decodeFile(uri, options);  
			options.inJustDecodeBounds = false;
			
	        // Calculate ratios of height and width to requested height and width  
	        final int srcHeight = options.outHeight;
	        final int srcWidth = options.outWidth;
	        final int reqHeight = (height<=0)?srcHeight:height;
	        final int reqWidth = (width<=0)?srcWidth:width;
	        // Both branches take the smaller integer ratio of source to requested size, so the
	        // decode still covers the box; 4000x3000 at 265x265 gives min(15, 11) = 11.
	        float sample = 0;
	        if(reqHeight > reqWidth){
	        	sample = (srcHeight / reqHeight);
	        	if ( sample > (srcWidth / reqWidth)) {
		        	sample = (srcWidth / reqWidth);
	        	}
	        }else{
	        	sample = (srcWidth / reqWidth);
	        	if ( sample > (srcHeight / reqHeight) ) {
	        		sample = (srcHeight / reqHeight);
	        	}
	        }
	        // A ratio of 0, from a source smaller than requested, falls back to 1.
	        options.inSampleSize = (int) ((sample>0)?sample:1);
	        
			bitmap = BitmapFactory.decodeFile(uri, options);  
			if( bitmap != null ){
				// Scales and center-crops to exactly the requested size, recycling the
				// intermediate bitmap.
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
		} else {
			// Only a .jpg or .jpeg path from the provider is decoded, by recursing with the same
			// size.
			if(  thumbnailProvider != null ){
				String thumbnailUri = thumbnailProvider.Thumbnail(uri);
				if (thumbnailUri.endsWith(".jpg") || thumbnailUri.endsWith(".jpeg") ) {
					bitmap = decodeThumbnail(thumbnailUri, width, height);
				}
			}
		}
		return bitmap;
	}

	public static Bitmap getThumbnail(String basePath, String uri, int width, int height) {
		if (uri.endsWith(".mp4")) {
			return getVideoThumbnail(basePath, uri, width, height, MediaStore.Video.Thumbnails.MINI_KIND);
		} else {
			return getImageThumbnail(basePath, uri, width, height);
		}
	}

	/**
	 * Replaces any existing file with a JPEG at quality 90; write errors are only printed.
	 */
	public static void saveBitmap(Bitmap bitmap, String uri) {
		File file = new File(uri);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * tm holds year, month, day, hour, minute, second; the day key packs the date as year*480 +
	 * month*40 + day, so 2020/5/7 gives 969807. Returns the entry's index in itemsData.
	 */
	public int AddItem(String FilePath, int[] tm, Object userobj) {
		String title = tm[0] + "/" + tm[1] + "/" + tm[2];
		int seconds = tm[3] * 3600 + tm[4] * 60 + tm[5];
		int days = tm[0] * 12 * 40 + tm[1] * 40 + tm[2];

		synchronized (groups) {
			DayGroup group = null;
			for (int i = 0; i < groups.size(); ++i) {
				if (groups.get(i).dayKey == days) {
					group = groups.get(i);
					break;
				}
			}
			if (group == null) {
				group = new DayGroup();
				group.title = title;
				group.dayKey = days;

				// 添加的时候排序
				int pos = groups.size();
				// Insert before the first group not newer; an equal key never gets here because it
				// was found above.
				for (int i = 0; i < groups.size(); ++i) {
					if (groups.get(i).dayKey <= days) {
						pos = i;
						break;
					}
				}
				groups.add(pos, group);
			}

			++group.itemCount;

			XImagesItemData item = new XImagesItemData();
			item.mDays = days;
			// Day key times 86400 plus the time of day, so entries sort by day, then time.
			item.mSeconds = seconds + item.mDays * 86400L;
			item.mFilePath = FilePath;
			item.mUserObj = userobj;
			item.parent = group;

			// 添加时从新排序新的时间排在前面
			int pos = 0;
			// Skips every strictly newer entry, so an entry with an equal time lands before the
			// existing ones.
			for (int i = 0; i < itemsData.size(); ++i) {
				if (itemsData.get(i).mSeconds > item.mSeconds) {
					pos++;
				} else {
					break;
				}
			}

			itemsData.add(pos, item);
			return pos;
		}
	}

	/**
	 * The pool views, their bitmaps and the load queues are left untouched.
	 */
	public void Clear() {
		synchronized (groups) {
			groups.clear();
			itemsData.clear();
		}
	}

	public List<XImagesItemData> GetItemsData() {
		return itemsData;
	}

	public int GetOnPageCount() {
		return visibleCount;
	}

	public View[] GetShowItems() {
		View[] res = new View[items.length];
		for( int i=0; i<items.length; ++i ){
			res[i] = items[i].view;
		}
		return res;
	}

	public ListView GetView() {
		return listView;
	}

	/**
	 * Drops the bitmap of the first slot showing path and queues its position again; prepareItem
	 * ignores it if it is outside the window.
	 */
	public void ImageUpdate(String path) {
		synchronized (this) {
			for (int i = 0; i < items.length; i++) {
				if( items[i].path != null && items[i].path.equals(path)) {
					clearItem(items[i]);
					prepareItem(items[i].position);
					break;
				}
			}
		}
	}
	
	/**
	 * root must be a ListView; the Handler built here delivers results on the thread running this
	 * constructor.
	 */
	public XImagesListAdapter(Context context, View root, IImagesAdapter imagesAdapter) {
		this.context = context;
		this.imageAdapter = imagesAdapter;
		inflater = LayoutInflater.from(this.context);
		listView = (ListView) root;
		listView.setAdapter(this);

		basePath = PathUtils.getAndroidPath(context);

		// A 1080-pixel width gives (1080-14)/4 = 266 per cell, and thumbnails are decoded at 265.
		itemSize = (context.getResources().getDisplayMetrics().widthPixels-10-4)/4;
		thumbSize = itemSize-1;
		
		// Screen rows rounded to nearest, times four: 1920 high gives (1920+133)/266 = 7 rows, 28
		// cells, and a pool of 84.
		visibleCount = ((context.getResources().getDisplayMetrics().heightPixels+itemSize/2)/itemSize)*4;
		poolSize = visibleCount*3;
		
		System.out.println("N_IMAGE_SIZE:" +poolSize);

		items = new ThumbItem[poolSize];
		for( int i=0; i<poolSize; ++i ){
			items[i] = new ThumbItem();
			items[i].view = imagesAdapter.NewView(context);
			items[i].view.setLayoutParams(new AbsListView.LayoutParams(itemSize,itemSize));
		}
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					--pendingLoads;
					ThumbItem data = (ThumbItem) msg.obj;
					ThumbItem item = items[data.index];
					// Compared by reference: if the slot now holds another entry, the result goes
					// to releaseItem instead.
					if( item.data != data.data ){
						//cpu计算图片缩略图，完成后实体已经被清空
						releaseItem(data);
						return;
					}
					ImageView iv = imageAdapter.GetImageView(item.view);
					if( iv !=null ){
						// The old bitmap is recycled after the new one is set, except the shared
						// default bitmap.
						if( item.bitmap != data.bitmap ){
							iv.setImageBitmap(data.bitmap);
							if( item.bitmap != null ){
								if( !item.bitmap.equals(defaultBitmap) ){
									//否则不能回收公用图片（通常是默认图片）
									item.bitmap.recycle();
								}
								item.bitmap = null;
							}
							item.bitmap = data.bitmap;
						}
						// Detached so releaseItem, which recycles an entry's bitmap, spares the
						// one now shown.
						data.bitmap = null;
						//清楚已经回收的和刚设置的图片
						System.gc();
					}
					// Removes the position from loadedItems, so prepareItem may queue it again.
					releaseItem(data);
				}
			}
		};

		StartLoadThread();
	}

	/**
	 * Only the data lists change; nothing here notifies the list or touches the pool.
	 */
	public void RemoveItem(String path) {	
		int pos = indexOfPath(path);
		if(  pos != -1 ){
			synchronized (groups) {
				removeAt(pos);
			}
		}
	}

	public void SetDefBitmap(int resId) {
		if (resId != 0) {
			InputStream is = context.getResources().openRawResource(resId);
			defaultBitmap = new BitmapDrawable(is).getBitmap();
		}
	}

	/**
	 * Each call starts two new threads on the shared flag, so any that are still running keep
	 * running.
	 */
	public void StartLoadThread() {
		running = true;
		for (int i = 0; i < loaders.length; i++) {
			loaders[i] = new LoadThread(handler);
			loaders[i].startLoading();
		}
	}

	/**
	 * Threads are neither interrupted nor joined; each exits after its current pass.
	 */
	public void StopLoadThread() {
		running = false;
		for (int i = 0; i < loaders.length; i++) {
			if (loaders[i] != null) {
				loaders[i] = null;
			}
		}
	}

	/**
	 * Clears every pool bitmap; the reset lastPosition makes the next loader pass requeue the
	 * window once a position has been requested.
	 */
	public void Update() {
		synchronized (this) {
			for (int i = 0; i < items.length; i++) {
				clearItem(items[i]);
			}
			notifyDataSetChanged();
			lastPosition = -1;
		}
	}

	public final int indexOfPath(String path) {
		int pos = -1;
		for (int i = 0; i < itemsData.size(); i++) {
			if (itemsData.get(i).mFilePath.equals(path)) {
				return i;
			}
		}
		return pos;
	}

	/**
	 * The image is unset before recycling, so the view never draws a recycled bitmap.
	 */
	public void clearItem(ThumbItem item){
		ImageView iv = imageAdapter.GetImageView(item.view);
		if (item.bitmap != null) {
			iv.setImageBitmap(null);
			if( !item.bitmap.equals(defaultBitmap) ){
				item.bitmap.recycle();
			}
			item.bitmap = null;
		}
	}
	
	/**
	 * When a group's last entry goes, the group and its rows go too.
	 */
	public final void removeAt(int pos) {
		if( pos >=0 && pos < itemsData.size()){
			XImagesItemData item = itemsData.get(pos);
			itemsData.remove(pos);
			DayGroup group = item.parent;
			group.itemCount-- ;
			if(  group.itemCount == 0 ){
				groups.remove(group);
			}
		}
	}

	/**
	 * Also refreshes each group's rowStart, rowEnd and itemOffset: groups of 10 and 3 take 3 and 1
	 * rows, so the second spans rows 3 to 4 at offset 10, and the count is 4.
	 */
	@Override
	public int getCount() {
		synchronized (groups) {
			int count = 0;
			int itemOffset = 0;
			for (int i = 0; i < groups.size(); ++i) {
				DayGroup group = groups.get(i);

				// (n + 3) / 4 rounds n/4 up.
				int nr = (group.itemCount + 3) / 4;
				group.rowStart = count;
				count += nr;
				group.rowEnd = count;
				group.itemOffset = itemOffset;
				itemOffset += group.itemCount;
			}

			return count;
		}
	}

	@Override
	public Object getItem(int position) {
		if( position>0 && position<itemsData.size() ){
			return itemsData.get(position).mUserObj;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Entries are newest first, so this returns the newest entry of that day, or -1.
	 */
	public int getDaysPosition(int[] tm){
		int days = tm[0]*12*40+tm[1]*40+tm[2];
		int pos = -1;
		for( int i=0; i<itemsData.size(); ++i){
			if( itemsData.get(i).mDays == days){
				return i;
			}
		}
		return pos;
	}
	
	/**
	 * Shows the title and separator only on a group's first row and adds bottom padding on its
	 * last.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("TEST_CC:"+position);
		
		RowHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.funsdk_item_images, null);

			holder = new RowHolder();
			rowHolders.add( holder);

			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}

		// groupAt refreshes the group's row range and offset, which the code below reads.
		DayGroup group = groupAt(position);

		holder.bind(position, 
				convertView.findViewById(R.id.tvTitle), 
				convertView.findViewById(R.id.img_line), 
				convertView.findViewById(R.id.gvImages)
		);

		if (group.rowStart != position) {
			holder.title.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.title.setText(group.title);
		}
		if( group.rowEnd-1 == position){
			convertView.setPadding(0, 0, 0, XUtils.dp2px(context, 6));
		}else{
			convertView.setPadding(0, 0, 0, 0);
		}

		// For a group of 10 starting at row 3, last row 5 gets offset itemOffset + 8 and count 10
		// % 4 = 2.
		int offset = group.itemOffset + (position-group.rowStart)*4;
		int count = 4;
		if( position == group.rowEnd-1 && group.itemCount%4 >0 ){
			count = group.itemCount%4;
		}
		
		holder.gridAdapter.Update(offset, count);
		return convertView;
	}
	
	/**
	 * Sleeps 4 ms when the queue is empty; decoding runs here, and only the result goes to the
	 * handler.
	 */
	public class LoadThread extends Thread {

		public Handler handler;

		public LoadThread(Handler h) {
			this.handler = h;
		}

		public void startLoading() {
			start();
		}

		@Override
		public void run() {
			while (running) {
				ThumbItem item = nextPendingItem();
				if (item == null) {
					try {
						sleep(4);
					} catch (InterruptedException e) {
					}
				} else {
					// The entry the item was queued for, so a list changed meanwhile is not read.
					String path = ((XImagesItemData) item.data).mFilePath;
					// Only absolute paths to regular files are decoded; anything else, or a failed
					// decode, gets defaultBitmap.
					if( path.startsWith("/") && new File(path).isFile()){
						item.bitmap = getThumbnail(basePath, path, thumbSize, thumbSize);
					}
					if (item.bitmap == null) {
						item.bitmap = defaultBitmap;
					}
					pendingLoads++;
					Message msg = new Message();
					msg.what = 1;
					msg.obj = item;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Returns the group whose rows contain rowIndex, or null past the last row.
	 */
	public DayGroup groupAt(int rowIndex) {
		synchronized (groups) {
			int count = 0;
			int itemOffset = 0;
			for (int i = 0; i < groups.size(); ++i) {
				DayGroup group = groups.get(i);

				int nr = (group.itemCount + 3) / 4;

				if (count + nr > rowIndex) {
					group.rowStart = count;
					group.rowEnd = count + nr;
					group.itemOffset = itemOffset;

					return group;
				}
				count += nr;

				itemOffset += group.itemCount;
			}

			return null;
		}
	}

	/**
	 * In this file it is called only with the adapter lock held, from nextPendingItem and
	 * ImageUpdate.
	 */
	public void prepareItem(int position) {
		if( position<firstVisible ){
			return;
		}
		if( position>=lastVisible ){
			return;
		}
		
		// Positions 5 and 89 share slot 5 in a pool of 84; the window spans at most poolSize - 4
		// positions, so it never holds both.
		int index = position%poolSize;
		ThumbItem item = items[index];
		if (item.position == position){
			if( item.bitmap != null ){
				return;
			}
		}

		item.position = position;
		item.index = index;
		item.data = itemsData.get(position);
		item.path = itemsData.get(item.position).mFilePath;

		// The loaders call this too, so the view is cleared on the handler's thread, unless a result
		// has replaced the bitmap shown by then.
		final Bitmap shown = item.bitmap;
		handler.post(() -> { if (item.bitmap == shown) clearItem(item); });
		
		//图片必须加载
		if(  waitingItems.containsKey(position)  ){
			ThumbItem _item = waitingItems.get(position);
			_item.index = index;
			_item.position = position;
			_item.data = item.data;
			_item.path = item.path;
			//加载完后再清理
		}else{
			// In flight for the same entry: its result will arrive, so nothing is queued.
			// Otherwise the stale entry is dropped.
			if(  loadedItems.containsKey(position)  ){
				ThumbItem _item = loadedItems.get(position);
				if( _item.data == item.data){
					return;
				}
				if (_item.bitmap != null) {
					if( !_item.bitmap.equals(defaultBitmap) ){
						//否则不能回收公用图片（通常是默认图片）
						_item.bitmap.recycle();
					}
					_item.bitmap = null;
				}
				loadedItems.remove(position);
			} 
			ThumbItem _item = new ThumbItem();
			_item.index = index;
			_item.position = position;
			_item.data = item.data;
			_item.bitmap = null;
			
			waitingItems.put(position,_item);
		}
	}
	
	/**
	 * Does nothing once the position has left loadedItems.
	 */
	public void releaseItem(ThumbItem item){
		synchronized (this) {
			if (loadedItems.containsKey(item.position)) {
				if (item.bitmap != null) {
					if( !item.bitmap.equals(defaultBitmap) ){
						//否则不能回收公用图片（通常是默认图片）
						item.bitmap.recycle();
					}
					item.bitmap = null;
				}
				loadedItems.remove(item.position);
			}
		}
	}
	
	/**
	 * Moves the next queued position inside the window into loadedItems and returns it, or null if
	 * none remains.
	 */
	public ThumbItem nextPendingItem() {
		synchronized (this) {
			if (requestedPosition != lastPosition) {
				lastPosition = requestedPosition;
				// With a pool of 84 and position 100, the window runs from 58 to 138, trimmed to
				// the list size.
				firstVisible = lastPosition - poolSize/2;
				if(  firstVisible<0 ){
					firstVisible = 0;
				}
				lastVisible = firstVisible + poolSize - 4;
				if( lastVisible>itemsData.size() ){
					lastVisible = itemsData.size();
				}
				for( int i=firstVisible; i<lastVisible; ++i ){
					prepareItem(i);
				}
			}

			// the iterator is recreated after each removal from the map
			for (Iterator<Integer> iterator = waitingItems.keySet().iterator(); iterator.hasNext(); iterator = waitingItems.keySet().iterator()) {
				int position = iterator.next();
				// Out-of-window entries are discarded without loading.
				if (position < firstVisible || position > lastVisible) {
					waitingItems.remove(position);
					continue;
				}
				ThumbItem object = waitingItems.get(position);
				waitingItems.remove(position);
				loadedItems.put(position, object);
				return object;
			}
			return null;
		}
	}

	/**
	 * rowIndex and columnIndex are summed into one itemsData position, which becomes the window's
	 * new center.
	 */
	public View getView(int rowIndex, int columnIndex, View convertView, ViewGroup parent) {
		int pos = rowIndex+columnIndex;
		System.out.println("TEST_AA:"+rowIndex+"/" +columnIndex+"/"+pos);
		View view = items[pos%poolSize].view;
		requestedPosition = pos;
		imageAdapter.OnShow(view, itemsData.get(pos).mUserObj);
		return view;
	}

	/**
	 * Requires an extension and a '/' before the last dot.
	 */
	public static Bitmap getVideoThumbnail(String basePath, String uri, int width, int height, int kind) {
		int end = uri.lastIndexOf('.');
		if (end == -1) {
			return null;
		}
		int start = uri.lastIndexOf('/', end);
		if (start == -1) {
			return null;
		}
		return createVideoThumbnail(uri, width, height, kind);
	}

	/**
	 * Grabs a frame, then center-crops it to width x height, recycling the full frame.
	 */
	public static Bitmap createVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * AddItem and removeAt keep title, itemCount and dayKey; getCount and groupAt recompute
	 * rowStart, rowEnd (exclusive) and itemOffset.
	 */
	public class DayGroup {
		public String title;
		public int itemCount;
		public int rowStart, rowEnd;
		public int itemOffset;
		public int dayKey;
	}
	
	/**
	 * Serves as a pool slot owning a view and its bitmap, or as a view-less queue entry carrying a
	 * bitmap to the handler; index is the slot, position the itemsData index.
	 */
	public class ThumbItem {
		public View view = null;
		public Bitmap bitmap = null;
		public Object data = null;
		public String path = "";
		public int index = 0;
		public int position = 0;
	}
}

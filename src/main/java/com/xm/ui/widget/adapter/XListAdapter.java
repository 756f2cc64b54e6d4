/*
 * Feeds a ListView from a list of integer-keyed maps, one map per row. Each row is inflated from
 * the layout resource held in dataKey, and the same dataKey is also the map key under which the
 * row's data value is kept. The other keys are the view ids in viewIds, whose values bind() copies
 * into text or image views according to the matching entry of viewTypes. getView attaches an
 * ItemHolder to each new row view and reuses it for recycled ones, rebinding the position each
 * time. Clicks go to xList with the row's data value, and onShowListener, if set, is told of every
 * row shown.
 */
package com.xm.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm.ui.base.APP;
import com.xm.ui.widget.IXList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView 适配器
 *
 */

public class XListAdapter extends BaseAdapter {

	public static final int ITEM_TEXT_VIEW = 0;	// 文本
	public static final int ITEM_IMAGE_VIEW = 1;// 图片
	public static final int ITEM_LAYOUT_VIEW = 2;// 布局

	public int[] viewTypes; // TextView / ImageView / LayoutView
	public int[] viewIds; // UI控件ID
	public int dataKey; // 数据关键字
	public List<Map<Integer, Object>> items = new ArrayList<Map<Integer, Object>>();
	public LayoutInflater inflater;
	public ListView listView;
	public IXList xList; // 重值点击事件
	public IXListOnShow onShowListener = null; // 显示时事件

	/**
	 * 构造函数
	 *
	 * @param context
	 *            : 上下文
	 * @param xList
	 *            : 重值点击事件
	 * @param view
	 *            : ListView界面
	 * @param key
	 *            : 数据关键字
	 * @param viewTypes
	 *            : 控件类型
	 * @param viewIds
	 *            : 控件ID
	 */
	public XListAdapter(Context context, IXList xList, View view,
						int key, int[] viewTypes, int[] viewIds) {
		inflater = LayoutInflater.from(context);
		this.listView = (ListView) view;
		this.xList = xList;
		this.dataKey = key;
		final int length = viewTypes.length;
		this.viewTypes = new int[length];
		// viewIds is copied with the length of viewTypes, so it must have at least as many
		// entries; the two arrays pair up by index.
		System.arraycopy(viewTypes, 0, this.viewTypes, 0, length);
		this.viewIds = new int[length];
		System.arraycopy(viewIds, 0, this.viewIds, 0, length);
		// The adapter attaches itself to the list here, so view must be a ListView.
		this.listView.setAdapter(this);
	}

	/**
	 * 获取所有数据项
	 */
	public static List<Map<Integer, Object>> getItems(XListAdapter adapter) {
		return adapter.items;
	}

	/**
	 * 加入一条信息
	 *
	 * @param map
	 *            : 数据项
	 */
	public void AddItem(Map<Integer, Object> map) {
		items.add(map);
	}

	/**
	 * 加入一条信息
	 *
	 * @param map
	 *            : 数据项
	 * @param value
	 *            : 数据值
	 */
	public void AddItem(Map<Integer, Object> map, Object value) {
		// The value is stored under dataKey in the caller's own map, and that same map object
		// becomes the row.
		map.put(dataKey, value);
		items.add(map);
	}

	/**
	 * 删除所有
	 */
	public void Clear() {
		items.clear();
	}

	/**
	 * 通过数据值获取数据项
	 *
	 * @param obj
	 *            : 数据值
	 */
	public Map<Integer, Object> GetItemByObj(Object obj) {
		// Returns the first row whose data value equals obj, or null when none does; rows without
		// a data value are skipped.
		for (Map<Integer, Object> item : items) {
			Object key = item.get(dataKey);
			if (key != null && key.equals(obj)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 获取显示控件
	 */
	public ListView GetView() {
		return listView;
	}

	/**
	 * 插入一条信息
	 *
	 * @param field
	 *            : 域字段
	 * @param value
	 *            : 字段值
	 * @param index
	 *            : 数据项位置
	 * @param data
	 *            : 数据值
	 */
	public void InsertItem(int field, Object value, int index, Object data) {
		HashMap<Integer, Object> item = new HashMap<Integer, Object>();
		item.put(field, value);
		// A negative index appends, e.g. index -1 on three rows puts the new row at position 3; an
		// index beyond the size makes List.add throw.
		if (index >= 0) {
			items.add(index, item);
		} else {
			items.add(item);
		}
		// data is put into the map already in the list, so the row sees it; with null data the row
		// has no data value and getItemData returns null for it.
		if (data != null) {
			item.put(dataKey, data);
		}
	}

	/**
	 * 设置显示
	 *
	 * @param listener
	 *            : 显示时事件
	 */
	public void SetOnShowListener(IXListOnShow listener) {
		this.onShowListener = listener;
	}

	/**
	 * 获取项目个数
	 *
	 * @return 项目个数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取项目数据
	 *
	 * @param position
	 *            : 项目编号
	 * @return 项目数据
	 */
	public Object getItemData(int position) {
		Object obj = null;
		// Out-of-range positions give null instead of throwing.
		if (position >= 0 && position < items.size()) {
			obj = items.get(position).get(dataKey);
		}
		return obj;
	}

	/**
	 * 获取项目编号/资源
	 *
	 * @param position
	 *            : 项目编号
	 * @param key
	 *            : 控件ResourceId
	 * @return 项目编号/资源
	 */
	public Object getMapItem(int position, Integer key) {
		Object obj = null;
		if (position >= 0 && position < items.size()) {
			obj = items.get(position).get(key);
		}
		return obj;
	}

	/**
	 * 列表Item当单击Item时
	 */
	public class ItemHolder implements View.OnClickListener {
		public int position = 0;

		/**
		 * This position is only the starting value; bind overwrites it each time the view is
		 * reused.
		 */
		public ItemHolder(View base, int position) { // 页面自身监听
			this.position = position;
			if (base instanceof ViewGroup) {
				// 表示一个布局界面(即如一个LinearLayout)
				APP.ListenAllBtns((ViewGroup) base, this);
			} else {
				// Each id in viewIds is looked up under base and must be found there, since the
				// result is used without a null check.
				final int count = viewTypes.length;
				for (int i = 0; i < count; i++) {
					// 仅一个控件
					base.findViewById(viewIds[i]).setOnClickListener(this);
				}
			}
			base.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// Reads the row at the holder's current position, so a click on a recycled view
			// reports the row last bound to it.
			xList.OnClickedItem(XListAdapter.this, view, position, getItems(
					XListAdapter.this).get(position).get(dataKey));
		}

		public void bind(View view, int position) {
			int length = viewTypes.length;
			this.position = position;
			for (int i = 0; i < length; i++) {
				int type = viewTypes[i];
				// 逐个控制项目
				switch (type) {
				case ITEM_TEXT_VIEW: // 文本
				{
					TextView textView = view.findViewById(viewIds[i]);
					// The stored value must be a String, or the cast throws ClassCastException.
					String text = (String) getItems(XListAdapter.this).get(position)
							.get(viewIds[i]);
					// A missing text leaves what the view already shows, which on a recycled row
					// is the previous row's text.
					if (text != null) {
						textView.setText(text);
					}
				}
					break;
				case ITEM_IMAGE_VIEW: // 图片
				{
					ImageView image = view.findViewById(viewIds[i]);
					Integer rs = (Integer) getItems(XListAdapter.this).get(position)
							.get(viewIds[i]);
					// 0 is treated like a missing image, so the previous image stays.
					if (rs != null && rs != 0) {
						image.setImageResource(rs);
					}
				}
					break;
				// ITEM_LAYOUT_VIEW and unknown types are not bound.
				default:
					break;
				}
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public Map<Integer, Object> getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	// LinearLayout 项目布局
	public ItemHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// dataKey serves here as the layout resource id.
			convertView = inflater.inflate(dataKey, null);
			holder = new ItemHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			// The shared holder field ends up holding the holder of whichever row was built or
			// reused last.
			holder = (ItemHolder) convertView.getTag();
		}
		holder.bind(convertView, position);
		// 每次显示时通知
		if (onShowListener != null) {
			onShowListener.OnShow(this, convertView, position,
					this.getItemData(position));
		}

		return convertView;
	}
}

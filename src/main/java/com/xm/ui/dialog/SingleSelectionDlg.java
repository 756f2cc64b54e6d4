/*
 * Shows a dialog with a two-row list of translated options and lets the user mark one before
 * confirming. The chosen row is kept as its display string in curSelectedOption. Tapping a row
 * overwrites that string and refreshes the adapter, whose getView draws a checked icon and the
 * theme color on the row that StringUtils.contrast matches to it. The sure button hands the
 * current string to the listener and dismisses; cancel only dismisses. A preset from
 * setCurSelectedOption must use the same translated text the list shows, or no row appears
 * selected.
 */
package com.xm.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;

import com.lanrirex.kosapp.R;

import java.util.ArrayList;

public class SingleSelectionDlg extends DialogFragment implements
        View.OnClickListener {

	/**
	 * Holds the row text, not its position; it stays null until a row is tapped or a preset is
	 * given, so confirming before that reports null.
	 */
	public String curSelectedOption;
	public ListView listView;
	public SelectionAdapter adapter;
	public OnSingleSelectionListener listener;

	public View rootView;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_sure) {
			if (null != listener) {
				listener.onOptionSelected(curSelectedOption);
			}
			dismiss();
		} else if (id == R.id.tv_cancel) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.SimpleDialog);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.funsdk_dlg_single_selection, container, false);
		listView = rootView.findViewById(R.id.option_lv);
		rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		rootView.findViewById(R.id.tv_sure).setOnClickListener(this);

		initList();
		return rootView;
	}

	/**
	 * May be called before the view exists; adapter is then still null and the value is simply
	 * read when the rows are first drawn.
	 */
	public void setCurSelectedOption(String option) {
		this.curSelectedOption = option;
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnSingleSelectionListener(OnSingleSelectionListener li) {
		this.listener = li;
	}

	public final void initList() {

		ArrayList<String> values = new ArrayList<String>();
		values.add(FunSDK.TS("every_day"));
		values.add(FunSDK.TS("Only"));
		// getActivity() supplies the inflater context, so this must run while the fragment is
		// attached, as it does from onCreateView.
		adapter = new SelectionAdapter(getActivity(),
				values);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				curSelectedOption = (String) adapter.getItem(pos);
				// Redraws every visible row so the old check mark clears and the new one appears;
				// the selection reaches the listener only when sure is pressed.
				adapter.notifyDataSetChanged();
			}
		});
	}

	public class SelectionAdapter extends BaseAdapter {

		public LayoutInflater inflater;
		public ArrayList<String> items;

		public SelectionAdapter(Context context, ArrayList<String> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items == null ? null : items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// All rows report id 0; the click handler works from pos instead.
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.funsdk_item_single_selection,
						parent, false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The lookups run on every bind, recycled or not, so the holder refers to the views of
			// the row being drawn.
			holder.icon = convertView.findViewById(R.id.iv_left);
			holder.text = convertView.findViewById(R.id.tv_right);
			String item = (String) getItem(pos);
			holder.text.setText(item);

			if (StringUtils.contrast(item, curSelectedOption)) {
				holder.text.setTextColor(getResources().getColor(
						R.color.theme_color));
				holder.icon.setImageResource(R.drawable.ic_check_sel);
			} else {
				holder.text.setTextColor(getResources().getColor(
						R.color.default_normal_text_color));
				holder.icon.setImageResource(R.drawable.ic_check_nor);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView icon;
			public TextView text;

		}

	}

	public interface OnSingleSelectionListener {

		/**
		 * 选择的下拉项
		 * 
		 * @param option 返回选择的单个的选项
		 */
		void onOptionSelected(String option);
	}

}

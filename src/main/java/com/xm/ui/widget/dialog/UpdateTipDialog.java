/*
 * Builds an AlertDialog around an inflated custom layout with a title, an optional subtitle, a
 * list of content lines and two buttons. The constructor inflates the view and creates the list
 * before setupDialog, because the adapter and the DialogViews holder read contentView, inflater
 * and contents. Setters write straight into the held views. Either button first dismisses the
 * dialog and then reports to the listener, and a shared touch listener shows a pressed overlay
 * over a button while it is touched.
 */
package com.xm.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateTipDialog implements View.OnClickListener {
    public View contentView;
    public ListView listView;
    public DialogViews viewHolder;
    public List<String> contents;
    public LayoutInflater inflater;
    public boolean subTitleEnabled = true;
    public boolean contentTipEnabled = false;
    public AlertDialog dialog;
    public OnUpdateDialogClickListener listener;
    
    /**
     * Initialized as a field, so it exists before the constructor runs DialogViews, which attaches
     * it. Returning false lets each button handle the event too, so its click listener still
     * fires.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE show the overlay and UP and CANCEL hide it; other actions leave it as
            // it is.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    applyTouchState(v, true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    applyTouchState(v, false);
                    break;
            }
            return false;
        }
    };
    
    public interface OnUpdateDialogClickListener {
    	public void OnCommit();
    	public void OnCanel();
    }
    
    public UpdateTipDialog(Context context) {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.funsdk_update_tip_dlg, null);
		contents = new ArrayList<String>();
		setupDialog(context);
	}

	public final void setupDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(contentView);
		listView = contentView.findViewById(R.id.dlg_content_list);
		contentAdapter = new ContentAdapter();
		listView.setAdapter(contentAdapter);
		dialog = builder.create();
		// The holder is built last, after the view and adapter are ready; every view setter below
		// goes through it.
		viewHolder = new DialogViews();
	}

	public void addContent(String content) {
		// Neither overload notifies the adapter; an open dialog shows the change on the list's
		// next refresh, such as the one setContentTipEnable triggers.
		contents.add(content);
	}
	
	public void addContent(List<String> contents) {
		// Adopts the caller's list itself, so later edits to it appear at the next refresh. Null
		// leaves the list empty, because getCount returns 0.
		this.contents = contents;
	}
	
	public void setTitle(String title) {
		viewHolder.title.setText(title);
	}
	
	public void setThemeColor(int color) {
		viewHolder.topLine.setBackgroundColor(color);
		viewHolder.title.setTextColor(color);
	}
	
	public void setNagetiveButton(String nagetiveString) {
		viewHolder.negativeButton.setText(nagetiveString);
	}
	
	public void setPositiveButton(String positiveString) {
		viewHolder.positiveButton.setText(positiveString);
	}
	
	public void setSubTitleEnable(boolean enable) {
		subTitleEnabled = enable;
		// Applies at once; the holder already applied the default true at construction, so the
		// subtitle starts visible.
		viewHolder.subtitle.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
	
	public boolean getSubTitleEnable() {
		return subTitleEnabled;
	}
	
	public void setContentTipEnable(boolean enable) {
		contentTipEnabled = enable;
		// The refresh rebinds the visible rows, so each tip icon follows the new flag.
		contentAdapter.notifyDataSetChanged();
	}
	
	public boolean getContentTipEnable() {
		return contentTipEnabled;
	}
	
	public void setOnUpdateDialogClickListener(OnUpdateDialogClickListener l) {
		listener = l;
	}
	
	public void setPositiveButtonEnable(boolean enable) {
		viewHolder.positiveButton.setEnabled(enable);
	}
	
	public void show() {
		if (dialog != null) {
			dialog.show();
		};
	}
	
	public void dimiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
    @Override
    public void onClick(View v) {
    	// Dismisses on any click, even with no listener. The two checks are independent and
    	// compare the view by identity with the held buttons.
    	dimiss();
    	if (listener == null) {
			return;
		}
        if (v == viewHolder.negativeButton) {
        	listener.OnCanel();
        }
        if (v == viewHolder.positiveButton) {
        	listener.OnCommit();
        }
    }
    
    public ContentAdapter contentAdapter;
	
	public class ContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contents == null ? 0 : contents.size();
		}

		@Override
		public Object getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. The text and tip views are cached as tags
            // keyed by their own ids, so recycled rows skip findViewById.
            View view = convertView;
            TextView textView = null;
            ImageView tipView = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.funsdk_dlg_content_item, null);
                textView = view.findViewById(R.id.dlg_content_item_text);
                tipView = view.findViewById(R.id.dlg_content_tip);
                view.setTag(R.id.dlg_content_item_text, textView);
                view.setTag(R.id.dlg_content_tip, tipView);
            }else {
                textView = (TextView) convertView.getTag(R.id.dlg_content_item_text);
                tipView = (ImageView) convertView.getTag(R.id.dlg_content_tip);
            }
            // Both the text and the tip visibility are set on every call, so a recycled row never
            // keeps stale content.
            textView.setText(contents.get(position));
            tipView.setVisibility(contentTipEnabled ? View.VISIBLE : View.GONE);
            return view;
		}
		
	}
	
	public class DialogViews {
		public TextView title;
		public View topLine;
		public TextView subtitle;
		public TextView negativeButton;
		public TextView negativeButtonOverlay;
		public TextView positiveButton;
		public TextView positiveButtonOverlay;
		
		public DialogViews() {
			RelativeLayout topLayout = contentView.findViewById(R.id.dlg_top_rl); 
			topLine = contentView.findViewById(R.id.dlg_top_line);
			title = contentView.findViewById(R.id.dlg_top_title);
			subtitle = contentView.findViewById(R.id.dlg_subtitle);
			// Reads the flag at construction; with the default true the subtitle starts visible.
			subtitle.setVisibility(isSubTitleEnabled() ? View.VISIBLE : View.GONE);
			negativeButton = contentView.findViewById(R.id.nagative_button);
			negativeButtonOverlay = contentView.findViewById(R.id.nagative_button_overlay);
			positiveButton = contentView.findViewById(R.id.positive_button);
			positiveButtonOverlay = contentView.findViewById(R.id.positive_button_overlay);
			// Both buttons get the dialog as click listener and the shared touch listener, which
			// drives their overlays.
			positiveButton.setOnClickListener(UpdateTipDialog.this);
			negativeButton.setOnClickListener(UpdateTipDialog.this);
			negativeButton.setOnTouchListener(touchListener);
			positiveButton.setOnTouchListener(touchListener);
		}
	}

    private void applyTouchState(View v, boolean isDown) {
        updateButtonVisibility(v, isDown);
    }

	// Shows the pressed overlay of a button while it is touched
	public final void updateButtonVisibility(View v, boolean isDown) {
	    // INVISIBLE rather than GONE keeps the overlay's space in the layout while it is hidden.
	    int visibility = isDown ? View.VISIBLE : View.INVISIBLE;
        if (v == viewHolder.negativeButton) {
            viewHolder.negativeButtonOverlay.setVisibility(visibility);
        }else if (v == viewHolder.positiveButton) {
            viewHolder.positiveButtonOverlay.setVisibility(visibility);
        }
    }

	private boolean isSubTitleEnabled() {
		return subTitleEnabled;
	}
}

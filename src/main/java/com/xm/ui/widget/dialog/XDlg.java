/*
 * Keeps one progress dialog at a time in static fields: show inflates the layout, caches its
 * title, state, percent, button and progress bar views, fills them and displays the dialog. The
 * static setters then change those cached views while it is up. Most setters do nothing once
 * Dismiss has cleared the dialog, but setButton and setProgress use the cached views directly, so
 * they need a prior show.
 */
package com.xm.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class XDlg extends Dialog{

	public static XDlg dialog;
	public static View progressView  ;
	public static TextView titleView  ;
	public static TextView stateView  ;
	public static TextView percentView  ;
	public static Button button  ;
	public static ProgressBar progressBar  ;
	public static int progressTotal = 100;

	/**
	 * The title bar is dropped here because a window feature has to be requested before
	 * setContentView, which show calls right after construction.
	 */
	public XDlg(Context context,	int themeResId) {
		super(context);
		// 隐藏掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Clearing the static reference turns the null-checked setters into no-ops until the next
	 * show.
	 */
	public static void Dismiss() {
		if (null != dialog) {
			dialog.dissmis();
			dialog = null;
		}
	}

	public static void setButton(String txt, View.OnClickListener l) {
		// An empty label hides the button, so callers pass "" for a dialog without one.
		if (txt.equals("")) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(txt);
			button.setOnClickListener(l);
		}
	}

	public static void setProgress(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public static void setProgressPercent(String msg) {
		if (null != dialog) {
			percentView.setText(msg);
		}
	}

	public static void setProgressState(String msg) {
		if (null != dialog) {
			stateView.setText(msg);
		}
	}

	public static void setProgressTotal(int total) {
		if (null != dialog && total > 0) {
			progressTotal = total;
		}
	}

	/**
	 * Turns the remaining count into a 0–100 secondary value with integer math: with progressTotal
	 * 50 and cycleRemain 10, (50 − 10) × 100 / 50 gives 80.
	 */
	public static void setSecondaryProgress(int cycleRemain) {
		if (null != dialog) {

			progressBar.setSecondaryProgress((progressTotal - cycleRemain) * 100 / progressTotal);
		}
	}

	public static XDlg show(Context cxt, String title, String state, String percentage) {
		return show(cxt, title, state, percentage, "", null, true);
	}

	public static XDlg showNoProgressBar(Context cxt, String title, String state, String btn_txt, View.OnClickListener l) {
		return show(cxt, title, state, "", btn_txt, l, false);
	}

	public static XDlg showProgressBar(Context cxt, String title, String state, String percentage, String btn_txt, View.OnClickListener l) {
		return show(cxt, title, state, percentage, btn_txt, l, true);
	}

	@SuppressLint("InflateParams")
	public static XDlg show(Context cxt, String title, String state, String percentage, String btn_txt, View.OnClickListener l, boolean show_prg) {
		// Any earlier dialog is closed first, since the static fields are about to point at the
		// new one.
		if (dialog != null) {
			dialog.dissmis();
		}

		dialog = new XDlg(cxt,R.style.CustomDialog);
		progressView = LayoutInflater.from(cxt).inflate(
				R.layout.funsdk_dlg_progress, null);
		titleView = progressView.findViewById(R.id.dlg_title);
		progressBar = progressView.findViewById(R.id.progressBar1);
		stateView = progressView.findViewById(R.id.dlg_msg1);
		percentView = progressView.findViewById(R.id.dlg_msg2);
		button = progressView.findViewById(R.id.dlg_btn);

		dialog.setContentView(progressView);
		// This reaches the String overload below, which writes into titleView, so it has to follow
		// the findViewById calls.
		dialog.setTitle(title);
		XDlg.setProgressState(state);
		XDlg.setProgressPercent(percentage);
		XDlg.setProgress(show_prg);
		XDlg.setButton(btn_txt, l);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public void dissmis() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	public void setTitle(String title) {
		if (null != dialog) {
			titleView.setText(title);
		}
	}
}

/*
 * A full-screen loading dialog on ProgressDialog that cannot be cancelled. On first creation it
 * inflates layout_loading, stretches its window to fill the screen and loads a drawable into its
 * image through ImageLoader.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import app.image.ImageLoader;
import com.lanrirex.kosapp.R;

public class LoadingDialog2 extends ProgressDialog {

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public final void initView(Context context) {
        // Neither the back key nor an outside touch dismisses it, so the caller must dismiss it
        // explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading);
        // Window attributes are set after setContentView so that the dialog covers the whole
        // screen instead of wrapping its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        ImageView imageView = findViewById(R.id.loadingImageView);
        ImageLoader.with(context).load(R.drawable.dialog_default2).into(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadingImageView only exists after setContentView inside initView, so the whole setup
        // runs here, when the dialog is first created.
        initView(getContext());
    }
}

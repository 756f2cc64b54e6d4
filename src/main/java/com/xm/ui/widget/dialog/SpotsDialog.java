/*
 * Loading dialog that animates a row of spots inside a ProgressLayout. onCreate inflates the
 * layout, sets the default title and builds one AnimatedView per configured spot. onStart wraps
 * one staggered animator per spot in an AnimatorPlayer and plays it, and onStop stops that player.
 * Because onCreate runs before onStart, the spots exist before the animators that target them.
 */
package com.xm.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class SpotsDialog extends AlertDialog {
    public AnimatedView[] spots;
    public AnimatorPlayer player;
	public TextView titleView;
	public int spotCount;
	
    public SpotsDialog(Context context) {
        this(context, R.style.SpotsDialogDefault);
    }

    public SpotsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SpotsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("NewApi")
	public final Animator[] createAnimators() {
        // Sized by spotCount, which initSpots sets together with spots, so the two arrays have the
        // same length.
        Animator[] animators = new Animator[spotCount];
        for (int i = 0; i < spots.length; i++) {
            Animator animator = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
            animator.setDuration(1500);
            animator.setInterpolator(new HesitateInterpolator());
            // Stagger example: with 5 spots the starts are 0, 150, 300, 450 and 600 ms, and each
            // run takes 1500 ms.
            animator.setStartDelay(150 * i);
            animators[i] = animator;
        }
        return animators;
    }
    
    /**
     * The layout's R.id.progress view must be a ProgressLayout. Each dot is size by size, given
     * the progress width as its target, and held at xFactor -1 until the animators start.
     */
    public final void initSpots() {
        ProgressLayout representation = findViewById(R.id.progress);
		spotCount = representation.getSpotsCount();
        spots = new AnimatedView[spotCount];
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);
        for (int i = 0; i < spots.length; i++) {
            AnimatedView spot = new AnimatedView(getContext());
            spot.setBackgroundResource(R.drawable.spot);
            spot.setTarget(width);
            spot.setXFactor(-1);
            representation.addView(spot, size, size);
            spots[i] = spot;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funsdk_spots_dialog);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.DialogTitleText);
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        initSpots();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // A new player and a fresh set of animators are built each time the dialog starts,
        // replacing the previous player.
        player = new AnimatorPlayer(createAnimators());
        player.play();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the player created by the matching onStart.
        player.stop();
    }
    
    /**
     * Null, empty or whitespace-only titles keep the current text. create() builds the views
     * first, so a title passed on the first call is applied too.
     */
    public void show(String title) {
    	Log.e("wwww", "title-->" + (titleView == null));
		if (title != null && title.length() > 0
				&& !title.trim().equals("")) {
			create();
				titleView.setText(title);
		}
		show();
	}
}

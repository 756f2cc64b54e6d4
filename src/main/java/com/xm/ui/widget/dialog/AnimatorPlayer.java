/*
 * Loops a fixed animator array, building a new AnimatorSet for every round.
 */
package com.xm.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Plays a group of animators together and starts the group again each time it ends, until
 * stop() is called.
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {

    private final Animator[] animators;
    private boolean interrupted;
    private AnimatorSet set;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    public void play() {
        // Cleared so a stopped player can be played again.
        interrupted = false;
        set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }

    public void stop() {
        // Set before end(), because end() reports onAnimationEnd at once and would otherwise start
        // another round.
        interrupted = true;
        if (set != null) {
            set.end();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) {
            play();
        }
    }
}

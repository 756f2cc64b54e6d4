/*
 * Sets up the base contract between a screen and its presenter: init stores the given object as
 * the view, and detachView sets it back to null.
 */
package com.solnorix.hyena.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * 名  称: BaseContract
 * <p>
 * 描  述: 契约
 */

public interface BaseContract {

    interface View {
        Activity getActivity();

        Context getContext();

        void startActivity(Intent intent);
    }

    class Presenter<V extends View> {

        public V mView;

        public void init(Object view) {
            mView = (V) view;
        }

        public void detachView() {
            mView = null;
        }

    }

}

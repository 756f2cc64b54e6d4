/*
 * Base fragment that binds a presenter to the fragment lifecycle, optionally styles the status
 * bar, shows and hides a loading dialog, and starts activities. The presenter comes from the
 * subclass's getPresenter, with an empty fallback so the lifecycle callbacks never see null.
 * onCreate reports CREATE, onResume START, onPause and onStop STOP, and onDestroy DESTROY. Each
 * navigation helper adds the presenter's device id under "devId" unless it hands navigation to an
 * XMBaseActivity host.
 */
package com.xm.activity.base;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.manager.XMFunSDKManager;
import com.manager.base.BaseManager;
import com.utils.StatusBarUtils;
import com.utils.XUtils;
import com.xm.ui.widget.dialog.IAnimController;
import com.xm.ui.widget.dialog.LoadingDialog;
import com.xm.ui.widget.icseelogoview.animcontroller.ICSeeLogoAnimController;

import com.lanrirex.kosapp.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description：base class Fragment
 * <p>
 */
public abstract class XMBaseFragment<T extends XMBasePresenter> extends Fragment {

    public T presenter;
    /**
     * Screen width and height are filled in onCreate and stay 0 before that.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * onCreateView returns this field, so a subclass must assign it before the base onCreateView
     * runs, or the fragment has no view.
     */
    public View rootLayout;
 
    /**
     * Only used when the host activity is not an XMBaseActivity; otherwise the activity's own wait
     * dialog is used.
     */
    public LoadingDialog loadingDialog = null;

    public XMBaseFragment() {
        // This runs inside the constructor, before subclass field initializers run and before the
        // fragment is attached, so getPresenter cannot rely on either.
        ensurePresenter();
    }
 
    public final void ensurePresenter() {
        if (presenter == null) {
            presenter = getPresenter();
            if (presenter == null) {
                // The fallback presenter's getManager returns null, so its manager stays null,
                // while setLifeCycle and getDevId still work.
                presenter = (T) new XMBasePresenter() {
                    @Override
                    public BaseManager getManager() {
                        return null;
                    }
                };
            }
        }
    }

    /**
     * Set the status bar color
     */
    public final void applyStatusBarStyle() {

        try {
            // On API 23 and later the bar is made light and transparent; older versions get a
            // solid black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(getActivity(), true);
                StatusBarUtils.transparentStatusBar(getActivity());
            } else {
                StatusBarUtils.setStatusBarColor(getActivity(), R.color.black);
            }
            StatusBarUtils.setRootView(getActivity());


        } catch (Exception e) {
            // Styling errors are printed and swallowed, so a failure here does not stop view
            // creation.
            e.printStackTrace();
        }
    }

 
    public void showLoadingDlg() {
        // Shows whichever dialog hideLoadingDlg will later dismiss, because both methods make the
        // same host check.
        if (getActivity() instanceof XMBaseActivity) {
            ((XMBaseActivity) getActivity()).showWaitDialog();
        } else {
            try {
                IAnimController animController = new ICSeeLogoAnimController();
                GifImageView loadingIv = new GifImageView(getContext());
                animController.createAnim(loadingIv);

                loadingDialog = LoadingDialog.getInstance(getContext());
                loadingDialog.setPromptTextColor(getResources().getColor(R.color.default_normal_text_color));
                loadingDialog.setCancelable(true);
                loadingDialog.show(getActivity().getString(R.string.waiting));
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }

        }
    }

    public void hideLoadingDlg() {
        if (getActivity() instanceof XMBaseActivity) {
            ((XMBaseActivity) getActivity()).hideWaitDialog();
        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensurePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = XUtils.getScreenWidth(getActivity());
        screenHeight = XUtils.getScreenHeight(getActivity());
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Status bar styling happens only when the SDK manager's status-bar flag is on.
        if (XMFunSDKManager.getInstance().isXMStatusBar()) {
            applyStatusBarStyle();
        }

        return rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop both report STOP, so the presenter's isNotListener is true from pause
        // until the next resume.
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.START);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.STOP);
        // Hiding the dialog on stop keeps it from outliving the visible fragment.
        hideLoadingDlg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.setLifeCycle(XMBasePresenter.LIFE_CYCLE.DESTROY);
    }

    public abstract T getPresenter();

 
    public void turnToActivity(Class clazz, View view) {
        Intent intent = new Intent(getContext(), clazz);
        if (presenter != null) {
            intent.putExtra("devId", presenter.getDevId());
        }

        if (view != null) {
            // The transition name is the target's simple class name; for XMMainActivity both view
            // and options use "XMMainActivity".
            view.setTransitionName(clazz.getSimpleName());
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, clazz.getSimpleName());
            startActivity(intent, activityOptions.toBundle());
        } else {
            startActivity(intent);
        }
    }

 
    public void turnToActivity(Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        if (presenter != null) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

    public void turnToActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        // The bundle's extras go in first, so a "devId" key inside the bundle is replaced by the
        // presenter's value.
        intent.putExtras(bundle);
        if (presenter != null) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }

    public void turnToActivity(Class clazz, String key, Bundle bundle) {
        // When hosted by XMBaseActivity, navigation is handed to the activity and no devId is
        // added here; otherwise the whole bundle is nested under key.
        if (getActivity() instanceof XMBaseActivity) {
            ((XMBaseActivity) getActivity()).turnToActivity(clazz, key, bundle);
        } else {
            Intent intent = new Intent(getContext(), clazz);
            intent.putExtra(key, bundle);
            if (presenter != null) {
                intent.putExtra("devId", presenter.getDevId());
            }
            startActivity(intent);
        }
    }

 
    /**
     * Each row is a key and a value; only Integer, String, Boolean, Double and Float values are
     * copied. For {{"chnId", 2}, {"live", true}} the result is an int extra and a boolean extra; a
     * Long value would be dropped.
     */
    public void turnToActivity(Class clazz, Object[][] params) {
        Intent intent = new Intent(getActivity(), clazz);
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (params[i][1] instanceof Integer) {
                    intent.putExtra((String) params[i][0], (int) params[i][1]);
                } else if (params[i][1] instanceof String) {
                    intent.putExtra((String) params[i][0], (String) params[i][1]);
                } else if (params[i][1] instanceof Boolean) {
                    intent.putExtra((String) params[i][0], (Boolean) params[i][1]);
                } else if (params[i][1] instanceof Double) {
                    intent.putExtra((String) params[i][0], (double) params[i][1]);
                } else if (params[i][1] instanceof Float) {
                    intent.putExtra((String) params[i][0], (Float) params[i][1]);
                }
            }
        }
        if (presenter != null) {
            intent.putExtra("devId", presenter.getDevId());
        }
        startActivity(intent);
    }
}

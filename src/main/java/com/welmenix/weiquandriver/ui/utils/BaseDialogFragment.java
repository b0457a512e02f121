/*
 * Subclasses supply a layout id and may override initView, the size mode and the two scale
 * factors. The base class handles inflation, view binding, the untitled style and window sizing at
 * each onStart. The unbinder lives from onCreateView to onDestroyView, so bound views are released
 * each time the view is torn down.
 */
package com.welmenix.weiquandriver.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog built from getLayoutId() and bound with ButterKnife; initView() runs after binding.
 * In SCALE mode the window takes the given share of the screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach, so it is null before the fragment attaches.
     */
    protected Context mContext;
    private Unbinder mUnbinder;

    public enum DialogSizeMode {
        WRAP, SCALE
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected DialogSizeMode getDialogSizeMode() {
        return DialogSizeMode.WRAP;
    }

    protected float getDialogWidthScale() {
        return 1f;
    }

    protected float getDialogHeightScale() {
        return 1f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is embedded rather than shown as a dialog, and then
        // sizing is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && getDialogSizeMode() == DialogSizeMode.SCALE) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For example, a 1080 by 1920 screen with scales 0.8 and 0.5 gives an 864 by 960
            // window; any fractions are dropped by the int cast.
            window.setLayout((int) (dm.widthPixels * getDialogWidthScale()), (int) (dm.heightPixels * getDialogHeightScale()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the subclass's bound fields; this relies on onCreateView having run and set
        // mUnbinder.
        mUnbinder.unbind();
    }
}

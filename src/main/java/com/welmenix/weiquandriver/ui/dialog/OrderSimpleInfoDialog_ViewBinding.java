/*
 * Connects OrderSimpleInfoDialog to its inflated layout. The blur view, avatar, list and shop name
 * are looked up by id. Detail and close are stored in fields and routed to onViewClicked through
 * debouncing listeners that filter out rapid repeat taps. unbind nulls every field and detaches
 * both listeners; the dialog's show method checks mBlurView for null to know it must bind again.
 * Each binding can be unbound once, and a second call throws IllegalStateException.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.roundimageview.RoundedImageView;
import com.welmenix.weiquandriver.R;

import eightbitlab.com.blurview.BlurView;

public class OrderSimpleInfoDialog_ViewBinding implements Unbinder {
    private OrderSimpleInfoDialog target;

    private View view7f0a00b0;
    private View view7f0a008f;

    public OrderSimpleInfoDialog_ViewBinding(final OrderSimpleInfoDialog target, View source) {
        this.target = target;

        View view;
        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", BlurView.class);
        // For detail and close, one lookup serves both the field and the click listener. castView
        // then checks the type, so binding fails at once if the layout has another view class
        // under that id.
        view = Utils.findRequiredView(source, R.id.detail, "field 'mDetail' and method 'onViewClicked'");
        target.mDetail = Utils.castView(view, R.id.detail, "field 'mDetail'", TextView.class);
        view7f0a00b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
        target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
        view7f0a008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", RoundedImageView.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.mShopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mShopname'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderSimpleInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBlurView = null;
        target.mDetail = null;
        target.mClose = null;
        target.mImgHead = null;
        target.mRecylerview = null;
        target.mShopname = null;

        // Detaching the listeners means no click can reach onViewClicked once the fields above are
        // null.
        view7f0a00b0.setOnClickListener(null);
        view7f0a00b0 = null;
        view7f0a008f.setOnClickListener(null);
        view7f0a008f = null;
    }
}

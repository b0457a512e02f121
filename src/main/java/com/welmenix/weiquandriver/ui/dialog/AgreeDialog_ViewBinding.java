/*
 * Connects AgreeDialog to its inflated layout. It looks up tvContext and the two buttons, and
 * routes both button clicks to onViewClicked through debouncing listeners that filter out rapid
 * repeat taps. unbind detaches those listeners and nulls the fields, and each binding can be
 * unbound only once.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class AgreeDialog_ViewBinding implements Unbinder {
    private AgreeDialog target;

    private View view7f0a01a0;
    private View view7f0a0053;

    public AgreeDialog_ViewBinding(final AgreeDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when the layout lacks the id or holds another view type,
        // so a mismatch fails while binding rather than on first use.
        target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.not_agree_tv, "method 'onViewClicked'");
        view7f0a01a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onViewClicked'");
        view7f0a0053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AgreeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the IllegalStateException check
        // above.
        this.target = null;

        target.tvContext = null;

        view7f0a01a0.setOnClickListener(null);
        view7f0a01a0 = null;
        view7f0a0053.setOnClickListener(null);
        view7f0a0053 = null;
    }
}

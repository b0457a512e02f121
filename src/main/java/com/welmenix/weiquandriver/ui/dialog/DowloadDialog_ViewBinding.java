/*
 * Connects DowloadDialog to its inflated layout. It finds the text, the info and progress layouts,
 * the progress bar and the ratio label, and sends clicks on the download button to onViewClicked
 * through a debouncing listener that filters out rapid repeat taps. unbind clears every field and
 * the listener, and a second call throws IllegalStateException.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.weiquandriver.R;

public class DowloadDialog_ViewBinding implements Unbinder {
    private DowloadDialog target;

    private View view7f0a00ba;

    public DowloadDialog_ViewBinding(final DowloadDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when the id is absent or holds another view type, so a
        // layout mismatch fails here while binding.
        target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.ratio = Utils.findRequiredViewAsType(source, R.id.ratio, "field 'ratio'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dowdload_tv, "method 'onViewClicked'");
        view7f0a00ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DowloadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContext = null;
        target.infoLayout = null;
        target.progressBar = null;
        target.ratio = null;
        target.progressLayout = null;

        // Removing the listener means no later tap can call onViewClicked after the view fields
        // have been set to null.
        view7f0a00ba.setOnClickListener(null);
        view7f0a00ba = null;
    }
}

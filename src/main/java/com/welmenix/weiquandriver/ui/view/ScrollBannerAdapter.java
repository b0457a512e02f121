/*
 * Adapter feeding a list of NoticeInfo items into VH holders for a ScrollBanner. Each time a
 * position is bound, it shows that notice and resets the banner's flip interval from the next
 * notice's time in seconds, so the current item stays visible for the duration the following item
 * specifies.
 */
package com.welmenix.weiquandriver.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.NoticeInfo;

import java.util.List;

public class ScrollBannerAdapter extends RecyclerView.Adapter<VH> {
    private List<NoticeInfo> noticeInfos;
    private ScrollBanner scrollBanner;

    public ScrollBannerAdapter(List<NoticeInfo> noticeInfos, ScrollBanner scrollBanner) {
        this.noticeInfos = noticeInfos;
        this.scrollBanner = scrollBanner;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scroll_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        NoticeInfo notice = noticeInfos.get(position);
        NoticeInfo nextNotice;
        try {
            // On the last position the out-of-range lookup throws and wraps to index 0; with three
            // notices, position 2 uses notice 0's time.
            nextNotice = noticeInfos.get(position + 1);
        } catch (Exception e) {
            nextNotice = noticeInfos.get(0);
        }
        // Five seconds is kept whenever the time string does not parse as an integer.
        int time = 5;
        try {
            time = Integer.valueOf(nextNotice.getTime());
        }catch (NumberFormatException e){

        }
        // Seconds are converted to milliseconds, so a time of "8" gives 8000.
        scrollBanner.setFlipInterval(time*1000L);
        holder.bind(notice);
    }

    @Override
    public int getItemCount() {
        return noticeInfos.size();
    }


}

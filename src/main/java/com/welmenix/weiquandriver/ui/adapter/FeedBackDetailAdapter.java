/*
 * Lists complaint records, each showing its code and description above a three-column grid of its
 * images. initAdapter builds the grid anew on every bind with the inner FeedBackDetailItemAdapter,
 * which loads each URL through GlideUtil. The grid gets an item decoration that spaces its cells.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.util.DensityUtil;
import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.WaitDispatDetailComplain;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackDetailAdapter extends BaseQuickAdapter<WaitDispatDetailComplain> {

    public FeedBackDetailAdapter(List<WaitDispatDetailComplain> data) {
        super(R.layout.item_feed_back_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitDispatDetailComplain item, int position) {
        helper.setText(R.id.num,item.getComplain_CODE())
                .setText(R.id.reason,item.getComplain_DESC());
        // The image list goes straight to the inner adapter, and an empty list shows the inflated
        // empty view.
        initAdapter(helper,item.getImageUrl());
    }

    private void initAdapter(BaseViewHolder helper, List<String> imageUrl) {
        RecyclerView recyclerView = helper.getView(R.id.recylerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(layoutManager);
        FeedBackDetailItemAdapter itemAdapter = new FeedBackDetailItemAdapter(imageUrl);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false);
        itemAdapter.setEmptyView(emptyView);
        itemAdapter.openLoadAnimation();
        itemAdapter.isFirstOnly(false);
        recyclerView.setAdapter(itemAdapter);
        // A recycled row keeps the spacing added by its earlier bind, so that one is removed.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // Splits an 8dp gap so that each column gets the same total horizontal offset. With 8dp
        // equal to 24px, column 0 gets left 0 and right 16, column 1 gets left 8 and right 8, and
        // column 2 gets left 16 and right 0. The gaps between cells are then 16+8 and 8+16, both
        // 24px, with no gap at the outer edges.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = DensityUtil.dip2px(parent.getContext(), 8);
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                outRect.left = column * margin / 3;
                outRect.right = margin - (column + 1) * margin / 3;
            }
        });
    }
    /**
     * Loads one image URL per grid cell.
     */
    class FeedBackDetailItemAdapter extends BaseQuickAdapter<String> {

        public FeedBackDetailItemAdapter(List<String> data) {
            super(R.layout.item_feed_back_detail_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item, int position) {
            GlideUtil.displayImage(mContext,item,helper.getView(R.id.image));
        }
    }
}

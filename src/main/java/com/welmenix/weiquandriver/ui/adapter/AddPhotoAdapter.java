/*
 * Shows picked photos in a RecyclerView, followed by an add tile while the list is below a maximum
 * size. The adapter reads the caller's list directly, so the caller must notify it after changing
 * that list. A click on either image view in a cell goes, with the cell's adapter position, to one
 * optional listener. That listener can tell the add tile apart because its position equals the
 * list size.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.ui.view.SquareImageView;
import com.bumptech.glide.Glide;
import com.kelin.photoselector.model.Photo;

import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.ViewHolder> {

    private int MAX = 0;

    private List<Photo> mPath;

    private OnItemClickListener mListener;

    public AddPhotoAdapter(List<Photo> list, int max) {

        mPath = list;
        MAX = max;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // This position exists only while getItemCount adds the add tile, which never shows the
        // second image view.
        if (position == mPath.size()) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.ic_square_add).into(holder.mIv);
            holder.mIvCha.setVisibility(View.GONE);
        } else {
            Glide.with(holder.itemView.getContext()).load(mPath.get(position).getUriS()).into(holder.mIv);
            holder.mIvCha.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // Example: with MAX 9, three photos give 4 cells, the last being the add tile. Nine or
        // more photos give exactly the photo count, so the add tile disappears.
        return mPath.size() >= MAX ? mPath.size() : mPath.size() + 1;
    }

    public interface OnItemClickListener {

        void onItemClickListener(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv)
        SquareImageView mIv;
        @BindView(R.id.iv_cha)
        ImageView mIvCha;

        ViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

            mIv.setOnClickListener(this);
            mIvCha.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                // The position is read at click time, so it reflects any moves since the holder
                // was bound.
                mListener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }
}

/*
 * Collects a complaint for the orders named in the intent: a reason picked from a list the
 * presenter loads, free text, and photos from the photo selector. onCreate wires the views and
 * requests the reasons. ReasonChoiseDialog reports the pick through setReason. Taps on the photo
 * grid either start the picker after a permission request or remove a photo, and onActivityResult
 * replaces the whole photo list. The commit button checks that a reason and at least one photo
 * exist before calling submit, which reuses the presenter that getProblemReason created.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.FeedBackContract;
import com.welmenix.weiquandriver.presenter.FeedBackPresenter;
import com.welmenix.weiquandriver.request.ComplainTypeRequest;
import com.welmenix.weiquandriver.request.SubmitProblemRequest;
import com.welmenix.weiquandriver.response.ProblemReason;
import com.welmenix.weiquandriver.ui.adapter.AddPhotoAdapter;
import com.welmenix.weiquandriver.ui.dialog.ReasonChoiseDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kelin.photoselector.OkPermission;
import com.kelin.photoselector.PhotoSelector;
import com.kelin.photoselector.cache.DistinctManager;
import com.kelin.photoselector.model.AlbumType;
import com.kelin.photoselector.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈: a reason, a description and photos for the orders in extra "orderCodeS".
 * UnusualOrderFeedBackActivity reuses this screen with its own presenter.
 */
public class FeedBackActivity extends BaseToolBarActivity implements FeedBackContract.View, AddPhotoAdapter.OnItemClickListener {
    /**
     * This same list object is handed to AddPhotoAdapter, and every change to it here is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<Photo> mImageItems = new ArrayList<>();
    /**
     * Upload paths, kept in the same order as mImageItems, so removing one index drops a photo and
     * its path together.
     */
    private List<String> mImagePaths = new ArrayList<>();
    /**
     * Starts as an empty list, so tapping the reason before the reply arrives opens the dialog
     * with no choices rather than passing null.
     */
    private List<ProblemReason> mProblemReasons = new ArrayList<>();
    /**
     * Null until setReason runs; the commit check uses this to require a choice.
     */
    private ProblemReason mProblemReason;
    private TextView mReason;
    private EditText mContent;
    private RecyclerView mRvPhoto;
    private FeedBackContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setToolBarTitle("问题反馈");
        mReason = findViewById(R.id.tv_reason);
        mContent = findViewById(R.id.et_content);
        mRvPhoto = findViewById(R.id.rv_photo);
        initImagePickAdapter();
        mReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog unbinds itself on dismiss, so each tap needs a new one.
                new ReasonChoiseDialog(mContext, mProblemReasons).show(mReason);
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProblemReason == null) {
                    Toast.makeText(mContext, "请选择反馈原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The presenters cannot send a complaint without an uploaded photo.
                if (mImagePaths.size() == 0) {
                    Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyBoardUtil.closeKeybord(FeedBackActivity.this);
                SubmitProblemRequest request = new SubmitProblemRequest();
                // The extras are read at submit time; getStringExtra gives null for a missing key,
                // and that null goes into the request as is.
                request.orderCodes = getIntent().getStringExtra("orderCodeS");
                request.userId = getIntent().getStringExtra("userid");
                // Empty text is allowed; only the reason and a photo are checked.
                request.complainDetail = mContent.getText().toString();
                request.dictname = mProblemReason.getDictname();
                request.dictid = mProblemReason.getDictid();
                submit(request, mImagePaths);
            }
        });
        ComplainTypeRequest request = new ComplainTypeRequest();
        request.state = ComplainTypeRequest.DRIVER;
        // Called last, after the views and listeners exist; the reply only fills mProblemReasons,
        // which the dialog reads on the next tap.
        getProblemReason(request);
    }

    protected void getProblemReason(ComplainTypeRequest request) {
        // The presenter is created only here, and submit relies on it, so getProblemReason must
        // have run before the commit button can work.
        if (mPresenter == null) {
            mPresenter = new FeedBackPresenter(mContext, this);
        }
        mPresenter.getProblemReasonV2(request);
    }

    protected void submit(SubmitProblemRequest request, List<String> paths) {
        mPresenter.pendingDeliveryComplain(request, paths);
    }

    /**
     * Called by ReasonChoiseDialog with the picked reason.
     */
    public void setReason(ProblemReason reason) {
        mProblemReason = reason;
        // Keeps the choice for the commit check and shows its name in place of the prompt.
        mReason.setText(reason.getDictname());
    }

    @Override
    public void getProblemReasonSuccess(List<ProblemReason> problemReasonList) {
        // A null reply keeps the previous list, so the dialog still opens with what was there.
        if (problemReasonList != null) {
            mProblemReasons = problemReasonList;
        }
    }

    @Override
    public void submitProblemSuccess() {
        Toast.makeText(mContext, "反馈成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initImagePickAdapter() {
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPhoto.setAdapter(new AddPhotoAdapter(mImageItems, 3));
        mRvPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Splits one padding across the three columns so every cell loses the same width.
                // With padding 24px, columns 0, 1 and 2 get left and right insets of 0/16, 8/8 and
                // 16/0. Each cell gives up 16px, each inner gap adds up to 24px, and the outer
                // edges get none.
                int padding = DensityUtil.dip2px(parent.getContext(), 8);
                int column = parent.getChildAdapterPosition(view) % 3;
                outRect.left = padding * column / 3;
                outRect.right = padding - (column + 1) * padding / 3;
            }
        });
        ((AddPhotoAdapter) mRvPhoto.getAdapter()).setOnItemClickListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv:
                // The cell after the last photo is the add tile.
                if (position == mImageItems.size()) {
                    tipTakePicDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens only after the permission group is granted; a
                            // denial keeps the library's default handling and adds a toast.
                            XXPermissions.with(FeedBackActivity.this)
                                    .permission(OkPermission.permission_group.INSTANCE.getCAMERA_FOR_PICTURE_OR_VIDEO())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                            imagePick();
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                            Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
                }
                break;
            case R.id.iv_cha:
                // The same index is removed from both lists to keep photos and paths matched;
                // position comes from the adapter and indexes the photos.
                mImageItems.remove(position);
                mImagePaths.remove(position);
                mRvPhoto.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    final void imagePick() {
        // Empties DistinctManager before each pick, in step with onActivityResult replacing the
        // whole selection rather than appending to it.
        DistinctManager.Companion.getInstance().removeAll();
        // Request code 200 is the only one onActivityResult accepts.
        startActivityForResult(PhotoSelector.INSTANCE.buildIntent(this, AlbumType.PHOTO, 3, 0, 60), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current photos and paths untouched.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null && requestCode == 200) {
                // A new pick replaces the selection; the paths stay index-aligned with the photos.
                ArrayList<Photo> images = (ArrayList<Photo>) data.getSerializableExtra("PAGEFINISHRESULTOCDE");
                // The grid is notified after the photos change and before the paths are rebuilt.
                // Nothing reads the paths in between, so they are consistent again before any
                // click can run.
                mImageItems.clear();
                mImageItems.addAll(images);
                mRvPhoto.getAdapter().notifyDataSetChanged();
                mImagePaths.clear();
                for (Photo image : mImageItems) {
                    mImagePaths.add(image.getUriS());
                }
            } else {
                // Also shown for an OK result with a different request code, not only when data is
                // missing.
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}

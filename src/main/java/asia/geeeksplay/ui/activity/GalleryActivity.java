package asia.geeeksplay.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.GalleryAdapter;
import asia.geeeksplay.ui.widget.GalleryItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "key_max_selected" photos from the device's pictures (newest first). Done returns
 * their file paths, in picking order, as "key_url_bitmap" (ArrayList of String) with RESULT_OK;
 * back returns RESULT_CANCELED. Started for result by CreateTopicActivity and
 * CreateCommentActivity.
 */
public class GalleryActivity extends BaseActivity {

    public static final String KEY_MAX_SELECTED = "key_max_selected";
    public static final String KEY_URL_BITMAP = "key_url_bitmap";

    private static final int REQUEST_CODE_READ_PHOTOS = 1;
    private static final int SPAN_COUNT = 3;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.recycler_view_gallery) RecyclerView mRecyclerView;
    @Bind(R.id.text_no_photo) TextView mTextNoPhoto;

    private List<GalleryItem> mGalleryItems = new ArrayList<>();
    private GalleryAdapter mGalleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.gallery_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int maxSelected = getIntent().getIntExtra(KEY_MAX_SELECTED, 0);
        mGalleryAdapter = new GalleryAdapter(this, mGalleryItems, maxSelected);
        // The adapter selects tiles only while a listener is set. No camera tile is added, so
        // onCameraClick is never called.
        mGalleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemCLickListener() {
            @Override
            public void onCameraClick() {
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(mGalleryAdapter);

        String permission = getReadPhotosPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_READ_PHOTOS);
        }
    }

    /**
     * Android 13 replaced the storage read permission by one per media type.
     */
    private static String getReadPhotosPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_READ_PHOTOS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                showPhotos();
            }
        }
    }

    /**
     * Reads the device's images from MediaStore, newest first.
     */
    private void loadPhotos() {
        mGalleryItems.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    if (!TextUtils.isEmpty(path)) {
                        mGalleryItems.add(new GalleryItem(cursor.getInt(idColumn), path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        showPhotos();
    }

    private void showPhotos() {
        mGalleryAdapter.notifyDataSetChangedData();
        mTextNoPhoto.setVisibility(mGalleryItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_done)
    void onDoneClick() {
        ArrayList<String> paths = new ArrayList<>();
        for (GalleryAdapter.Picked picked : mGalleryAdapter.getPickeds()) {
            paths.add(mGalleryItems.get(picked.position).getPathBitmap());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_URL_BITMAP, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

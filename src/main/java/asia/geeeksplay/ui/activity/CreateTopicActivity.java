/*
 * Screen for writing a new topic for one app: a title, a body and up to five attached images.
 * onCreate binds the views and reads the app id, icon and title from the launching intent. The
 * gallery is opened with the number of free slots, and its results add image paths to mListBitmap,
 * which the image strip, the slot count, the decoding step and the success summary all read.
 * Posting checks both text fields and decodes any images off the main thread. It then sends the
 * create request, broadcasts the new topic twice and finishes. Any pending request is cancelled in
 * onDestroy.
 */
package asia.geeeksplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.BitmapFromFile;
import asia.geeeksplay.data.model.CreateTopic;
import asia.geeeksplay.data.model.TopicDetailId;
import asia.geeeksplay.data.model.TopicList;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.ImageAdapter;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.DecodeBitmapAsyscTask;
import asia.geeeksplay.ui.widget.EditTextFont;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class CreateTopicActivity extends BaseActivity implements View.OnClickListener, ImageAdapter.OnItemLongClickListener {
    /**
     * Matched in onActivityResult to pick out results returned by GalleryActivity.
     */
    private static final int REQUEST_CODE_GALLERY = 1000;

    @Bind(R.id.image_back_left)
    ImageButton mImageBackLeft;
    @Bind(R.id.image_icon_app)
    ImageView mImageIconAPp;
    @Bind(R.id.text_title_app)
    TextViewFont mTxtTitleApp;
    @Bind(R.id.btn_post_topic)
    ButtonFont mButtonPost;
    @Bind(R.id.edt_title_topic)
    EditTextFont mEdtTitleTopic;
    @Bind(R.id.edt_detail_topic)
    EditTextFont mEdtDetailTopic;
    @Bind(R.id.image_select_picture)
    ImageButton mImageSelectPicture;
    @Bind(R.id.recycler_view_image)
    RecyclerView mRecyclerViewImageTopic;
    /**
     * After any change to mListBitmap, notifyDataSetChangedData is called on this adapter so the
     * horizontal strip redraws.
     */
    private ImageAdapter mImageAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<BitmapFromFile> mListBitmap = new ArrayList<BitmapFromFile>();

    /**
     * Read from the "key_app_id" extra and stays 0 when no extras are passed. It is sent as a
     * string to identify the app in createTopic.
     */
    private int mAppId;
    /**
     * Created once in onCreate so later code can show and dismiss it without first checking that
     * it exists.
     */
    private ProgressDialog mDialog;

    private RoundedTransformation mRoundedTransformation;
    private static final int MAX_TITLE_TOPIC = 140;

    /**
     * Corner radius in dp for the app icon: 40 by default, lowered to 20 on xhdpi or denser
     * screens.
     */
    private int mRound = 40;

    /**
     * Holds the latest create request so onDestroy can cancel it.
     */
    private Call<GeeekResponse<TopicDetailId>> mCallCreateTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_topic);
        ButterKnife.bind(this);
        // Showing and then dismissing at once builds the dialog instance early and leaves it
        // hidden until a post starts.
        mDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        mDialog.dismiss();
        mRecyclerViewImageTopic.setHasFixedSize(true);
        // Horizontal with reverseLayout true, so items are laid out starting from the end edge.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerViewImageTopic.setLayoutManager(mLayoutManager);
        mImageAdapter = new ImageAdapter(this, mListBitmap);
        mImageAdapter.setOnItemLongCLickListener(this);
        mRecyclerViewImageTopic.setAdapter(mImageAdapter);
        mButtonPost.setOnClickListener(this);
        mImageBackLeft.setOnClickListener(this);
        mImageSelectPicture.setOnClickListener(this);
        // For example, a 320 dpi screen meets DENSITY_XHIGH and gets a 20 dp radius, while a 240
        // dpi screen keeps 40 dp. The chosen value is converted to pixels just below.
        if (LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH)
            mRound = 20;
        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(mRound), 0);
        // Without extras, the header icon and title keep whatever the layout gives them.
        if (getIntent().getExtras() != null) {
            mAppId = getIntent().getExtras().getInt("key_app_id");

            String icon = getIntent().getExtras().getString("key_app_icon");
            String title = getIntent().getExtras().getString("key_app_title");

            // A null or empty icon URL loads the bundled no-icon drawable, still passed through
            // the rounding transformation.
            if (TextUtils.isEmpty(icon)) {
                Picasso.with(this).load(R.drawable.ic_no_icon).transform(mRoundedTransformation).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(mImageIconAPp);
            } else
                Picasso.with(this).load(icon).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).transform(mRoundedTransformation).into(mImageIconAPp);
            if(TextUtils.isEmpty(title))
                mTxtTitleApp.setText("");
            else
                mTxtTitleApp.setText(title);
        }

        // Caps the title at 140 characters as the user types. This code sets no such limit on the
        // detail field.
        mEdtTitleTopic.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE_TOPIC)});
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picker results are ignored whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    updateIntent(data);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads the "key_url_bitmap" path list and wraps each path in a BitmapFromFile. If five or
     * more images are already held, nothing is added. Otherwise every returned path is appended,
     * so 2 held plus 3 returned gives 5.
     */
    public void updateIntent(Intent data) {
        if (data != null) {
            if (data.getExtras() != null && data.getExtras().get("key_url_bitmap") != null) {
                List<String> listBitmapUrl = data.getExtras().getStringArrayList("key_url_bitmap");
                if (listBitmapUrl.size() > 0 && mImageAdapter != null) {
                    if (mListBitmap.size() < 5) {
                        for (String bitmapUrl : listBitmapUrl) {
                            BitmapFromFile bitmapFromFile = new BitmapFromFile();
                            bitmapFromFile.setPathPhoto(bitmapUrl);
                            mListBitmap.add(bitmapFromFile);
                        }
                        mImageAdapter.notifyDataSetChangedData();
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a post still in flight when the screen goes away.
        if (mCallCreateTopic != null)
            mCallCreateTopic.cancel();
        mListBitmap.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views that onCreate registered with this listener. The back arrow goes
        // through onBackPressed, so it gets the same exit confirmation as the hardware back key.
        switch (v.getId()) {
            case R.id.image_back_left:
                onBackPressed();
                break;
            case R.id.btn_post_topic:
                doCreateTopicImage();
                break;
            case R.id.image_select_picture:
                showGalleryImages();
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemLongCLick(int position) {
        if (mListBitmap.size() > 0 && mImageAdapter != null) {
            mListBitmap.remove(position);
            mImageAdapter.notifyDataSetChangedData();
        }
    }


    public void showGalleryImages() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // Passes the number of free slots. For example, with 3 images held the gallery may return
        // at most 2.
        intent.putExtra("key_max_selected", 5 - mListBitmap.size());
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Shows the progress dialog, requires both text fields, and then either decodes the images
     * first or sends the topic at once.
     */
    private void doCreateTopicImage() {

        // The dialog is shown before validation, so the early return below must dismiss it again.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();

        if (TextUtils.isEmpty(mEdtDetailTopic.getText()) || TextUtils.isEmpty(mEdtTitleTopic.getText())) {
            DialogUtil.showDialogNotify(this, true, getResources().getString(R.string.topic_data_field), null, getResources().getString(R.string.ok), null);
            mDialog.dismiss();
            return;
        }

        CreateTopic createTopic = new CreateTopic();
        createTopic.setTitle(mEdtTitleTopic.getText().toString());
        createTopic.setContent(mEdtDetailTopic.getText().toString());

        if (mListBitmap != null && mListBitmap.size() > 0) {
            // With images, the request is sent later from onListenerGetListBitmap once decoding
            // completes, and the dialog stays visible during the decoding.
            new DecodeBitmapAsyscTask(this, mListBitmap, onListenerGetListBitmap).execute();

        } else {
            doCreateTopicNoImage(createTopic);
        }
    }

    /**
     * Receives the decoded bitmaps. A null array dismisses the dialog and closes the screen
     * without posting. Otherwise it rebuilds the topic from the current field text, attaches the
     * bitmaps and sends it.
     */
    private DecodeBitmapAsyscTask.OnListenerDecodeBitmap onListenerGetListBitmap = new DecodeBitmapAsyscTask.OnListenerDecodeBitmap() {
        @Override
        public void onListenerDecodeBitmap(Bitmap[] bts) {
            if (bts == null) {
                mDialog.dismiss();
                finish();
            } else {
                CreateTopic createTopic = new CreateTopic();
                createTopic.setTitle(mEdtTitleTopic.getText().toString());
                createTopic.setContent(mEdtDetailTopic.getText().toString());
                createTopic.setImages(bts);
                doCreateTopicNoImage(createTopic);
            }
        }
    };

    /**
     * Sends whatever CreateTopic it is given, with or without images, for the current app id. It
     * keeps the Call in mCallCreateTopic so it can be cancelled.
     */
    private void doCreateTopicNoImage(CreateTopic createTopic) {
        mCallCreateTopic = getGeeekApplication().getSevice().createTopic(String.valueOf(mAppId), createTopic);
        mCallCreateTopic.enqueue(new GeeekCallBack<GeeekResponse<TopicDetailId>>() {
            @Override
            public void onSuccess(GeeekResponse<TopicDetailId> response) {
                mDialog.dismiss();
                // When the response has no data, the dialog closes but the screen stays open and
                // nothing is broadcast.
                if (response.getData() != null) {
                    TopicDetailId topicDetailId = response.getData();
                    //send broadcast update list topic new
                    Intent intent = new Intent("_action_create_topic");
                    intent.putExtra("key_topic_id", topicDetailId.getId());
                    sendBroadcast(intent);
                    //send broadcast add topic in list
                    TopicList topicList = new TopicList();
                    topicList.setId(topicDetailId.getId());
                    topicList.setTitle(mEdtTitleTopic.getText().toString());
                    topicList.setComment("");
                    topicList.setViewsNumber(String.valueOf(0));
                    topicList.setCommentsNumber(String.valueOf(0));
                    topicList.setCommentAt(AppUtil.showDateTime(AppUtil.getDateTime()));
                    if (mListBitmap.size() > 0)
                        topicList.setImageUrl(mListBitmap.get(0).getPathPhoto());
                    Intent intentTopic = new Intent("_action_add_topic_list");
                    intentTopic.putExtra("key_add_topic", topicList);
                    sendBroadcast(intentTopic);
                    // Finishes only after both broadcasts have been sent.
                    finish();
                }
            }

            @Override
            public void onFailure(GeeekError error) {
                // On failure the error dialog appears and the typed text and images stay, so the
                // user can post again.
                mDialog.dismiss();
                DialogUtil.geeekError(CreateTopicActivity.this, error);
            }

        });
    }

    /**
     * If both fields are empty, the activity leaves normally. Otherwise the user is asked to
     * confirm. Choosing yes empties both fields and calls onBackPressed again, which now takes the
     * first branch and exits.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mEdtTitleTopic.getText().toString()) && TextUtils.isEmpty(mEdtDetailTopic.getText().toString())) {
            super.onBackPressed();
        } else {
            DialogUtil.showDialogNotify(this, false, getString(R.string.dialog_what_exit), "", getString(R.string.yes), new DialogUtil.OnEventOk() {
                @Override
                public void onOK() {
                    mEdtTitleTopic.setText("");
                    mEdtDetailTopic.setText("");
                    onBackPressed();
                }
            }, getString(R.string.no), new DialogUtil.OnEventCancel() {
                // Choosing no keeps the screen and everything entered.
                @Override
                public void onCancel() {

                }
            });
        }

    }

}

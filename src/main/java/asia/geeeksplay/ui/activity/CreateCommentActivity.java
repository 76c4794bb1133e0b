/*
 * Lets the user write a comment on a topic and attach up to five images picked in GalleryActivity.
 * The topic title and id arrive as intent extras, and picked image paths come back through
 * onActivityResult into mListBitmap, which ImageAdapter shows in a horizontal strip where a long
 * press removes an item. Posting with images first decodes them in DecodeBitmapAsyscTask, whose
 * listener then sends the request; without images the request is sent at once. On success the new
 * comment is broadcast within the app package and the screen finishes. One progress dialog is
 * shown while posting and dismissed on success, failure, a null decode result or empty text.
 */
package asia.geeeksplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.BitmapFromFile;
import asia.geeeksplay.data.model.TopicCommentList;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.ImageAdapter;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CreateComment;
import asia.geeeksplay.ui.widget.DecodeBitmapAsyscTask;
import asia.geeeksplay.ui.widget.EditTextFont;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Call;

public class CreateCommentActivity extends BaseActivity implements View.OnClickListener, ImageAdapter.OnItemLongClickListener {

    /**
     * Identifies the gallery result in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 1000;
    private ProgressDialog mDialog;
    /**
     * Holds file paths of the picked images; each change is followed by notifyDataSetChangedData
     * on the adapter built from it.
     */
    private List<BitmapFromFile> mListBitmap = new ArrayList<>();
    private ImageAdapter mImageAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mTitleTopic;
    /**
     * Stays 0 when the extra is missing, since Bundle.getInt defaults to 0.
     */
    private int mTopicIdComment;

    @Bind(R.id.image_back_left_comment)
    ImageButton mImageBackLeft;

    @Bind(R.id.text_title_topic)
    TextViewFont mTxtTitleTopic;

    @Bind(R.id.btn_post_comment)
    ButtonFont mButtonPostComment;

    @Bind(R.id.image_select_picture_comment)
    ImageButton mImageCommentPicture;

    @Bind(R.id.edt_detail_comment)
    EditTextFont mEdtDetailComment;

    @Bind(R.id.recycler_view_comment_image)
    RecyclerView mRecyclerViewImageComment;

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<GeeekResponse<CreateComment>> mCallCreateComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comment);

        ButterKnife.bind(this);

        // Creates the dialog once and hides it at once so that doCreateCommentImage can later just
        // call show().
        mDialog = ProgressDialog.show(this,  "", getString(R.string.loading), true);
        mDialog.dismiss();
        mRecyclerViewImageComment.setHasFixedSize(true);
        // Horizontal layout with reverseLayout true, so items are laid out starting from the end
        // of the strip.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerViewImageComment.setLayoutManager(mLayoutManager);

        mImageAdapter = new ImageAdapter(this, mListBitmap);
        mImageAdapter.setOnItemLongCLickListener(this);

        mRecyclerViewImageComment.setAdapter(mImageAdapter);

        mImageBackLeft.setOnClickListener(this);
        mImageCommentPicture.setOnClickListener(this);
        mButtonPostComment.setOnClickListener(this);
        // Without extras, the title text is left unset and the topic id stays 0.
        if (getIntent().getExtras() != null){
            mTitleTopic = getIntent().getExtras().getString("key_title_topic");
            mTxtTitleTopic.setText(String.format(getString(R.string.topic_create_comment), mTitleTopic));
            mTopicIdComment = getIntent().getExtras().getInt("key_topic_id");

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the gallery request adds images; a cancelled pick changes
        // nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_GALLERY: {
                        updateIntent(data);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Appends every returned path as a new BitmapFromFile. The count is checked against 5 only
     * before the loop; the per-pick limit comes from key_max_selected in showGalleryImages.
     */
    public void updateIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null && intent.getExtras().get("key_url_bitmap") != null) {
            List<String> listBitmapUrl = intent.getExtras().getStringArrayList("key_url_bitmap");
            if (listBitmapUrl.size() > 0 && mImageAdapter != null && mListBitmap.size() < 5) {
                for (String bitmapUrl : listBitmapUrl) {
                    BitmapFromFile bitmapFromFile = new BitmapFromFile();
                    bitmapFromFile.setPathPhoto(bitmapUrl);
                    mListBitmap.add(bitmapFromFile);
                }
                mImageAdapter.notifyDataSetChangedData();
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels the pending comment request when the screen is destroyed.
        if (mCallCreateComment != null) {
            mCallCreateComment.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_left_comment:
                onBackPressed();
            break;

            case R.id.btn_post_comment:
             doCreateCommentImage();
            break;

            case R.id.image_select_picture_comment:
             showGalleryImages();
            break;
        }

    }

    @Override
    public void onItemLongCLick(int position) {
        // Removes the long-pressed image and refreshes the strip; the size check skips the call
        // when the list is empty.
        if (mListBitmap.size() > 0 && mImageAdapter != null){
            mListBitmap.remove(position);
            mImageAdapter.notifyDataSetChangedData();
        }
    }

    public void showGalleryImages() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // Asks the gallery for at most the remaining slots. For example, with 2 images held it
        // passes 3, and with 5 held it passes 0.
        intent.putExtra("key_max_selected", 5 - mListBitmap.size());
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }


    /**
     * Used on both paths: it posts whatever CreateComment it is given, which carries decoded
     * images when some were picked. On success it builds a local TopicCommentList from the typed
     * text, the current time and the stored user, so the caller can show the comment without
     * reloading.
     */
    private void doCreateCommentNoImage(final CreateComment createComment){
        mCallCreateComment = getGeeekApplication().getSevice().createComment(String.valueOf(mTopicIdComment), createComment);
        mCallCreateComment.enqueue(new GeeekCallBack<GeeekResponse<CreateComment>>() {
            @Override
            public void onSuccess(GeeekResponse<CreateComment> createCommentGeeekResponse) {
                mDialog.dismiss();

                TopicCommentList topicCommentList = new TopicCommentList();

                topicCommentList.setContent(String.valueOf(mEdtDetailComment.getText()));
                topicCommentList.setCreatedAt(AppUtil.getDateTime().trim());
                topicCommentList.setUserName(AppSettings.getUser().getName());
                topicCommentList.setUid(AppSettings.getFaceBookUID());


                // The attached images are the local file paths that were picked, not values taken
                // from the server response.
                if (mListBitmap.size() > 0){
                    String[] imgs = new String[mListBitmap.size()];


                    for (int i = 0; i < mListBitmap.size(); i++){
                        imgs[i] = mListBitmap.get(i).getPathPhoto();
                    }

                    List<String> list = Arrays.asList(imgs);
                    topicCommentList.setImage(list);
                }
                Intent intentComment = new Intent("_action_add_comment_list");
                // Setting the package limits delivery to receivers in this app.
                intentComment.setPackage(getPackageName());
                intentComment.putExtra("key_add_comment", topicCommentList);
                sendBroadcast(intentComment);
                finish();
            }

            @Override
            public void onFailure(GeeekError error) {
                mDialog.dismiss();
                DialogUtil.geeekError(CreateCommentActivity.this, error);
            }
        });
    }

    /**
     * A null decode result dismisses the dialog and closes the screen without posting. Otherwise
     * it builds a new CreateComment from the current text plus the decoded bitmaps and posts it.
     */
    private DecodeBitmapAsyscTask.OnListenerDecodeBitmap onListenerGetListBitmap = new DecodeBitmapAsyscTask.OnListenerDecodeBitmap() {
        @Override
        public void onListenerDecodeBitmap(Bitmap[] listBitMap) {

            if (listBitMap == null) {
                mDialog.dismiss();
                finish();
            } else {
                CreateComment createComment = new CreateComment();
                createComment.setContent(mEdtDetailComment.getText().toString());
                createComment.setImages(listBitMap);
                doCreateCommentNoImage(createComment);
            }
        }
    };

    /**
     * Shows the progress dialog first, then posts only if the comment text is non-empty.
     */
    private void doCreateCommentImage(){
        if (mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }

        if (! TextUtils.isEmpty(mEdtDetailComment.getText())) {

            // This object is only used on the no-image path; the decode listener builds its own.
            final CreateComment createComment = new CreateComment();
            createComment.setContent(mEdtDetailComment.getText().toString());

            if (mListBitmap.size() > 0 && mImageAdapter != null) {
                // Decoding runs asynchronously, and the post happens later from
                // onListenerGetListBitmap.
                new DecodeBitmapAsyscTask(this, mListBitmap, onListenerGetListBitmap).execute();

            } else {
                doCreateCommentNoImage(createComment);
            }


        }else {
            // Empty text shows a notice and hides the dialog that was just shown.
            DialogUtil.showDialogNotify(this, true, getString(R.string.topic_data_field), null, getString(R.string.ok), null);
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
         // With unsent text, back asks for confirmation. Choosing yes clears the field and calls
         // onBackPressed again, which now finds the text empty and falls through to
         // super.onBackPressed.
         if (! TextUtils.isEmpty(mEdtDetailComment.getText().toString())){
             DialogUtil.showDialogNotify(this, false, getString(R.string.dialog_what_exit), "", getString(R.string.yes),
                     new DialogUtil.OnEventOk() {
                         @Override
                         public void onOK() {
                             mEdtDetailComment.setText("");
                             CreateCommentActivity.this.onBackPressed();
                         }
                     }, getString(R.string.no), new DialogUtil.OnEventCancel() {
                         // Choosing no keeps the screen and the typed text.
                         @Override
                         public void onCancel() {

                         }
                     });
         }else {
             super.onBackPressed();
         }

    }
}

/*
 * Full-screen slideshow of the image URLs passed in the key_thumbs extra, opening on the page
 * given by key_index. onCreate reads the extras, sizes the pager from the array and links a
 * CirclePageIndicator to the pager. The inner adapter inflates one page per URL, loads it with
 * Picasso and removes pages as the pager discards them. The close button and the back key both
 * just finish the activity.
 */
package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

public class FullscreenImageSlideActivity extends BaseSettingActivity {
    public static final String KEY_THUMBS = "key_thumbs";
    public static final String KEY_INDEX = "key_index";
    // Images resources
    private String[] thumbs;

    /**
     * Page count for the adapter. It is 0 when no array was passed, which leaves the pager empty.
     */
    private int mCount = 0;
    /**
     * Starting page, 0 when the extra is absent.
     */
    private int mIndex = 0;

    private ImageSlideAdapter mAdapter;

    private Picasso mPicasso;

    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Bind(R.id.indicator)
    CirclePageIndicator mCirclePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_show);
        ButterKnife.bind(this);
        mPicasso = Picasso.with(this);
        if (getIntent() != null && getIntent().getExtras() != null){
            thumbs = getIntent().getExtras().getStringArray(KEY_THUMBS);
            mIndex = getIntent().getExtras().getInt(KEY_INDEX, 0);
        }
        if (thumbs == null){
            mCount = 0;
        }else {
            mCount = thumbs.length;
        }
        mAdapter = new ImageSlideAdapter();
        mViewPager.setAdapter(mAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
        // Selects the starting page through the indicator, which moves the pager linked on the
        // line before. This call must come after setViewPager.
        mCirclePageIndicator.setCurrentItem(mIndex);
    }

    /**
     * Finishes directly instead of using the parent's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

// ViewPager Adapter
    class ImageSlideAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater = LayoutInflater.from(FullscreenImageSlideActivity.this);

        public ImageSlideAdapter() {

        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching and then adds the page to the container. The returned
            // view itself is the page key, which isViewFromObject compares by identity.
            View view = layoutInflater.inflate(R.layout.activity_thumb_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            mPicasso.load(thumbs[position]).placeholder(R.anim.loading).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Releases the page through LayoutUtil.clearActivity before removing it from the
            // container.
            LayoutUtil.clearActivity(view);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        mPicasso.cancelTag(this);
        super.onDestroy();
    }

    @OnClick(R.id.button_close)
    public void onCloseClick(){
        onBackPressed();
    }
}

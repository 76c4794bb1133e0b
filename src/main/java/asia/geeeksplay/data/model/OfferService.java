/*
 * Describes the offer providers shown in a list. Each entry has a title, an icon resource, a
 * provider type, loaded and finished flags, and view counters. listOfferServices loads titles and
 * icons from resources into static fields, then builds one entry per title through
 * initOfferService, which reads those static fields by position. The static arrays are shared by
 * all instances and replaced on each listOfferServices call.
 */
package asia.geeeksplay.data.model;

import android.content.Context;
import android.content.res.TypedArray;

import asia.geeeksplay.R;

import java.util.ArrayList;
import java.util.List;

public class OfferService {
    public static final int TYPE_APP_DRIVER = 0;
    public static final int TYPE_APP_SUPERSONIC = 1;
    public static final int TYPE_APP_VUNGLE = 2;
    /**
     * Provider type by position: entry i of ads_name and ads_icon is paired with types[i], so
     * those arrays need no more than three entries.
     */
    private static int[] types = {TYPE_APP_DRIVER, TYPE_APP_SUPERSONIC, TYPE_APP_VUNGLE};

    /**
     * Cap value for the Vungle type. This class only declares it; mLimitView stays 0 until
     * setLimitView is called.
     */
    public static final int VUNGLE_LIMITED_VIEW = 3;

    private int mIcon;
    private static TypedArray mIcons;
    private static String[] mTitles;
    private String mTitle;
    private boolean isLoaded;
    private boolean isFinished;
    private int mLimitView;
    private int mCurrentView;
    private int mType;

    public static List<OfferService> listOfferServices(Context context) {
        final List<OfferService> offerService = new ArrayList<>();

        mIcons = context.getResources().obtainTypedArray(R.array.ads_icon);
        mTitles = context.getResources().getStringArray(R.array.ads_name);

        // The title count decides how many entries are built, and each index must also exist in
        // the icon array and in types.
        for (int index = 0, size = mTitles.length; index < size; index++) {
            final OfferService offer = initOfferService(index);
            offerService.add(offer);
        }

        return offerService;
    }

    /**
     * listOfferServices must run first to fill mTitles and mIcons; called before that, this throws
     * NullPointerException. The icon falls back to 0 when the slot holds no resource.
     */
    public static OfferService initOfferService(int position) {
        return new OfferService(mTitles[position], mIcons.getResourceId(position, 0), false, false, types[position]);
    }

    /**
     * Offers built from resources start with both flags false and both view counters at 0.
     */
    public OfferService(String title, int icon, boolean isLoaded, boolean isFinished, int type) {
        mTitle = title;
        mIcon = icon;
        this.isLoaded = isLoaded;
        this.isFinished = isFinished;
        this.mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getLimitView() {
        return mLimitView;
    }

    public int getCurrentView() {
        return mCurrentView;
    }

    public void setLimitView(int limitView) {
        this.mLimitView = limitView;
    }

    public void setCurrentView(int currentView) {
        this.mCurrentView = currentView;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public int getIcon() {
        return mIcon;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    @Override
    public String toString() {
        return "OfferService{" +
                "mLimitView=" + mLimitView +
                ", isLoaded=" + isLoaded +
                ", mTitle='" + mTitle + '\'' +
                ", isFinished=" + isFinished +
                ", mType=" + mType +
                ", mCurrentView=" + mCurrentView +
                '}';
    }
}

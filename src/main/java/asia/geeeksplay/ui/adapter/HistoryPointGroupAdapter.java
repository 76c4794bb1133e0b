/*
 * Shows a point history as one RecyclerView list of HistoryGroup rows built from day records,
 * where each row's getType selects a date header, download or redeem layout. onBindViewHolder
 * hands the row to its holder's bindView, and each holder subclass extends that method with more
 * fields. Rows are appended with addDataResourceDay and removed all at once with refresh. Both
 * keep the cached count equal to the list size before notifying.
 */
package asia.geeeksplay.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.HistoryGroup;
import asia.geeeksplay.data.model.HistoryPointDay;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class HistoryPointGroupAdapter extends RecyclerView.Adapter<HistoryPointGroupAdapter.BaseViewHolder> {

    private LayoutInflater layoutInflater;
    private List<HistoryGroup> objectList;
    /**
     * getItemCount returns this instead of objectList.size(), so it has to match the list whenever
     * a notify call goes out; the constructor, addDataResource and refresh all reset it.
     */
    private int count;
    private Activity mContext;

    public HistoryPointGroupAdapter(Activity context) {
        objectList = new ArrayList<>();
        count = objectList.size();
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Converts the day records into header and entry rows through HistoryGroup and appends them
     * after any rows already shown.
     */
    public void addDataResourceDay(List<HistoryPointDay> historyPointDays) {
        List<HistoryGroup> historyGroups = HistoryGroup.fromListHistoryPointDay(historyPointDays);
        addDataResource(historyGroups);
    }

    private void addDataResource(List<HistoryGroup> historyGroups) {
        objectList.addAll(historyGroups);
        count = objectList.size();
        notifyDataSetChanged();
    }


    /**
     * Empties the list for a fresh load; count drops to 0, so the RecyclerView shows no rows until
     * data is added again.
     */
    public void refresh() {
        objectList.clear();
        count = objectList.size();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // 1 = download entry, 2 = redeem entry, anything else = date header
        if (viewType == HistoryGroup.TYPE_ITEM_DOWNLOAD) {
            View view = layoutInflater.inflate(R.layout.item_history_point_download, parent, false);
            holder = new DownloadViewHolder(view);
        } else if (viewType == HistoryGroup.TYPE_ITEM_REDEEM) {
            View view = layoutInflater.inflate(R.layout.item_history_point_redeem, parent, false);
            holder = new RedeemViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_history_point_date, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        HistoryGroup historyGroup = objectList.get(position);
        holder.bindView(historyGroup);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        HistoryGroup historyGroup = objectList.get(position);
        return historyGroup.getType();
    }

    /**
     * Linear search for the header row whose date equals the given day's date, returning the first
     * match's position or -1 when none matches; entry rows are never compared because of the type
     * check.
     */
    public int getIndexFormObject(HistoryPointDay historyPointDay) {
        int size = objectList.size();
        for (int i = 0; i < size; i++) {
            HistoryGroup historyGroup = objectList.get(i);
            if (historyGroup.getType() == HistoryGroup.TYPE_HEADER &&
                    historyGroup.getHistoryPointDay().getDate().equals(historyPointDay.getDate())) {
                return i;
            }
        }
        return -1;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_title)
        TextViewFont mTextTitle;

        /**
         * ButterKnife.bind picks the binder for the runtime class of this, so the subclass holders
         * get their own fields bound through the chained binders without another bind call.
         */
        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        protected void bindView(HistoryGroup historyGroup) {
            mTextTitle.setText(historyGroup.getHistoryPointDay().getDate());
        }
    }

    public class DownloadViewHolder extends BaseViewHolder {

        @Bind(R.id.text_point)
        TextViewFont mTextPoint;

        public DownloadViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindView(HistoryGroup historyGroup) {
            mTextTitle.setText(historyGroup.getHistoryPoint().getName());
            // A positive point value gets an explicit plus sign, while zero and negative values
            // print as they are: 5 becomes "+5" and -3 stays "-3".
            String stringPoint = (historyGroup.getHistoryPoint().getPoint() > 0 ? "+" : "") + historyGroup.getHistoryPoint().getPoint();
            mTextPoint.setText(stringPoint);
        }
    }

    public class RedeemViewHolder extends DownloadViewHolder {

        @Bind(R.id.text_seri)
        TextViewFont mTextSeri;

        public RedeemViewHolder(View view) {
            super(view);
            // The row index is read at click time with getLayoutPosition, so the dialog gets the
            // serial number and pin of the row currently at that spot rather than the row present
            // when the holder was created.
            view.setOnClickListener(new View.OnClickListener() {
                @TargetApi(11)
                @Override
                public void onClick(View view) {
                    HistoryGroup historyGroup = objectList.get(getLayoutPosition());
                    DialogUtil.showDialogRedeemHistory(mContext, historyGroup.getHistoryPoint().getSerialNumber(), historyGroup.getHistoryPoint().getPin());
                }
            });
        }

        @Override
        protected void bindView(HistoryGroup historyGroup) {
            // Reuses the download row's title and signed points, then shows the serial number
            // inserted into the string resource, with the info appended directly after it.
            super.bindView(historyGroup);
            String seri = String.format(mContext.getString(R.string.point_club_history_item_redeem), historyGroup.getHistoryPoint().getSerialNumber());
            mTextSeri.setText(seri + historyGroup.getHistoryPoint().getInfo());
        }
    }
}

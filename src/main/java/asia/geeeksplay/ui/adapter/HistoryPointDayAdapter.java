/*
 * Lists HistoryPointDay entries as date and point rows and passes the tapped entry to one
 * registered listener. The adapter works directly on the list given to it. addDataResource appends
 * to that same list and refresh empties it, and each is followed by a full notifyDataSetChanged.
 * Unlike the other adapters here, getItemCount reads the list's live size, so no cached count can
 * go stale.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.HistoryPointDay;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class HistoryPointDayAdapter extends RecyclerView.Adapter<HistoryPointDayAdapter.SimpleViewHolder> {

    private List<HistoryPointDay> mObjectList;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public HistoryPointDayAdapter(Context context, List<HistoryPointDay> listHistoryPointDay) {
        this.mObjectList = listHistoryPointDay;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void addDataResource(List<HistoryPointDay> listHistoryPointDay) {
        // Appending also changes the caller's list, because the adapter keeps the list it was
        // given rather than a copy.
        mObjectList.addAll(listHistoryPointDay);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void refresh() {
        mObjectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.history_point_item_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

        HistoryPointDay model = mObjectList.get(position);
        holder.mTextDate.setText(model.getDate());
        // The point number is turned into a String so that setText receives text rather than
        // treating the int as a resource id.
        holder.mTextPoint.setText(String.valueOf(model.getPoint()));
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_date)
        TextView mTextDate;
        @Bind(R.id.text_point)
        TextView mTextPoint;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //Item OnClick
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HistoryPointDay historyPointDay = mObjectList.get(getLayoutPosition());
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(historyPointDay);
                    }
                }
            });
        }
    }

    //    Interface for click item
    public interface OnItemClickListener {
        public void onItemClick(HistoryPointDay historyPointDay);
    }
}

/*
 * Shows share targets in a list, one row per ShareToList, each with its text, icon resource and a
 * share button. getView inflates a row only when no recycled view is given. Otherwise it reuses
 * the SimpleViewHolder kept in the view's tag. Taps on a row's button go to the listener set
 * through setOnItemClickListener, along with the button and the row position.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.ShareToList;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SharePopupListAdapter extends ArrayAdapter<ShareToList> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    ArrayList<ShareToList> itemList = new ArrayList<>();
    private int resource, mCount;
    private OnItemClickListener mItemClickListener;

    public SharePopupListAdapter(Context context, int resource, ArrayList<ShareToList> itemList) {
        super(context, resource ,itemList);
        this.mContext = context;
        this.resource = resource;
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        this.itemList = itemList;
        // The count is taken only once, here. getCount returns it, so items added to or removed
        // from the list afterwards do not change how many rows are shown.
        mCount = itemList.size();
    }

    /**
     * Returns the list object passed to the constructor, not a copy.
     */
    public List<ShareToList> getListItems() {
        return itemList;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public View getView(final int position , View convertView, ViewGroup parent) {
        SimpleViewHolder simpleViewHolder;
        // Only freshly inflated rows get a holder stored as their tag. The else branch relies on a
        // recycled view from this adapter already carrying that tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(resource, parent ,false);
            simpleViewHolder = new SimpleViewHolder(convertView);
            convertView.setTag(simpleViewHolder);
        } else {
            simpleViewHolder = (SimpleViewHolder) convertView.getTag();
        }

        ShareToList item_via = itemList.get(position);

        simpleViewHolder.textTitle.setText(item_via.getText());
        simpleViewHolder.imageThumbnail.setImageResource(item_via.getIcon());

        // The listener is replaced on every call, so a recycled button reports the position being
        // drawn now. If no listener is set at tap time, the tap does nothing.
        simpleViewHolder.buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v ,position);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public class SimpleViewHolder {
        @Bind(R.id.text_popup_share_item)
        TextView textTitle;

        @Bind(R.id.image_popup_share_item)
        ImageView imageThumbnail;

        @Bind(R.id.button_popup_share_item)
        Button buttonShare;

        public SimpleViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

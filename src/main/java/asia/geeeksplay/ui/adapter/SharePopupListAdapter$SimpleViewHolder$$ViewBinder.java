/*
 * Connects a SharePopupListAdapter.SimpleViewHolder to its row. bind finds the title text,
 * thumbnail image and share button by id in the source and stores each, cast to its field type, in
 * the holder. unbind sets all three fields back to null.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class SharePopupListAdapter$SimpleViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.SharePopupListAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the row lacks this id, the lookup fails with the quoted field name in its message.
        view = finder.findRequiredView(source, R.id.text_popup_share_item, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_popup_share_item, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.image_popup_share_item, "field 'imageThumbnail'");
        target.imageThumbnail = finder.castView(view, R.id.image_popup_share_item, "field 'imageThumbnail'");
        view = finder.findRequiredView(source, R.id.button_popup_share_item, "field 'buttonShare'");
        target.buttonShare = finder.castView(view, R.id.button_popup_share_item, "field 'buttonShare'");
    }

    @Override
    public void unbind(T target) {
        target.textTitle = null;
        target.imageThumbnail = null;
        target.buttonShare = null;
    }
}

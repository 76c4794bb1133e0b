/*
 * Connects CommunityAdapter row holders to the views of their layout: bind looks up each required
 * id in the source, casts it to the field's type and stores it, and unbind clears every reference.
 * The five friend image ids are collected in order into the imageFriends array, which
 * CommunityAdapter indexes from 0 to 4 when it shows friend avatars.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CommunityAdapter$SimpleViewHolder$$ViewBinder<T extends CommunityAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup names its target field in the message, so a failed lookup shows which binding
    // broke.
    view = finder.findRequiredView(source, R.id.layout_joined_friend, "field 'mLinearLayoutFriend'");
    target.mLinearLayoutFriend = finder.castView(view, R.id.layout_joined_friend, "field 'mLinearLayoutFriend'");
    view = finder.findRequiredView(source, R.id.image_community_app, "field 'icon'");
    target.icon = finder.castView(view, R.id.image_community_app, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text_game_community_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.text_game_community_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.text_community_member, "field 'mMember'");
    target.mMember = finder.castView(view, R.id.text_community_member, "field 'mMember'");
    view = finder.findRequiredView(source, R.id.text_community_topic, "field 'mTopic'");
    target.mTopic = finder.castView(view, R.id.text_community_topic, "field 'mTopic'");
    view = finder.findRequiredView(source, R.id.text_joined_friend, "field 'mJoinedFriend'");
    target.mJoinedFriend = finder.castView(view, R.id.text_joined_friend, "field 'mJoinedFriend'");
    view = finder.findRequiredView(source, R.id.text_more, "field 'mTextMore'");
    target.mTextMore = finder.castView(view, R.id.text_more, "field 'mTextMore'");
    view = finder.findRequiredView(source, R.id.image_dot_red, "field 'imageDotRed'");
    target.imageDotRed = finder.castView(view, R.id.image_dot_red, "field 'imageDotRed'");
    view = finder.findRequiredView(source, R.id.image_gift_card, "field 'iconGift'");
    target.iconGift = finder.castView(view, R.id.image_gift_card, "field 'iconGift'");
    // Order matters: element i is the i-th friend slot, so element 0 is image_friend_one and
    // element 4 is image_friend_five; an id missing from the layout makes findRequiredView fail
    // here.
    target.imageFriends = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.image_friend_one, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_two, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_three, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_four, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_five, "field 'imageFriends'"));
  }

  /**
   * Setting the array to null drops all five friend views at once; the holder must be bound again
   * before its fields are used.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutFriend = null;
    target.icon = null;
    target.mTitle = null;
    target.mMember = null;
    target.mTopic = null;
    target.mJoinedFriend = null;
    target.mTextMore = null;
    target.imageDotRed = null;
    target.iconGift = null;
    target.imageFriends = null;
  }
}

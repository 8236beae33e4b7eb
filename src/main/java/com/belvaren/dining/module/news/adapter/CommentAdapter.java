/*
 * Lists news comments, showing each as either a plain row or a reply row that quotes the comment
 * it answers. getItemViewType sorts every item into type 0 or 1. getMyView then inflates or reuses
 * a row for that type, keeps a holder in the row's tag and fills it from the CommentBean. For
 * reply rows, the which value given at construction picks the layout: 0 selects the shorter THREE
 * layout, and any other value the TWO layout with the replied-to avatar and counts. Tapping the
 * quoted text in a THREE row passes the replied-to bean to the listener set through
 * setChildCommentListener.
 */
package com.belvaren.dining.module.news.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ListBaseAdapter;
import com.belvaren.dining.model.news.CommentBean;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.SPUtil;

import java.util.List;

public class CommentAdapter extends ListBaseAdapter<CommentBean> {

	/**
	 * Stays null until setChildCommentListener is called; until then, taps on quoted text do
	 * nothing.
	 */
	private OnlicckChildCommentListener commentListener;

	private SPUtil spu;// 用户信息

	/**
	 * which fixes the reply-row layout for the adapter's whole life; since it never changes, a
	 * recycled type-1 row always holds the holder class the switch below casts to.
	 */
	public CommentAdapter(Activity context, int which) {
		super(context);
		this.spu = SPUtil.getInstance();
		this.which = which;
	}

	/**
	 * This constructor leaves which at its default 0, so reply rows use the THREE layout; the list
	 * is assigned as given.
	 */
	public CommentAdapter(Activity context, List<CommentBean> list) {
		super(context);
		this.list = list;
		this.spu = SPUtil.getInstance();
	}

	/**
	 * The numbers returned by getType are the view-type values that getMyView switches on.
	 */
	public static enum Itemtype {
		ONE(0), TWO(1);
		private int type;

		private Itemtype(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types, 0 and 1; adapter view recycling requires every getItemViewType result to be
		// below this count.
		return Itemtype.values().length;
	}

	@Override
	public int getItemViewType(int position) {

		// Only commenttype "2" with a replied-to comment counts as a reply row; null, any other
		// value or a missing replyto falls back to the plain row.
		return "2".equals(list.get(position).getCommenttype()) && list.get(position).getReplyto() != null ? Itemtype.TWO
				.getType() : Itemtype.ONE.getType();
	}

	@SuppressWarnings("static-access")
	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// For example, a bean with commenttype "2" and a non-null replyto gives type 1: with which
		// 0 it gets a THREE row, otherwise a TWO row.
		int type = getItemViewType(position);

		LogUtils.i("comment type-->" + type);

		ONE holderOne = null;
		TWO holderTwo = null;
		THREE holderTree = null;

		CommentBean cb = list.get(position);
		final CommentBean replyto = cb.getReplyto();

		// A new row is inflated with its type's layout and keeps its holder as the tag; a recycled
		// row arrives for the same type, so its tag can be cast back to that holder class.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(
						R.layout.broad_news_comment_item_one, parent, false);
				holderOne = new ONE(convertView);
				convertView.setTag(holderOne);
				break;
			case 1:

				if (which == 0) {
					convertView = inflater.inflate(
							R.layout.broad_news_comment_item_three, parent,
							false);
					holderTree = new THREE(convertView);
					convertView.setTag(holderTree);
				} else {
					convertView = inflater.inflate(
							R.layout.broad_news_comment_item_two, parent, false);
					holderTwo = new TWO(convertView);
					convertView.setTag(holderTwo);
				}

				break;
			default:

				break;
			}

		} else {
			switch (type) {
			case 0:
				holderOne = (ONE) convertView.getTag();
				break;
			case 1:

				if (which == 0) {
					holderTree = (THREE) convertView.getTag();
				} else {
					holderTwo = (TWO) convertView.getTag();
				}

				break;
			default:

				break;
			}
		}

		switch (type) {
		case 0:
			// 类型一的处理
			Glide.with(context).load(cb.getAvatar_path()).crossFade()
					.placeholder(R.drawable.default_head_small)
					.into(holderOne.avatar);
			holderOne.nickname.setText(cb.getNickname());
			holderOne.time.setText(cb.getDateline());
			holderOne.content.setText(cb.getContent());

			holderOne.prasie_count.setText(cb.getPraise());
			holderOne.reply_count.setText(cb.getCount()); // 获取评论数量

			// The row position is stored on the praise container for this binding, and a recycled
			// row has it overwritten here.
			holderOne.news_comment_prasie.setTag(position);// 设置item索引
			holderOne.news_comment_prasie.setOnClickListener(new PrasieAction()); // 点赞事件

			break;
		case 1:
			// Reply rows always have a replyto (see getItemViewType).
			if (replyto != null) {

				if (which == 0) {
					Glide.with(context).load(cb.getAvatar_path()).crossFade()
							.placeholder(R.drawable.default_head_small)
							.into(holderTree.avatar);
					holderTree.nickname.setText(cb.getNickname());
					holderTree.time.setText(cb.getDateline());
					holderTree.content.setText(cb.getContent());

					holderTree.prasie_count.setText(cb.getPraise());
					holderTree.reply_count.setText(cb.getCount()); // 获取评论数量

					holderTree.replyto_nickname.setText(replyto.getNickname());
					holderTree.reply_time.setText(replyto.getDateline());
					holderTree.reply_content.setText(replyto.getContent());

					holderTree.news_comment_prasie.setTag(position);// 设置item索引
					holderTree.news_comment_prasie
							.setOnClickListener(new PrasieAction()); // 点赞事件

					// The listener captures this position's final replyto and is set anew on every
					// bind, so a recycled row never reports an earlier row's bean.
					holderTree.reply_content
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (commentListener != null) {
										commentListener
												.clickComment(replyto);
									}

								}
							});

				} else {
					// 类型二的处理
					Glide.with(context).load(cb.getAvatar_path()).crossFade()
							.placeholder(R.drawable.default_head_small)
							.into(holderTwo.avatar);
					holderTwo.nickname.setText(cb.getNickname());
					holderTwo.time.setText(cb.getDateline());
					holderTwo.content.setText(cb.getContent());

					holderTwo.prasie_count.setText(cb.getPraise());
					holderTwo.reply_count.setText(cb.getCount()); // 获取评论数量

					// The replied-to avatar loads separately, with the same placeholder as the
					// commenter's avatar.
					Glide.with(context).load(replyto.getAvatar_path())
							.crossFade().placeholder(R.drawable.default_head_small)
							.into(holderTwo.reply_avatar);
					holderTwo.replyto_nickname.setText(replyto.getNickname());
					holderTwo.reply_time.setText(replyto.getDateline());
					holderTwo.reply_content.setText(replyto.getContent());
					holderTwo.reply_prasie.setText(replyto.getPraise());
					holderTwo.reply_comm.setText(replyto.getCount());

					holderTwo.news_comment_prasie.setTag(position);// 设置item索引
					holderTwo.news_comment_prasie
							.setOnClickListener(new PrasieAction()); // 点赞事件

				}

			}

			break;
		default:

			break;
		}

		return convertView;
	}

	/**
	 * 点赞
	 */
	class PrasieAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (spu.getUser() == null) {
			}

		}

	}

	/**
	 * Holder for the plain row; its fields are package-visible so the matching binding class in
	 * this package can assign them.
	 */
	static class ONE {
		@BindView(R.id.news_comment_item_avatar_iv)
		ImageView avatar;
		@BindView(R.id.news_comment_item_name_tv)
		TextView nickname;
		@BindView(R.id.news_comment_item_time_tv)
		TextView time;
		@BindView(R.id.news_comment_item_content_tv)
		TextView content;
		@BindView(R.id.news_comment_item_comment_tv)
		TextView reply_count;
		@BindView(R.id.news_comment_item_praise_tv)
		TextView prasie_count;
		@BindView(R.id.news_comment_item_praise_ll)
		LinearLayout news_comment_prasie;

		public ONE(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Holder for reply rows when which is not 0; it holds the commenter's views and the replied-to
	 * comment's avatar, counts and text.
	 */
	static class TWO {
		@BindView(R.id.news_comment_item_avatar_iv)
		ImageView avatar;
		@BindView(R.id.news_comment_item_name_tv)
		TextView nickname;
		@BindView(R.id.news_comment_item_time_tv)
		TextView time;
		@BindView(R.id.news_comment_item_content_tv)
		TextView content;

		@BindView(R.id.news_comment_item_comment_tv)
		TextView reply_count;
		@BindView(R.id.news_comment_item_praise_tv)
		TextView prasie_count;

		@BindView(R.id.comment_replyto_rl)
		RelativeLayout replyto_rl; // 回复……

		@BindView(R.id.comment_replyto_avatar_iv)
		ImageView reply_avatar;
		@BindView(R.id.comment_replyto_name_tv)
		TextView replyto_nickname;
		@BindView(R.id.comment_replyto_time_tv)
		TextView reply_time;
		@BindView(R.id.comment_replyto_comment_tv)
		TextView reply_comm;
		@BindView(R.id.comment_replyto_praise_tv)
		TextView reply_prasie;
		@BindView(R.id.comment_replyto_content_tv)
		TextView reply_content;
		@BindView(R.id.news_comment_item_praise_ll)
		LinearLayout news_comment_prasie;

		@BindView(R.id.comment_replyto_ll)
		LinearLayout comment_replyto_ll; // 回复内容
		
		public TWO(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Holder for reply rows when which is 0; like TWO, but without the replied-to avatar and
	 * counts.
	 */
	static class THREE {
		@BindView(R.id.news_comment_item_avatar_iv)
		ImageView avatar;
		@BindView(R.id.news_comment_item_name_tv)
		TextView nickname;
		@BindView(R.id.news_comment_item_time_tv)
		TextView time;
		@BindView(R.id.news_comment_item_content_tv)
		TextView content;

		@BindView(R.id.news_comment_item_comment_tv)
		TextView reply_count;
		@BindView(R.id.news_comment_item_praise_tv)
		TextView prasie_count;

		@BindView(R.id.comment_replyto_rl)
		RelativeLayout replyto_rl; // 回复……

		@BindView(R.id.comment_replyto_name_tv)
		TextView replyto_nickname;
		@BindView(R.id.comment_replyto_time_tv)
		TextView reply_time;

		@BindView(R.id.comment_replyto_content_tv)
		TextView reply_content;
		@BindView(R.id.news_comment_item_praise_ll)
		LinearLayout news_comment_prasie;
		@BindView(R.id.comment_replyto_ll)
		LinearLayout comment_replyto_ll; // 回复内容
		public THREE(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Can be called at any time, because the quoted-text click reads the field when tapped rather
	 * than when the row is bound.
	 */
	public void setChildCommentListener(
			OnlicckChildCommentListener childCommentListener) {
		this.commentListener = childCommentListener;
	}

	public interface OnlicckChildCommentListener {
		public void clickComment(CommentBean cb);
	}
	
	/**
	 * Set only by the first constructor; the list constructor leaves the default 0.
	 */
	private int which;
	
}

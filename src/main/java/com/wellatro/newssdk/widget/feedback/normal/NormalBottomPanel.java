/*
 * Card footer row with the source name and a category icon, a tag or hot flag, a comment count, a
 * publish time and a feedback toggle. initViews(false) inflates the layout into this view and must
 * come before bindCard, which otherwise finds null views and skips them. bindCard adds up the
 * width taken by the source and the tag, then shows the comment count and the time only if they
 * still fit into cardWidth, which setExtraCardViewData sets beforehand. Tapping the toggle starts
 * the feedback popup, and its result goes to PanelListener.onFeedbackToggled.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.CardTypes.CardType;
import com.wellatro.newssdk.utils.CategoryIcons;
import com.wellatro.newssdk.utils.ColorUtils;
import com.wellatro.newssdk.utils.DisplayUtil;
import com.wellatro.newssdk.utils.TimeFormatter;

public class NormalBottomPanel extends LinearLayout implements View.OnClickListener, CardBottomPanelWrapper.BottomPanel {

	protected ImageView hotFlagView = null;
	protected TextView sourceView = null;
	protected TextView timeView = null;
	protected TextView commentCountView = null;
	protected TextView channelTagView = null;
	View feedbackButton = null;
	protected boolean feedbackShown = false;
	/**
	 * Width budget for the footer items, in the same pixel units measureText returns.
	 */
	private int cardWidth;
	/**
	 * When false, bindCard may switch it on for short footer text; that change stays for later
	 * binds.
	 */
	private boolean showSource;
	private ArticleInfo cardData;
	private CardType cardType;
	private CardBottomPanelWrapper.PanelListener listener;
	private Context context;

	public NormalBottomPanel(Context context) {
		super(context);
		this.context = context;
	}

	public NormalBottomPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public NormalBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Sums per-character widths from the view's Paint; 0 for a null view or empty text. E.g.
	 * widths 10, 12 and 8 give 30.
	 */
	private float measureText(TextView textView, String text) {
		float width = 0.0F;
		if (textView != null) {
			if (!TextUtils.isEmpty(text)) {
				Paint paint = textView.getPaint();
				float[] widths = new float[text.length()];
				paint.getTextWidths(text, widths);
				for (int i = 0; i < text.length(); i++) {
					width += widths[i];
				}
				return width;
			}
		}
		return width;
	}

	/**
	 * Hidden when cardData.hideFeedback is set or the type is APPCARD_LIKE_NEWS; position is not
	 * used and cardData must be non-null.
	 */
	private boolean shouldHideFeedback(CardType cardType, ArticleInfo cardData, int position) {
		return (cardData.hideFeedback || cardType == CardType.APPCARD_LIKE_NEWS);
	}

	@Override
	public void bindCard(CardType cardType, ArticleInfo cardData, CardBottomPanelWrapper.PanelListener listener, int position) {
		this.cardData = cardData;
		this.cardType = cardType;
		this.listener = listener;
		if (feedbackButton != null)
			feedbackButton.setVisibility(shouldHideFeedback(cardType, cardData, position) ? View.GONE : View.VISIBLE);

		// For these three types the hot flag and tag are cleared on the passed ArticleInfo itself,
		// so any other holder of that object sees them cleared too.
		if (this.cardType == CardType.PICTURE_GALLERY_3_EQUAL_SIZE_PICTURES
				|| this.cardType == CardType.PICTURE_GALLERY_OUTSIDE_CHANNEL_BIG_PICTURE
				|| this.cardType == CardType.PICTURE_GALLERY_OUTSIDE_CHANNEL_SMALL_PICTURE) {
			cardData.hotFlagText = "";
			cardData.tag = null;
		}
		int textLength = 0;
		float usedWidth = 0.0F;
		float scale = DisplayUtil.getDensity();
		// Clears an icon left over from an earlier bind before the source is set.
		if (sourceView != null) {
			sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			sourceView.setCompoundDrawablePadding(0);
		}
		if (sourceView != null && cardData != null) {
			String text = cardData.sourceName;
			if (!TextUtils.isEmpty(text)) {
				sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, CategoryIcons.getIcon(cardData.iconRes), 0);
				sourceView.setCompoundDrawablePadding(3);
			}
			sourceView.setText(text);
			sourceView.setTextColor(getResources().getColor(R.color.ydsdk_content_other_text));
			// textLength counts characters, while usedWidth counts pixels.
			textLength = text == null ? 0 : text.length();
			usedWidth = measureText(sourceView, text);
		}
		// A tag takes priority over the hot flag. The fixed label literal below picks topicColor,
		// and other labels use normalColor; both fall back to the blue resource.
		if (cardData != null && cardData.tag != null && !TextUtils.isEmpty(cardData.tag.label)) {
			if (channelTagView != null) {
				channelTagView.setVisibility(VISIBLE);
				if (TextUtils.equals(cardData.tag.label, "专题")) {
					channelTagView.setTextColor(ColorUtils.parseColor(cardData.tag.topicColor, R.color.ydsdk_blue_in_news_list_card));
				} else {
					channelTagView.setTextColor(ColorUtils.parseColor(cardData.tag.normalColor, R.color.ydsdk_blue_in_news_list_card));
				}
				channelTagView.setText(cardData.tag.label);
			}
			if (hotFlagView != null)
				hotFlagView.setVisibility(GONE);
			textLength += cardData.tag.label.length();
			// A tag reserves its text width plus 9 dp.
			usedWidth += measureText(channelTagView, cardData.tag.label) + 9.0F * scale;
		} else if (cardData != null && !TextUtils.isEmpty(cardData.hotFlagText)) {
			if (hotFlagView != null)
				hotFlagView.setVisibility(VISIBLE);
			if (channelTagView != null)
				channelTagView.setVisibility(GONE);
			// The hot flag counts as 3 characters and a fixed 29 dp.
			textLength += 3;
			usedWidth += 29.0F * scale;
		} else {
			if (hotFlagView != null)
				hotFlagView.setVisibility(GONE);
			if (channelTagView != null)
				channelTagView.setVisibility(GONE);
		}
		// Fixed reserve of 75 raw pixels plus 10 dp. E.g. at density 2, a 120 px source with a hot
		// flag gives 120 + 58 + 75 + 20 = 273.
		usedWidth += 75.0F + 10.0F * scale;
		// The comment count and the time are only shown if they still fit into the card width
		if (commentCountView != null) {
			if (cardData != null && cardData.commentCount > 0) {
				// Count text width plus 8 dp. E.g. 40 px text needs 56 px; with cardWidth 600 and
				// 273 used, 327 > 56, so it shows and used becomes 329.
				float commentWidth = measureText(commentCountView, cardData.commentCount + "评") + 8 * scale;
				if (cardWidth - usedWidth > commentWidth) {
					commentCountView.setText(String.valueOf(cardData.commentCount) + "评");
					commentCountView.setVisibility(VISIBLE);
					usedWidth += commentWidth;
				} else {
					commentCountView.setVisibility(GONE);
				}
			} else {
				commentCountView.setVisibility(GONE);
			}
		}
		// Footer text under 9 characters turns the time on even if showSource was off. E.g. a
		// 4-character source plus the hot flag's 3 gives 7.
		if (!showSource)
			showSource = (textLength < 9);
		String time = TimeFormatter.format(cardData.publishTime, getContext(), 0L);
		// The time needs its width plus 11 dp of the budget that is left.
		boolean timeFits = cardWidth - usedWidth > measureText(timeView, time) + 8 * scale + 3.0F * scale;
		if (timeView != null) {
			// For this type only visibility is set, by whether the card has an image; the text is
			// not changed here.
			if (this.cardType == CardType.NEWS_1_LEFT_BIG_IMAGE) {
				if (TextUtils.isEmpty(this.cardData.imageUrl))
					timeView.setVisibility(VISIBLE);
				else
					timeView.setVisibility(GONE);
			} else {
				timeView.setVisibility(VISIBLE);
				String s;
				// When the time should not show, the text is set blank instead of hiding the view.
				if (showSource && timeFits)
				s = TimeFormatter.format(cardData.publishTime, getContext(), 0L);
				else
					s = "";
				timeView.setText(s);
			}
		}
	}

	@Override
	public void initViews(boolean alreadyInflated) {
		if (!alreadyInflated) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with this view as root, so the children attach directly to this
			// LinearLayout.
			View view = inflater.inflate(R.layout.ydsdk_card_button_panel_without_right_padding_ns, this);
			channelTagView = (TextView) view.findViewById(R.id.sourceChannelTag);
			sourceView = (TextView) view.findViewById(R.id.news_source);
			timeView = (TextView) view.findViewById(R.id.news_time);
			hotFlagView = (ImageView) view.findViewById(R.id.hotFlag);
			commentCountView = (TextView) view.findViewById(R.id.txtCommentCount);
			initFeedbackPanel(view);
		}
	}

	private void initFeedbackPanel(View view) {
		feedbackButton = view.findViewById(R.id.btnToggle);
		feedbackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnToggle) {
			FeedbackPopupHelper feedbackPopup = new FeedbackPopupHelper(this.getContext(), cardData);
			feedbackPopup.setResultCallback(new FeedbackPopupHelper.ResultCallback() {
				@Override public void onResult(boolean hasReason) {
					if (listener != null)
						listener.onFeedbackToggled(hasReason);
				}
			});
			feedbackPopup.showFeedback(feedbackButton.getRootView(), feedbackButton);
		} else if (listener != null)
			listener.onPanelClick();
	}

	@Override
	public void setExtraCardViewData(Object... data) {
		if (data.length >= 1) {
			if (data[0] instanceof Integer)
				cardWidth = ((Integer) data[0]).intValue();
			if (data.length > 1 && (data[1] instanceof Boolean))
				showSource = ((Boolean) data[1]).booleanValue();
		}
	}

	@Override
	public void setShowFbButton(boolean show) {
		if (feedbackButton != null) {
			if (show)
				feedbackButton.setVisibility(VISIBLE);
			else
				feedbackButton.setVisibility(GONE);
		}
	}
}

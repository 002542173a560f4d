/*
 * A FrameLayout that hosts one bottom panel for a news card and rebinds it when the view is
 * reused. bindCard stores the card, type and position. The first time, while panelIndex is not 0,
 * it creates a NormalBottomPanel, inflates its views and inserts it as child 0; later calls only
 * run initViews(true), which leaves the views as they are. bindListener must follow bindCard,
 * because it passes the stored card data on and does nothing while no panel exists. Width and
 * showSource reach the panel only when it is created.
 */
package com.wellatro.newssdk.widget.feedback.normal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.CardTypes.CardType;

public class CardBottomPanelWrapper extends FrameLayout {

	private BottomPanel panel;
	private ArticleInfo cardData;
	private CardType cardType;
	/**
	 * -1 until a panel is created; 0 means the NormalBottomPanel exists.
	 */
	private int panelIndex = -1;
	private int position;
	private Context context;

	public CardBottomPanelWrapper(Context context) {
		super(context);
		this.context = context;
	}

	public CardBottomPanelWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CardBottomPanelWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private void createPanel(int width, boolean showSource) {
		panel = new NormalBottomPanel(context);
		panelIndex = 0;
		panel.setExtraCardViewData(width, showSource);
	}

	public void bindCard(CardType cardType, ArticleInfo cardData, int width, boolean showSource, int position) {
		this.cardData = cardData;
		this.cardType = cardType;
		this.position = position;
		boolean needCreate = panelIndex != 0;
		if (!needCreate) {
			panel.initViews(true);
		} else {
			this.removeView((View) panel);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			createPanel(width, showSource);
			panel.initViews(false);
			((View) panel).setLayoutParams(params);
			this.addView((View) panel, 0);
		}
	}

	public void bindListener(PanelListener listener, boolean showFbButton) {
		if (panel != null) {
			panel.bindCard(cardType, cardData, listener, position);
			panel.setShowFbButton(showFbButton);
		}
	}

	public interface PanelListener {
		void onPanelClick();

		void onFeedbackToggled(boolean hasReason);
	}

	public interface BottomPanel {
		void initViews(boolean alreadyInflated);

		void setExtraCardViewData(Object... data);

		void bindCard(CardType cardType, ArticleInfo cardData, PanelListener listener, int position);

		void setShowFbButton(boolean show);
	}
}

/*
 * Binds one article card in a media feed list: it sets the title text, colour and padding, wires
 * the bottom action panel and opens a detail screen on click. bind() is the entry point; it stores
 * the ArticleInfo, calls the subclass hooks bindItem and bindContent, then either sizes the title
 * at once or, when skipLayout is set, counts title lines and sizes the content panel through
 * layoutContentPanel. Title width, image size and bottom-panel height are computed once in the
 * constructor from screen size and density, then shared by the measuring and layout methods. The
 * holder registers itself for theme changes, and onThemeChanged recolours the title and divider
 * after every bind.
 */
package com.wellatro.newssdk.widget.cardview.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.newssdk.YdCustomConfigure;
import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.core.detail.article.gallery.YdGalleryActivity;
import com.wellatro.newssdk.core.detail.article.news.YdNewsActivity;
import com.wellatro.newssdk.core.detail.article.video.YdVideoActivity;
import com.wellatro.newssdk.theme.ThemeManager;
import com.wellatro.newssdk.theme.ThemeChangeListener;
import com.wellatro.newssdk.utils.AppContext;
import com.wellatro.newssdk.utils.DisplayUtil;
import com.wellatro.newssdk.utils.image.ImageLoader;
import com.wellatro.newssdk.utils.image.ThemeColorUtil;
import com.wellatro.newssdk.widget.cardview.newscard.SmallImageCardViewHolder;
import com.wellatro.newssdk.widget.feedback.normal.CardBottomPanelWrapper;

/**
 * 各家媒体汇集的容器页面的itemViewholder
 */

public abstract class WeMediaFeedCardBaseViewHolder extends WeMediaBaseRecylerHolder implements View.OnClickListener, ThemeChangeListener {
    protected Context context;
    protected View dividerView = null;
    protected TextView titleView = null;
    /**
     * When true, bind() hides both bottom panels and runs the line-count layout path;
     * layoutContentPanel clears it again.
     */
    protected boolean skipLayout = false;
    protected ArticleInfo item;
    /**
     * Wrapper that bindBottomPanel last bound; setPanelCallback attaches its listener only when
     * this is non-null.
     */
    protected CardBottomPanelWrapper mBottomPanel;
    // 是否把bottom bar放在内容区外面
    private boolean mIsOuterPanel = false;

    /**
     * Guards layoutContentPanel so that bind() and the global layout listener between them run it
     * at most once per reset; resetBottomPanels clears it.
     */
    private boolean mTitleLayoutDone = false;
    protected int mPaddingLeft = 0;
    private int mSpacingBetweenImageAndTitle = 0;
    protected int mScreenMinSize = 0;
    private float mDensity = 2.0F;
    /**
     * Pixel width available to the title; bind() and measureLineCount recompute it, and it is also
     * passed to the bottom panel.
     */
    private int mTitleWidth;
    private int mImgWidth;
    private int mImgHeight;
    private int mBottomPanelHeight;
    /**
     * Outer and inner panels start null and are filled the first time their ViewStub is inflated,
     * so later binds only toggle visibility.
     */
    private View mOuterBottomPanel;
    private View mInnerBottomPanel;
    private View contentPanel;
    /**
     * Static and shared by every holder; caps both line-count measurements.
     */
    private static int maxTitleLines = 3;
    /**
     * Set on every bind; setDisliked uses it to remove this card's row.
     */
    protected MultipleItemQuickAdapter mAdapter;

    /**
     * Takes the screen's shorter side as the width basis, so sizes do not change with orientation.
     */
    public WeMediaFeedCardBaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mDensity = DisplayUtil.getDensity();
        mPaddingLeft = (int) AppContext.getContext().getResources().getDimension(ResourceIds.dimen.ydsdk_news_list_padding_left_ns);
        mScreenMinSize = Math.min(DisplayUtil.getScreenWidth(AppContext.getContext()), DisplayUtil.getScreenHeight(AppContext.getContext()));
        mImgWidth = (int) AppContext.getContext().getResources().getDimension(ResourceIds.dimen.ydsdk_news_list_small_img_width_ns);
        // The image keeps a 0.67 aspect ratio, e.g. a 300 px width gives a 201 px height.
        mImgHeight = (int) (0.67f * mImgWidth);
        mSpacingBetweenImageAndTitle = 12;
        //（屏幕宽度 - paddingLeft2倍 - 图片宽 - 间距）
        mTitleWidth = (int) (mScreenMinSize - 2 * mPaddingLeft - 1.0f * mImgWidth - mSpacingBetweenImageAndTitle * mDensity);
        // At density 3 the panel is 21 * 3 = 63 px; at density 2 it is 23 * 2 = 46 px.
        int height = 21;
        if (mDensity >= 3.0f) {
            height = 21;
        } else {
            height = 23;
        }
        mBottomPanelHeight = (int) (height * mDensity);
        dividerView = findView(ResourceIds.id.middleDivider);
        contentPanel = findView(ResourceIds.id.content_panel);
        titleView = (TextView) findView(ResourceIds.id.news_title);
        // Registration happens once per holder, so every later theme switch reaches
        // onThemeChanged.
        ThemeManager.registerThemeChange(this);
    }

    public abstract void bindContent();

    /**
     * Shows the view and starts loading when the URL is non-empty; with an empty URL the view is
     * hidden unless displayType is 20, where its visibility is left unchanged.
     */
    protected void loadImage(ImageView imageView, String imageUrl, int defaultResId) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            if (item.displayType == 20) {
            } else {
                if (isRead()) {
                }
            }
            ImageLoader.loadImage(imageView, imageUrl);
        } else {
            if (item.displayType == 20) {
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * hasLogo picks the lighter content-text colour pair instead of the title pair; within each
     * pair the _nt resource is used when isRead() is true.
     */
    protected void applyReadStyle(TextView titleView, boolean hasLogo) {
        if (titleView != null) {
            if (hasLogo) {
                if (isRead()) {
                    titleView.setTextColor(context.getResources().getColor(ResourceIds.color.ydsdk_content_text_readed_nt));
                } else {
                    titleView.setTextColor(context.getResources().getColor(ResourceIds.color.ydsdk_content_text_readed));
                }
            } else {
                if (isRead()) {
                    titleView.setTextColor(context.getResources().getColor(ResourceIds.color.ydsdk_title_text_nt));
                } else {
                    titleView.setTextColor(context.getResources().getColor(ResourceIds.color.ydsdk_title_text));
                }
            }
        }
    }

    protected abstract void bindItem(ListItem item);

    /**
     * A null item leaves the holder unchanged apart from storing the adapter; each non-null item
     * must be an ArticleInfo or the cast throws.
     */
    public void bind(ListItem item, MultipleItemQuickAdapter adapter) {
        mAdapter = adapter;
        if (item != null) {
            this.item = (ArticleInfo) item;
            if (this.item != null) {
                if (dividerView != null) {
                    // INVISIBLE rather than GONE keeps the divider's space so row height stays the
                    // same.
                    if (item.shouldHideDivider()) {
                        dividerView.setVisibility(View.INVISIBLE);
                    } else {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                }
                bindItem(item);
                // Panels are reset before the title width is recomputed, so a recycled holder does
                // not show a previous item's panel.
                if (skipLayout) {
                    resetBottomPanels();
                }
                // With no summary the image width is left out, giving the title the whole row
                // minus padding and spacing.
                if (isSummaryEmpty()) {
                    mTitleWidth = (int) (mScreenMinSize - 2 * mPaddingLeft - mSpacingBetweenImageAndTitle * mDensity);
                } else {
                    mTitleWidth = (int) (mScreenMinSize - 2 * mPaddingLeft - 1.0f * mImgWidth - mSpacingBetweenImageAndTitle * mDensity);
                }
                // itemView is either the wrapper itself or contains it; bindBottomPanel skips the
                // binding while skipLayout is set.
                bindBottomPanel(itemView);
                if (dividerView != null) {
                }

                // A relative URL is turned into an absolute one by prefixing the fixed article
                // host; URLs starting with "http" are kept.
                if (!TextUtils.isEmpty(this.item.url)) {
                    if (this.item.url.startsWith("http")) {
                    } else {
                        this.item.url = "http://s.articles.example/c/" + this.item.url;
                    }
                }

                if (titleView != null) {
                    titleView.setTextSize(YdCustomConfigure.getInstance().getFontSize());
                    // Font size comes from the SDK configuration on each bind, so line measurement
                    // below uses the current size.
                    titleView.setText(highlightZeroWidthChars(this.item.title));
                    applyReadStyle(titleView, false);
                }
                bindContent();
                // This branch dereferences titleView without a null check.
                if (skipLayout) {
                    String cs = titleView.getText().toString();
                    titleView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    int lineCount = measureLineCount(cs);
                    //title控件"宏观上line number"的高度（高度需要加上行间距几个+1）
                    int tvHeight = (int) ((titleView.getLineHeight() * lineCount) + (lineCount - 1) * 2 * mDensity);
                    // When the measured height is usable, the listener added just above is removed
                    // again and the panel is laid out right away; otherwise the listener finishes
                    // the work after the next layout pass.
                    if (tvHeight > 0 && !mTitleLayoutDone) {
                        mTitleLayoutDone = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            titleView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        } else {
                            titleView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                        }
                        layoutContentPanel(tvHeight, lineCount);
                    }
                } else {
                    // Normal path: the content panel is not resized, only the title's padding is
                    // adjusted from its line count.
                    if (titleView != null) {
                        String cs = titleView.getText().toString();
                        this.adjustTitlePadding(titleView, cs);
                    }
                    setPanelCallback();
                }
                // Reapplies the current theme last, so its title colour replaces the one set by
                // applyReadStyle.
                onThemeChanged(ThemeManager.getTheme());
            }
        }
    }

    /**
     * The flag is not read; the card's row is located by article id and removed from the adapter.
     */
    protected void setDisliked(boolean disliked) {
        if (mAdapter != null) {
            int position = mAdapter.findPosition(item.id);
            mAdapter.remove(position);
        }
    }

    protected void onBottomPanelShown() {
    }

    protected void onBottomPanelLaidOut() {
    }

    /**
     * 计算标题的行数
     */
    private int measureLineCount(String cs) {
        // Falls back to 1 if neither path raises the count.
        int resultCount = 1;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // StaticLayout uses the view's own paint, spacing and ellipsize at the title width,
                // so its line count matches what the TextView would show. The count is capped at
                // maxTitleLines.
                Layout layout = new StaticLayout(this.titleView.getText(),
                        0,
                        cs.length(),
                        this.titleView.getPaint(),
                        this.mTitleWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        this.titleView.getLineSpacingMultiplier(),
                        this.titleView.getLineSpacingExtra(),
                        this.titleView.getIncludeFontPadding(),
                        this.titleView.getEllipsize(),
                        this.mTitleWidth);
                resultCount = layout.getLineCount();
                if (resultCount > maxTitleLines) {
                    resultCount = maxTitleLines;
                }
                return resultCount;
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        {
            // Fallback estimate, reached on API levels below JELLY_BEAN or when building the
            // StaticLayout throws: it adds up per-character widths and counts wraps.
            Paint textPaint = this.titleView.getPaint();

            //计算每个字符的宽度
            float[] widths = new float[cs.length()];
            textPaint.getTextWidths(cs, widths);
            //当前行已用掉的宽度
            float lineWidth = 0;

            // Recomputed here because this path can run before bind() has updated the width for
            // the current summary.
            if (isSummaryEmpty()) {
                mTitleWidth = (int) (mScreenMinSize - 2 * mPaddingLeft - mSpacingBetweenImageAndTitle * mDensity);
            } else {
                mTitleWidth = (int) (mScreenMinSize - 2 * mPaddingLeft - 1.0f * mImgWidth - mSpacingBetweenImageAndTitle * mDensity);
            }

            // index only advances in the else branch; after a wrap it stays in place, so the word
            // that overflowed starts the next line.
            for (int index = 0; index < cs.length(); ) {
                int next = index + 1;
                float wordWidth = widths[index];
                // 数字、字母暂时按单词处理
                if (String.valueOf(cs.charAt(index)).matches("[0-9]")) {
                    while (next < cs.length() && String.valueOf(cs.charAt(next)).matches("[0-9]")) {
                        wordWidth += widths[next++];
                    }
                } else if (String.valueOf(cs.charAt(index)).matches("[A-Za-z]")) {
                    while (next < cs.length() && String.valueOf(cs.charAt(next)).matches("[A-Za-z]")) {
                        wordWidth += widths[next++];
                    }
                }
                lineWidth += wordWidth;

                // 判断是否可以换行
                if (lineWidth > mTitleWidth) {
                    // On the newer levels the break point steps back over punctuation; on older
                    // ones it steps back to a spot between two CJK ideographs.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        // 判断行末字符是否标点符号,若是则不能换行,向前回退
                        while (index > 0 && String.valueOf(cs.charAt(index)).matches("\\p{P}")) {
                            index--;
                        }
                    } else {
                        // 向前回退到前后两个字符都是汉字的位置
                        while (index > 0 && !(String.valueOf(cs.charAt(index)).matches("^[\\u4E00-\\u9FA5]") && String.valueOf(cs.charAt(index - 1)).matches("^[\\u4E00-\\u9FA5]"))) {
                            index--;
                        }
                    }

                    // The new line starts empty; the retried word is added again on the next pass.
                    lineWidth = 0;

                    //行数+1
                    resultCount++;
                    //达到最大行数时截断
                    if (resultCount == maxTitleLines) {
                        // Example: with a cap of 3 the loop stops on the second wrap, so the
                        // result never exceeds 3.
                        break;
                    }
                } else {
                    index = next;
                }
            }
        }
        return resultCount;
    }

    /**
     * @param tvHeight 标题需要的高度
     * @param lineCount 标题的行数
     */
    private void layoutContentPanel(int tvHeight, int lineCount) {
        // A title with 3 or more lines puts the panel outside the content area; an empty summary
        // forces that too and drops the image-height minimum.
        mIsOuterPanel = (lineCount > maxTitleLines - 1);
        int newsTitleHeight = 0;
        if (isSummaryEmpty()) {
            newsTitleHeight = 0;
            mIsOuterPanel = true;
        } else {
            //要取图片显示和title高度的最大值
            newsTitleHeight = mImgHeight;
        }
        View content_panel = findView(ResourceIds.id.content_panel);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content_panel.getLayoutParams();
        // Example: 2 lines of 126 px with an inner 63 px panel gives max(189, 201) = 201 plus top
        // padding; 3 lines of 192 px outside give max(192, 201) = 201.
        lp.height = Math.max(tvHeight + (mIsOuterPanel ? 0 : mBottomPanelHeight), newsTitleHeight) + content_panel.getPaddingTop();
        content_panel.setLayoutParams(lp);

        // The outer panel sits below the content, so the margin that resetBottomPanels added is
        // removed.
        if (mIsOuterPanel) {
            if (mOuterBottomPanel != null) {
                mOuterBottomPanel.setVisibility(View.VISIBLE);
            } else {
                ViewStub stub = (ViewStub) findView(ResourceIds.id.outer_bottom_panel_stub);
                if (stub != null) {
                    stub.inflate();
                }
                mOuterBottomPanel = findView(ResourceIds.id.outer_bottom_panel);
            }

            if (contentPanel != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                contentPanel.setLayoutParams(layoutParams);
            }
        } else {
            if (mInnerBottomPanel != null) {
                mInnerBottomPanel.setVisibility(View.VISIBLE);
            } else {
                ViewStub stub = (ViewStub) findView(ResourceIds.id.inner_bottom_panel_stub);
                if (stub != null) {
                    stub.inflate();
                }
                mInnerBottomPanel = findView(ResourceIds.id.inner_bottom_panel);
            }
        }
        // skipLayout is cleared before binding so bindBottomPanel and setPanelCallback do not
        // return early.
        skipLayout = false;

        // Binds whichever panel was just shown; this also replaces mBottomPanel.
        bindBottomPanel(mIsOuterPanel ? mOuterBottomPanel : mInnerBottomPanel);
        onBottomPanelShown();
        setPanelCallback();
        onBottomPanelLaidOut();
    }

    /**
     * Does nothing while skipLayout is set or the view is null; a view that is not the wrapper
     * must contain one, since the result is dereferenced.
     */
    private void bindBottomPanel(View bottomPanel) {
        if (bottomPanel != null && !skipLayout) {
            if (bottomPanel instanceof CardBottomPanelWrapper) {
                mBottomPanel = (CardBottomPanelWrapper) bottomPanel;
            } else {
                mBottomPanel = (CardBottomPanelWrapper) bottomPanel.findViewById(ResourceIds.id.buttom_panel_wrapper);
            }
            // Passes the current title width and placement so the panel can size itself next to
            // the title.
            mBottomPanel.bindCard(null, item, mTitleWidth, mIsOuterPanel, 0);
        }
    }

    /**
     * 根据标题的行数调整标题的padding
     */
    private void adjustTitlePadding(TextView v, String cs) {
        // Only SmallImageCardViewHolder instances get new padding; any other subclass is measured
        // but left as it is.
        int lines = measureLineCount(cs);
        if (this instanceof SmallImageCardViewHolder) {
            //标题少于3行时
            if (lines < maxTitleLines) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), AppContext.getContext().getResources().getDimensionPixelOffset(ResourceIds.dimen.ydsdk_news_list_title_2_line_padding_bottom));
            }
            //标题占3行时
            else if (lines == maxTitleLines) {
                // Three lines get an 8 dp top padding plus their own bottom padding; the top
                // padding is kept for shorter titles.
                v.setPadding(v.getPaddingLeft(), DisplayUtil.dp2px(8.0f), v.getPaddingRight(), AppContext.getContext().getResources().getDimensionPixelOffset(ResourceIds.dimen.ydsdk_news_list_title_3_line_padding_bottom));
            }
        }
    }

    //把title中用零宽字符包围的部分用红色加亮
    private CharSequence highlightZeroWidthChars(String origText) {
        // Text without the zero-width space is returned unchanged as the original String.
        CharSequence title = origText;
        int zeroWidthSpace = 0x200b;
        if (!TextUtils.isEmpty(origText) && origText.indexOf(zeroWidthSpace) >= 0) {
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(origText);
            int index = 0;
            int openMarker = 0;
            int closeMarker = 0;
            int textLength = origText.length();
            int colorRes = ResourceIds.color.ydsdk_skin_primary_red;
            // Each pair of marker characters marks one span. The span covers both markers, so the
            // end is closeMarker + 1. An unpaired last marker is left uncoloured.
            while (index < textLength && (openMarker = origText.indexOf(zeroWidthSpace, index)) != -1 && (closeMarker = origText.indexOf(zeroWidthSpace, openMarker + 1)) != -1) {
                index = closeMarker + 1;
                // Example: a title with markers at indices 1 and 4 gets one red span over 1 to 5,
                // and scanning resumes at 5.
                int redColour = AppContext.getContext().getResources().getColor(colorRes);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(redColour);
                ssBuilder.setSpan(colorSpan, openMarker, closeMarker + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            title = ssBuilder;
        }
        return title;
    }

    /**
     * The second argument of bindListener is passed as true on every call.
     */
    private void setPanelCallback() {
        if (!skipLayout && mBottomPanel != null) {
            mBottomPanel.bindListener(new CardBottomPanelWrapper.PanelListener() {
                @Override
                public void onPanelClick() {
                }

                @Override
                public void onFeedbackToggled(boolean hasReason) {
                    // Every confirmed feedback is a dislike, so setDisliked removes the card
                    // whether or not a reason was ticked.
                    WeMediaFeedCardBaseViewHolder.this.setDisliked(!hasReason);
                }
            }, true);
        }
    }

    /**
     * Subclasses override this; the base returns false, so applyReadStyle picks the unread
     * colours.
     */
    protected boolean isRead() {
        return false;
    }

    /**
     * Only acts when skipLayout is set; it hides both panels and clears the done flag so the next
     * layout pass can measure again.
     */
    public void resetBottomPanels() {
        if (skipLayout) {
            mTitleLayoutDone = false;
            if (mOuterBottomPanel != null) {
                mOuterBottomPanel.setVisibility(View.GONE);
            }

            if (mInnerBottomPanel != null) {
                mInnerBottomPanel.setVisibility(View.GONE);
            }
            if (contentPanel != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
                // Leaves a 13 dp bottom margin under the content until a panel is chosen.
                lp.setMargins(0, 0, 0, (int) (13 * mDensity));
                contentPanel.setLayoutParams(lp);
            }
        }
    }

    /**
     * Throws if called before bind() has stored an item.
     */
    protected boolean isSummaryEmpty() {
        if (TextUtils.isEmpty(item.summary)) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any contentType other than these three values makes the click do nothing.
        if(TextUtils.equals("news",item.contentType)){
            YdNewsActivity.start(context, item);
        }else if(TextUtils.equals("video",item.contentType)){
            YdVideoActivity.start(context, item);
        }else if(TextUtils.equals("picture_gallery",item.contentType)){
            YdGalleryActivity.start(context, item);
        }

    }

    @Override
    public void onThemeChanged(int newTheme) {
        //内容区
        if (titleView != null) {
            // newTheme is read as an array resource id; if it cannot be read the title and divider
            // keep their colours.
            TypedArray themeArray = null;
            try {
                themeArray = context.getResources().obtainTypedArray(newTheme);
            } catch (Exception e) {
            }
            if (themeArray != null) {
                int fontColor = themeArray.getColor(ResourceIds.styleable.NewsSDKTheme_newssdk_common_font_color, 0xffffff);
                int dividerColor = themeArray.getColor(ResourceIds.styleable.NewsSDKTheme_newssdk_card_divider_color, 0xb8b8b8);
                if (dividerView != null) {
                    dividerView.setBackgroundColor(dividerColor);
                }
                // The array is recycled once both colours have been read; no later step uses it.
                themeArray.recycle();
                titleView.setTextColor(fontColor);

                // 0xffffff is the default passed to getColor, so getting it back means the theme
                // gave no image background and the shared colour is left unchanged.
                int imageStyleBgColor = ThemeManager.getColor(context, newTheme, ResourceIds.styleable.NewsSDKTheme_newssdk_card_img_bg_color, 0xffffff);
                if (imageStyleBgColor != 0xffffff) {
                    ThemeColorUtil.setImageBackgroundColor(imageStyleBgColor);
                }
            }
        }
    }

    /**
     * Finishes the skipLayout path when the title's measured height was not usable during bind().
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Returns before removing itself, so it keeps listening until the title has a real
            // height.
            if (titleView.getHeight() < 1) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            if (!mTitleLayoutDone) {
                mTitleLayoutDone = true;
                // Passes a fixed count of 2 rather than a measured one, so this path always uses
                // the inner panel unless the summary is empty.
                WeMediaFeedCardBaseViewHolder.this.layoutContentPanel(titleView.getHeight(), 2);
            }
        }
    };

}

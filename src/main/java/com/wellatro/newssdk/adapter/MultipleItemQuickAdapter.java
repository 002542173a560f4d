package com.wellatro.newssdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.R;
import com.wellatro.newssdk.data.card.gallery.PictureGalleryItem;
import com.wellatro.newssdk.data.model.card.ArticleInfo;
import com.wellatro.newssdk.data.model.card.ListItem;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;
import com.wellatro.newssdk.libraries.bra.loadmore.LoadMoreView;
import com.wellatro.newssdk.widget.cardview.NoMoreViewHolder;
import com.wellatro.newssdk.widget.cardview.PictureGalleryCardViewHolder;
import com.wellatro.newssdk.widget.cardview.WemediaJokeViewHolder;
import com.wellatro.newssdk.widget.cardview.adcard.AdCard03;
import com.wellatro.newssdk.widget.cardview.adcard.AdCard04;
import com.wellatro.newssdk.widget.cardview.adcard.AdCard11;
import com.wellatro.newssdk.widget.cardview.adcard.AdCard15;
import com.wellatro.newssdk.widget.cardview.adcard.AdCard40;
import com.wellatro.newssdk.widget.cardview.adcard.base.AdBaseCard;
import com.wellatro.newssdk.widget.cardview.base.WeMediaFeedCardBaseViewHolder;
import com.wellatro.newssdk.widget.cardview.newscard.SmallImageCardViewHolder;

import java.util.List;

/**
 * The feed's adapter over the host's list of items: AdData by its template type, articles
 * (PictureGalleryItem, ArticleInfo) and plain ListItems, the end-of-list row; a LoadMoreView
 * that the host sets is the last row.
 */
public class MultipleItemQuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Passed to every ad card's bind.
     */
    private static final String REPORT_SOURCE = "feed";

    private static final int TYPE_NO_MORE = 1;
    private static final int TYPE_PICTURE_GALLERY = 2;
    private static final int TYPE_JOKE = 3;
    private static final int TYPE_SMALL_IMAGE = 4;
    private static final int TYPE_LOAD_MORE = 5;
    /**
     * An ad's view type is this plus its template type.
     */
    private static final int TYPE_AD = 1000;

    /**
     * The host's list itself; remove() changes it, so it has to be resizable.
     */
    private final List<Object> data;
    private LoadMoreView loadMoreView;

    public MultipleItemQuickAdapter(List<Object> data) {
        this.data = data;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        // The row count changes by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() + (loadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // This position exists only while a load-more view is set.
        if (position == data.size()) {
            return TYPE_LOAD_MORE;
        }
        Object item = data.get(position);
        if (item instanceof AdData) {
            return TYPE_AD + ((AdData) item).getTemplateType();
        } else if (item instanceof PictureGalleryItem) {
            return TYPE_PICTURE_GALLERY;
        } else if (item instanceof ArticleInfo) {
            // Any other contentType, null included, gets the small-image card.
            return TextUtils.equals("joke", ((ArticleInfo) item).contentType) ? TYPE_JOKE : TYPE_SMALL_IMAGE;
        }
        // Everything else, plain ListItems included, is the end-of-list row.
        return TYPE_NO_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOAD_MORE:
                // loadMoreView is set here, since the load-more row exists only while it is.
                return new BaseViewHolder(inflater.inflate(loadMoreView.getLayoutId(), parent, false));
            case TYPE_NO_MORE:
                return new NoMoreViewHolder(inflater.inflate(R.layout.ydsdk_card_no_more, parent, false));
            case TYPE_PICTURE_GALLERY:
                return new PictureGalleryCardViewHolder(this, inflater.inflate(R.layout.ydsdk_card_picture_gallery, parent, false));
            case TYPE_JOKE:
                return new WemediaJokeViewHolder(this, inflater.inflate(R.layout.ydsdk_card_joke, parent, false));
            case TYPE_SMALL_IMAGE:
                return new SmallImageCardViewHolder(this, inflater.inflate(R.layout.ydsdk_card_small_image, parent, false));
            // Templates 3 and 11 share a layout but get different cards.
            case TYPE_AD + 3:
                return new AdCard03(this, inflater.inflate(R.layout.ydsdk_ad_card_large_image, parent, false));
            case TYPE_AD + 4:
                return new AdCard04(this, inflater.inflate(R.layout.ydsdk_ad_card_small_image, parent, false));
            case TYPE_AD + 11:
                return new AdCard11(this, inflater.inflate(R.layout.ydsdk_ad_card_large_image, parent, false));
            case TYPE_AD + 15:
                return new AdCard15(this, inflater.inflate(R.layout.ydsdk_ad_card_form, parent, false));
            case TYPE_AD + 40:
                return new AdCard40(this, inflater.inflate(R.layout.ydsdk_ad_card_three_images, parent, false));
            default:
                // For example, template 7 gives view type 1007 and the message "No card for ad
                // template 7".
                throw new IllegalArgumentException("No card for ad template " + (viewType - TYPE_AD));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof AdBaseCard) {
            ((AdBaseCard) holder).bind((AdData) data.get(position), REPORT_SOURCE);
        } else if (holder instanceof WeMediaFeedCardBaseViewHolder) {
            ((WeMediaFeedCardBaseViewHolder) holder).bind((ListItem) data.get(position), this);
        } else if (holder instanceof NoMoreViewHolder) {
            // More than one item means the feed has content besides this row; when it is the only
            // item, the empty card is shown.
            if (data.size() > 1) {
                ((NoMoreViewHolder) holder).hideEmptyView();
            } else {
                holder.setVisible(R.id.root_empty_cardview, true);
            }
        } else {
            // Only the load-more row's plain BaseViewHolder gets here.
            loadMoreView.convert(holder);
        }
    }

    /**
     * Takes the item at the position out of the feed; a position outside it does nothing.
     */
    public void remove(int position) {
        // The load-more position, equal to data.size(), is outside too.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        // The rows after it move up one position.
        notifyItemRemoved(position);
    }

    /**
     * @return the position of the article with the id, -1 when the feed has none
     */
    public int findPosition(String id) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            // Only articles can match, and the first match wins; a null id matches an article
            // whose id is null.
            if (item instanceof ArticleInfo && TextUtils.equals(id, ((ArticleInfo) item).id)) {
                return i;
            }
        }
        return -1;
    }
}

package com.wellatro.newssdk;

/**
 * The resource ids the widgets read, grouped by resource type; each equals the R field of the same
 * name.
 */
public final class ResourceIds {

    /**
     * Holds only constants and is never instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Ids of the views that the cards and popups look up.
     */
    public static final class IdIds {
        /**
         * Each name must stay the same as its R field, since the initializer refers to it;
         * renaming or removing a resource fails the build here.
         */
        public static final int ad_tencent_logo = R.id.ad_tencent_logo;
        public static final int btnOK = R.id.btnOK;
        public static final int btnToggle = R.id.btnToggle;
        public static final int cancle = R.id.cancle;
        public static final int channel_news_normal_item = R.id.channel_news_normal_item;
        public static final int click_to_show_full = R.id.click_to_show_full;
        public static final int first_line = R.id.first_line;
        public static final int hint_image_bottom = R.id.hint_image_bottom;
        public static final int hint_image_top = R.id.hint_image_top;
        public static final int img_share = R.id.img_share;
        public static final int inputName = R.id.inputName;
        public static final int inputPhone = R.id.inputPhone;
        public static final int item_container = R.id.item_container;
        public static final int joke_img_view = R.id.joke_img_view;
        public static final int large_image = R.id.large_image;
        public static final int last_line = R.id.last_line;
        public static final int load_more_load_end_view = R.id.load_more_load_end_view;
        public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
        public static final int load_more_loading_view = R.id.load_more_loading_view;
        public static final int news_image = R.id.news_image;
        public static final int news_img1 = R.id.news_img1;
        public static final int news_img2 = R.id.news_img2;
        public static final int news_img3 = R.id.news_img3;
        public static final int picture_joke = R.id.picture_joke;
        public static final int picture_number = R.id.picture_number;
        public static final int reason1 = R.id.reason1;
        public static final int reason2 = R.id.reason2;
        public static final int reason3 = R.id.reason3;
        public static final int reason4 = R.id.reason4;
        public static final int reason5 = R.id.reason5;
        public static final int reason6 = R.id.reason6;
        public static final int recycler_share = R.id.recycler_share;
        public static final int root_empty_cardview = R.id.root_empty_cardview;
        public static final int second_line = R.id.second_line;
        public static final int signUp = R.id.signUp;
        public static final int small_image = R.id.small_image;
        public static final int source = R.id.source;
        public static final int tag = R.id.tag;
        public static final int title = R.id.title;
        public static final int txtCount = R.id.txtCount;
        public static final int txt_share = R.id.txt_share;
        public static final int ydsdk_ad_view_report = R.id.ydsdk_ad_view_report;
    }

    /**
     * Layouts that are inflated.
     */
    public static final class LayoutIds {
        public static final int ydsdk_fragment_share = R.layout.ydsdk_fragment_share;
        public static final int ydsdk_list_feedback_noreason = R.layout.ydsdk_list_feedback_noreason;
        public static final int ydsdk_popupwindow_bad_feedback_common = R.layout.ydsdk_popupwindow_bad_feedback_common;
        public static final int ydsdk_share_item = R.layout.ydsdk_share_item;
        public static final int ydsdk_view_load_more = R.layout.ydsdk_view_load_more;
    }

    /**
     * An index into the NewsSDKTheme attribute array read through obtainStyledAttributes, not a
     * resource id.
     */
    public static final class StyleableIds {
        public static final int NewsSDKTheme_newssdk_swiperefresh_color = R.styleable.NewsSDKTheme_newssdk_swiperefresh_color;
    }

    /**
     * Drawable resource ids.
     */
    public static final class DrawableIds {
        public static final int ydsdk_ad_dynamic_tag = R.drawable.ydsdk_ad_dynamic_tag;
        public static final int ydsdk_share_refresh = R.drawable.ydsdk_share_refresh;
    }

    /**
     * Color resource ids, not ARGB values; they have to be resolved through the resources before
     * use.
     */
    public static final class ColorIds {
        public static final int ydsdk_ad_tag_text = R.color.ydsdk_ad_tag_text;
        public static final int ydsdk_ad_white = R.color.ydsdk_ad_white;
        public static final int ydsdk_skin_primary_red = R.color.ydsdk_skin_primary_red;
        public static final int ydsdk_text_grey = R.color.ydsdk_text_grey;
    }

    /**
     * String resource ids.
     */
    public static final class StringIds {
        public static final int ydsdk_ad_default_tag = R.string.ydsdk_ad_default_tag;
        public static final int ydsdk_forbid_src = R.string.ydsdk_forbid_src;
        public static final int ydsdk_picture_gallery_unit = R.string.ydsdk_picture_gallery_unit;
    }

    /**
     * Style resource ids.
     */
    public static final class StyleIds {
        public static final int ydsdk_popup_zoom_in_out_down_left = R.style.ydsdk_popup_zoom_in_out_down_left;
        public static final int ydsdk_popup_zoom_in_out_down_right = R.style.ydsdk_popup_zoom_in_out_down_right;
        public static final int ydsdk_popup_zoom_in_out_up_left = R.style.ydsdk_popup_zoom_in_out_up_left;
        public static final int ydsdk_popup_zoom_in_out_up_right = R.style.ydsdk_popup_zoom_in_out_up_right;
    }

    /**
     * Dimension resource ids; resolve them through the resources to get pixels.
     */
    public static final class DimenIds {
        public static final int ydsdk_ad_template_116_tag_padding = R.dimen.ydsdk_ad_template_116_tag_padding;
        public static final int ydsdk_news_list_beauty_padding = R.dimen.ydsdk_news_list_beauty_padding;
    }

    /**
     * The lower-case classes take the names of R's own nested classes, so code written against
     * R.id, R.dimen, R.color and R.styleable reads the same here.
     */
    public static final class id {
        public static final int buttom_panel_wrapper = R.id.buttom_panel_wrapper;
        public static final int content_panel = R.id.content_panel;
        public static final int inner_bottom_panel = R.id.inner_bottom_panel;
        public static final int inner_bottom_panel_stub = R.id.inner_bottom_panel_stub;
        public static final int middleDivider = R.id.middleDivider;
        public static final int news_title = R.id.news_title;
        public static final int outer_bottom_panel = R.id.outer_bottom_panel;
        public static final int outer_bottom_panel_stub = R.id.outer_bottom_panel_stub;
    }

    public static final class dimen {
        public static final int ydsdk_news_list_padding_left_ns = R.dimen.ydsdk_news_list_padding_left_ns;
        public static final int ydsdk_news_list_small_img_width_ns = R.dimen.ydsdk_news_list_small_img_width_ns;
        public static final int ydsdk_news_list_title_2_line_padding_bottom = R.dimen.ydsdk_news_list_title_2_line_padding_bottom;
        public static final int ydsdk_news_list_title_3_line_padding_bottom = R.dimen.ydsdk_news_list_title_3_line_padding_bottom;
    }

    /**
     * ydsdk_skin_primary_red also appears in ColorIds; both hold the same R value.
     */
    public static final class color {
        public static final int ydsdk_content_text_readed = R.color.ydsdk_content_text_readed;
        public static final int ydsdk_content_text_readed_nt = R.color.ydsdk_content_text_readed_nt;
        public static final int ydsdk_skin_primary_red = R.color.ydsdk_skin_primary_red;
        public static final int ydsdk_title_text = R.color.ydsdk_title_text;
        public static final int ydsdk_title_text_nt = R.color.ydsdk_title_text_nt;
    }

    /**
     * Indexes into the NewsSDKTheme attribute array, like StyleableIds.
     */
    public static final class styleable {
        public static final int NewsSDKTheme_newssdk_card_divider_color = R.styleable.NewsSDKTheme_newssdk_card_divider_color;
        public static final int NewsSDKTheme_newssdk_card_img_bg_color = R.styleable.NewsSDKTheme_newssdk_card_img_bg_color;
        public static final int NewsSDKTheme_newssdk_common_font_color = R.styleable.NewsSDKTheme_newssdk_common_font_color;
    }
}

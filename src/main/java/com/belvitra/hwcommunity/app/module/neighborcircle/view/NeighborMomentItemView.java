/*
 * Shows one neighbour-circle post as a list row: an inflated layout filled with the author's
 * avatar, name, relative time, badges, text, reply count, a like widget and up to nine pictures.
 * Callers build the view once, which binds every child and hides all pictures, then call setDate
 * for each post to show. setDate stores the post in item, and disPoseImgs copies its picture list
 * into imgs. The click listeners read these two fields later, so a tap always acts on the post
 * bound most recently. A single picture gets a size worked out from its compressed dimensions; two
 * to nine pictures fill fixed square cells in up to three rows.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentImage;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentUmengEvent;
import com.belvitra.hwcommunity.app.module.neighborcircle.theme.UserThemeActivity;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid slots are laid out in three rows: publishImageLayout1 holds publishIv2–4, layout2 holds
 * publishIv5–7 and layout3 holds publishIv8–10, while publishIv1 sits outside the rows and is used
 * only for a lone picture.
 */
public class NeighborMomentItemView extends LinearLayout {
    private ImageView publishIv1;
    private ImageView publishIv2;
    private ImageView publishIv3;
    private ImageView publishIv4;
    private ImageView publishIv5;
    private ImageView publishIv6;
    private ImageView publishIv7;
    private ImageView publishIv8;
    private ImageView publishIv9;
    private ImageView publishIv10;
    private LinearLayout publishImageLayout1;
    private LinearLayout publishImageLayout2;
    private LinearLayout publishImageLayout3;
    private LinearLayout publishImageLayout;
    private CircleImageView userHeadIv;
    private TextView publishTxtTv;
    private TextView userNameTv;
    private TextView publishDateTv;
    private View sponsorView;
    private TextView spreadHintIv;
    private ImageView spreadIv;
    /**
     * Pictures of the bound post. sendPhoto reads them so that a tapped thumbnail opens the full
     * list.
     */
    private List<NeighborMomentImage> imgs = new ArrayList<>();
    /**
     * Starts as an empty post rather than null, so the avatar listener's null check passes before
     * the first setDate; setDate(null) sets it to null, and avatar taps then do nothing.
     */
    private NeighborMoment item = new NeighborMoment();
    /**
     * One LayoutParams object is given to every grid ImageView, so a change to its size or margins
     * affects all cells at once.
     */
    private LinearLayout.LayoutParams layoutParams2;
    private LinearLayout.LayoutParams layoutParams3;
    private LinearLayout.LayoutParams layoutParams;

    private LinearLayout likeLayout;
    private TextView commentCountTv;
    private View layoutCenterView;

    private NeighborMomentUmengEvent umengEvent = new NeighborMomentUmengEvent();

    private Context context;

    public NeighborMomentItemView(Context context) {
        super(context);

        // Usable row width is the screen width minus 40dp. For example, if that comes to 960 px,
        // pic3Width is 960/3 - 20 = 300 and pic2Width is 960/2 - 80 = 400. With 10 px margins on
        // each side a 300 px cell takes 320 px, so three cells fill exactly 960.
        int screenwidth = CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(40);
        int pic3Width = screenwidth / 3 - 20;
        int pic2Width = screenwidth / 2 - 80;

        this.context = context;

        layoutParams2 = new LinearLayout.LayoutParams(pic3Width, pic3Width);
        layoutParams2.bottomMargin = 10;
        layoutParams2.rightMargin = 10;
        layoutParams2.leftMargin = 10;
        layoutParams2.topMargin = 10;

        layoutParams3 = new LinearLayout.LayoutParams(pic2Width, pic2Width);
        layoutParams3.bottomMargin = 10;
        layoutParams3.rightMargin = 10;
        layoutParams3.leftMargin = 10;
        layoutParams3.topMargin = 10;

        bindViews(context);
    }

    /**
     * Inflates the row layout into this view and caches every child. Most children are looked up
     * under layout_center, while the like container and reply counter are looked up from the root.
     */
    private void bindViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.neighborcircle_act_index, this);
        layoutCenterView = findViewById(R.id.layout_center);
        spreadHintIv = (TextView) layoutCenterView.findViewById(R.id.tv_spread_hint);
        userHeadIv = (CircleImageView) layoutCenterView.findViewById(R.id.iv_head);
        spreadIv = (ImageView) layoutCenterView.findViewById(R.id.iv_spread);
        userNameTv = (TextView) layoutCenterView.findViewById(R.id.tv_user_name);
        sponsorView = layoutCenterView.findViewById(R.id.sponsor);
        publishDateTv = (TextView) layoutCenterView.findViewById(R.id.tv_publish_date);
        publishTxtTv = (TextView) layoutCenterView.findViewById(R.id.tv_publish_txt);
        publishImageLayout = (LinearLayout) layoutCenterView.findViewById(R.id.ll_publish_images);
        publishIv1 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish1);
        publishIv2 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish2);
        publishIv3 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish3);
        publishIv4 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish4);
        publishIv5 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish5);
        publishIv6 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish6);
        publishIv7 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish7);
        publishIv8 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish8);
        publishIv9 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish9);
        publishIv10 = (ImageView) layoutCenterView.findViewById(R.id.iv_publish10);
        publishImageLayout1 = (LinearLayout) layoutCenterView.findViewById(R.id.ll_publish_image1);
        publishImageLayout2 = (LinearLayout) layoutCenterView.findViewById(R.id.ll_publish_image2);
        publishImageLayout3 = (LinearLayout) layoutCenterView.findViewById(R.id.ll_publish_image3);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);
        commentCountTv = (TextView) findViewById(R.id.tv_comment_count);

        // publishIv1 gets a fixed index-0 listener here because disPoseImgs never passes it
        // through loadImage, so this is the only tap handler it has.
        publishIv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhoto(0, v);
            }
        });
        // The avatar tap is logged first, then it navigates only when a post is bound and its nick
        // name is non-empty. Posts from the property account open the announcement screen; all
        // others open the author's page, keyed by userKey.
        userHeadIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, umengEvent.click_neighbourhood_list_userhead);
                if (item != null && !TextUtils.isEmpty(item.getNickName())) {
                    if (item.isPropertyCreater()) {
                        context.startActivity(new Intent(context,PropertyAnnouncementAct.class));
                    } else {
                        context.startActivity(new Intent(context, UserThemeActivity.class).putExtra("userKey", item.getUserKey()));
                    }
                }
            }
        });

        // A freshly built row shows no pictures until setDate decides what to display.
        hideAllImgs();
    }

    /**
     * Fills every part of the row from one post and may be called again on the same view. Each
     * branch therefore sets visibility both ways, so values left over from an earlier post are
     * replaced. When item is null, only the field changes and all children keep their previous
     * content.
     */
    public void setDate(final NeighborMoment item) {
        this.item = item;
        if (item != null) {
            // disPoseImgs must run before showImgs: it picks rows and slots and stores imgs, and
            // showImgs only reveals the outer container.
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                disPoseImgs(item);
                showImgs();
            } else {
                hideAllImgs();
            }
            // The property-account flag outranks the popularize flag, so a post with both shows
            // the red "公告" tag. Without either flag the tag is INVISIBLE rather than GONE, so it
            // keeps its space and the name line does not shift.
            if (item.isPopularize() || item.isPropertyCreater()) {
                spreadHintIv.setVisibility(VISIBLE);
                if (item.isPropertyCreater()) {
                    spreadHintIv.setText("公告");
                    spreadHintIv.setBackgroundResource(R.drawable.neighborcircle_shape_red_leftcorners);
                } else {
                    spreadHintIv.setText("官方");
                    spreadHintIv.setBackgroundResource(R.drawable.neighborcircle_shape_yellow_leftcorners);
                }
            } else {
                spreadHintIv.setVisibility(INVISIBLE);
            }
            if (item.isAuthed()) {
                spreadIv.setVisibility(View.VISIBLE);
            } else {
                spreadIv.setVisibility(View.GONE);
            }
            ImageDisplayer.load(userHeadIv, item.getHeadUrl(), R.drawable.unhide_head_icon);
            userNameTv.setText(item.getNickNameStr());
            publishDateTv.setText(CommonTimeUtil.getfriendlyFormat(item.getCreateTime()));
            // The text view is made visible before the empty check so that a previous post with no
            // content cannot leave it hidden.
            publishTxtTv.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(item.getContent())) {
                publishTxtTv.setVisibility(GONE);
            } else {
                publishTxtTv.setText(item.getContent());
            }
            // Reply counts are hidden for property-account posts and shown for all others.
            if (item.isPropertyCreater()) {
                commentCountTv.setVisibility(GONE);
            } else {
                commentCountTv.setText(item.getReplyCountStr());
                commentCountTv.setVisibility(VISIBLE);
            }
            // The old like view is removed before a new one is added, so only one like widget is
            // present after repeated binds.
            likeLayout.removeAllViews();
            likeLayout.addView(new NeighborMomentLikeView(getContext(), item, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    // Both views are found by id inside the like widget added just above, so the
                    // lookup depends on its layout using these ids.
                    ImageView img_praise = (ImageView) likeLayout.findViewById(R.id.img_praise);
                    TextView tv_like = (TextView) likeLayout.findViewById(R.id.tv_praise_nobg);
                    // The new count is always worked out from the post's stored praise count plus
                    // or minus one, not from the text on screen. For example, a stored "99"
                    // becomes 100 on a like and shows "99+", and becomes 98 on an unlike.
                    // Integer.parseInt throws NumberFormatException if the stored count is not a
                    // plain integer.
                    int likesonce = data ? 1 : -1;
                    int cunrrentnum = Integer.parseInt(item.getPraiseCount()) + likesonce;
                    if (cunrrentnum > 99) {
                        tv_like.setText("99+");
                    } else {
                        tv_like.setText(String.valueOf(cunrrentnum));
                    }
                    img_praise.setImageDrawable(data ? getResources().getDrawable(R.drawable.ic_neb_dz_pressed) : getResources()
                            .getDrawable(R.drawable.ic_neb_dz));
                }
            }, false));
            likeLayout.setBackgroundResource(android.R.color.transparent);

            // The sponsor marker is shown or hidden on every bind, so a reused row cannot keep one
            // from an earlier post.
            if (item.isSponsor()) {
                sponsorView.setVisibility(View.VISIBLE);
            } else {
                sponsorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the outer picture container and all ten ImageViews. The three row layouts keep
     * whatever visibility disPoseImgs last gave them.
     */
    public void hideAllImgs() {
        publishImageLayout.setVisibility(View.GONE);
        publishIv1.setVisibility(View.GONE);
        publishIv2.setVisibility(View.GONE);
        publishIv3.setVisibility(View.GONE);
        publishIv4.setVisibility(View.GONE);
        publishIv5.setVisibility(View.GONE);
        publishIv6.setVisibility(View.GONE);
        publishIv7.setVisibility(View.GONE);
        publishIv8.setVisibility(View.GONE);
        publishIv9.setVisibility(View.GONE);
        publishIv10.setVisibility(View.GONE);
    }

    /**
     * Makes a grid cell visible, gives it the shared square size, shows the compressed picture
     * with a placeholder, and wires a tap to open the viewer at position i of imgs.
     */
    private void loadImage(ImageView iv, String url, final int i) {
        iv.setVisibility(View.VISIBLE);
        iv.setLayoutParams(layoutParams2);
        iv.setBackgroundResource(android.R.color.transparent);
        ImageDisplayer.load(iv, url, R.drawable.pic_zwt);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhoto(i, v);
            }
        });
    }

    /**
     * Does the same steps as loadImage with the same shared size; the two-picture case calls this
     * one.
     */
    private void loadImage2(ImageView iv, String url, final int i) {
        iv.setVisibility(View.VISIBLE);
        iv.setLayoutParams(layoutParams2);
        iv.setBackgroundResource(android.R.color.transparent);
        ImageDisplayer.load(iv, url, R.drawable.pic_zwt);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhoto(i, v);
            }
        });
    }

    /**
     * Builds the viewer's list from every entry of imgs using the full file URL, not the
     * compressed URL shown in the cell, then opens it at index i with v as the tapped view. The
     * host context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private void sendPhoto(final int i, View v) {
        MobclickAgent.onEvent(getContext(), umengEvent.click_neirongzhaopian);
        ArrayList<PhotoItem> activity = new ArrayList<PhotoItem>();
        for (int j = 0; j < imgs.size(); j++) {
            NeighborMomentImage imageUrl = imgs.get(j);
            PhotoItem photoItem = new PhotoItem(ImageUrlUtils.getFileUrl(imageUrl.getImageUrl()));
            activity.add(photoItem);
        }
        PhotoHelper.sendPhotoLook((BaseActivity) getContext(), activity, i, v, PhotoUtil.PhotoImgType.NETWORK.getIntVlue());
    }

    /**
     * Limits the post text to maxlines. This is separate from setDate, so the limit stays in force
     * across rebinds.
     */
    public void setMaxLine(int maxlines) {
        publishTxtTv.setMaxLines(maxlines);
    }

    /**
     * Reveals only the outer container; which rows and slots show is left to disPoseImgs.
     */
    public void showImgs() {
        publishImageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理图片
     *
     * @param item
     */
    private void disPoseImgs(NeighborMoment item) {
        // The picture count picks the layout, and each list index maps to a slot in reading order.
        // A count of 0 cannot arrive from setDate, which checks for a non-empty list; counts above
        // 9 fall to default and hide every picture.
        imgs = item.getImageList();
        switch (item.getImageList().size()) {
            case 0:
                hideAllImgs();
                break;
            case 1:
                // A lone picture uses publishIv1 with all rows hidden. setImageDimension then
                // sizes it and loads it, reading the list through the item field that setDate has
                // already set.
                publishIv1.setVisibility(View.VISIBLE);
                publishImageLayout1.setVisibility(View.GONE);
                publishImageLayout2.setVisibility(View.GONE);
                publishImageLayout3.setVisibility(View.GONE);
                publishIv1.setBackgroundResource(android.R.color.transparent);
                setImageDimension();
                break;
            case 2:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.GONE);
                publishImageLayout3.setVisibility(View.GONE);
                // publishIv4 is made INVISIBLE rather than GONE, so it still takes its cell width
                // and the two pictures keep the three-column width.
                publishIv4.setVisibility(INVISIBLE);
                loadImage2(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage2(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                break;
            case 3:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.GONE);
                publishImageLayout3.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                break;
            case 4:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv5, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv6, item.getImageList().get(3).getCompressImageUrl(), 3);
                // Four pictures form a 2×2 block: the third slot of each of the first two rows is
                // removed with GONE.
                publishIv4.setVisibility(View.GONE);
                publishIv7.setVisibility(View.GONE);
                break;
            case 5:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv5, item.getImageList().get(3).getCompressImageUrl(), 3);
                loadImage(publishIv6, item.getImageList().get(4).getCompressImageUrl(), 4);
                publishIv7.setVisibility(View.GONE);
                break;
            case 6:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv5, item.getImageList().get(3).getCompressImageUrl(), 3);
                loadImage(publishIv6, item.getImageList().get(4).getCompressImageUrl(), 4);
                loadImage(publishIv7, item.getImageList().get(5).getCompressImageUrl(), 5);
                break;
            case 7:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.VISIBLE);
                // Seven pictures put only publishIv8 in the third row; its other two slots are
                // removed.
                publishIv9.setVisibility(View.GONE);
                publishIv10.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv5, item.getImageList().get(3).getCompressImageUrl(), 3);
                loadImage(publishIv6, item.getImageList().get(4).getCompressImageUrl(), 4);
                loadImage(publishIv7, item.getImageList().get(5).getCompressImageUrl(), 5);
                loadImage(publishIv8, item.getImageList().get(6).getCompressImageUrl(), 6);
                break;
            case 8:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.VISIBLE);
                publishIv10.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv5, item.getImageList().get(3).getCompressImageUrl(), 3);
                loadImage(publishIv6, item.getImageList().get(4).getCompressImageUrl(), 4);
                loadImage(publishIv7, item.getImageList().get(5).getCompressImageUrl(), 5);
                loadImage(publishIv8, item.getImageList().get(6).getCompressImageUrl(), 6);
                loadImage(publishIv9, item.getImageList().get(7).getCompressImageUrl(), 7);
                break;
            case 9:
                publishIv1.setVisibility(View.GONE);
                publishImageLayout1.setVisibility(View.VISIBLE);
                publishImageLayout2.setVisibility(View.VISIBLE);
                publishImageLayout3.setVisibility(View.VISIBLE);
                // loadImage on publishIv10 below makes it visible again, so all nine slots from
                // publishIv2 to publishIv10 end up showing.
                publishIv10.setVisibility(View.GONE);
                loadImage(publishIv2, item.getImageList().get(0).getCompressImageUrl(), 0);
                loadImage(publishIv3, item.getImageList().get(1).getCompressImageUrl(), 1);
                loadImage(publishIv4, item.getImageList().get(2).getCompressImageUrl(), 2);
                loadImage(publishIv5, item.getImageList().get(3).getCompressImageUrl(), 3);
                loadImage(publishIv6, item.getImageList().get(4).getCompressImageUrl(), 4);
                loadImage(publishIv7, item.getImageList().get(5).getCompressImageUrl(), 5);
                loadImage(publishIv8, item.getImageList().get(6).getCompressImageUrl(), 6);
                loadImage(publishIv9, item.getImageList().get(7).getCompressImageUrl(), 7);
                loadImage(publishIv10, item.getImageList().get(8).getCompressImageUrl(), 8);
                break;

            default:
                hideAllImgs();
                break;
        }
    }

    /**
     * Hold the last size worked out by setImageDimension, in pixels. Every branch there writes
     * both fields before they are read.
     */
    double width = 0.0;
    double height = 0.0;

    /**
     * Scales reference sizes drawn for a 640 × 1136 canvas to the real screen. On a 1080 × 1920
     * screen the width limits are 202.5, 506.25 and 776.25, and the height limits are about 202.8
     * (max) and 507.0 (med). Landscape pictures take a width tier and keep their aspect ratio.
     * Portrait pictures take a height tier, and square pictures get zp_width_med on both sides.
     * The size is cut to whole pixels by the int cast when passed on.
     */
    private void setImageDimension() {
        Integer compresswidth = item.getImageList().get(0).getCompressWidth();
        Integer compressheight = item.getImageList().get(0).getCompressHeight();
        double bg_size_width = 640.00;
        double bg_size_height = 1136.00;
        double zp_width_max = (120.00 / bg_size_width) * CommonDeviceUtil.getScreenWidth();
        double zp_width_med = (300.00 / bg_size_width) * CommonDeviceUtil.getScreenWidth();
        double zp_width_min = (460.00 / bg_size_width) * CommonDeviceUtil.getScreenWidth();
        double zp_height_max = (120.00 / bg_size_height) * CommonDeviceUtil.getScreenHight();
        double zp_height_med = (300.00 / bg_size_height) * CommonDeviceUtil.getScreenHight();
        if (compresswidth != null && compressheight != null && compresswidth.intValue() != 0 && compressheight.intValue() != 0) {
            // Landscape case. Example with a 400 x 200 source on the screen above: 400 is within
            // zp_width_med, so width = 506.25 and height = 506.25 * 0.5 ≈ 253.1.
            if (compresswidth > compressheight) {
                if (compresswidth <= zp_width_max) {
                    width = zp_width_max;
                    height = ((double) compressheight / 1.00 / (double) compresswidth) * width;
                } else if (compresswidth <= zp_width_med) {
                    width = zp_width_med;
                    height = ((double) compressheight / 1.00 / (double) compresswidth) * width;
                } else {
                    width = zp_width_min;
                    height = ((double) compressheight / 1.00 / (double) compresswidth) * width;
                }

                // A very flat picture gets a fixed box instead of keeping its aspect ratio. For
                // example, a 1000 × 100 source gives 776.25 × 77.6, so it becomes 776.25 × 202.8
                // on the screen above.
                if (height < zp_height_max) {
                    height = zp_height_max;
                    width = zp_width_min;
                }
            }
            // Portrait example on the screen above: a 300 × 600 source is taller than 507.0, so
            // its height is 507.0 and its width is 0.5 × 507.0 ≈ 253.5. A source height between
            // the two limits is used as-is.
            if (compresswidth < compressheight) {
                if (compressheight <= zp_height_max) {
                    height = zp_height_max;
                } else if (compressheight <= zp_height_med) {
                    height = compressheight;
                } else {
                    height = zp_height_med;
                }
                width = (double) compresswidth / 1.00 / (double) compressheight * height;

                // A very narrow picture gets a fixed box instead. For example, a 100 × 1000 source
                // gives a width of about 50.7, below 202.8, so the box becomes about 202.8 ×
                // 507.0.
                if (width < zp_height_max) {
                    width = zp_height_max;
                    height = zp_height_med;
                }
            }
            // The values are compared with intValue because == on two Integer objects compares
            // references rather than values.
            if (compresswidth.intValue() == compressheight.intValue()) {
                width = zp_width_med;
                height = zp_width_med;
            }
            loadOnlyOneImage((int) width, (int) height);
        } else {
            // default value
            loadOnlyOneImage(0, 0);
        }
    }

    /**
     * A size of zero on either side means the dimensions were unknown; the picture then gets a
     * square half the usable row width, e.g. 480 × 480 when that width is 960. Each call creates a
     * new LayoutParams, owned by publishIv1 alone, so the shared grid params are never touched.
     */
    private void loadOnlyOneImage(int width, int height) {
        if (width == 0 || height == 0) {
            int screenwidth = CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(40);
            layoutParams = new LinearLayout.LayoutParams(screenwidth / 2, screenwidth / 2);
        } else {
            layoutParams = new LinearLayout.LayoutParams(width, height);
        }
        publishIv1.setLayoutParams(layoutParams);

        // Always shows the compressed URL of the first picture, the only one in this layout.
        ImageDisplayer.load(publishIv1, item.getImageList().get(0).getCompressImageUrl(), R.drawable.pic_zwt);
    }
}

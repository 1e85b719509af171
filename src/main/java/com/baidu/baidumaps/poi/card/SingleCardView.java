/*
 * Renders one search result as a single card built from a server template. isBound takes the
 * template's single card and resolves each rich-text slot into string fields. renderCard then
 * writes those strings into the views found by initViews and hides rows that have nothing to show.
 * A slot's text is either its literal value or, when it carries a source code, a value looked up
 * from the detail data (view type 1) or from the result contents (view type 2). While the shared
 * store reports loading and the contents carry VUI process data, renderCard also sends a request;
 * its handler rebinds the reply's contents, merges the template into the cached one and renders
 * again. After that, the store's ready flag makes later renders return false until a child entry
 * click clears it.
 */
package com.baidu.baidumaps.poi.card;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.poi.newpoi.widget.BorderTextViews;
import com.baidu.baidumaps.poi.newpoi.widget.IconResIdMapper;
import com.baidu.baidumaps.poi.overlay.VuiSearchRequest;
import com.baidu.baidumaps.poi.widget.RatingBar;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.ChildPoiClickEvent;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;
import com.baidu.mapframework.place.widget.AutoInfMapping;
import com.baidu.mapframework.place.widget.AutoPoiResultMapping;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * View holder for one single-card result. It relies on PoiViewHolder state such as cloudTemplate,
 * viewType, detailData, contents, geo and distance, which it reads but does not declare.
 */
public class SingleCardView extends PoiViewHolder {
    View cardView;
    TextView titleView2;
    View line2Layout;
    TextView distanceView;
    TextView internationalView;
    LinearLayout line2ContainerLayout;
    TextView line1View;
    /**
     * Resolved strings written by applyCardTemplate or applyAutoTemplate and read by renderCard. A
     * slot the template lacks leaves its field as an earlier bind set it.
     */
    String line1Text;
    String poiName;
    String line2Text;
    LinearLayout line3Layout;
    RatingBar starRating;
    TextView line3TextView;
    TextView line3SecondView;
    LinearLayout line3TagsLayout;
    String line3Text;
    String line3SecondText;
    /**
     * Resolved texts for the third row's route tips, kept in the same index order as the
     * template's L3C4 entries so renderCard can pair them by index.
     */
    ArrayList<String> line3Items = new ArrayList<String>();
    LinearLayout line3RouteTipsLayout;
    LinearLayout line4Layout;
    TextView line4TextView;
    LinearLayout line4TagsLayout;
    LinearLayout line4TagLayout;
    String line4Text;
    String iconDescription;
    /**
     * Resolved texts for the fourth row's route-tip views, index-matched to the template's L4C2
     * entries.
     */
    ArrayList<String> line4Items = new ArrayList<String>();

    LinearLayout iconLayout;
    AsyncImageView iconView;
    TextView iconText;
    LinearLayout l6C2Layout;
    /**
     * Local drawable for the L6 icon, taken from IconResIdMapper. The value -1 means no resource
     * was mapped: renderCard then falls back to the icon URL, and mergeTemplate takes the URL from
     * the reply.
     */
    int iconResId;
    /**
     * Card template taken from cloudTemplate in isBound. mergeTemplate edits this object in place,
     * so it must be set before a merge runs.
     */
    Template.SingleCardTemplate singleCard;
    //附近子节点家
    LinearLayout childLayout;
    FrameLayout childParentLayout;
    LinearLayout childL1Layout;
    LinearLayout childL1SingleLayout;
    TextView childL1LeftText;
    TextView childL1SingleText;
    TextView childL1CenterText;
    TextView childL1RightText;
    View divideL1f1View;
    View divideL1f2View;
    View divideL1l2View;
    LinearLayout subItemsL2Layout;
    TextView subL2LeftText;
    TextView subL2CenterText;
    TextView subL2RightText;
    View divideL2f1View;
    View divideL2f2View;

    /**
     * Shared store. viewState.loading makes each render start the VUI request, and viewState.ready
     * makes renderCard return early.
     */
    AutoPoiStore dataStore;

    /**
     * The store is kept for renderCard, ChildClickListener and VuiResponseHandler, which read and
     * write its viewState flags after construction.
     */
    public SingleCardView(AutoPoiStore dataStore, Object info, int position, SearchState state) {
        super();
        bindWithPosition(info, position, state);
        this.dataStore = dataStore;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        return super.inflateView(inflater, R.layout.auto_poidetail_card_singlecard_header_cloud);
    }

    @Override
    public void initViews(View view) {
        // Without a cloud template no view is looked up and every view field stays null. isBound
        // returns false in that same case, so renderCard never reaches those fields.
        if (view == null || this.cloudTemplate == null) {
            return;
        }
        this.titleView2 = (TextView) view.findViewById(R.id.poi_name);
        this.line1View = (TextView) view.findViewById(R.id.l1c1);
        this.internationalView = (TextView) view.findViewById(R.id.international);
        this.distanceView = (TextView) view.findViewById(R.id.tv_poidetail_distance);
        this.cardView = view.findViewById(R.id.single_card_view);
        this.line2Layout = view.findViewById(R.id.l2);
        // subtitleView is inherited rather than declared here; renderCard fills it from line2Text.
        this.subtitleView = (TextView) view.findViewById(R.id.singlecard_text_l2c1);
        this.line2ContainerLayout = (LinearLayout) view.findViewById(R.id.l2c2);
        this.line3Layout = (LinearLayout) view.findViewById(R.id.l3);
        this.starRating = (RatingBar) view.findViewById(R.id.l3c1_star);
        this.line3TextView = (TextView) view.findViewById(R.id.l3c1_text);
        this.line3SecondView = (TextView) view.findViewById(R.id.l3c2);
        this.line3TagsLayout = (LinearLayout) view.findViewById(R.id.l3c3);
        this.line3RouteTipsLayout = (LinearLayout) view.findViewById(R.id.l3c4);
        this.line4Layout = (LinearLayout) view.findViewById(R.id.l4);
        this.line4TextView = (TextView) view.findViewById(R.id.l4c1);
        this.line4TagsLayout = (LinearLayout) view.findViewById(R.id.l4c2);
        this.line4TagLayout = (LinearLayout) view.findViewById(R.id.l4c3);

        //附近子节点家
        this.childLayout = (LinearLayout) view.findViewById(R.id.poichild);
        this.childL1Layout = (LinearLayout) view.findViewById(R.id.poichild_l1);
        this.childL1SingleLayout = (LinearLayout) view.findViewById(R.id.poichild_l1_single);
        this.childParentLayout = (FrameLayout) view.findViewById(R.id.poichild_parent);
        this.childL1LeftText = (TextView) view.findViewById(R.id.l1_sub_item_left);
        this.childL1SingleText = (TextView) view.findViewById(R.id.l1_sub_item_single);
        this.childL1CenterText = (TextView) view.findViewById(R.id.l1_sub_item_center);
        this.childL1RightText = (TextView) view.findViewById(R.id.l1_sub_item_right);
        this.divideL1f1View = view.findViewById(R.id.divide_l1f1);
        this.divideL1f2View = view.findViewById(R.id.divide_l1f2);
        this.divideL1l2View = view.findViewById(R.id.divide_l1l2);
        this.subItemsL2Layout = (LinearLayout) view.findViewById(R.id.poichild_l2);
        this.subL2LeftText = (TextView) view.findViewById(R.id.l2_sub_item_left);
        this.subL2CenterText = (TextView) view.findViewById(R.id.l2_sub_item_center);
        this.subL2RightText = (TextView) view.findViewById(R.id.l2_sub_item_right);
        this.divideL2f1View = view.findViewById(R.id.divide_l2f1);
        this.divideL2f2View = view.findViewById(R.id.divide_l2f2);

        this.iconLayout = (LinearLayout) view.findViewById(R.id.l6);
        this.iconView = (AsyncImageView) view.findViewById(R.id.l6_icon);
        this.iconText = (TextView) view.findViewById(R.id.l6_text);
        this.l6C2Layout = (LinearLayout) view.findViewById(R.id.l6c2);
    }

    @Override
    public boolean isBound() {
        if (this.cloudTemplate == null) {
            return false;
        }
        // Caches the template in singleCard, which mergeTemplate later edits when the VUI reply
        // arrives.
        singleCard = cloudTemplate.getSinglecard();
        if (singleCard != null) {
            // Texts are resolved first because renderCard reads only the resolved string fields,
            // not the template's raw rich text.
            applyTemplateByType(singleCard);
        }
        // Returns false when there is no single card, or when renderCard declines, for example
        // because the store is already ready.
        return cloudTemplate != null && cloudTemplate.hasSinglecard()
                && renderCard(singleCard);
    }

    private void applyTemplateByType(Template.SingleCardTemplate tempSingleCard) {
        // Type 1 resolves against detailData through AutoInfMapping, and type 2 against contents
        // through AutoPoiResultMapping. Any other type leaves the text fields as they were, and
        // renderCard still draws with them.
        switch (viewType) {
            case 1:
                applyCardTemplate(tempSingleCard);
                break;
            case 2:
                applyAutoTemplate(tempSingleCard);
                break;
            default:
                break;
        }
    }

    private void applyCardTemplate(Template.SingleCardTemplate singleCard) {
        // Each slot follows one rule: a source code of 0 uses the rich text's own value. Any other
        // code, negative ones included, is looked up through AutoInfMapping. A null or non-String
        // lookup result becomes an empty string.
        if (singleCard == null) {
            return;
        }
        // Without detail data, poiName keeps whatever an earlier bind set.
        if (detailData != null) {
            poiName = detailData.getContent().getName();
        }
        if (singleCard.hasL1C1()) {
            Template.RichText text = singleCard.getL1C1();

            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                line1Text = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(oriValue, detailData);
                // instanceof already rejects null. Either way the field is reset to empty rather
                // than keeping an old value.
                if (line != null && line instanceof String) {
                    line1Text = (String) line;
                } else {
                    line1Text = "";
                }
            }
        }
        if (singleCard.hasL2C1()) {
            Template.RichText text = singleCard.getL2C1();
            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                line2Text = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(oriValue, detailData);
                if (line != null && line instanceof String) {
                    line2Text = (String) line;
                } else {
                    line2Text = "";
                }
            }
        }
        if (singleCard.hasL3C1() && singleCard.getL3C1().hasText()) {
            Template.RichText text = singleCard.getL3C1().getText();
            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                line3Text = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(oriValue, detailData);
                if (line != null && line instanceof String) {
                    line3Text = (String) line;
                } else {
                    line3Text = "";
                }
            }
        }
        if (singleCard.hasL3C2()) {
            Template.RichText text = singleCard.getL3C2();
            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                line3SecondText = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(oriValue, detailData);
                if (line != null && line instanceof String) {
                    line3SecondText = (String) line;
                } else {
                    line3SecondText = "";
                }
            }
        }
        // The list is cleared only when the template has route tips. A template with none keeps
        // the previous entries, although renderCard then shows no route tips because it loops over
        // the template's count.
        int nCount = singleCard.getL3C4Count();
        if (0 < nCount) {
            line3Items.clear();
            for (int i = 0; i < nCount; ++i) {
                Template.RichText text = singleCard.getL3C4(i).getText();
                String line3C4Text;
                int oriValue = text.getOriValue();
                if (oriValue == 0) {
                    line3C4Text = text.getValue();
                } else {
                    Object line = AutoInfMapping.getInstance().getValue(
                            oriValue, detailData);
                    if (line != null && line instanceof String) {
                        line3C4Text = (String) line;
                    } else {
                        line3C4Text = "";
                    }
                }
                line3Items.add(line3C4Text);
            }
        }
        if (singleCard.hasL4C1()) {
            Template.RichText text = singleCard.getL4C1();
            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                line4Text = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(oriValue, detailData);
                if (line != null && line instanceof String) {
                    line4Text = (String) line;
                } else {
                    line4Text = "";
                }
            }
        }
        // Same rule for the fourth row's route-tip texts: entries are added in L4C2 order and are
        // replaced only when the template has some.
        nCount = singleCard.getL4C2Count();
        if (0 < nCount) {
            line4Items.clear();
            for (int i = 0; i < nCount; ++i) {
                Template.RichText text = singleCard.getL4C2(i).getText();
                String line4C2Text;
                int oriValue = text.getOriValue();
                if (oriValue == 0) {
                    line4C2Text = text.getValue();
                } else {
                    Object line = AutoInfMapping.getInstance().getValue(
                            oriValue, detailData);
                    if (line != null && line instanceof String) {
                        line4C2Text = (String) line;
                    } else {
                        line4C2Text = "";
                    }
                }
                line4Items.add(line4C2Text);
            }
        }

        // The L6 text and the L6 icon are read independently, so a template can carry either one
        // alone.
        if (singleCard.hasL6() && singleCard.getL6().hasText()) {
            Template.RichText text = singleCard.getL6().getText();
            int oriValue = text.getOriValue();
            if (oriValue == 0) {
                iconDescription = text.getValue();
            } else {
                Object line = AutoInfMapping.getInstance().getValue(
                        oriValue, detailData);
                if (line != null && line instanceof String) {
                    iconDescription = (String) line;
                } else {
                    iconDescription = "";
                }
            }
        }

        if (singleCard.hasL6() && singleCard.getL6().hasIconId()) {
            int iconId = singleCard.getL6().getIconId();
            // iconResId is written only when an icon id is present. Otherwise it keeps its earlier
            // value.
            iconResId = IconResIdMapper.getInstance().toResId(iconId);
        }
    }

    private void applyAutoTemplate(Template.SingleCardTemplate singleCard) {
        // The name is taken before the template null check, so it updates even without a template.
        // An empty or missing name keeps the earlier one.
        if (contents != null && !TextUtils.isEmpty(contents.getName())) {
            poiName = contents.getName();
        }
        if (singleCard == null) {
            return;
        }
        if (singleCard.hasL1C1()) {
            Template.RichText text = singleCard.getL1C1();
            // Here only a positive source code triggers a lookup in AutoPoiResultMapping, and the
            // result is used directly as the text. A zero or negative code uses the literal value.
            if (text.getOriValue() > 0) {
                line1Text = (String) AutoPoiResultMapping.getInstance().getValue(
                        text.getOriValue(), contents);
            } else {
                // A null or empty literal value becomes an empty string; any other value is used
                // as is.
                if (TextUtils.isEmpty(text.getValue())) {
                    line1Text = "";
                } else {
                    line1Text = text.getValue();
                }
            }
        }
        if (singleCard.hasL2C1()) {
            Template.RichText text = singleCard.getL2C1();
            if (text.getOriValue() > 0) {
                line2Text = (String) AutoPoiResultMapping.getInstance().getValue(
                        text.getOriValue(), contents);
            } else {
                if (TextUtils.isEmpty(text.getValue())) {
                    line2Text = "";
                } else {
                    line2Text = text.getValue();
                }
            }
        }
        if (singleCard.hasL3C1() && singleCard.getL3C1().hasText()) {
            Template.RichText text = singleCard.getL3C1().getText();
            if (text.getOriValue() > 0) {
                line3Text = (String) AutoPoiResultMapping.getInstance().getValue(
                        text.getOriValue(), contents);
            } else {
                if (TextUtils.isEmpty(text.getValue())) {
                    line3Text = "";
                } else {
                    line3Text = text.getValue();
                }
            }
        }
        if (singleCard.hasL3C2()) {
            Template.RichText text = singleCard.getL3C2();
            if (text.getOriValue() > 0) {
                line3SecondText = (String) AutoPoiResultMapping.getInstance().getValue(
                        text.getOriValue(), contents);
            } else {
                if (TextUtils.isEmpty(text.getValue())) {
                    line3SecondText = "";
                } else {
                    line3SecondText = text.getValue();
                }
            }
        }
        // Route-tip texts are rebuilt in L3C4 order only when the template has entries, as in the
        // type 1 path.
        int nCount = singleCard.getL3C4Count();
        if (0 < nCount) {
            line3Items.clear();
            for (int i = 0; i < nCount; ++i) {
                Template.RichText text = singleCard.getL3C4(i).getText();
                String line3C4Text;
                if (text.getOriValue() > 0) {
                    line3C4Text = (String) AutoPoiResultMapping.getInstance()
                            .getValue(text.getOriValue(), contents);
                } else {
                    if (TextUtils.isEmpty(text.getValue())) {
                        line3C4Text = "";
                    } else {
                        line3C4Text = text.getValue();
                    }
                }

                line3Items.add(line3C4Text);
            }
        }

        if (singleCard.hasL4C1()) {
            Template.RichText text = singleCard.getL4C1();
            if (text.getOriValue() > 0) {
                line4Text = (String) AutoPoiResultMapping.getInstance().getValue(
                        text.getOriValue(), contents);
            } else {
                if (TextUtils.isEmpty(text.getValue())) {
                    line4Text = "";
                } else {
                    line4Text = text.getValue();
                }
            }
        }

        // Fourth-row route-tip texts are rebuilt in L4C2 order, with the same
        // clear-only-when-present rule.
        nCount = singleCard.getL4C2Count();
        if (0 < nCount) {
            line4Items.clear();
            for (int i = 0; i < nCount; ++i) {
                Template.RichText text = singleCard.getL4C2(i).getText();
                String line4C2Text;
                if (text.getOriValue() > 0) {
                    line4C2Text = (String) AutoPoiResultMapping.getInstance()
                            .getValue(text.getOriValue(), contents);
                } else {
                    if (TextUtils.isEmpty(text.getValue())) {
                        line4C2Text = "";
                    } else {
                        line4C2Text = text.getValue();
                    }
                }
                line4Items.add(line4C2Text);
            }
        }


        if (singleCard.hasL6() && singleCard.getL6().hasText()) {
            Template.RichText text = singleCard.getL6().getText();
            if (text.getOriValue() > 0) {
                iconDescription = (String) AutoPoiResultMapping.getInstance()
                        .getValue(text.getOriValue(), contents);
            } else {
                if (TextUtils.isEmpty(text.getValue())) {
                    iconDescription = "";
                } else {
                    iconDescription = text.getValue();
                }
            }
        }

        // Same icon mapping as the type 1 path; -1 from the mapper sends renderCard to the icon
        // URL.
        if (singleCard.hasL6() && singleCard.getL6().hasIconId()) {
            int iconId = singleCard.getL6().getIconId();
            iconResId = IconResIdMapper.getInstance().toResId(iconId);
        }
    }

    public static PoiResult parsePoiResult(byte[] data){
        // Decodes raw bytes into protobuf messages and returns the first PoiResult among them. A
        // null message list, a decoding exception, or a list without any PoiResult all give null.
        // It is static and takes only bytes, so VuiResponseHandler can call it on the response
        // body.
        List<MessageMicro> messages = null;
        PoiResult mPoiResult = null;
        try {
            messages = ProtobufUtils.getMessageLiteList(data);

            if (messages == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // Only the first PoiResult counts; any later one is ignored.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) instanceof PoiResult) {
                mPoiResult = (PoiResult) messages.get(i);
                break;
            }
        }
        return mPoiResult;
    }

    /**
     * 获取vui提供的增量数据
     */
    private void startVuiProcess() {
        // Nothing is sent unless contents carries VUI process data. A missing name, uid or tag is
        // sent as an empty string, and a missing geo as null.
        if (contents != null && contents.hasVuiProcessData()) {
            VuiSearchRequest vuiProcessUtil = new VuiSearchRequest();
            // The reply is handled by VuiResponseHandler, which merges the returned template into
            // singleCard and renders the card again.
            vuiProcessUtil.requestVuiProcess(contents.hasName() ? contents.getName() : "",
                    contents.hasGeo() ? contents.getGeo() : null,
                    contents.hasUid() ? contents.getUid() : "",
                    contents.hasStdTag() ? contents.getStdTag() : "",
                    contents.getVuiProcessData(), new VuiResponseHandler());
        }
    }

    /**
     * 单卡模板merge
     * @param tempTemplate 增量模板
     * @return 整合后的完整模板
     */
    Template.SingleCardTemplate mergeTemplate(Template.SingleCardTemplate tempTemplate) {
        // Overlays the incoming template onto the cached singleCard in place and returns that same
        // object. A present single field replaces the old one. A repeated field is overwritten
        // index by index, with extra entries appended; old entries past the incoming count remain.
        // Example: old L3C3 [a, b, c] with incoming [x] gives [x, b, c], and incoming [x, y, z, w]
        // gives [x, y, z, w]. A null input returns null without touching the cache.
        Template.SingleCardTemplate resTemplate;
        if (tempTemplate == null) {
            resTemplate = null;
        } else {
            if (tempTemplate.hasInternational() && tempTemplate.getInternational().hasValue()) {
                // Only the value is copied into the existing international message, and only when
                // the incoming template sets it.
                singleCard.getInternational().setValue(tempTemplate.getInternational().getValue());
            }

            if (tempTemplate.hasL1C1()) {
                singleCard.setL1C1(tempTemplate.getL1C1());
            }

            if (tempTemplate.hasL2C1()) {
                singleCard.setL2C1(tempTemplate.getL2C1());
            }

            // Row-two tags merge only when the incoming template has no L2C1. This matches
            // renderCard, which shows L2C2 tags only when L2C1 is absent.
            if (!tempTemplate.hasL2C1() && tempTemplate.getL2C2Count() > 0) {
                for (int i = 0; i < tempTemplate.getL2C2Count(); i++) {
                    if (i < singleCard.getL2C2Count()) {
                        singleCard.getL2C2List().set(i, tempTemplate.getL2C2List().get(i));
                    } else {
                        singleCard.addL2C2(tempTemplate.getL2C2(i));
                    }
                }
            }

            // Star value and text are copied as a pair whenever the incoming template has either
            // one.
            if (tempTemplate.hasL3C1() && (tempTemplate.getL3C1().hasVal() || tempTemplate.getL3C1().hasText())) {
                singleCard.getL3C1().setVal(tempTemplate.getL3C1().getVal());
                singleCard.getL3C1().setText(tempTemplate.getL3C1().getText());
            }

            if (tempTemplate.hasL3C2()) {
                singleCard.setL3C2(tempTemplate.getL3C2());
            }

            if (tempTemplate.getL3C3Count() > 0) {
                for (int i = 0; i < tempTemplate.getL3C3Count(); i++) {
                    if (i < singleCard.getL3C3Count()) {
                        singleCard.getL3C3List().set(i, tempTemplate.getL3C3List().get(i));
                    } else {
                        singleCard.addL3C3(tempTemplate.getL3C3(i));
                    }
                }
            }

            if (tempTemplate.getL3C4Count() > 0) {
                for (int i = 0; i < tempTemplate.getL3C4Count(); i++) {
                    if (i < singleCard.getL3C4Count()) {
                        singleCard.getL3C4List().set(i, tempTemplate.getL3C4List().get(i));
                    } else {
                        singleCard.addL3C4(tempTemplate.getL3C4(i));
                    }
                }
            }

            if (tempTemplate.hasL4C1()) {
                singleCard.setL4C1(tempTemplate.getL4C1());
            }

            if (tempTemplate.getL4C2Count() > 0) {
                for (int i = 0; i < tempTemplate.getL4C2Count(); i++) {
                    if (i < singleCard.getL4C2Count()) {
                        singleCard.getL4C2List().set(i, tempTemplate.getL4C2List().get(i));
                    } else {
                        singleCard.addL4C2(tempTemplate.getL4C2(i));
                    }
                }
            }

            if (tempTemplate.getL4C3Count() > 0) {
                for (int i = 0; i < tempTemplate.getL4C3Count(); i++) {
                    if (i < singleCard.getL4C3Count()) {
                        singleCard.getL4C3List().set(i, tempTemplate.getL4C3List().get(i));
                    } else {
                        singleCard.addL4C3(tempTemplate.getL4C3(i));
                    }
                }
            }

            // Existing child entries keep their own objects and get only uid and title replaced.
            // New child entries are appended whole.
            if (tempTemplate.getL5Count() > 0) {
                for (int i = 0; i < tempTemplate.getL5Count(); i++) {
                    String subUid = tempTemplate.getL5(i).getUid();
                    String subTitle = tempTemplate.getL5(i).getTitle();
                    if (i < singleCard.getL5Count()) {
                        singleCard.getL5List().get(i).setUid(subUid);
                        singleCard.getL5List().get(i).setTitle(subTitle);
                    } else {
                        singleCard.addL5(tempTemplate.getL5(i));
                    }
                }
            }

            // The icon URL is taken only when no local resource was mapped, since renderCard uses
            // the resource whenever iconResId is not -1.
            if (tempTemplate.hasL6() && iconResId == -1) {
                String iconUrl = tempTemplate.getL6().getIconUrl();
                singleCard.getL6().setIconUrl(iconUrl);
            }

            if (tempTemplate.getL6C2Count() > 0) {
                for (int i = 0; i < tempTemplate.getL6C2Count(); i++) {
                    if (i < singleCard.getL6C2Count()) {
                        singleCard.getL6C2List().set(i, tempTemplate.getL6C2List().get(i));
                    } else {
                        singleCard.addL6C2(tempTemplate.getL6C2(i));
                    }
                }
            }
            // The cache itself is returned, so the caller renders exactly what isBound will hold
            // from now on.
            resTemplate = singleCard;
        }
        return resTemplate;
    }

    /**
     * 单卡模板渲染
     * @param tempSingleCard 模板
     * @return 是否渲染成功
     */
    private boolean renderCard(Template.SingleCardTemplate tempSingleCard) {
        // While the store is loading, each render also starts the VUI request. The card is drawn
        // from current data now and drawn again when the reply arrives.
        if (this.dataStore.viewState.loading) {
            startVuiProcess();
        }

        // Once the reply has been rendered, ready stays true and every later call stops here, so
        // the merged content is not overwritten. ChildClickListener clears the flag.
        if (this.dataStore.viewState.ready) {
            return false;
        }

        if (tempSingleCard == null) {
            return false;
        }

        // The title is limited below so it shares the top row with line1.
        titleView2.setText(poiName);
        if (tempSingleCard.hasInternational() && tempSingleCard.getInternational().hasValue()) {
            setHtmlText(internationalView, tempSingleCard.getInternational().getValue());
            internationalView.setVisibility(View.VISIBLE);
        } else {
            internationalView.setVisibility(View.GONE);
        }
        int maxTextWidth;
        //用于设置标题的最大宽度
        if (tempSingleCard.hasL1C1()) {
            setHtmlText(line1View, line1Text);
            // The title gets the screen width minus 121 dp and minus the measured line1 text.
            // Example: a 1080 px screen, 363 px for the 121 dp margin and a 150 px line1 leave the
            // title at most 567 px.
            maxTextWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dip2px(76+45) -
                    HomeSearchHelper.getTextViewWidth(line1View);
            titleView2.setMaxWidth(maxTextWidth);
        } else {
            // Without line1, the title may use everything except a fixed 115 dp.
            maxTextWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dip2px(115);
            titleView2.setMaxWidth(maxTextWidth);
            line1View.setVisibility(View.GONE);
        }

        boolean hasDistance = false;
        // Out of range, both the distance text and the whole cardView are hidden.
        if (isWithinRange(geo)) {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(formatDistance((int) distance));
            hasDistance = true;
        } else {
            distanceView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }
        //l2c1为空且没有距离，单卡隐藏第一行
        if (tempSingleCard.hasL2C1()) {
            setHtmlText(subtitleView, line2Text);
        } else {
            subtitleView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }
        // The second row collapses only when it has neither a subtitle nor a distance.
        if (!tempSingleCard.hasL2C1() && !isWithinRange(geo)) {
            line2Layout.setVisibility(View.GONE);
        }
        // Width budget for the tag rows below: the screen width less 30 dp.
        int maxScatterWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - ScreenUtils.dip2px(30);

        if (!tempSingleCard.hasL2C1() && tempSingleCard.getL2C2Count() > 0) {
            // Tags are measured one at a time against the budget, counting the distance text
            // first. The first tag that overflows ends the loop, so it and every later tag are
            // dropped. Example: a 1000 px budget, 100 px distance, 27 px gaps and three 300 px
            // tags give running totals of 427, 754 and then 1081, so only two tags are added.
            int sumWidth = 0;
            if (hasDistance) {
                sumWidth = HomeSearchHelper.getTextViewWidth(distanceView);
            }
            // Old tags are removed first so that repeated renders, such as the one after the VUI
            // reply, do not add them twice.
            if (line2ContainerLayout.getChildCount() > 0) {
                line2ContainerLayout.removeAllViews();
            }
            for (int i = 0; i < tempSingleCard.getL2C2Count(); ++i) {
                TextView tempView = BorderTextViews.createBorderTextView();
                BorderTextViews.applyScatterStyle(tempSingleCard.getL2C2(i), tempView);
                sumWidth += ScreenUtils.dip2px(9) + HomeSearchHelper.getTextViewWidth(tempView);
                if (sumWidth > maxScatterWidth) {
                    break;
                }

                LinearLayout.LayoutParams layoutParams;
                // The first tag gets no left gap when no distance text sits before it.
                if (!hasDistance && 0 == i) {
                    line2ContainerLayout.addView(tempView);
                } else {
                    layoutParams = (LinearLayout.LayoutParams) tempView.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.dip2px(9);
                    line2ContainerLayout.addView(tempView);
                }

            }
            line2ContainerLayout.setVisibility(View.VISIBLE);
        } else {
            line2ContainerLayout.setVisibility(View.GONE);
        }


        // The third row's pieces share one running width: star, text, second text, tags and route
        // tips, in that order, each adding its width plus 9 dp.
        int sumScatterWidth = 0;
        boolean hasScatterView = false;
        if (tempSingleCard.hasL3C1() && (tempSingleCard.getL3C1().hasVal() || tempSingleCard.getL3C1().hasText())) {
            if (tempSingleCard.getL3C1().hasVal()) {
                starRating.setStar(tempSingleCard.getL3C1().getVal());
                hasScatterView = true;
                starRating.setVisibility(View.VISIBLE);
                int width = measureWidth(starRating) + ScreenUtils.dip2px(9);
                sumScatterWidth += width;
            } else {
                starRating.setVisibility(View.GONE);
            }
            if (tempSingleCard.getL3C1().hasText()) {
                setHtmlText(line3TextView, line3Text);
                hasScatterView = true;
                int width = HomeSearchHelper.getTextViewWidth(line3TextView) + ScreenUtils.dip2px(9);
                sumScatterWidth += width;
            } else {
                line3TextView.setVisibility(View.GONE);
            }
        } else {
            starRating.setVisibility(View.GONE);
            line3TextView.setVisibility(View.GONE);
        }
        if (tempSingleCard.hasL3C2()) {
            int width;
            // When nothing precedes it, the second text drops its padding so it starts flush with
            // the row.
            if (!hasScatterView) {
                line3SecondView.setPadding(0, 0, 0, 0);
            }

            setHtmlText(line3SecondView,line3SecondText);
            hasScatterView = true;
            width = HomeSearchHelper.getTextViewWidth(line3SecondView) + ScreenUtils.dip2px(9);
            sumScatterWidth += width;
        } else {
            line3SecondView.setVisibility(View.GONE);
        }


        if (tempSingleCard.getL3C3Count() > 0) {
            if (line3TagsLayout.getChildCount() > 0) {
                line3TagsLayout.removeAllViews();
            }
            for (int i = 0; i < tempSingleCard.getL3C3Count(); i++) {
                TextView tempView = BorderTextViews.createBorderTextView();
                BorderTextViews.applyScatterStyle(tempSingleCard.getL3C3(i), tempView);

                // Tags stop at the first overflow, counting the width already used by the earlier
                // pieces of this row.
                int width = ScreenUtils.dip2px(9) + HomeSearchHelper.getTextViewWidth(tempView);
                sumScatterWidth += width;
                if (sumScatterWidth > maxScatterWidth) {
                    break;
                }
                LinearLayout.LayoutParams layoutParams;

                // Margins apply only when something precedes the tag in the row. Tags after the
                // first get a 9 dp left gap, and the template's last tag gets a right gap. When
                // the budget cuts the list short, no added tag gets that right gap.
                if (hasScatterView || i != 0) {
                    layoutParams = (LinearLayout.LayoutParams) tempView.getLayoutParams();
                    if (i > 0) {
                        layoutParams.leftMargin = ScreenUtils.dip2px(9);
                    }
                    if (i == tempSingleCard.getL3C3Count() - 1) {
                        layoutParams.rightMargin = ScreenUtils.dip2px(9);
                    }
                }
                line3TagsLayout.addView(tempView);
            }
            line3TagsLayout.setVisibility(View.VISIBLE);
            hasScatterView = true;
        } else {
            line3TagsLayout.setVisibility(View.GONE);
        }

        // Route-tip views are inflated from the task manager's context.
        Context context = TaskManagerFactory.getTaskManager().getContext();

        if (tempSingleCard.getL3C4Count() > 0) {
            if (line3RouteTipsLayout.getChildCount() > 0) {
                line3RouteTipsLayout.removeAllViews();
            }
            // Route tips never end the loop. Each is measured and added only while the running
            // width stays below the budget. Because the width only grows, once one tip is skipped
            // every later one is skipped too.
            for (int i = 0; i < tempSingleCard.getL3C4Count(); i++) {
                View tempView = LayoutInflater.from(context).inflate(
                        R.layout.auto_singlecard_routetip, null);
                AsyncImageView icon = (AsyncImageView) tempView.findViewById(com.baidu.vi.R.id.icon);
                TextView text = (TextView) tempView.findViewById(com.baidu.vi.R.id.text);
                text.setSingleLine();
                text.setEllipsize(TextUtils.TruncateAt.END);

                int iconId = tempSingleCard.getL3C4(i).getIconId();
                int resId = IconResIdMapper.getInstance().toResId(iconId);
                // A mapped local icon takes precedence. Otherwise the URL is loaded, and an empty
                // URL leaves the icon unset.
                if (resId != -1) {
                    icon.setImageRes(resId);
                } else {
                    String iconUrl = tempSingleCard.getL3C4(i).getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        icon.setImageUrl(iconUrl);
                    }
                }
                // Texts come from line3Items in the same index order. A missing entry leaves the
                // inflated text untouched.
                if (i < line3Items.size()) {
                    setHtmlText(text, line3Items.get(i));
                }

                sumScatterWidth += measureWidth(tempView);
                if (sumScatterWidth < maxScatterWidth) {
                    hasScatterView = true;
                    line3RouteTipsLayout.addView(tempView);
                }
            }
            // The container is shown even if every tip was skipped; hasScatterView alone decides
            // whether the whole row shows.
            line3RouteTipsLayout.setVisibility(View.VISIBLE);
        } else {
            line3RouteTipsLayout.setVisibility(View.GONE);
        }

        if (hasScatterView) {
            line3Layout.setVisibility(View.VISIBLE);
        } else {
            line3Layout.setVisibility(View.GONE);
        }

        // The fourth row starts its own width count.
        sumScatterWidth = 0;
        hasScatterView = false;
        if (tempSingleCard.hasL4C1()) {
            setHtmlText(line4TextView, line4Text);
            hasScatterView = true;
            sumScatterWidth += HomeSearchHelper.getTextViewWidth(line4TextView) + ScreenUtils.dip2px(9);
        } else {
            line4TextView.setVisibility(View.GONE);
        }

        if (tempSingleCard.getL4C2Count() > 0) {
            if (line4TagsLayout.getChildCount() > 0) {
                line4TagsLayout.removeAllViews();
            }
            // Fourth-row route tips are all added with no budget check. Their widths still count
            // toward the budget that limits the L4C3 tags that follow.
            for (int i = 0; i < tempSingleCard.getL4C2Count(); i++) {
                View tempView = LayoutInflater.from(context).inflate(
                        R.layout.auto_singlecard_routetip, null);
                AsyncImageView icon = (AsyncImageView) tempView.findViewById(com.baidu.vi.R.id.icon);
                TextView text = (TextView) tempView.findViewById(com.baidu.vi.R.id.text);

                int iconId = tempSingleCard.getL4C2(i).getIconId();
                int resId = IconResIdMapper.getInstance().toResId(iconId);
                if (resId != -1) {
                    icon.setImageRes(resId);
                } else {
                    String iconUrl = tempSingleCard.getL4C2(i).getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        icon.setImageUrl(iconUrl);
                    }
                }
                if (i < line4Items.size()) {
                    setHtmlText(text, line4Items.get(i));
                }
                line4TagsLayout.addView(tempView);
                sumScatterWidth += measureWidth(tempView) + ScreenUtils.dip2px(9);
            }
            hasScatterView = true;
            line4TagsLayout.setVisibility(View.VISIBLE);
        } else {
            line4TagsLayout.setVisibility(View.GONE);
        }

        if (tempSingleCard.getL4C3Count() > 0) {
            if (line4TagLayout.getChildCount() > 0) {
                line4TagLayout.removeAllViews();
            }
            for (int i = 0; i < tempSingleCard.getL4C3Count(); i++) {
                TextView tempView = BorderTextViews.createBorderTextView();
                BorderTextViews.applyScatterStyle(tempSingleCard.getL4C3(i), tempView);

                int width = ScreenUtils.dip2px(9) + HomeSearchHelper.getTextViewWidth(tempView);
                sumScatterWidth += width;
                if (sumScatterWidth > maxScatterWidth) {
                    break;
                }
                LinearLayout.LayoutParams layoutParams;

                // Every tag after something else gets the 9 dp left gap, and none gets a right
                // gap.
                if (hasScatterView || i != 0) {
                    layoutParams = (LinearLayout.LayoutParams) tempView.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.dip2px(9);
                }
                line4TagLayout.addView(tempView);
            }
            line4TagLayout.setVisibility(View.VISIBLE);
            hasScatterView = true;
        } else {
            line4TagLayout.setVisibility(View.GONE);
        }

        if (hasScatterView) {
            line4Layout.setVisibility(View.VISIBLE);
        } else {
            line4Layout.setVisibility(View.GONE);
        }

        // Two or more children fill a grid. With exactly four, two go on each row in the left and
        // center cells. Otherwise the first row takes indices 0 to 2 and the second takes 3 to 5.
        // Example: five children put 0, 1, 2 on the first row and 3, 4 on the second, with the
        // right cell made invisible, which still keeps its space. Entries past index 5 have no
        // cell.
        if (tempSingleCard.getL5Count() > 1) {

            for (int i = 0; i < tempSingleCard.getL5Count(); i++) {

                String uid = tempSingleCard.getL5(i).getUid();
                String title = tempSingleCard.getL5(i).getTitle();
                // Each cell gets the child's title as HTML and a listener that carries that
                // child's uid and title.
                if(i == 0){
                    childL1LeftText.setText(Html.fromHtml(title));
                    childL1LeftText.setVisibility(View.VISIBLE);
                    childL1LeftText.setOnClickListener(new ChildClickListener(uid, title));
                    childParentLayout.setVisibility(View.VISIBLE);
                    childL1Layout.setVisibility(View.VISIBLE);
                }else if(i == 1){
                    childL1CenterText.setText(Html.fromHtml(title));
                    childL1CenterText.setText(childL1CenterText.getText().toString().trim());
                    childL1CenterText.setVisibility(View.VISIBLE);
                    childL1CenterText.setOnClickListener(new ChildClickListener(uid, title));
                    divideL1f1View.setVisibility(View.VISIBLE);
                }
                // The left title is trimmed on every pass; after the first pass this changes
                // nothing.
                childL1LeftText.setText(childL1LeftText.getText().toString().trim());
                if(tempSingleCard.getL5Count() == 4){
                    if(i == 2){
                        subL2LeftText.setText(Html.fromHtml(title));
                        subL2LeftText.setText(subL2LeftText.getText().toString().trim());
                        subL2LeftText.setVisibility(View.VISIBLE);
                        subL2LeftText.setOnClickListener(new ChildClickListener(uid, title));
                        divideL1l2View.setVisibility(View.VISIBLE);
                        subItemsL2Layout.setVisibility(View.VISIBLE);
                    }else if(i == 3){
                        subL2CenterText.setText(Html.fromHtml(title));
                        subL2CenterText.setText(subL2CenterText.getText().toString().trim());
                        subL2CenterText.setVisibility(View.VISIBLE);
                        subL2CenterText.setOnClickListener(new ChildClickListener(uid, title));
                        divideL2f1View.setVisibility(View.VISIBLE);
                    }
                }else  if( i == 2){
                    this.childL1RightText.setText(Html.fromHtml(title));
                    this.childL1RightText.setText(childL1RightText.getText().toString().trim());
                    this.childL1RightText.setVisibility(View.VISIBLE);
                    this.childL1RightText.setOnClickListener(new ChildClickListener(uid, title));
                    divideL1f2View.setVisibility(View.VISIBLE);
                }else if(i == 3){
                    subL2LeftText.setText(Html.fromHtml(title));
                    subL2LeftText.setVisibility(View.VISIBLE);
                    subL2LeftText.setOnClickListener(new ChildClickListener(uid, title));
                    divideL1l2View.setVisibility(View.VISIBLE);
                    subItemsL2Layout.setVisibility(View.VISIBLE);
                }else if(i == 4){
                    subL2CenterText.setText(Html.fromHtml(title));
                    subL2CenterText.setVisibility(View.VISIBLE);
                    subL2CenterText.setOnClickListener(new ChildClickListener(uid, title));
                    divideL2f1View.setVisibility(View.VISIBLE);
                    if(tempSingleCard.getL5Count() == 5){
                        subL2RightText.setText("");
                        subL2RightText.setVisibility(View.INVISIBLE);
                    }
                }else if(i == 5) {
                    subL2RightText.setText(Html.fromHtml(title));
                    subL2RightText.setText(subL2RightText.getText().toString().trim());
                    subL2RightText.setVisibility(View.VISIBLE);
                    subL2RightText.setOnClickListener(new ChildClickListener(uid, title));
                    divideL2f2View.setVisibility(View.VISIBLE);
                }
            }
            childLayout.setVisibility(View.VISIBLE);
        }else if(tempSingleCard.getL5Count() == 1) {
            String uid = tempSingleCard.getL5(0).getUid();
            String title = tempSingleCard.getL5(0).getTitle();
            childL1SingleText.setText(Html.fromHtml(title));
            childL1SingleText.setText(childL1SingleText.getText().toString().toString().trim());
            childL1SingleText.setVisibility(View.VISIBLE);
            childL1SingleText.setOnClickListener(new ChildClickListener(uid, title));
            childLayout.setVisibility(View.VISIBLE);
            childParentLayout.setVisibility(View.VISIBLE);
            childL1SingleLayout.setVisibility(View.VISIBLE);
            childLayout.setVisibility(View.VISIBLE);
        } else{
            // With no children, the whole child section is hidden.
            childLayout.setVisibility(View.GONE);
        }
        boolean hasIcon = false;
        // The icon row counts as present whenever the template has L6, even if neither a resource
        // nor a URL could be set, because the description text is applied in that case.
        if (tempSingleCard.hasL6()) {
            // iconResId comes from the apply step, where -1 means unmapped, so the URL is tried
            // instead.
            if (iconResId != -1) {
                iconView.setImageRes(iconResId);
                iconView.setVisibility(View.VISIBLE);
            } else {
                String iconUrl = tempSingleCard.getL6().getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    iconView.setImageUrl(iconUrl);
                    iconView.setVisibility(View.VISIBLE);
                }
            }
            setHtmlText(iconText, iconDescription);
            hasIcon = true;
        }

        // The icon row's tags use their own width count starting from zero, with the same budget
        // and the same stop-at-first-overflow rule.
        int sumIconWidth = 0;
        if (tempSingleCard.getL6C2Count() > 0) {
            if (l6C2Layout.getChildCount() > 0) {
                l6C2Layout.removeAllViews();
            }
            for (int i = 0; i < tempSingleCard.getL6C2Count(); ++i) {
                TextView tempView = BorderTextViews.createBorderTextView();
                BorderTextViews.applyScatterStyle(tempSingleCard.getL6C2(i), tempView);
                sumIconWidth += ScreenUtils.dip2px(9) + HomeSearchHelper.getTextViewWidth(tempView);
                if (sumIconWidth > maxScatterWidth) {
                    break;
                }

                LinearLayout.LayoutParams layoutParams;
                // The first tag needs no left gap only when the row has no icon content before it.
                if (!hasIcon && 0 == i) {
                    l6C2Layout.addView(tempView);
                } else {
                    layoutParams = (LinearLayout.LayoutParams) tempView.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.dip2px(9);
                    l6C2Layout.addView(tempView);
                }

            }
            l6C2Layout.setVisibility(View.VISIBLE);
            hasIcon = true;
        } else {
            l6C2Layout.setVisibility(View.GONE);
        }

        if (hasIcon) {
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        // Any template that gets this far counts as rendered.
        return true;
    }

    /**
     * Click handler for one child cell. It clears ready so the next bind renders again instead of
     * returning false, then posts a ChildPoiClickEvent with the child's uid and title on
     * BMEventBus.
     */
    class ChildClickListener implements View.OnClickListener {
        String uid;
        String title;

        public ChildClickListener(String childUid, String text) {
            this.uid = childUid;
            this.title = text;
        }

        @Override
        public void onClick(View v) {
            dataStore.viewState.ready = false;
            BMEventBus.getInstance().post(new ChildPoiClickEvent(uid, title));
        }
    }

    /**
     * Receives the VUI request's reply and turns it into a second, merged render.
     */
    private class VuiResponseHandler extends BinaryHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            LogUtil2.log("VuiProcess", "onSuccess****statusCode:" + statusCode);
            try {
                // Only the first contents entry is used. A reply that cannot be parsed, or that
                // has no contents, changes nothing.
                PoiResult poiResult = parsePoiResult(binaryData);
                if (poiResult != null) {
                    if (poiResult.getContentsCount() > 0) {
                        PoiResult.Contents processContents = poiResult.getContents(0);
                        // Rebinding first lets applyTemplateByType resolve the texts against the
                        // new contents before the merge.
                        bindPoiResult(processContents);
                        applyTemplateByType(cloudTemplate.getSinglecard());

                        // The merge writes into singleCard, so renderCard draws the combined
                        // template.
                        Template.SingleCardTemplate tempSingleCard = mergeTemplate(cloudTemplate.getSinglecard());
                        renderCard(tempSingleCard);
                        // ready is set only after rendering, because renderCard returns early once
                        // ready is true.
                        dataStore.viewState.ready = true;
                    }
                }
            } catch(Exception e) {
                // An exception during parsing, binding or rendering is only logged, and ready
                // keeps its previous value.
                LogUtil2.log("devuser",e.toString());
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            // A failed request only logs; the card keeps its first render and the flags stay as
            // they were.
            LogUtil2.log("VuiProcess", "onFailure****statusCode:" + statusCode);
        }
    }
}

/*
 * Holds view resource ids as mutable static int fields, each field carrying the same name as the
 * id it copies, so callers look ids up through this one class instead of the generated resource
 * class. Nothing here ties an id to a layout, so a caller must look each id up in a view that
 * actually contains it, or the lookup finds nothing.
 */
package app.main;

import com.lannerix.app.airexchange.R;

/**
 * View ids that the view bindings look up.
 */
public abstract class ViewIds {
    public static int primaryButton = R.id.primaryButton;
    public static int secondaryButton = R.id.secondaryButton;
    public static int bannerAd = R.id.bannerAd;
    public static int panelTitle = R.id.panelTitle;
    public static int panelSubtitle = R.id.panelSubtitle;
    public static int panelFooter = R.id.panelFooter;
    /**
     * Four buttons named by their order, firstButton through fourthButton.
     */
    public static int firstButton = R.id.firstButton;
    public static int secondButton = R.id.secondButton;
    public static int thirdButton = R.id.thirdButton;
    public static int fourthButton = R.id.fourthButton;
    public static int messageText = R.id.messageText;
    public static int listActionButton = R.id.listActionButton;
    public static int listRecycler = R.id.listRecycler;
    public static int listTitle = R.id.listTitle;
    public static int listSubtitle = R.id.listSubtitle;
    public static int contentFrame = R.id.contentFrame;
    public static int progressBar = R.id.progressBar;
    public static int overlayRoot = R.id.overlayRoot;
    public static int refreshTitle = R.id.refreshTitle;
    public static int refreshRecycler = R.id.refreshRecycler;
    public static int refreshLayout = R.id.refreshLayout;
    public static int bannerAdView = R.id.bannerAdView;
    public static int backButton = R.id.backButton;
    public static int detailActionButton = R.id.detailActionButton;
    public static int contentLayout = R.id.contentLayout;
    public static int infoSection = R.id.infoSection;
    public static int iconImage = R.id.iconImage;
    public static int mediaFrame = R.id.mediaFrame;
    public static int detailTitle = R.id.detailTitle;
    public static int detailSubtitle = R.id.detailSubtitle;
    public static int detailText = R.id.detailText;
    public static int priceText = R.id.priceText;
    public static int ratingText = R.id.ratingText;
    public static int detailFooter = R.id.detailFooter;
    public static int adSection = R.id.adSection;
    /**
     * btnStart keeps the btn prefix of its id, unlike the other button fields.
     */
    public static int btnStart = R.id.btnStart;
    public static int joinButton = R.id.joinButton;
    public static int settingsButton = R.id.settingsButton;
    public static int uploadHistoryButton = R.id.uploadHistoryButton;
    public static int icon = R.id.icon;
    public static int label = R.id.label;
    public static int viewBackground = R.id.viewBackground;
    public static int itemContent = R.id.itemContent;
    public static int textFileName = R.id.textFileName;
    public static int textFilePath = R.id.textFilePath;
    public static int textFileSize = R.id.textFileSize;
    public static int textUploadedAt = R.id.textUploadedAt;
}

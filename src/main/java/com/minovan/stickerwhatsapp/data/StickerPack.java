/*
 * Holds one pack's metadata and stickers with no checks of its own; any field may be null as
 * given. Setters exist only for name, publisher, tray image, stickers and the added flag, so the
 * identifier and the other metadata stay as constructed. StickerDetailsActivity finds a stored
 * pack by identifier and flips addPack once WhatsApp accepts it.
 */
package com.minovan.stickerwhatsapp.data;

import java.util.List;

/**
 * One sticker pack as stored (as JSON, by sharepref.Utils) and as served to WhatsApp.
 */
public class StickerPack {
    /**
     * Used to find this pack in the stored list and sent to WhatsApp as the pack id.
     */
    private String identifier;
    private String name;
    private String publisher;
    /**
     * A bare file name, resolved by readers against the app's image folder.
     */
    private String trayImageFile;
    private String imageDataVersion;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean avoidCache;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    private String androidPlayStoreLink;
    private String iosAppStoreLink;
    /**
     * May be null; StickerDetailsActivity shows null as an empty grid.
     */
    private List<Sticker> stickers;
    /**
     * True once WhatsApp accepted the pack; stored with the other fields, so it lasts between
     * runs.
     */
    private boolean addPack;

    /**
     * Every value is stored as given, including the sticker list itself.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String imageDataVersion, Boolean avoidCache,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String androidPlayStoreLink, String iosAppStoreLink, List<Sticker> stickers, boolean addPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickers = stickers;
        this.addPack = addPack;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public Boolean getAvoidCache() {
        return avoidCache;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    /**
     * Returns the held list, so changes made through it change this pack.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public boolean isAddPack() {
        return addPack;
    }

    public void setAddPack(boolean addPack) {
        this.addPack = addPack;
    }
}

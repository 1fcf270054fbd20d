/*
 * Plain data record for one catalog entry, used in lists such as the wallpaper banner's
 * ArrayList<Blog>. It holds 21 String fields, each with a getter and a setter. The full
 * constructor assigns them by position, and the no-argument constructor leaves all of them null
 * for setters to fill.
 */
package com.renbera.huaweithemes.utils;

public class Blog {

    /**
     * Every value, including paid, color and date_add, is kept as a raw String. Nothing here
     * parses or checks them, so callers must convert them and handle null.
     */
    private String title;
    private String desc;
    private String image;
    private String img;
    private String info;
    private String dw;
    private String paid;
    private String name;
    private String title_ru;
    private String desc_ru;
    private String info_ru;
    private String img_ru;
    private String name_ru;
    private String img1;
    private String color;
    private String rewardAd;
    private String ads_id;
    private String date_add;
    private String ad_link;
    private String btn;
    private String btn_ru;

    /**
     * Parameters are all String and are bound by position in the same order as the field
     * declarations. Two swapped arguments still compile and silently land in the wrong fields, so
     * check the order at every call site when adding a field.
     */
    public Blog(String title, String desc, String image, String img, String info, String dw, String paid, String name, String title_ru, String desc_ru, String info_ru, String img_ru, String name_ru, String img1, String color, String rewardAd, String ads_id, String date_add, String ad_link, String btn, String btn_ru) {
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.img = img;
        this.info = info;
        this.dw = dw;
        this.paid = paid;
        this.name = name;
        this.title_ru = title_ru;
        this.desc_ru = desc_ru;
        this.info_ru = info_ru;
        this.img_ru = img_ru;
        this.name_ru = name_ru;
        this.img1 = img1;
        this.color = color;
        this.rewardAd = rewardAd;
        this.ads_id = ads_id;
        this.date_add = date_add;
        this.ad_link = ad_link;
        this.btn = btn;
        this.btn_ru = btn_ru;
    }

    /**
     * Accessors are plain field reads and writes with no validation, trimming or defaults, so a
     * null passed in is returned as null.
     */
    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBtn_ru() {
        return btn_ru;
    }

    public void setBtn_ru(String btn_ru) {
        this.btn_ru = btn_ru;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getDate_add() {
        return date_add;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getRewardAd() {
        return rewardAd;
    }

    public void setRewardAd(String rewardAd) {
        this.rewardAd = rewardAd;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public String getDw() {
        return dw;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The _ru accessors mirror title, desc, info, img and name, as btn_ru mirrors btn. Each pair
     * is stored independently.
     */
    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public void setDesc_ru(String desc_ru) {
        this.desc_ru = desc_ru;
    }

    public void setInfo_ru(String info_ru) {
        this.info_ru = info_ru;
    }

    /**
     * Does not fall back to title when title_ru is null; callers choose between the two
     * themselves.
     */
    public String getTitle_ru() {
        return title_ru;
    }

    public String getDesc_ru() {
        return desc_ru;
    }

    public String getInfo_ru() {
        return info_ru;
    }

    public void setImg_ru(String img_ru) {
        this.img_ru = img_ru;
    }

    public void setName_ru(String name_ru) {
        this.name_ru = name_ru;
    }

    public String getImg_ru() {
        return img_ru;
    }

    public String getName_ru() {
        return name_ru;
    }

    /**
     * Leaves all 21 fields null, so every getter returns null until the matching setter runs.
     */
    public Blog() {

    }
}

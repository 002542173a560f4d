package com.wellatro.newssdk;

/**
 * Settings the host app gives the SDK.
 */
public final class YdCustomConfigure {

    /**
     * Created when the class loads; every caller shares this one object.
     */
    private static final YdCustomConfigure instance = new YdCustomConfigure();

    /**
     * 17 sp until the host sets another size.
     */
    private float fontSize = 17;
    /**
     * Null until set; FeedbackReporter treats an empty string the same as null.
     */
    private String reportServerUrl;

    private YdCustomConfigure() {
    }

    public static YdCustomConfigure getInstance() {
        return instance;
    }

    /**
     * @return the card titles' size in sp
     */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * @return the address of the report server, such as http://host:port; null sends no reports
     */
    public String getReportServerUrl() {
        return reportServerUrl;
    }

    public void setReportServerUrl(String reportServerUrl) {
        this.reportServerUrl = reportServerUrl;
    }
}

/*
 * Mutable holder for the values of one ad request: identifiers, user agent, content and audience
 * data, mode, size and a COPPA flag. Setters store values as given, except age and birth year,
 * which pass through a range check that turns out-of-range input into -1.
 */
package com.tappx.ads;

public class AdRequestParams {

    
    public enum AdMode {
        
        REAL,
        
        BACKGROUND
    }

    private String adUnit;

    private String userAgent;

    private String appKey;

    private String publisherId;

    /**
     * Stays REAL until setAdMode changes it.
     */
    private AdMode adMode = AdMode.REAL;

    private String country;

    private String extras;

    private String contentUrl;

    private String contentId;

    /**
     * -1 means unset, and it is also what setBirthYear stores for out-of-range input.
     */
    private int birthYear = -1;

    /**
     * -1 means unset, and it is also what setAge stores for out-of-range input.
     */
    private int age = -1;

    private String language;

    private String sessionId;

    private boolean coppa;

    private String adSize;

    /**
     * Returns val when it lies within min..max inclusive, otherwise def; for example clamp(130, 0,
     * 120, -1) yields -1, while clamp(0, 0, 120, -1) yields 0.
     */
    private int clamp(int val, int min, int max, int def) {
        if (val >= min && val <= max) {
            return val;
        }
        return def;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAge() {
        return age;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setContentId(final String id) {
        this.contentId = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setCountry(final String code) {
        this.country = code;
    }

    public String getCountry() {
        return country;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public AdMode getAdMode() {
        return adMode;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getLanguage() {
        return language;
    }

    public String getExtras() {
        return extras;
    }

    public int getBirthYear() {
        return birthYear;
    }

    /**
     * Only the exact string 300x250 matches; a null size gives false because equals is called on
     * the literal.
     */
    public boolean isMrec() {
        return "300x250".equals(this.adSize);
    }

    public boolean isCoppa() {
        return coppa;
    }

    public String getAdSize() {
        return this.adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setAdMode(AdMode mode) {
        this.adMode = mode;
    }

    public void setCoppa(boolean isCoppa) {
        this.coppa = isCoppa;
    }

    public void setAge(int age) {
        // Accepts 0 to 120 inclusive; setAge(-5) stores -1.
        this.age = clamp(age, 0, 120, -1);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBirthYear(int birthYear) {
        // Accepts 1900 to 2100 inclusive; 1899 is stored as -1.
        this.birthYear = clamp(birthYear, 1900, 2100, -1);
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

/** POI (兴趣点) */
public class lh {
    private final String poiId;
    private final String title;
    private final String snippet;
    private final double latitude;
    private final double longitude;

    public lh(String poiId, String title, String snippet, double latitude, double longitude) {
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

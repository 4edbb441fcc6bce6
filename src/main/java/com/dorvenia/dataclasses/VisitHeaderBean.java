/*
 * Holds four strings for one visit header: main header id, visit id, image total and an MD5 value
 * for the visit data. Every value, TotalImages included, is a string, so a caller that needs
 * numbers must parse them.
 */
package com.dorvenia.dataclasses;

public class VisitHeaderBean {
    String MainHeaderId;
    String VisitId;
    String TotalImages;
    String VisitDataMD5;

    /**
     * The MD5 string is stored as given; nothing here computes or checks it.
     */
    public String getVisitDataMD5() {
        return VisitDataMD5;
    }

    public void setVisitDataMD5(String visitDataMD5) {
        VisitDataMD5 = visitDataMD5;
    }

    public String getMainHeaderId() {
        return MainHeaderId;
    }

    public void setMainHeaderId(String mainHeaderId) {
        MainHeaderId = mainHeaderId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public String getTotalImages() {
        return TotalImages;
    }

    public void setTotalImages(String totalImages) {
        TotalImages = totalImages;
    }
}

/*
 * Holds one weft entry as a mutable bean with a getter and setter for each field and no
 * validation. Every value except the flag is kept as String text. The String InclusiveGST and the
 * Boolean bWeftInclusiveGST1 are stored separately and are not kept in step.
 */
package com.dralafen.fabriccosting.Bean;

public class WeftBean {


    String WeftNo;
    String Count;
    String WeftPercentage;
    String Rate;
    String InclusiveGST;
    String WeftGSTPercentage;
    /**
     * Unlike the warp flags, this field uses the Boolean wrapper. It starts as null and its setter
     * accepts null, so getbWeftInclusiveGST1 can return null.
     */
    Boolean bWeftInclusiveGST1;

    public String getWeftNo() {
        return WeftNo;
    }

    public void setWeftNo(String weftNo) {
        WeftNo = weftNo;
    }

    public Boolean getbWeftInclusiveGST1() {
        return bWeftInclusiveGST1;
    }

    public void setbWeftInclusiveGST1(Boolean bWeftInclusiveGST1) {
        this.bWeftInclusiveGST1 = bWeftInclusiveGST1;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getWeftPercentage() {
        return WeftPercentage;
    }

    public void setWeftPercentage(String weftPercentage) {
        WeftPercentage = weftPercentage;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getInclusiveGST() {
        return InclusiveGST;
    }

    public void setInclusiveGST(String inclusiveGST) {
        InclusiveGST = inclusiveGST;
    }

    public String getWeftGSTPercentage() {
        return WeftGSTPercentage;
    }

    public void setWeftGSTPercentage(String weftGSTPercentage) {
        WeftGSTPercentage = weftGSTPercentage;
    }
}

/*
 * Holds one warp entry as a mutable bean of String values plus two primitive flags, each reached
 * through a plain getter and setter with no validation or conversion. Each GST inclusion flag is
 * stored twice: once as a String (InclusiveGST1, InclusiveGST2) and once as a boolean
 * (bWarpInclusiveGST1, bWarpInclusiveGST2). The two forms are independent, and setting one never
 * updates the other.
 */
package com.dralafen.fabriccosting.Bean;

public class WarpBean {


    String WarpNo;
    String Count;
    String WarpPercentage;
    String Rate;
    String InclusiveGST1;
    String SizRate;
    String InclusiveGST2;
    String WarpGSTPercentage1;
    String WarpGSTPercentage2;
    /**
     * These fields are primitive booleans that default to false, so the getters autobox them and
     * never return null.
     */
    boolean bWarpInclusiveGST1;
    boolean bWarpInclusiveGST2;

    public String getWarpNo() {
        return WarpNo;
    }

    public void setWarpNo(String warpNo) {
        WarpNo = warpNo;
    }

    public Boolean getbWarpInclusiveGST1() {
        return bWarpInclusiveGST1;
    }

    /**
     * The Boolean argument is unboxed when it is assigned to the primitive field, so passing null
     * throws NullPointerException. The same applies to setbWarpInclusiveGST2.
     */
    public void setbWarpInclusiveGST1(Boolean bWarpInclusiveGST1) {
        this.bWarpInclusiveGST1 = bWarpInclusiveGST1;
    }

    public Boolean getbWarpInclusiveGST2() {
        return bWarpInclusiveGST2;
    }

    public void setbWarpInclusiveGST2(Boolean bWarpInclusiveGST2) {
        this.bWarpInclusiveGST2 = bWarpInclusiveGST2;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getWarpPercentage() {
        return WarpPercentage;
    }

    public void setWarpPercentage(String warpPercentage) {
        WarpPercentage = warpPercentage;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getInclusiveGST1() {
        return InclusiveGST1;
    }

    public void setInclusiveGST1(String inclusiveGST1) {
        InclusiveGST1 = inclusiveGST1;
    }

    public String getSizRate() {
        return SizRate;
    }

    public void setSizRate(String sizRate) {
        SizRate = sizRate;
    }

    public String getInclusiveGST2() {
        return InclusiveGST2;
    }

    public void setInclusiveGST2(String inclusiveGST2) {
        InclusiveGST2 = inclusiveGST2;
    }

    public String getWarpGSTPercentage1() {
        return WarpGSTPercentage1;
    }

    public void setWarpGSTPercentage1(String warpGSTPercentage1) {
        WarpGSTPercentage1 = warpGSTPercentage1;
    }

    public String getWarpGSTPercentage2() {
        return WarpGSTPercentage2;
    }

    public void setWarpGSTPercentage2(String warpGSTPercentage2) {
        WarpGSTPercentage2 = warpGSTPercentage2;
    }
}

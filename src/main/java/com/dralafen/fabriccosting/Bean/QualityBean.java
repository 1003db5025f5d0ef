/*
 * Holds one set of cost inputs as a mutable JavaBean, with a getter and setter for each field and
 * no validation, parsing or derived values. Every value except the three flags is stored exactly
 * as given, numbers included, as String text. The warp and weft values sit flat beside the rate
 * and expense values, so a caller filling or reading a whole record goes through the accessors
 * field by field. Nothing requires the calls to come in any order.
 */
package com.dralafen.fabriccosting.Bean;

public class QualityBean {


    /**
     * Fields have package access, so classes in this package can read or write them directly and
     * bypass the accessors. Every field starts as null until it is set.
     */
    String Id;
    String Reed;
    String Pick;
    String WarpCount;
    String WeftCount;
    String WarpReedSp;
    String WeftReedSp;
    String WarpingRate;
    /**
     * Each rate and its GST percentage are separate strings. Nothing here links a rate to its
     * percentage or checks that either one parses as a number, so an empty or non-numeric value
     * passes through unchanged.
     */
    String WarpingRateGSTPercentage;
    String JobRate;
    String JobRateGSTPercentage;
    String SizWajanVaad;
    String Lasa;
    String L2L;
    String WeftWaste;
    String OtherExpense;
    String WarpNo;
    /**
     * The spelling WarpPercentagae carries into getWarpPercentagae and setWarpPercentagae, so any
     * code that maps properties by accessor name must use that spelling. The weft field is spelled
     * WeftPercentage.
     */
    String WarpPercentagae;
    String WarpRate;
    String WarpSizRate;
    /**
     * The flags use the Boolean wrapper rather than the primitive, so each one holds true, false,
     * or null when it is unset or set to null. Callers that unbox a flag must handle null.
     */
    Boolean WarpInclusiveGST1;
    Boolean WarpInclusiveGST2;
    String WarpGSTPercentage1;
    String WarpGSTPercentage2;
    String WeftNo;
    String WeftPercentage;
    String WeftRate;
    Boolean WeftInclusiveGST;
    String WeftGSTPercentage;
    /**
     * Stored as given; nothing in this class opens or checks the named file.
     */
    String FileName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReed() {
        return Reed;
    }

    public void setReed(String reed) {
        Reed = reed;
    }

    public String getPick() {
        return Pick;
    }

    public void setPick(String pick) {
        Pick = pick;
    }

    public String getWarpCount() {
        return WarpCount;
    }

    public void setWarpCount(String warpCount) {
        WarpCount = warpCount;
    }

    public String getWeftCount() {
        return WeftCount;
    }

    public void setWeftCount(String weftCount) {
        WeftCount = weftCount;
    }

    public String getWarpReedSp() {
        return WarpReedSp;
    }

    public void setWarpReedSp(String warpReedSp) {
        WarpReedSp = warpReedSp;
    }

    public String getWeftReedSp() {
        return WeftReedSp;
    }

    public void setWeftReedSp(String weftReedSp) {
        WeftReedSp = weftReedSp;
    }

    public String getWarpingRate() {
        return WarpingRate;
    }

    public void setWarpingRate(String warpingRate) {
        WarpingRate = warpingRate;
    }

    public String getWarpingRateGSTPercentage() {
        return WarpingRateGSTPercentage;
    }

    public void setWarpingRateGSTPercentage(String warpingRateGSTPercentage) {
        WarpingRateGSTPercentage = warpingRateGSTPercentage;
    }

    public String getJobRate() {
        return JobRate;
    }

    public void setJobRate(String jobRate) {
        JobRate = jobRate;
    }

    public String getJobRateGSTPercentage() {
        return JobRateGSTPercentage;
    }

    public void setJobRateGSTPercentage(String jobRateGSTPercentage) {
        JobRateGSTPercentage = jobRateGSTPercentage;
    }

    public String getSizWajanVaad() {
        return SizWajanVaad;
    }

    public void setSizWajanVaad(String sizWajanVaad) {
        SizWajanVaad = sizWajanVaad;
    }

    public String getLasa() {
        return Lasa;
    }

    public void setLasa(String lasa) {
        Lasa = lasa;
    }

    public String getL2L() {
        return L2L;
    }

    public void setL2L(String l2l) {
        L2L = l2l;
    }

    public String getWeftWaste() {
        return WeftWaste;
    }

    public void setWeftWaste(String weftWaste) {
        WeftWaste = weftWaste;
    }

    public String getOtherExpense() {
        return OtherExpense;
    }

    public void setOtherExpense(String otherExpense) {
        OtherExpense = otherExpense;
    }

    public String getWarpNo() {
        return WarpNo;
    }

    public void setWarpNo(String warpNo) {
        WarpNo = warpNo;
    }

    public String getWeftNo() {
        return WeftNo;
    }

    public void setWeftNo(String weftNo) {
        WeftNo = weftNo;
    }

    public String getWarpPercentagae() {
        return WarpPercentagae;
    }

    public void setWarpPercentagae(String warpPercentagae) {
        WarpPercentagae = warpPercentagae;
    }

    public String getWarpRate() {
        return WarpRate;
    }

    public void setWarpRate(String warpRate) {
        WarpRate = warpRate;
    }

    public String getWarpGSTPercentage1() {
        return WarpGSTPercentage1;
    }

    public void setWarpGSTPercentage1(String warpGSTPercentage1) {
        WarpGSTPercentage1 = warpGSTPercentage1;
    }

    public String getWarpSizRate() {
        return WarpSizRate;
    }

    public void setWarpSizRate(String warpSizRate) {
        WarpSizRate = warpSizRate;
    }

    public String getWarpGSTPercentage2() {
        return WarpGSTPercentage2;
    }

    public void setWarpGSTPercentage2(String warpGSTPercentage2) {
        WarpGSTPercentage2 = warpGSTPercentage2;
    }

    /**
     * Returns the wrapper itself, so the result is null until setWarpInclusiveGST1 receives a
     * value. The other two flag getters behave the same way.
     */
    public Boolean getWarpInclusiveGST1() {
        return WarpInclusiveGST1;
    }

    public void setWarpInclusiveGST1(Boolean warpInclusiveGST1) {
        WarpInclusiveGST1 = warpInclusiveGST1;
    }

    public Boolean getWarpInclusiveGST2() {
        return WarpInclusiveGST2;
    }

    public void setWarpInclusiveGST2(Boolean warpInclusiveGST2) {
        WarpInclusiveGST2 = warpInclusiveGST2;
    }

    public String getWeftPercentage() {
        return WeftPercentage;
    }

    public void setWeftPercentage(String weftPercentage) {
        WeftPercentage = weftPercentage;
    }

    public String getWeftRate() {
        return WeftRate;
    }

    public void setWeftRate(String weftRate) {
        WeftRate = weftRate;
    }

    public String getWeftGSTPercentage() {
        return WeftGSTPercentage;
    }

    public void setWeftGSTPercentage(String weftGSTPercentage) {
        WeftGSTPercentage = weftGSTPercentage;
    }

    public Boolean getWeftInclusiveGST() {
        return WeftInclusiveGST;
    }

    public void setWeftInclusiveGST(Boolean weftInclusiveGST) {
        WeftInclusiveGST = weftInclusiveGST;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}

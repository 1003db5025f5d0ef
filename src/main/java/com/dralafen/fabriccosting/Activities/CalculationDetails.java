/*
 * Computes fabric costing figures from plain doubles, a string-keyed input map, and lists of
 * WarpBean, WeftBean and QualityBean rows. Quantity methods turn each row's count and percentage
 * strings into an array aligned by index with the list, and some variants add a wastage
 * percentage. Cost methods multiply such an array by each row's rate and sum the products. When a
 * row's inclusive-GST flag is set, the rate is first reduced to a base rate by CalcBaseRate, and
 * the WithGST variants add the GST percentage back on every entry before summing.
 * readArgsAndCalculate fills a static output map through calcMajuri and calcWeftCostFirst and then
 * truncates every value to three decimals; methods that put into that map depend on it having been
 * created first.
 */
package com.dralafen.fabriccosting.Activities;

import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both fields are static, so every instance reads and writes the same outPutParamMap, and calls
 * made on different instances share it.
 */
public class CalculationDetails {

    private static Map<String, String> paramMap = null;
    /**
     * Null until readArgsAndCalculate assigns a fresh HashMap. calcMajuri, calcWeftCostFirst and
     * calcWarpFirstWithGST put into it directly and throw NullPointerException if called before
     * that.
     */
    private static  Map<String, String> outPutParamMap = null;

    public CalculationDetails() {
    }




    /**
     * On success the returned map holds the keys "Majuri" and "WeftCost", each a decimal string
     * cut to three places. For example, Job Rate 50 and Pick 60 give Majuri 50*60/100 = "30.0",
     * and weft_without_wastage 2.5 with Weft_Rate 180 gives WeftCost "450.0".
     */
    public Map<String, String> readArgsAndCalculate(Map<String, String> inputParametersMap)
    {
        try {
            // A new map is built on each call, so a map returned by an earlier call keeps its
            // values when later calls write to the field.
            outPutParamMap = new HashMap<>();
            // "Job Rate", "Pick", "weft_without_wastage", "Weft_Rate", "basic_cost" and "percent"
            // must be present and numeric. A missing key passes null to Double.valueOf, which
            // throws.
            calcMajuri(Double.valueOf(inputParametersMap.get("Job Rate")),Double.valueOf(inputParametersMap.get("Pick")));
            calcWeftCostFirst(Double.valueOf(inputParametersMap.get("weft_without_wastage")),Double.valueOf(inputParametersMap.get("Weft_Rate")));
            CalcMargin(Double.valueOf(inputParametersMap.get("basic_cost")),Double.valueOf(inputParametersMap.get("percent")));
            // Runs after all puts, so every stored value is truncated. An exception thrown here
            // also lands in the catch block, and the whole call then returns null.
            setPrecision(outPutParamMap);
        }
        catch (Exception e)
        {
            // Any exception from the steps above is printed, and null is returned instead of a
            // partly filled map.
            e.printStackTrace();
            return null;
        }
        // Returns the static field itself, so calcWarpFirstWithGST writes into this same returned
        // map until the next readArgsAndCalculate call replaces the field.
        return outPutParamMap;
    }

    /**
     * Returns one weight per warp entry, index-aligned with arrayList, with wastage included. A
     * unit of "Y" in any case selects the divisor 1852; any other string selects 1693.333, and a
     * null unit throws. A row whose count parses as 0 weighs 0; an efficiency of 0 yields Infinity
     * or NaN. An empty list returns an empty array.
     */
    public double[] calcWarpFirst1(double ends, double reedSpace, double pcs, double effeciency, ArrayList<WarpBean> arrayList, double tara, double wastage, String unit) throws Exception {

        // The array length is fixed from the list size before the loop, and entries are written by
        // position, so result index i always belongs to arrayList row i.
        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        // The outer loop fills every index from 0 to size-1 once; rows are not skipped, so a
        // zero-count row still holds an explicit 0.
        for (int i = 0; i < arrayList.size(); i++)
        {
            // The inner loop never reads j: each pass recomputes and overwrites entry i with the
            // same value, so the output equals that of a single pass.
            for (int j = 0; j < sizeO; j++)
            {
                // Count and percentage are parsed from strings at each use. A non-numeric string
                // throws NumberFormatException and a null throws NullPointerException, and either
                // leaves the method without a result.
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    // tara picks the formula. At 0, the quantity scales with ends times reedSpace
                    // and the percentage is applied as a fraction. Otherwise ends and reedSpace
                    // are not read, and the raw percentage value takes their place in the product
                    // with pcs.
                    if(tara == 0){
                        // equalsIgnoreCase lets "y" and "Y" both select 1852. unit is only
                        // dereferenced inside the non-zero-count branch, so a null unit throws
                        // only when some row's count is not 0.
                        if(unit.equalsIgnoreCase("Y")) {
                            // Example: ends 2000, reedSpace 50, pcs 100, unit "Y", count 40,
                            // effeciency 1, percentage 100 gives 10,000,000/1852 = 5399.57, then
                            // /40 = 134.99, then times 1.0 = 134.99. Efficiency divides after
                            // count, so 0.9 would raise the result by 1/0.9.
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1852) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency * (Double.parseDouble(arrayList.get(i).getWarpPercentage())*0.01);
                        } else {
                            // With the same figures and any other unit string, 10,000,000/1693.333
                            // = 5905.51, then /40 = 147.64, so this divisor gives a larger result
                            // than "Y" for equal inputs.
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1693.333) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency * (Double.parseDouble(arrayList.get(i).getWarpPercentage())*0.01);
                        }
                        // Adds wastage as a percentage of the entry itself, so wastage 5
                        // multiplies by 1.05 and turns 134.99 into about 141.74. A wastage of 0
                        // leaves the value unchanged.
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100;
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            // Example: percentage 60, pcs 100, unit "Y", count 30, effeciency 1
                            // gives 6000/1852 = 3.2397, then /30 = 0.108, before wastage is added.
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentage())* pcs) / 1852) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency);
                        } else {
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentage())* pcs) / 1693.333) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency);
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100;
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * Same loop shape as calcWarpFirst1, but both tara branches compute percentage times pcs over
     * the unit divisor, count and efficiency. ends and reedSpace are therefore never read, and
     * wastage is still added as a percentage of each entry.
     */
    public double[] calcWarpFirst1Tara(double ends, double reedSpace, double pcs, double effeciency, ArrayList<WarpBean> arrayList, double tara, double wastage, String unit) throws Exception {

        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1852) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1693.333) / (Double.parseDouble(arrayList.get(i).getCount())) /effeciency  ;
                        }
                        // Wastage 10 turns an entry of 0.108 into 0.1188; the 100d literal keeps
                        // the division in double arithmetic.
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency;
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * Uses the formulas of calcWarpFirst1 but takes no wastage argument, so each entry is returned
     * as computed. With the figures traced there, entry 0 is about 134.99 for "Y" and 147.64
     * otherwise.
     */
    public double[] calcWarpFirstCost(double ends, double reedSpace, double pcs, double effeciency, ArrayList<WarpBean> arrayList, double tara, String unit) throws Exception
    {
        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                // A count string that parses to 0 (such as "0" or "0.0") yields 0 before unit or
                // effeciency is read. A list whose counts are all zero therefore returns all zeros
                // even with a null unit.
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency *(Double.parseDouble(arrayList.get(i).getWarpPercentage())*0.01);
                        } else {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency *(Double.parseDouble(arrayList.get(i).getWarpPercentage())*0.01);
                        }
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentage())* pcs) / 1852) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency);
                        } else {
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentage())* pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency);
                        }
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * Both tara branches compute percentage times pcs over the unit divisor, count and efficiency,
     * and add no wastage. Example: percentage 60, pcs 100, unit "m", count 30, effeciency 0.9
     * gives 6000/1693.333 = 3.543, then /30 = 0.1181, then /0.9 ≈ 0.1312.
     */
    public double[] calcWarpFirstCostTara(double ends, double reedSpace, double pcs, double effeciency, ArrayList<WarpBean> arrayList, double tara, String unit) throws Exception
    {
        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency;
                        }
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentage()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getCount()) /effeciency;
                        }
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * Mirror of calcWarpFirst1 for QualityBean rows, reading getWarpCount and getWarpPercentagae
     * instead of the WarpBean getters. The tara split, the 1852 and 1693.333 divisors and the
     * wastage addition are the same.
     */
    public double[] calcWarpFirst2(double ends, double reedSpace, double pcs, double effeciency, ArrayList<QualityBean> arrayList, double tara, double wastage, String unit) throws Exception {

        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                // A null getWarpCount makes parseDouble throw NullPointerException, which
                // propagates to the caller.
                if(Double.parseDouble(arrayList.get(i).getWarpCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1852) / (Double.parseDouble(arrayList.get(i).getWarpCount())) /effeciency * (Double.parseDouble(arrayList.get(i).getWarpPercentagae())*0.01);
                        } else {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1693.333) / (Double.parseDouble(arrayList.get(i).getWarpCount())) /effeciency * (Double.parseDouble(arrayList.get(i).getWarpPercentagae())*0.01);
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentagae())* pcs) / 1852) / (Double.parseDouble(arrayList.get(i).getWarpCount())) /effeciency);
                        } else {
                            warpWithoutWastage[i] = (((Double.parseDouble(arrayList.get(i).getWarpPercentagae())* pcs) / 1693.333) / (Double.parseDouble(arrayList.get(i).getWarpCount())) /effeciency);
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * QualityBean counterpart of calcWarpFirst1Tara: both tara branches use percentage times pcs,
     * ends and reedSpace are not read, and wastage is added as a percentage of each entry.
     */
    public double[] calcWarpFirst2Lasa(double ends, double reedSpace, double pcs, double effeciency, ArrayList<QualityBean> arrayList, double tara, double wastage, String unit) throws Exception {

        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getWarpCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency ;
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        }
                        warpWithoutWastage[i] += warpWithoutWastage[i] * wastage/100d;
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * QualityBean counterpart of calcWarpFirstCost. At tara 0 it uses ends times reedSpace scaled
     * by the percentage fraction, otherwise percentage times pcs, and it adds no wastage.
     */
    public double[] calcWarpFirst2Cost(double ends, double reedSpace, double pcs, double effeciency, ArrayList<QualityBean> arrayList, double tara, String unit) throws Exception {

        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getWarpCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency * (Double.parseDouble(arrayList.get(i).getWarpPercentagae())*0.01);
                        } else {
                            warpWithoutWastage[i] = (((ends * reedSpace) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency *(Double.parseDouble(arrayList.get(i).getWarpPercentagae())*0.01);
                        }
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1852) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        } else {
                            warpWithoutWastage[i] = ((Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1693.333) / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        }
                    }


                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * At tara 0, computes percentage times pcs over divisor, count and efficiency. For any other
     * tara it drops the percentage and divides pcs alone: pcs 100, unit "Y", count 40, effeciency
     * 1 gives 100/1852/40 ≈ 0.00135 whatever the row's percentage.
     */
    public double[] calcWarpFirst2CostTara(double ends, double reedSpace, double pcs, double effeciency, ArrayList<QualityBean> arrayList, double tara, String unit) throws Exception {

        int sizeO = arrayList.size();
        double warpWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getWarpCount()) != 0){
                    if(tara == 0){
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWarpPercentagae())* pcs) / 1852 / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWarpPercentagae()) * pcs) / 1693.333 / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        }
                    } else {
                        if(unit.equalsIgnoreCase("Y")) {
                            warpWithoutWastage[i] = pcs / 1852 / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency ;
                        } else {
                            warpWithoutWastage[i] = pcs / 1693.333 / Double.parseDouble(arrayList.get(i).getWarpCount()) /effeciency;
                        }
                    }

                }
                else
                {
                    // Handle the case when the warp count is 0.
                    warpWithoutWastage[i] = 0;
                }
            }
        }

        return warpWithoutWastage;
    }

    /**
     * Stores one value under "warp_without_wastage1" in the shared output map instead of returning
     * it, so readArgsAndCalculate must have created the map first. The stored string is not
     * truncated, because setPrecision is not called here. The divisor is fixed at 1852. At tara 0,
     * wastage acts as a fraction multiplying the whole product, so the 134.99 of the
     * calcWarpFirst1 example becomes 6.75 at wastage 5. Otherwise wastage takes the place of ends
     * times reedSpace.
     */
    public void calcWarpFirstWithGST(double ends, double reedSpace, double pcs, double effeciency, double Count,double wastage,double tara,double gstRate) throws Exception {

        double warpWithoutWastage = 0;
            // Only a Count of exactly 0 takes the zero path; a negative count is divided through
            // and gives a negative result.
            if(Count != 0){
                if(tara == 0){
                    warpWithoutWastage =  (((ends * reedSpace) * pcs) / 1852) / Count /effeciency * (0.01*wastage);
                } else {
                    warpWithoutWastage = ((wastage * pcs) / 1852) / Count /effeciency ;
                }

            }else{
                warpWithoutWastage = 0;
            }


        outPutParamMap.put("warp_without_wastage1",String.valueOf(warpWithoutWastage));

    }

    /**
     * Weft quantity per WeftBean row. At tara 0 it is pick times width times the percentage
     * fraction; otherwise it is percentage times pick. Both are divided by 1693.333 and the row's
     * count, with no unit choice and no wastage. Example: pick 60, width 50, percentage 100, count
     * 40 gives 3000/1693.333 = 1.7717, then /40 = 0.0443.
     */
    public double[] calcWeftFirst1(double pick, double width, ArrayList<WeftBean> arrayList, double effeciency, double tara) throws Exception {

        int sizeO = arrayList.size();
        double weftWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            // As in the warp methods, the unused j loop rewrites entry i with the same value.
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        weftWithoutWastage[i] = (pick * width * Double.parseDouble(arrayList.get(i).getWeftPercentage())*0.01) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount());
                    } else {
                        weftWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWeftPercentage()) * pick) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount()) ;
                    }

                }
                else
                {
                    weftWithoutWastage[i] = 0;
                }
            }
        }
        return weftWithoutWastage;
    }

    /**
     * Does not read the row's percentage. At tara 0 it computes pick times width times 0.01,
     * otherwise pick alone, each over 1693.333 and the row's count. Example: pick 60, width 50,
     * count 40 at tara 0 gives 30/1693.333/40 ≈ 0.000443.
     */
    public double[] calcWeftFirst1Tara(double pick, double width, ArrayList<WeftBean> arrayList, double effeciency, double tara) throws Exception {

        int sizeO = arrayList.size();
        double weftWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        weftWithoutWastage[i] = (pick * width * 0.01) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount());
                    } else {
                        weftWithoutWastage[i] = (pick) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount()) ;
                    }

                }
                else
                {
                    weftWithoutWastage[i] = 0;
                }
            }
        }
        return weftWithoutWastage;
    }

    /**
     * Same formulas as calcWeftFirst1, then adds wastage as a percentage of each entry. With the
     * calcWeftFirst1 example and wastage 10, 0.0443 becomes about 0.0487.
     */
    public double[] calcWeftFirst1Cost(double pick, double width, ArrayList<WeftBean> arrayList, double wastage, double effeciency, double tara) throws Exception {

        int sizeO = arrayList.size();
        double weftWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getCount()) != 0){
                    if(tara == 0){
                        weftWithoutWastage[i] = (pick * width * Double.parseDouble(arrayList.get(i).getWeftPercentage())*0.01) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount());
                        weftWithoutWastage[i] = weftWithoutWastage[i] + weftWithoutWastage[i]*wastage/100d;
                    } else {
                        weftWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWeftPercentage()) * pick) / 1693.333 /Double.parseDouble(arrayList.get(i).getCount()) ;
                        weftWithoutWastage[i] = weftWithoutWastage[i] + weftWithoutWastage[i]*wastage/100d;
                    }

                }
                else
                {
                    weftWithoutWastage[i] = 0;
                }
            }
        }
        return weftWithoutWastage;
    }

    /**
     * QualityBean mirror of calcWeftFirst1, reading getWeftCount and getWeftPercentage.
     */
    public double[] calcWeftFirst2(double pick, double width, ArrayList<QualityBean> arrayList, double effeciency, double tara) throws Exception {

        int sizeO = arrayList.size();
        double weftWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getWeftCount()) != 0){
                    if(tara == 0){
                        weftWithoutWastage[i] = (pick * width * Double.parseDouble(arrayList.get(i).getWeftPercentage())*0.01) / 1693.333 /Double.parseDouble(arrayList.get(i).getWeftCount());
                    } else {
                        weftWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWeftPercentage()) * pick) / 1693.333 /Double.parseDouble(arrayList.get(i).getWeftCount()) ;
                    }

                }
                else
                {
                    weftWithoutWastage[i] = 0;
                }
            }
        }
        return weftWithoutWastage;
    }

    /**
     * QualityBean mirror of calcWeftFirst1Cost, adding wastage as a percentage after the same
     * tara-dependent formula.
     */
    public double[] calcWeftFirst2Cost(double pick, double width, ArrayList<QualityBean> arrayList, double wastage, double effeciency, double tara) throws Exception {

        int sizeO = arrayList.size();
        double weftWithoutWastage[] = new double[sizeO];
        for (int i = 0; i < arrayList.size(); i++)
        {
            for (int j = 0; j < sizeO; j++)
            {
                if(Double.parseDouble(arrayList.get(i).getWeftCount()) != 0){
                    if(tara == 0){
                        weftWithoutWastage[i] = (pick * width * Double.parseDouble(arrayList.get(i).getWeftPercentage())*0.01) / 1693.333 /Double.parseDouble(arrayList.get(i).getWeftCount());
                        weftWithoutWastage[i] = weftWithoutWastage[i] + weftWithoutWastage[i]*wastage/100d;
                    } else {
                        weftWithoutWastage[i] = (Double.parseDouble(arrayList.get(i).getWeftPercentage())*pick) / 1693.333 /Double.parseDouble(arrayList.get(i).getWeftCount()) ;
                        weftWithoutWastage[i] = weftWithoutWastage[i] + weftWithoutWastage[i]*wastage/100d;
                    }

                }
                else
                {
                    weftWithoutWastage[i] = 0;
                }
            }
        }
        return weftWithoutWastage;
    }

    /**
     * For Warping.
     */
    public Double calcSIzCostWarpFirst1(double[] warp_wastage,ArrayList<WarpBean> arrayList) throws Exception {

        // These arrays hold per-entry working values for this call only; the summed cost array is
        // what reaches the result.
        double warpWithoutGST[] = new double[arrayList.size()];
        double warpWithoutWastage[] = new double[arrayList.size()];
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        // Stops at the shorter of warp_wastage and arrayList. Unvisited slots keep cost 0, so a
        // short quantity array lowers the total instead of throwing.
        for (int i = 0; i < warp_wastage.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warp_wastage[i];
            // With the second GST flag set, the siz rate is treated as GST-inclusive and reduced
            // first. For example, rate 105 at 5% gives CalcBaseRate 100, and quantity 2 then costs
            // 200. Without the flag, rate 105 is used as entered and gives 210.
            if(arrayList.get(i).getbWarpInclusiveGST2()) {
                warpWithoutGST[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getSizRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()));
                cost[i] = warpWithoutWastage[i] * warpWithoutGST[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getSizRate());
            }
        }

        double costWithoutWastage = 0.0d;

        // Sums all sizeO slots. An empty list returns 0.0, boxed as a Double.
        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * QualityBean form of calcSIzCostWarpFirst1, using getWarpInclusiveGST2, getWarpSizRate and
     * getWarpGSTPercentage2, with the same shorter-length loop and 0.0 for an empty list.
     */
    public Double calcSIzCostWarpFirst2(double[] warpWastage,ArrayList<QualityBean> arrayList) throws Exception {

        double warpWithoutGST[] = new double[arrayList.size()];
        double warpWithoutWastage[] = new double[arrayList.size()];
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        for (int i = 0; i < warpWastage.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warpWastage[i];
            if(arrayList.get(i).getWarpInclusiveGST2()) {
                warpWithoutGST[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getWarpSizRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()));
                cost[i] = warpWithoutWastage[i] * warpWithoutGST[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getWarpSizRate());
            }

        }

        double costWithoutWastage = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * Like calcSIzCostWarpFirst1, but adds getWarpGSTPercentage2 percent on top of each entry's
     * cost before summing. An inclusive row at rate 105 and 5% with quantity 2 gives 2*100 = 200,
     * then 210. An exclusive row at rate 100 and 5% also gives 200, then 210.
     */
    public Double calcSIzCostWarpFirstWithGST(double[] warp_with_gst,ArrayList<WarpBean> arrayList) throws Exception {

        double warpWithoutWastage[] = new double[arrayList.size()];
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double WithGst[] = new double[sizeO];
        for (int i = 0; i < warp_with_gst.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warp_with_gst[i];
            if(arrayList.get(i).getbWarpInclusiveGST2()) {
                cost[i] = warpWithoutWastage[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getSizRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()));
                // The GST string is parsed in both branches, so it must be numeric even when the
                // inclusive flag is false.
                WithGst[i] = cost[i] + Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()) / 100 * cost[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getSizRate());
                WithGst[i] = cost[i] + Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()) / 100 * cost[i];
            }
        }

        double costWithGST = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGST += WithGst[i];
        }

        return costWithGST;

    }

    /**
     * QualityBean form of calcSIzCostWarpFirstWithGST, reading getWarpSizRate and
     * getWarpGSTPercentage2 and choosing the branch by getWarpInclusiveGST2.
     */
    public Double calcSIzCostWarpFirstWithGST2(double[] warp_with_gst,ArrayList<QualityBean> arrayList) throws Exception {

        double warpWithoutWastage[] = new double[arrayList.size()];
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double WithGst[] = new double[sizeO];
        for (int i = 0; i < warp_with_gst.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warp_with_gst[i];
            if(arrayList.get(i).getWarpInclusiveGST2()) {
                cost[i] = warpWithoutWastage[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getWarpSizRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()));
                WithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()) /100 * cost[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getWarpSizRate());
                WithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage2()) /100 * cost[i];
            }
        }

        double costWithGST = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGST += WithGst[i];
        }

        return costWithGST;

    }

    /**
     * Stores jobRate times pick over 100 under "Majuri" in the shared map; for example, 12 and 80
     * give "9.6". It returns nothing and throws NullPointerException if the map has not been
     * created.
     */
    public void calcMajuri(double jobRate, double pick) throws Exception {

        outPutParamMap.put("Majuri",String.valueOf(jobRate * pick / 100));
    }

    /**
     * Returns jobRate times pick without the division by 100, so 12 and 80 give 960.0 here against
     * 9.6 from calcMajuri. Nothing is written to the output map.
     */
    public Double calcMajuri1(double jobRate, double pick) throws Exception {

        double Majuri = 0.0;

        Majuri = jobRate * pick;

        return Majuri;
    }

    /**
     * Adds GSTPercentage percent of the amount; 200 at 5 gives 210.0.
     */
    public Double calcMajuriWithGST(double MajuriWithoutWastage, double GSTPercentage) throws Exception {

        return MajuriWithoutWastage +  GSTPercentage *MajuriWithoutWastage /100 ;

    }

    /**
     * Computes the same expression as calcMajuriWithGST.
     */
    public Double calcMajuriWithGST2(double MajuriWithoutWastage, double GSTPercentage) throws Exception {

        return MajuriWithoutWastage +  GSTPercentage *MajuriWithoutWastage /100 ;

    }

    /**
     * Multiplies each warp quantity by getRate and sums the products. When getbWarpInclusiveGST1
     * is set, the rate is first reduced by CalcBaseRate with getWarpGSTPercentage1. Rows past the
     * shorter of the two inputs add nothing.
     */
    public Double calcWarpCostFirst1(double[] warp_wastage,ArrayList<WarpBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double warpWithoutWastage[] = new double[arrayList.size()];
        double costWithGst[] = new double[arrayList.size()];

        for (int i = 0; i < warp_wastage.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warp_wastage[i];
            if(arrayList.get(i).getbWarpInclusiveGST1()) {
                // Despite the array name, this holds the base rate with GST removed; for example,
                // 118 at 18% gives about 100.
                costWithGst[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()));
                cost[i] = warpWithoutWastage[i] * costWithGst[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getRate());
            }
        }

        double costWithoutWastage = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * QualityBean mirror of calcWarpCostFirst1, using getWarpInclusiveGST1, getWarpRate and
     * getWarpGSTPercentage1.
     */
    public Double calcWarpCostFirst2(double[] warp_wastage,ArrayList<QualityBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double warpWithoutWastage[] = new double[arrayList.size()];
        double costWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < warp_wastage.length && i < arrayList.size(); i++)
        {
            warpWithoutWastage[i] = warp_wastage[i];
            if(arrayList.get(i).getWarpInclusiveGST1()) {
                costWithGst[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getWarpRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()));
                cost[i] = warpWithoutWastage[i] * costWithGst[i];
            } else {
                cost[i] = warpWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getWarpRate());
            }
        }
        double costWithoutWastage = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * Computes each entry's base cost as calcWarpCostFirst1 does, then adds getWarpGSTPercentage1
     * percent of it before summing. Quantity 2 at an exclusive rate 100 and 18% gives 200, then
     * 236.
     */
    public Double calcWarpCostFirstWithGST(double[] warp_with_gst,ArrayList<WarpBean> arrayList) throws Exception{
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double warp_with_gst_server_result[] = new double[arrayList.size()];
        double warpWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < warp_with_gst.length && i < arrayList.size(); i++)
        {
            warp_with_gst_server_result[i] = warp_with_gst[i];
            if(arrayList.get(i).getbWarpInclusiveGST1()) {
                cost[i] = warp_with_gst_server_result[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()));
                warpWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()) * cost[i] /100;

            } else {
                cost[i] = warp_with_gst_server_result[i] * Double.parseDouble(arrayList.get(i).getRate());
                warpWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()) * cost[i] /100;
            }
        }
        double costWithGst = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGst += warpWithGst[i];
        }

        return costWithGst;
    }

    /**
     * QualityBean mirror of calcWarpCostFirstWithGST, reading getWarpRate, getWarpGSTPercentage1
     * and getWarpInclusiveGST1.
     */
    public Double calcWarpCostFirstWithGST2(double[] warp_with_gst,ArrayList<QualityBean> arrayList) throws Exception{
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double warp_with_gst_server_result[] = new double[arrayList.size()];
        double warpWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < warp_with_gst.length && i < arrayList.size(); i++)
        {
            warp_with_gst_server_result[i] = warp_with_gst[i];
            if(arrayList.get(i).getWarpInclusiveGST1()) {
                cost[i] = warp_with_gst_server_result[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getWarpRate()),Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()));
                warpWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()) * cost[i] /100;
            } else {
                cost[i] = warp_with_gst_server_result[i] * Double.parseDouble(arrayList.get(i).getWarpRate());
                warpWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWarpGSTPercentage1()) * cost[i] /100;
            }
        }
        double costWithGst = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGst += warpWithGst[i];
        }

        return costWithGst;
    }

    /**
     * Stores the product of its two arguments under "WeftCost" in the shared map; for example, 2.5
     * and 180 give "450.0". The map must already exist.
     */
    public void calcWeftCostFirst(double weftWithoutWastage, double weftRate) throws Exception {

        outPutParamMap.put("WeftCost",String.valueOf(weftWithoutWastage * weftRate));
    }

    /**
     * Weft cost total for WeftBean rows. Each quantity is multiplied by getRate, which is reduced
     * to a base rate when getbWeftInclusiveGST1 is set, using getWeftGSTPercentage.
     */
    public double calcWeftCostFirst1(double[] weftWastage,ArrayList<WeftBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double weftWithoutWastage[] = new double[arrayList.size()];
        double costWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < weftWastage.length && i < arrayList.size(); i++)
        {
            weftWithoutWastage[i] = weftWastage[i];
            if(arrayList.get(i).getbWeftInclusiveGST1()) {
                costWithGst[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getRate()),Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()));
                cost[i] = weftWithoutWastage[i] * costWithGst[i];

            } else {
                cost[i] = weftWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getRate());
            }

        }
        double costWithoutWastage = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * QualityBean form of calcWeftCostFirst1, choosing the branch by getWeftInclusiveGST and using
     * getWeftRate.
     */
    public double calcWeftCostFirst2(double[] weftWastage,ArrayList<QualityBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double weftWithoutWastage[] = new double[arrayList.size()];
        double costWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < weftWastage.length && i < arrayList.size(); i++)
        {
            weftWithoutWastage[i] = weftWastage[i];
            if(arrayList.get(i).getWeftInclusiveGST()) {
                costWithGst[i] = CalcBaseRate(Double.parseDouble(arrayList.get(i).getWeftRate()),Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()));
                cost[i] = weftWithoutWastage[i] * costWithGst[i];

            } else {
                cost[i] = weftWithoutWastage[i] * Double.parseDouble(arrayList.get(i).getWeftRate());
            }

        }
        double costWithoutWastage = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithoutWastage += cost[i];
        }

        return costWithoutWastage;
    }

    /**
     * Adds getWeftGSTPercentage percent to each entry's base cost before summing. The percentage
     * string is parsed on both branches.
     */
    public double calcWeftCostFirstWithGST(double[] weftWithGST,ArrayList<WeftBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double weft_with_gst_server_result[] = new double[arrayList.size()];
        double weftWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < weftWithGST.length && i < arrayList.size(); i++)
        {
            weft_with_gst_server_result[i] = weftWithGST[i];
            if(arrayList.get(i).getbWeftInclusiveGST1()) {
                cost[i] = weft_with_gst_server_result[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getRate()),Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()));
                weftWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()) *cost[i] /100;
            } else {
                cost[i] = weft_with_gst_server_result[i] * Double.parseDouble(arrayList.get(i).getRate());
                weftWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()) *cost[i] /100;
            }
        }
        double costWithGst = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGst += weftWithGst[i];
        }

        return costWithGst;
    }

    /**
     * QualityBean form of calcWeftCostFirstWithGST, reading getWeftRate, getWeftGSTPercentage and
     * getWeftInclusiveGST.
     */
    public double calcWeftCostFirstWithGST2(double[] weftWithGST,ArrayList<QualityBean> arrayList) throws Exception {
        int sizeO = arrayList.size();
        double cost[] = new double[sizeO];
        double weft_with_gst_server_result[] = new double[arrayList.size()];
        double weftWithGst[] = new double[arrayList.size()];
        for (int i = 0; i < weftWithGST.length && i < arrayList.size(); i++)
        {
            weft_with_gst_server_result[i] = weftWithGST[i];
            if(arrayList.get(i).getWeftInclusiveGST()) {
                cost[i] = weft_with_gst_server_result[i] * CalcBaseRate(Double.parseDouble(arrayList.get(i).getWeftRate()),Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()));
                weftWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()) *cost[i] /100;
            } else {
                cost[i] = weft_with_gst_server_result[i] * Double.parseDouble(arrayList.get(i).getWeftRate());
                weftWithGst[i] = cost[i] +  Double.parseDouble(arrayList.get(i).getWeftGSTPercentage()) *cost[i] /100;
            }
        }
        double costWithGst = 0.0d;

        for (int i = 0; i < sizeO; i++) {
            costWithGst += weftWithGst[i];
        }

        return costWithGst;
    }

    /**
     * Adds the three costs, then adds percent and overheadPercent each divided by 100 as plain
     * amounts, then adds GSTPercent percent of that total. Example: 100, 20, 30, 10, 5, 5 gives
     * 150 + 0.1 + 0.05 = 150.15, then 157.6575.
     */
    public Double calcBasic(double warpCost, double majuriCost, double weftCost, double percent, double overheadPercent, double GSTPercent)
    {
        double costWithGST = 0.0d;

        costWithGST =  warpCost + majuriCost + weftCost + percent/100 + overheadPercent/100 ;

        return  costWithGST + GSTPercent /100 * costWithGST;
    }

    /**
     * Same total as calcBasic, with the GST term computed as GSTPercent times the total over 100.
     * Because the operations run in a different order, the last floating-point digit can differ
     * from calcBasic.
     */
    public Double calcWithGST(double warpCost,double majuriCost, double weftCost, double percent, double overheadPercent, double GSTPercent)
    {
        double costWithGST = 0.0d;

        costWithGST =  warpCost + majuriCost + weftCost + percent/100 + overheadPercent/100 ;

        return  GSTPercent *costWithGST /100 + costWithGST;
    }

    /**
     * Adds warpGSTPercent percent of warpCost; 500 at 12 gives 560.0.
     */
    public Double CalcWarpingWithGST(double warpCost,double warpGSTPercent)
    {
        return warpCost + warpGSTPercent * warpCost /100;
    }

    /**
     * Computes the same expression as CalcWarpingWithGST.
     */
    public Double CalcWarpingWithGST1(double warpCost,double warpGSTPercent)
    {
        return warpCost + warpGSTPercent * warpCost /100;
    }

    /**
     * Returns the first argument plus the second argument percent of it; 200 and 10 give 220.0.
     * readArgsAndCalculate passes "basic_cost" first and "percent" second.
     */
    public Double CalcMargin(double marginPercent,double marginCost)
    {
        return marginPercent + marginCost/100 * marginPercent;
    }

    /**
     * Returns basicCost plus gst percent of it; 1000 at 5 gives 1050.0.
     */
    public Double CalcMarginWithGst(double basicCost,double gst)
    {
        return basicCost + gst/100 * basicCost;
    }

    /**
     * Returns basicCost plus warping percent of it; 1000 and 2 give 1020.0.
     */
    public Double CalcSR_basic(double basicCost,double warping)
    {
        return basicCost + warping/100 * basicCost;
    }

    /**
     * Computes the same expression as CalcMarginWithGst.
     */
    public Double calcSR_WithGST(double basicCost,double gst)
    {
        return basicCost + gst/100 * basicCost;
    }

    /**
     * Removes an included GST by multiplying by 100/(100+GSTPercentage); 118 at 18 gives about
     * 100. The division is in double, so a GSTPercentage of -100 makes the factor Infinity instead
     * of throwing.
     */
    public Double CalcBaseRate(double saleRate, double GSTPercentage)
    {
        return saleRate * (100/(100+GSTPercentage));
    }

    /**
     * Subtracts GSTPercentage as a plain amount: 118 and 18 give 100.0, and 100 and 18 give 82.0.
     */
    public Double CalcSaleRate(double saleRate, double GSTPercentage)
    {
        return saleRate - GSTPercentage ;
    }

    /**
     * Plain difference of the two arguments, computed like CalcSaleRate.
     */
    public Double CalcPurchase(double purchaseRate, double GSTPercentage)
    {
        return purchaseRate - GSTPercentage ;
    }

    /**
     * Plain difference of the two arguments; 12.5 and 1.5 give 11.0.
     */
    public Double CalcGSTCreditPerMeter(double perMeterLoomdata, double inPutGST)
    {
        return perMeterLoomdata - inPutGST ;
    }



    /**
     * Cuts value to the given number of decimal places toward zero, without rounding. For example,
     * 12.34567 with 3 gives 12 + 345/1000 = 12.345, and -1.2345 gives -1 + (-234)/1000 = -1.234.
     * Because the fraction is scaled in binary doubles, a product landing just below an integer
     * can drop one in the last kept place. NaN comes out as 0.0, since both int casts yield 0.
     */
    double truncate(double value, int places) throws Exception {

        double multiplyNShift = Math.pow(10, places);
        double a = (int) value;
        double b = (int) ((value - a) * multiplyNShift);
        return a + (b / multiplyNShift);
    }

    /**
     * Replaces each value with its three-place truncation. Putting new values under keys already
     * present does not change the HashMap's structure, so iterating keySet while writing does not
     * throw ConcurrentModificationException. Every value must parse with Double.valueOf, or the
     * exception propagates to the caller.
     */
    void setPrecision(Map<String, String > paramsMap) throws Exception
    {
        for (String key : paramsMap.keySet()){
            paramsMap.put(key, String.valueOf(truncate(Double.valueOf(paramsMap.get(key)),3)));
        }
    }
}

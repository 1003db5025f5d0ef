/*
 * Unit tests call CalculationDetails methods directly, with no screen, on one-row warp and weft
 * lists built by two helpers. They check yarn weights, the removal of GST from inclusive rates,
 * the zero-count case, and the map of strings that readArgsAndCalculate returns. Each expected
 * value is small enough to work out by hand from the inputs.
 */
package com.dralafen.fabriccosting.Activities;

import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CalculationDetailsTest {

    /**
     * Created with new and used as a plain object, outside any Android runner.
     */
    final CalculationDetails calculation = new CalculationDetails();

    /**
     * The siz rate is set equal to the yarn rate and both GST percentages are 5, with both
     * inclusive flags alike, so yarn and siz costs come out the same for one weight; the result is
     * a mutable one-row list.
     */
    static ArrayList<WarpBean> warp(String count, String percentage, String rate, boolean inclusive) {
        WarpBean bean = new WarpBean();
        bean.setCount(count);
        bean.setWarpPercentage(percentage);
        bean.setRate(rate);
        bean.setWarpGSTPercentage1("5");
        bean.setSizRate(rate);
        bean.setWarpGSTPercentage2("5");
        bean.setbWarpInclusiveGST1(inclusive);
        bean.setbWarpInclusiveGST2(inclusive);
        return new ArrayList<>(Arrays.asList(bean));
    }

    /**
     * One-row weft list at 100 % with 5 % GST; only count, rate and the inclusive flag vary.
     */
    static ArrayList<WeftBean> weft(String count, String rate, boolean inclusive) {
        WeftBean bean = new WeftBean();
        bean.setCount(count);
        bean.setWeftPercentage("100");
        bean.setRate(rate);
        bean.setWeftGSTPercentage("5");
        bean.setbWeftInclusiveGST1(inclusive);
        return new ArrayList<>(Arrays.asList(bean));
    }

    @Test
    public void warpWeightsByDivisionUnitAndWastage() throws Exception {
        // "Pr": ends * reed space * lasa / 1852 (yards) or 1693.333 (metres) / count / L2L * percentage
        assertArrayEquals(new double[]{0.5}, calculation.calcWarpFirstCost(1852, 1, 1, 1, warp("1", "50", "0", false), 0, "Y"), 1e-9);
        assertArrayEquals(new double[]{0.5}, calculation.calcWarpFirstCost(1693.333, 1, 1, 1, warp("1", "50", "0", false), 0, "M"), 1e-9);
        // 10 % wastage turns the same 0.5 into 0.5 * 1.10 = 0.55.
        assertArrayEquals(new double[]{0.55}, calculation.calcWarpFirst1(1852, 1, 1, 1, warp("1", "50", "0", false), 0, 10, "Y"), 1e-9);
        // "Tara": the percentage field holds the ends, so percentage * lasa / 1852 / count / L2L
        assertArrayEquals(new double[]{1.0}, calculation.calcWarpFirstCostTara(60, 50, 1, 1, warp("2", "3704", "0", false), 0, "Y"), 1e-9);
        // Traced: 3704 * 1 / 1852 / 2 / 1 = 1.0, and the leading 60 and 50 do not enter it; with
        // 10 % wastage 1.0 * 1.10 = 1.1.
        assertArrayEquals(new double[]{1.1}, calculation.calcWarpFirst1Tara(60, 50, 1, 1, warp("2", "3704", "0", false), 0, 10, "Y"), 1e-9);
        // a saved quality's rows give the same weights
        QualityBean saved = new QualityBean();
        saved.setWarpCount("2");
        // setWarpPercentagae is this bean's setter; here it carries 3704 ends, as in the Tara
        // rows.
        saved.setWarpPercentagae("3704");
        // 3704 / 1852 / 2 * 1.10 = 1.1, the same as calcWarpFirst1Tara.
        assertArrayEquals(new double[]{1.1}, calculation.calcWarpFirst2Lasa(60, 50, 1, 1, new ArrayList<>(Arrays.asList(saved)), 0, 10, "Y"), 1e-9);
    }

    @Test
    public void inclusiveRatesHaveTheirGstTakenOutBeforeCosting() throws Exception {
        double[] weight = {2};
        // 105 with 5 % GST inside is 105 / 1.05 = 100, and 2 * 100 = 200; left exclusive, the rate
        // stays 105 and gives 210.
        assertEquals(200, calculation.calcWarpCostFirst1(weight, warp("1", "100", "105", true)), 1e-9);
        assertEquals(210, calculation.calcWarpCostFirst1(weight, warp("1", "100", "105", false)), 1e-9);
        // With GST added back: inclusive gives 100 * 1.05 * 2 = 210, exclusive gives 105 * 1.05 *
        // 2 = 220.5.
        assertEquals(210, calculation.calcWarpCostFirstWithGST(weight, warp("1", "100", "105", true)), 1e-9);
        assertEquals(220.5, calculation.calcWarpCostFirstWithGST(weight, warp("1", "100", "105", false)), 1e-9);
        // The helper's siz rate is also 105, so the siz costs match the yarn costs, and the weft
        // methods follow the same rule.
        assertEquals(200, calculation.calcSIzCostWarpFirst1(weight, warp("1", "100", "105", true)), 1e-9);
        assertEquals(220.5, calculation.calcSIzCostWarpFirstWithGST(weight, warp("1", "100", "105", false)), 1e-9);
        assertEquals(200, calculation.calcWeftCostFirst1(weight, weft("1", "105", true)), 1e-9);
        assertEquals(220.5, calculation.calcWeftCostFirstWithGST(weight, weft("1", "105", false)), 1e-9);
    }

    @Test
    public void aRowWhoseCountIsZeroWeighsNothing() throws Exception {
        // Counts "0.0" and "0" would divide by zero; each result must be exactly 0 (delta 0), not
        // Infinity or NaN.
        assertArrayEquals(new double[]{0}, calculation.calcWarpFirst1(60, 50, 1, 1, warp("0.0", "50", "0", false), 0, 10, "M"), 0);
        assertArrayEquals(new double[]{0}, calculation.calcWarpFirstCostTara(60, 50, 1, 1, warp("0", "3704", "0", false), 0, "Y"), 0);
        assertArrayEquals(new double[]{0}, calculation.calcWeftFirst1Cost(52, 50, weft("0.0", "0", false), 5, 1, 0), 0);
        QualityBean saved = new QualityBean();
        saved.setWeftCount("0");
        saved.setWeftPercentage("100");
        assertArrayEquals(new double[]{0}, calculation.calcWeftFirst2(52, 50, new ArrayList<>(Arrays.asList(saved)), 1, 0), 0);
    }

    @Test
    public void readArgsAndCalculateGivesMajuriAndWeftCostTruncatedToThreePlaces() {
        Map<String, String> input = new HashMap<>();
        input.put("Job Rate", "12.3456");
        input.put("Pick", "50");
        input.put("weft_without_wastage", "0.1234567");
        input.put("Weft_Rate", "10");
        input.put("basic_cost", "100");
        input.put("percent", "10");
        Map<String, String> output = calculation.readArgsAndCalculate(input);
        // 12.3456 * 50 / 100 = 6.1728 and 0.1234567 * 10 = 1.234567
        assertEquals("6.172", output.get("Majuri"));
        assertEquals("1.234", output.get("WeftCost"));
        assertEquals(2, output.size());
    }
}

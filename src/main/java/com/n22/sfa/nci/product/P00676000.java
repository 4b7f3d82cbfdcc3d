/*
 * Answers formula-variable requests for twelve fixed illustration tables by returning
 * two-dimensional double arrays kept in the buffer of the ProductVarSet found under "this".
 * getResult first stores that var set and its product in fields. If the requested name is one of
 * the twelve keys and the buffer lacks it, getResult runs the inner calculator, which writes all
 * twelve tables at once, so later requests for any key are read straight from the buffer. The
 * tables are literal constants of ten rows each. Other names, and a failed lookup of "this", give
 * null.
 */
package com.n22.sfa.nci.product;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.plan.product.calculate.ProductVarSet;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.formula.exception.VariableSearchException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.IVarSet;
import gallalix.tool.process.LexValue;

/**
 * Each instance serves the single output name given to its constructor, and compares that name
 * against the key list on every call.
 */
public class P00676000 implements IProcessor {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_LOW = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_HIGH = 2;

    private Product product;
    /**
     * Both fields are overwritten on each getResult call; pvs must be assigned before
     * ProductCalculate runs, because the inner class writes through this outer field.
     */
    private ProductVarSet pvs;
    /**
     * The lookup key for this processor, fixed at construction; the comparisons below are exact
     * and case-sensitive, and a null name matches none of them.
     */
    String name;

    public P00676000(String name) {
        this.name = name;
    }

    @Override
    public LexValue getResult(IVarSet vs) throws FormulaCalculateException {
        try {
            // If the value under "this" is not a ProductVarSet, the cast throws
            // ClassCastException, which the catch below does not handle.
            pvs = (ProductVarSet)vs.getValue("this");
            product = pvs.getProduct();
            // This list must name exactly the twelve keys that calculate stores; a key added in
            // only one place would either never be filled or never be answered.
            if ("TIMEPREMIUM".equals(name) ||
                "TOTALPREMIUM".equals(name) ||
                "VEHICLEACCIDENTINSURANCEBENEFIT".equals(name) ||
                "SICKINSURANCEBENEFIT".equals(name) ||
                "ACCIDENTINSURANCEBENEFIT".equals(name) ||
                "SURVIVALINSURANCEBENEFIT".equals(name) ||
                "CASHVALUE".equals(name) ||
                "YEARBONUS".equals(name) ||
                "TOTALBONUS".equals(name) ||
                "YEARBONUSCASHVALUE".equals(name) ||
                "TOTALBONUSCASHVALUE".equals(name) ||
                "FINALBONUS".equals(name)) {
                // Acts as a lazy cache: one missing key triggers a fill of all twelve, so later
                // requests for any of them skip the calculation.
                if (pvs.getBufferValue(name) == null) {
                    // A new inner instance builds fresh copies of every table array and writes
                    // through the pvs field set above, against the var set of the current call.
                    new ProductCalculate().calculate();
                }
                // Wraps whatever the buffer holds for name, which after calculate is that key's
                // double[][] table.
                return new LexValue(pvs.getBufferValue(name));
            }
        } catch (VariableSearchException e) {
            // A failed lookup is printed and swallowed, so control falls through and the method
            // returns null as for an unknown name.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Holds the constant tables, one row per entry and ten rows each. The premium tables have one
     * column, the benefit and cash value tables three, and the bonus tables nine.
     */
    private class ProductCalculate {
        //保费数据
        private double[][] timePremium = new double[][] {
                {50000}, {0}, {0},
                {0}, {0}, {0},
                {0}, {0}, {0}, {0}
        };
        /**
         * Each row is the running sum of timePremium: 50000 in row 0, and since every later
         * timePremium row is 0, every row stays 50000.
         */
        private double[][] totalPremium = new double[][] {
                {50000}, {50000}, {50000},
                {50000}, {50000}, {50000},
                {50000}, {50000}, {50000}, {50000}
        };
        //各类保险利益
        private double[][] sickInsuranceBenefit = new double[][] {
                {52500, 52500, 52500}, {55125, 56175, 60165}, {55125, 56175, 60165},
                {55125, 56175, 60165}, {55125, 56175, 60165}, {0, 56175, 60165},
                {0, 56175, 60165}, {0, 56175, 60165},{0, 56175, 60165},{0, 56175, 60165},
        };
        /**
         * Every row repeats the same three values, which are 1.5 times the nonzero survival
         * benefit of the same column, e.g. 78750 = 1.5 × 52500.
         */
        private double[][] accidentInsuranceBenefit = new double[][] {
                {78750, 80250, 85950}, {78750, 80250, 85950}, {78750, 80250, 85950},
                {78750, 80250, 85950}, {78750, 80250, 85950},
                {78750, 80250, 85950},{78750, 80250, 85950}, {78750, 80250, 85950},
                {78750, 80250, 85950}, {78750, 80250, 85950},
        };
        /**
         * Every row repeats the same three values, which are twice the nonzero survival benefit of
         * the same column, e.g. 107000 = 2 × 53500 and 114600 = 2 × 57300.
         */
        private double[][] vehicleAccidentInsuranceBenefit = new double[][] {
                {105000, 107000, 114600}, {105000, 107000, 114600}, {105000, 107000, 114600},
                {105000, 107000, 114600}, {105000, 107000, 114600},
                {105000, 107000, 114600},{105000, 107000, 114600}, {105000, 107000, 114600},
                {105000, 107000, 114600}, {105000, 107000, 114600},
        };
        /**
         * Each column has exactly one nonzero row: column 0 at row 4 (52500), column 1 at row 5
         * (53500), column 2 at row 9 (57300). Each equals the last nonzero cashValue in that
         * column, and cashValue is 0 in all rows after it.
         */
        private double[][] survivalInsuranceBenefit = new double[][] {
                {0, 0, 0}, {0, 0, 0}, {0, 0, 0},
                {0, 0, 0}, {52500, 0, 0}, {0, 53500, 0},
                {0, 0, 0}, {0, 0, 0},{0, 0, 0},{0, 0, 57300},
        };
        //现金价值
        private double[][] cashValue = new double[][] {
                {47650, 47400, 46100}, {48800, 48550, 47200}, {50000, 49750, 48350},
                {51250, 50950, 49550}, {52500, 52200, 50750},
                {0, 53500, 52000},{0, 0, 53300}, {0, 0, 54600},
                {0, 0, 55900}, {0, 0, 57300},
        };
        //每年分红
        private double[][] yearBonus = new double[][] {
                {105, 577.5, 787.5, 107, 588.5, 802.5, 137.52, 687.6, 1031.4},
                {105.21, 583.85, 799.31, 107.21, 594.97, 814.54, 137.85, 695.85, 1049.97},
                {105.42, 590.28, 811.3, 107.43, 601.52, 826.75, 138.18, 704.2, 1068.86},
                {105.63, 596.77, 823.48, 107.65, 608.14, 839.16, 138.51, 712.65, 1088.1},
                {105.84, 603.33, 835.82, 107.85, 614.82, 851.74, 138.85, 721.21, 1107.69},
                {105.84, 603.33, 835.82, 108.08, 621.59, 864.52, 139.18, 729.86, 1127.63},
                {105.84, 603.33, 835.82, 108.08, 621.59, 864.52, 139.51, 738.61, 1147.93},
                {105.84, 603.33, 835.82, 108.08, 621.59, 864.52, 139.85,747.48 , 1168.59},
                {105.84, 603.33, 835.82,108.08, 621.59, 864.52, 140.18, 756.45, 1189.62},
                {105.84, 603.33,835.82, 108.08, 621.59, 864.52, 140.52, 765.53, 1211.04}
        };
        //累计分红
        private double[][] totalBonus = new double[][] {
                {105, 577.5, 787.5, 107, 588.5, 802.5, 137.52, 687.6, 1031.4},
                {210.21, 1161.35, 1586.81, 214.21, 1183.47, 1617.04, 275.37, 1383.45, 2081.37},
                {315.63, 1751.63, 2398.11, 321.64, 1784.99, 2443.79, 413.55, 2087.65, 3150.23},
                {421.26, 2348.4, 3221.59, 429.29, 2393.13, 3282.95, 552.06, 2800.3, 4238.33},
                {527.1, 2951.73, 4057.41, 537.14, 3007.95, 4134.69, 690.91, 3521.51, 5346.02},
                {527.1, 2951.73, 4057.41, 645.22, 3629.54, 4999.21,830.09 , 4251.37, 6473.65},
                {527.1, 2951.73,4057.41, 645.22, 3629.54, 4999.21, 969.6, 4989.98, 7621.58},
                {527.1, 2951.73, 4057.41, 645.22, 3629.54, 4999.21, 1109.45,5737.46, 8790.17},
                {527.1, 2951.73, 4057.41,645.22, 3629.54, 4999.21, 1249.63, 6493.91, 9979.79},
                {527.1, 2951.73, 4057.41, 645.22, 3629.54, 4999.21, 1390.15,7259.44, 11190.83}
        };
        //每年分红的现金价值
        private double[][] yearBonusCashValue = new double[][] {
                {95.27, 523.97, 714.5, 94.76, 521.18, 710.69, 110.61, 553.04, 829.56},
                {97.8, 542.75, 743.04, 97.28, 539.88, 739.11, 113.57, 573.31, 865.07},
                {100.41, 562.24, 772.76, 99.87, 559.17, 768.55, 116.62, 594.34, 902.12},
                {103.08, 582.39, 803.63, 102.54, 579.25, 799.3, 119.77, 616.23, 940.88},
                {105.84, 603.33, 835.82, 105.25, 600, 831.21, 122.99, 638.85, 981.19},
                {105.84, 603.33, 835.82,108.08, 621.59, 864.52, 126.31, 662.35, 1023.32},
                {105.84, 603.33, 835.82, 108.08, 621.59, 864.52, 129.7, 686.69, 1067.23},
                {105.84, 603.33, 835.82,108.08, 621.59, 864.52, 133.22, 712.05, 1113.2},
                {105.84, 603.33, 835.82,108.08, 621.59, 864.52, 136.82, 738.3, 1161.07},
                {105.84, 603.33, 835.82, 108.08, 621.59, 864.52, 140.52, 765.53, 1211.04}
        };
        //累计分红的现金价值
        private double[][] totalBonusCashValue = new double[][] {
                {95.27, 523.97, 714.5, 94.76, 521.18, 710.69, 110.61, 553.04, 829.56},
                {195.41, 1079.59, 1475.1, 194.37, 1073.88, 1467.3,226.88, 1139.82, 1714.84},
                {300.64, 1668.43, 2284.2, 299, 1659.33, 2271.75, 349.04, 1761.98, 2658.79},
                {411.11, 2291.8, 3143.95, 408.9, 2279.46, 3127.01, 477.37, 2421.42, 3664.88},
                {527.1, 2951.73, 4057.41, 524.19, 2935.46, 4035.04, 612.01, 3119.35, 4735.5},
                {527.1, 2951.73, 4057.41, 645.22, 3629.54, 4999.21,753.31, 3858.12, 5874.84},
                {527.1, 2951.73,4057.41, 645.22, 3629.54, 4999.21,901.44 , 4639.18, 7085.78},
                {527.1, 2951.73, 4057.41, 645.22,3629.54, 4999.21, 1056.86, 5465.5, 8373.52},
                {527.1, 2951.73, 4057.41, 645.22,3629.54, 4999.21,1219.64,6338.06, 9740.28},
                {527.1, 2951.73, 4057.41, 645.22, 3629.54, 4999.21,1390.15,7259.44, 11190.83}
        };
        //最终红利
        private double[][] finalBonus = new double[][] {
                {123.29, 183.45, 417.33, 189.55, 250.43, 483.96,470.1,506.01,644.47},
                {160.13, 280.14, 767.85, 223.25, 344.74, 831.7, 501.89,570.9,857.07},
                {182.94, 364.87, 1130.59, 242.85, 427.24,1191.86, 517.78, 619.36,1066.28},
                {192.34, 437.61, 1506.95, 283.89, 532.47, 1600.22,518.23,650.67, 1271.58},
                {224.28, 535.84, 1936.99, 306.18, 622.31, 2021.48,539.27,702.87, 1513.34},
                {224.28, 535.84, 1936.99, 329.1, 712.08, 2471.04,545.39,736.08,1749.89},
                {224.28, 535.84,1936.99, 329.1, 712.08, 2471.04,549.67,758.39, 1994.43},
                {224.28, 535.84,1936.99, 329.1, 712.08, 2471.04,553.95,800.77, 2276.74},
                {224.28, 535.84, 1936.99,329.1, 712.08, 2471.04, 577.67,850.37,2585.66},
                {224.28, 535.84, 1936.99, 329.1, 712.08, 2471.04,583.89,879.93, 2894.49},
        };

        /**
         * Stores all twelve tables under the same keys getResult checks, so a single call leaves
         * no key unfilled. Among the bonus tables, totalBonus starts as the running sum of
         * yearBonus, e.g. row 1 column 0 is 105 + 105.21 = 210.21. Row 9 of totalBonusCashValue
         * equals row 9 of totalBonus in all nine columns, e.g. 1390.15, 7259.44 and 11190.83 in
         * the last three.
         */
        public void calculate() {
            // timePremium has a single column holding 50000 in row 0 and 0 in every later row.
            pvs.setBufferValue("TIMEPREMIUM", timePremium);
            pvs.setBufferValue("TOTALPREMIUM", totalPremium);
            pvs.setBufferValue("SICKINSURANCEBENEFIT", sickInsuranceBenefit);
            pvs.setBufferValue("ACCIDENTINSURANCEBENEFIT", accidentInsuranceBenefit);
            pvs.setBufferValue("VEHICLEACCIDENTINSURANCEBENEFIT", vehicleAccidentInsuranceBenefit);
            pvs.setBufferValue("SURVIVALINSURANCEBENEFIT", survivalInsuranceBenefit);
            pvs.setBufferValue("CASHVALUE", cashValue);
            pvs.setBufferValue("YEARBONUS", yearBonus);
            pvs.setBufferValue("TOTALBONUS", totalBonus);
            pvs.setBufferValue("YEARBONUSCASHVALUE", yearBonusCashValue);
            pvs.setBufferValue("TOTALBONUSCASHVALUE", totalBonusCashValue);
            pvs.setBufferValue("FINALBONUS", finalBonus);
        }
    }
}

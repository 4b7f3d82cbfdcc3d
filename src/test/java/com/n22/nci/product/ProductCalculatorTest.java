/*
 * Tests the processors that build per-year tables for a product, the chart reader and two formula
 * functions, on definition D registered under "nci" before each test. A product's tables are built
 * from the yearly amounts in its additional map and buffered in its var set. Tests therefore clear
 * the buffer or build a new product whenever they need a fresh result. A missing value or a failed
 * table lookup must come out as a FormulaCalculateException.
 */
package com.n22.nci.product;

import static example.LibraryExample.customer;
import static example.LibraryExample.def;
import static example.LibraryExample.policy;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.n22.nci.plugins.FunctionDiv;
import com.n22.nci.plugins.FunctionPy;
import com.n22.sfa.nci.product.P00613000;

import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.product.ProductManager;
import gallalix.project.sfa.product.ProductUtil;
import gallalix.tool.formula.exception.FormulaCalculateException;
import gallalix.tool.process.IProcessor;
import gallalix.tool.process.LexValue;
import gallalix.tool.process.VarSetExpand;

public class ProductCalculatorTest {
	@Before
	public void definition() {
		Map<String, double[][]> tables = new HashMap<String, double[][]>();
		tables.put("DATA2", new double[][] { { 1, 2 }, { 3, 4 } });
		tables.put("RATE", new double[][] { { 10, 20 }, { 30, 40 } });
		// D is registered again before each test with the same two tables.
		ProductManager.setProductDefList("nci", Arrays.asList(def("D", tables)));
	}

	/** A product of an insured aged 30 with these amounts, year by year. */
	public static Product product(int... amounts) {
		// The first product of the plan built for a 30-year-old insured; year i's entry age is
		// 30+i.
		return policy(customer("甲", 1, 30), "D", amounts).getPlanTemp().getProduct(0);
	}

	static String rows(IProcessor p, Product product, int n) throws Exception {
		// Flattens the first n rows into one list. stripTrailingZeros turns 1.50 into 1.5 and 2.00
		// into 2, so the expected strings do not depend on scale.
		BigDecimal[][] t = (BigDecimal[][]) p.getResult(product.getVarSet()).getValue();
		List<String> s = new ArrayList<String>();
		for (int r = 0; r < n; r++)
			for (BigDecimal d : t[r])
				s.add(d.stripTrailingZeros().toPlainString());
		return s.toString();
	}

	static IProcessor of(Object value) {
		// A processor that ignores the var set and always yields the value, used as a fixed
		// argument or as a grabbed table.
		return vs -> new LexValue(value);
	}

	@Test
	public void tablesScaledByEachYearsAmount() throws Exception {
		// year i's amount scales the table for entry age 30+i, added from row i on; rows up to age 80
		Product pr = product(30000, 0, 60000);
		pr.setAdditional("CV", new P00200006());
		IProcessor cv = ProductUtil.getFormulaEngine().getFormula("this.getValue('CV')");
		// 30000 in year 0 gives rows {1,2},{3,4}. Year 1's 0 adds nothing. 60000 in year 2 adds
		// the table doubled from row 2 on, {2,4},{6,8}. Row 4 lies past both two-row tables, so it
		// is 0,0.
		assertEquals("[1, 2, 3, 4, 2, 4, 6, 8, 0, 0]", rows(cv, pr, 5));
		Object t = cv.getResult(pr.getVarSet()).getValue();
		// 50 rows, one per age from 30 up to 80.
		assertEquals(50, ((BigDecimal[][]) t).length);
		// A second evaluation returns the buffered array itself; only after clearBuffer is a new
		// one built.
		assertSame(t, cv.getResult(pr.getVarSet()).getValue());
		pr.clearBuffer();
		assertNotSame(t, cv.getResult(pr.getVarSet()).getValue());

		Product p2 = product(5000, 20000);
		// The figures fit the table {1,2},{3,4} scaled by 0.5 for 5000 and by 2 for 20000. Row 1
		// sums year 0's second row {1.5,2} and year 1's first row {2,4} into {3.5,6}. P00652100
		// gives ten times that.
		assertEquals("[0.5, 1, 3.5, 6, 6, 8]", rows(new P00200014(), p2, 3));
		assertEquals("[0.5, 1, 3.5, 6, 6, 8]", rows(new P00652000(), p2, 3));
		assertEquals("[5, 10, 35, 60, 60, 80]", rows(new P00652100(), p2, 3));

		pr.clearBuffer();
		// The buffer is cleared first; otherwise the table buffered by the evaluation above would
		// come back without the amounts being read.
		pr.getAdditionalMap().remove("appamt_detail"); // no amounts: an error, not a table
		assertThrows(FormulaCalculateException.class, () -> new P00200006().getResult(pr.getVarSet()));
	}

	@Test
	public void failedLookupIsReportedNotCached() throws Exception {
		// no table for entry age 32: an error, and nothing of years 0-1 kept as the product's table
		for (IProcessor p : new IProcessor[] { new P00200006(), new P00200014(), new P00652000(), new P00652100() }) {
			Product pr = product(30000, 0, 60000);
			// The grabber answers every name with a 1x1 table except at entry age 32, which is
			// year 2 of these amounts.
			pr.getProductDefine().setDataGrabber((vs, name) -> {
				if (vs.getValue("AGE").equals(32))
					throw new Exception("no " + name + " for age 32");
				return of(new BigDecimal[][] { { BigDecimal.ONE } });
			});
			assertThrows(FormulaCalculateException.class, () -> p.getResult(pr.getVarSet()));
			// After the failure nothing is buffered under the processor's simple class name.
			assertNull(pr.getVarSet().getBufferValue(p.getClass().getSimpleName()));
		}
	}

	@Test
	public void chartDataReadsTheChartByYearAndColumn() throws Exception {
		Product pr = product(1);
		// The chart has one row per policy year, so 10 rows.
		pr.getInsure().setPeriod(10);
		VarSetExpand it = new VarSetExpand(null);
		it.setValue("CHART", new P00613000("TOTALBONUS"));
		pr.setAdditional("IT", it);
		ChartData chart = new ChartData();
		// filtrate gives null for anything that is not a Product, as the last assertion shows.
		double[][] d = (double[][]) chart.filtrate(pr);
		assertEquals(10, d.length);
		assertArrayEquals(new double[] { 345.52, 1504.72, 2088.63 }, d[1], 0);
		assertArrayEquals(new double[] { 1748.47, 7927.80, 11229.89 }, d[9], 0);
		assertNull(chart.filtrate("not a product"));
	}

	@Test
	public void functionDivAndPy() throws Exception {
		// tal_div: the amount under 20 years, plus half of it for each started 10 years from 20
		assertEquals(100, new FunctionDiv(Arrays.asList(of(100), of(19))).getResult(null).doubleValue(), 0);
		// At 19 years the 100 is unchanged. At 20 one 10-year span has started, giving 150. At 35
		// spans have started at 20 and 30, giving 100+50+50=200.
		assertEquals(150, new FunctionDiv(Arrays.asList(of(100), of(20))).getResult(null).doubleValue(), 0);
		assertEquals(200, new FunctionDiv(Arrays.asList(of(100), of(35))).getResult(null).doubleValue(), 0);

		// tal_py: years under 10 unchanged; else (year-9)/5+9, plus one per age 66/88 passed off the 5-year step
		VarSetExpand vs = new VarSetExpand(null);
		vs.setValue("AGE", new BigDecimal(40));
		// From age 40, year 30 gives (30-9)/5 = 4 in integers, plus 9 = 13. The 5-year steps 40,
		// 45, …, 70 pass 66 without landing on it, so one is added: 14.
		assertEquals(9, new FunctionPy(Arrays.asList(of(9))).getResult(vs).intValue());
		assertEquals(14, new FunctionPy(Arrays.asList(of(30))).getResult(vs).intValue());
		vs.setValue("AGE", new BigDecimal(41));
		// From 41 the steps 41, …, 66, 71 land on 66, so nothing is added: 13.
		assertEquals(13, new FunctionPy(Arrays.asList(of(30))).getResult(vs).intValue());

		// a parameter or AGE that can't be read is an error, not a result
		IProcessor missing = vs1 -> { throw new FormulaCalculateException("no value named AMT"); };
		assertThrows(FormulaCalculateException.class, () -> new FunctionDiv(Arrays.asList(missing, of(35))).getResult(null));
		// This var set has no AGE.
		assertThrows(FormulaCalculateException.class, () -> new FunctionPy(Arrays.asList(of(30))).getResult(new VarSetExpand(null)));
	}
}

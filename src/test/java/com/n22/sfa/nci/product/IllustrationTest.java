/*
 * Checks product table processors against a product whose definition is registered before each
 * test. Each processor is built with a table name, reads the product's variable set and gives a
 * double[][] of rows, which the table helper unwraps. The tests compare rows and columns across
 * several tables of one product, so tables computed from the same product share its buffered
 * values. The single-premium test also writes a config file under the temporary root that Path
 * points to, and expects the fees to follow it.
 */
package com.n22.sfa.nci.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.n22.nci.frame.Path;
import com.n22.nci.product.ProductCalculatorTest;

import example.LibraryExample;
import gallalix.project.sfa.plan.product.Product;
import gallalix.project.sfa.product.ProductManager;
import gallalix.tool.process.IProcessor;

public class IllustrationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs before each test, so every test starts with Path rooted in its own temporary folder and
	 * ProductManager holding only definition D, whose grabber answers RATE with the one-cell table
	 * {{1.2}}.
	 */
	@Before
	public void definition() {
		Path.setRootPath(tmp.getRoot().getAbsolutePath() + "/");
		Path.setConfigPath("config/");
		ProductManager.setProductDefList("nci", Collections.singletonList(
				LibraryExample.def("D", Collections.singletonMap("RATE", new double[][] { { 1.2 } }))));
	}

	/**
	 * Unwraps a processor's result: a ClassCastException follows if the value is not a double[][],
	 * and a NullPointerException if the processor returns null for that name, as P00613000 does
	 * for OTHER.
	 */
	static double[][] table(IProcessor p, Product product) throws Exception {
		return (double[][]) p.getResult(product.getVarSet()).getValue();
	}

	@Test
	public void fixedTablesFilledTogether() throws Exception {
		// All five processors are asked for TOTALPREMIUM, and each gets a fresh product so no
		// buffer carries over from the one before.
		IProcessor[] ps = { new P00613000("TOTALPREMIUM"), new P00639100("TOTALPREMIUM"), new P00640100("TOTALPREMIUM"),
				new P00655000("TOTALPREMIUM"), new P00676000("TOTALPREMIUM") };
		for (IProcessor p : ps) {
			Product pr = ProductCalculatorTest.product(1);
			double[][] t = table(p, pr);
			// The last row's first column must be 50000, and computing TOTALPREMIUM must also have
			// left a CASHVALUE entry in the variable set's buffer.
			assertEquals(50000, t[t.length - 1][0], 0);
			assertNotNull(pr.getVarSet().getBufferValue("CASHVALUE"));
		}
		// A name the processor does not know yields a null result rather than an exception.
		assertNull(new P00613000("OTHER").getResult(ProductCalculatorTest.product(1).getVarSet()));
	}

	/** Universal life: yearly amounts from the base amount, premiums, withdrawals and the monthly account. */
	@Test
	public void universalLifeAccount() throws Exception {
		Product pr = ProductCalculatorTest.product(100000);
		pr.getBuy().setPremium(10000);
		pr.setAdditional("year", 3);
		pr.setAdditional("add_year", new int[] { 2 });
		pr.setAdditional("add_year_end", new int[] { 3 });
		pr.setAdditional("add_prm", new int[] { 1000 });
		pr.setAdditional("saw_year1", new int[] { 40 });
		pr.setAdditional("saw_year2", new int[] { 40 });
		pr.setAdditional("saw_v", new int[] { 2000 });
		pr.setAdditional("chg_year", new int[] { 50 });
		pr.setAdditional("chg_amt", new int[] { 50000 });
		double[][] time = table(new P00909000("TIMEPREMIUM"), pr), add = table(new P00909000("ADDPREMIUM"), pr);
		double[][] init = table(new P00909000("INITPREMIUM"), pr), base = table(new P00909000("BASEAMOUNT"), pr);
		double[][] account = table(new P00909000("YEARACCOUNTVALUE"), pr), cash = table(new P00909000("CASHVALUE"), pr);
		double[][] benefit = table(new P00909000("INSURANCEBENEFIT"), pr), get = table(new P00909000("PARTGET"), pr);

		// The time-premium table holds 76 rows.
		assertEquals(106 - 30, time.length);
		double[] premiums = { time[0][0], time[2][0], time[3][0], add[0][0], add[1][0], add[3][0],
				table(new P00909000("BASEPREMIUM"), pr)[0][0], table(new P00909000("SUSTAINREWARD"), pr)[4][0] };
		// With year 3, premiums of 10000 fill rows 0 to 2 and stop at row 3. The extra 1000 shows
		// in row 1 for add_year 2 but not in rows 0 or 3. Row 0's base premium is 5000, and row 4
		// carries a reward of 1000.
		assertArrayEquals(new double[] { 10000, 10000, 0, 0, 1000, 0, 5000, 1000 }, premiums, 0);
		// Row 0 fee: 5000 × 0.5 + 5000 × 0.05 = 2750. Row 1 lowers the first rate to 0.25 and adds
		// 5% of the extra 1000: 1250 + 250 + 50 = 1550.
		assertEquals(5000 * 0.5 + 5000 * 0.05, init[0][0], 1e-9);
		assertEquals(5000 * 0.25 + 5000 * 0.05 + 1000 * 0.05, init[1][0], 1e-9);
		// The withdrawal of 2000 shows only in row 10, with rows 9 and 11 at zero.
		assertEquals(2000, get[10][0], 0);
		assertEquals(0, get[9][0] + get[11][0], 0);
		// The base amount stays 100000 through row 9, lies strictly between 100000 and the chg_amt
		// of 50000 in row 10, and is 50000 by row 20.
		assertEquals(100000, base[9][0], 0);
		assertTrue(base[10][0] < 100000 && base[10][0] > 50000);
		assertEquals(50000, base[20][0], 0);
		// In column 1, cash value in rows 0 to 4 is the rounded account value times 0.90, 0.92,
		// 0.94, 0.96 and 0.98. From row 5 on, it equals the rounded account value.
		for (int i = 0; i < 8; i++)
			assertEquals(Math.round(account[i][1]) * (i < 5 ? 0.9 + 0.02 * i : 1), cash[i][1], 1e-6);
		// Column 2's benefit is the rounded base amount plus the rounded account value, checked in
		// row 3.
		assertEquals(Math.round(base[3][2]) + Math.round(account[3][2]), benefit[3][2], 0);
		// The account value rises across its three columns.
		assertTrue(account[5][0] < account[5][1] && account[5][1] < account[5][2]);
	}

	/** Single premium: the initial fee by premium grade, with the channel rates when isChannel.ini says so. */
	@Test
	public void singlePremiumAccount() throws Exception {
		// Pass 0 runs with no config file, pass 1 with isCheck=true, and pass 2 with that file
		// rewritten without isCheck. The order matters, since newFolder fails if config already
		// exists, and pass 2 reuses the folder pass 1 made.
		for (int channel = 0; channel < 3; channel++) {
			if (channel == 1)
				Files.write(new File(tmp.newFolder("config"), "isChannel.ini").toPath(), "isCheck=true".getBytes());
			if (channel == 2) // a file without isCheck: as with none
				Files.write(new File(tmp.getRoot(), "config/isChannel.ini").toPath(), "other=true".getBytes());
			for (String id : new String[] { "P00912100", "P00913000" }) {
				double[] fee = new double[3];
				double[] premium = { 500000, 2000000, 3000000 };
				// Each premium grade uses a fresh product, so one grade's tables never see
				// another's buffered values.
				for (int g = 0; g < 3; g++) {
					Product pr = ProductCalculatorTest.product(1);
					pr.getBuy().setPremium(premium[g]);
					fee[g] = table(processor(id, "INITPREMIUM"), pr)[0][0];
					double[][] account = table(processor(id, "YEARACCOUNTVALUE"), pr);
					// Account row 0 is the premium net of the fee, grown by 2.5%, within 1. For
					// example, 500000 with a fee of 15000 gives 485000 × 1.025 = 497125.
					assertEquals((premium[g] - fee[g]) * 1.025, account[0][0], 1);
					// Cash value is 97% of the account in row 0, but equal to it by row 2.
					assertEquals(account[0][0] * 0.97, table(processor(id, "CASHVALUE"), pr)[0][0], 1e-6);
					assertEquals(account[2][0], table(processor(id, "CASHVALUE"), pr)[2][0], 0);
					assertEquals(Math.max(premium[g], account[6][1]) * 1.05, table(processor(id, "INSURANCEBENEFIT"), pr)[6][1], 1e-6);
					double[][] last = table(processor(id, "INSURANCEPREMIUM"), pr);
					// Compared as one string so a mismatch shows both cells: row 6, column 2
					// equals the account value, and row 5 holds 0.0.
					assertEquals(account[6][2] + " 0.0", last[6][2] + " " + last[5][2]);
					assertTrue(account[6][0] < account[6][1] && account[6][1] < account[6][2]);
				}
				// Fees for the three grades are 15000, 30000 and 0 without the setting, and 15000,
				// 45000 and 60000 with isCheck=true.
				assertEquals(channel != 1 ? "[15000.0, 30000.0, 0.0]" : "[15000.0, 45000.0, 60000.0]", java.util.Arrays.toString(fee));
			}
		}
	}

	/**
	 * Any id other than P00912100 gives a P00913000 for the given table name.
	 */
	static IProcessor processor(String id, String name) {
		return id.equals("P00912100") ? new P00912100(name) : new P00913000(name);
	}
}

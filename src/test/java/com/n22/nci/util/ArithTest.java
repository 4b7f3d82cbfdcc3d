/*
 * Tests Arith's decimal arithmetic on doubles, compared with zero tolerance so that any binary
 * rounding error fails.
 */
package com.n22.nci.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;

import org.junit.Test;

public class ArithTest {
	@Test
	public void exactArithmetic() {
		assertEquals(0.3, Arith.add(0.1, 0.2), 0);
		assertEquals(0.6, Arith.add(0.1, 0.2, 0.3), 0);
		assertEquals(0.2, Arith.sub(0.3, 0.1), 0);
		assertEquals(0.1, Arith.sub(1.0, 0.3, 0.6), 0);
		assertEquals(3.3, Arith.mul(1.1, 3), 0);
		assertEquals(0.33, Arith.div(1, 3, 2), 0);
		// The double 2.675 lies just below 2.675, so half-up rounding to 2.68 only comes out when
		// its decimal text is used.
		assertEquals(2.68, Arith.round(2.675, 2, BigDecimal.ROUND_HALF_UP), 0);
	}

	@Test
	public void emptyArgsDefaultScaleAndErrors() {
		// With no arguments, the sum is 0 and the product 1.
		assertEquals(0.0, Arith.add(), 0);
		assertEquals(1.0, Arith.mul(), 0);
		// Staying within 1e-15 of 1/3 needs a default scale of at least 15 places.
		assertEquals(1.0 / 3, Arith.div(1, 3), 1e-15);
		assertThrows(IllegalArgumentException.class, () -> Arith.div(1, 3, -1));
		assertThrows(ArithmeticException.class, () -> Arith.div(1, 0));
	}
}

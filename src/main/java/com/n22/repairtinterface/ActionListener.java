/*
 * Implementers receive an Event through perform, their single method.
 */
package com.n22.repairtinterface;

public interface ActionListener {
	public void perform(Event e);
}

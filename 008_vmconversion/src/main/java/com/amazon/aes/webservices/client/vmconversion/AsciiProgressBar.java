/*
 * Draws a text progress bar: preamble prints a 0%–100% ruler of width dashes, updateRelative
 * appends one '=' for each width-th of total reached, and postamble closes the bar.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.io.PrintStream;

public class AsciiProgressBar {
	long adjustedTotal;
	long increment;
	long lastValue;
	long lastUpdate;
	PrintStream out;
	int width;

	public AsciiProgressBar(long total, PrintStream out) {
		this(total, 50, out);
	}

	public AsciiProgressBar(long total, int width, PrintStream out) {
		adjustedTotal = width * total;
		increment = total;
		lastValue = 0;
		lastUpdate = 0;
		this.out = out;
		this.width = width;
	}

	/**
	 * Amounts are scaled by width so each '=' stands for total/width units. For example, with
	 * total 1000 and width 50, an amount of 100 adds 5000 and crosses five multiples of 1000, so
	 * five '=' are printed.
	 */
	public void updateRelative(long amount) {
		long adjustedAmount = amount * width;
		long newValue = lastValue + adjustedAmount;
		while (newValue >= lastUpdate + increment) {
			out.print("=");
			lastUpdate += increment;
		}
		lastValue = newValue;
	}

	public void preamble() {
		out.print("0% |");
		for (int i = 0; i < width; i++)
			out.print("-");
		out.println("| 100%");
		out.print("   |");
	}

	public void postamble() {
		out.println("|");
		out.println("Done");
	}
}

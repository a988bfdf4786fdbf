// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.block;

import java.io.PrintStream;

import org.bukkit.Material;

public class Block {
	private final PrintStream out;
	private final String at;
	private Material type;

	public Block(PrintStream out, String at) {
		this.out = out;
		this.at = at;
	}

	/**
	 * Only stores and prints the type; Bukkit changes the block in the world.
	 */
	public void setType(Material type) {
		this.type = type;
		out.println("block at " + at + " set to " + type);
	}
}

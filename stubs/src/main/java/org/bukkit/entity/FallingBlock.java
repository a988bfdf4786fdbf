// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.util.Vector;

public class FallingBlock {
	private final PrintStream out;
	private final Location location;
	private final Material material;

	public FallingBlock(PrintStream out, Location location, Material material) {
		this.out = out;
		this.location = location;
		this.material = material;
	}

	/**
	 * Only prints; Bukkit sets the entity's velocity.
	 */
	public void setVelocity(Vector velocity) {
		out.println("falling " + material + " from " + location + " moving " + velocity);
	}
}

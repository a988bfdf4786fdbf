// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.util;

public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}

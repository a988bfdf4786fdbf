// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.entity;

public interface Damageable {
	double getHealth();

	void setHealth(double health);
}

// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, INCREASE_DAMAGE, WEAKNESS
}

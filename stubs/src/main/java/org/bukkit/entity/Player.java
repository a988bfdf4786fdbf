// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Location location;
	private double health = 20;
	private float saturation = 5;
	private int fireTicks;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public void sendMessage(String message) {
		server.out.println("to " + name + ": " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return server.world;
	}

	public double getHealth() {
		return health;
	}

	// a player dies once, when the health reaches 0
	public void setHealth(double health) {
		boolean alive = this.health > 0;
		this.health = health;
		server.out.println(name + " health " + health);
		if (alive && health <= 0)
			server.die(this);
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
		server.out.println(name + " fire ticks " + fireTicks);
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
		server.out.println(name + " saturation " + saturation);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		server.out.println(name + " effect added: " + effect);
		return true;
	}

	// a copy, as a server hands out, so that the caller may remove effects while it walks them
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
		server.out.println(name + " effect removed: " + type);
	}
}

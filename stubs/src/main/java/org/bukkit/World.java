// Stand-in for the Bukkit API (not served by any registry here): only what PSIPlugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;

public class World {
	private final Server server;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	World(Server server) {
		this.server = server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, at -> new Block(server.out, at));
	}

	/**
	 * Ignores the data byte, unlike Bukkit.
	 */
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return new FallingBlock(server.out, location, material);
	}

	public void strikeLightningEffect(Location location) {
		server.out.println("lightning at " + location);
	}
}

/*
 * Each test gets a new server that prints into a byte buffer, with Alice and Bob already joined,
 * and drives the plug-in by typing text lines as a player would. Tests then check three things:
 * the printed lines, the plug-in's pp map, and Bob's health. They also change shared state
 * directly, setting Alice's PP before casting or swapping the plug-in's random generator.
 */
package me.obvodex.PSIPLUGIN;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads PSIPlugin from its plugin.yml through the stand-in server, as the start does, and plays it: Alice casts, mostly at Bob.
class PSIPluginTest {
	/**
	 * Collects everything the server, players and world print, so tests can compare the output as
	 * plain text.
	 */
	private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	/**
	 * The Server constructor points the static Bukkit calls at this instance, so the plug-in and
	 * Bukkit.getPlayer below reach the same server.
	 */
	private final Server server = new Server(new PrintStream(shown, true));
	private PSIPlugin plugin;
	private Player bob;

	@BeforeEach
	void start() throws Exception {
		// Reads plugin.yml from the test class path, creates the plug-in and enables it.
		server.load(getClass().getClassLoader());
		plugin = (PSIPlugin) server.plugin;
		type("join Alice", "join Bob");
		bob = Bukkit.getPlayer("Bob");
	}

	// types the lines into the server and returns what it showed
	private String type(String... lines) {
		// Clears earlier output so the result holds only what these lines caused.
		shown.reset();
		for (String line : lines)
			server.handle(line);
		return shown.toString();
	}

	// Alice, with 80 PP, casts the power at Bob and pays its cost
	private String cast(String power, int cost) {
		// A fixed 80 PP before each cast makes the check simple, e.g. freeze beta at cost 7 must
		// leave 73.
		plugin.pp.put("Alice", 80);
		String shown = type("Alice psi " + power + " Bob");
		// The output is the failure message, so a wrong PP count shows what the server printed.
		assertEquals(80 - cost, plugin.pp.get("Alice"), shown);
		return shown;
	}

	private void assertHealth(double lowest, double highest) {
		assertTrue(bob.getHealth() >= lowest && bob.getHealth() <= highest, "health " + bob.getHealth());
	}

	private void assertReplaced(String deathMessage) {
		// substring(4) drops "Bob " (four characters), so the rest must be one of the plug-in's
		// kuolinviestit entries.
		assertTrue(deathMessage.startsWith("Bob ") && Arrays.asList(plugin.kuolinviestit).contains(deathMessage.substring(4)), deathMessage);
	}

	private static int count(String text, String part) {
		// part is a regex, and limit -1 keeps trailing empty strings, so a match at the very end
		// still counts: "a x b x" split on "x" gives 3 pieces, so 2 matches.
		return text.split(part, -1).length - 1;
	}

	@Test
	void firstJoinOrAReloadGives80PPOnce() {
		assertEquals("to Carol: " + ChatColor.BLUE + "PSIplugin: " + ChatColor.YELLOW + "You got 80 PP for your first join!", type("join Carol").trim());
		plugin.pp.put("Carol", 5);
		// A second join of a known player prints nothing and keeps the PP set above.
		assertEquals("", type("join Carol"));
		assertEquals(5, plugin.pp.get("Carol"));
		type("reload", "Alice psi freeze beta Bob");
		// Reload creates a new plug-in object, so it is read again from server.plugin; 73 is 80
		// minus freeze beta's cost of 7.
		assertEquals(73, ((PSIPlugin) server.plugin).pp.get("Alice"));
	}

	@Test
	void onlyAPlainDeathMessageIsReplaced() {
		PlayerDeathEvent died = new PlayerDeathEvent(bob, "Bob died");
		server.pluginManager.callEvent(died);
		assertReplaced(died.getDeathMessage());
		PlayerDeathEvent fell = new PlayerDeathEvent(bob, "Bob fell from a high place");
		server.pluginManager.callEvent(fell);
		// Any message other than the plain "Bob died" is left unchanged.
		assertEquals("Bob fell from a high place", fell.getDeathMessage());
	}

	@Test
	void damagePowersHurtTheTargetAndCostPP() {
		String shown = cast("freeze beta", 7);
		assertHealth(10, 13);
		// Ice appears at Bob's block, 0 64 0, and the block above it.
		assertTrue(shown.contains("block at 0 64 0 set to ICE\nblock at 0 65 0 set to ICE\n"), shown);
		// The damage is reported as half the health lost, e.g. 20 down to 12 reads "4.0 HP".
		assertTrue(shown.contains("Alice tried PSI freeze beta!\nBob took " + (20 - bob.getHealth()) / 2 + " HP of damage!"), shown);
		bob.setHealth(20);
		assertTrue(cast("fire beta", 9).contains("Bob fire ticks 75"));
		assertHealth(12, 14);
		bob.setHealth(20);
		shown = cast("starstorm beta", 27);
		// Four cobblestones start 40 blocks above Bob, at x and z of plus or minus 14.
		for (String from : new String[] { "-14 104 -14", "14 104 14", "-14 104 14", "14 104 -14" })
			assertTrue(shown.contains("falling COBBLESTONE from " + from), shown);
		assertHealth(7, 12);
		bob.setHealth(20);
		cast("rockin beta", 13);
		assertHealth(9, 14);
	}

	@Test
	void thunderTriesAsOftenAsItsLevelAndItsHitsAddUp() {
		String shown = cast("thunder alpha", 3);
		// At alpha, exactly one try happens, so there is either one miss message or one lightning
		// strike.
		assertEquals(1, count(shown, "The thunder didn't hit anyone!") + count(shown, "lightning at 0 64 0"), shown);
		bob.setHealth(20);
		// Only nextInt(int) is overridden, so other draws still behave randomly.
		plugin.random1 = new Random() {
			public int nextInt(int bound) {
				return 0; // every try hits
			}
		};
		// Gamma makes four tries, and together their hits bring Bob to 0.
		assertEquals(4, count(cast("thunder gamma", 10), "lightning at 0 64 0"));
		assertHealth(0, 0);
	}

	@Test
	void lifeupHealsUpTo20() {
		bob.setHealth(10);
		String shown = cast("lifeup beta", 8);
		assertHealth(15, 19);
		assertTrue(shown.contains("Bob recovered " + (bob.getHealth() - 10) + " HP!"), shown);
		bob.setHealth(11);
		// Healing is capped at 20, so from 11 omega reports maxed out rather than an amount.
		assertTrue(cast("lifeup omega", 18).contains("Bobs HPs are maxed out!"));
		assertHealth(20, 20);
	}

	@Test
	void effectPowersLastShorterAndStrongerByLevel() {
		// The expected durations are 3500 ticks divided by the level number with the remainder
		// dropped (beta 2 gives 1750, gamma 3 gives 1166, omega 4 gives 875); the amplifier equals
		// that number.
		assertTrue(cast("shield beta", 9).contains("Bob effect added: DAMAGE_RESISTANCE 1750 ticks at amplifier 2"));
		assertTrue(cast("offenseup gamma", 17).contains("Bob effect added: INCREASE_DAMAGE 1166 ticks at amplifier 3"));
		assertTrue(cast("offensedown omega", 20).contains("Bob effect added: WEAKNESS 875 ticks at amplifier 4"));
	}

	@Test
	void healingPutsOutFireAndRemovesEffectsFromBetaUp() {
		cast("fire beta", 9);
		cast("shield beta", 9);
		assertTrue(cast("healing alpha", 5).contains("Bob fire ticks 0"));
		// Alpha healing only puts out the fire, so the shield effect remains.
		assertEquals(1, bob.getActivePotionEffects().size());
		assertTrue(cast("healing beta", 8).contains("Bob effect removed: DAMAGE_RESISTANCE"));
		assertTrue(bob.getActivePotionEffects().isEmpty());
	}

	@Test
	void mortalDamageKillsAndReplacesTheDeathMessage() {
		bob.setHealth(1);
		// The last printed line is the death message that Server.die broadcasts.
		String[] shown = cast("rockin beta", 13).split("\n");
		assertEquals(0, bob.getHealth());
		assertTrue(Arrays.asList(shown).contains("Bob took mortal damage!"));
		assertReplaced(shown[shown.length - 1]);
	}

	@Test
	void notEnoughPPLeavesPPAndTargetAsTheyWere() {
		plugin.pp.put("Alice", 8);
		for (String power : new String[] { "fire beta", "starstorm beta", "healing omega" })
			assertEquals("to Alice: Not enough PP!", type("Alice psi " + power + " Bob").trim());
		assertEquals(8, plugin.pp.get("Alice"));
		assertEquals(20, bob.getHealth());
	}

	@Test
	void commandErrorsCastNothing() {
		assertEquals("to Alice: Too little arguments!", type("Alice psi freeze").trim());
		assertEquals("to Alice: Too many arguments!", type("Alice psi freeze beta Bob Carol").trim());
		assertEquals("to Alice: Wrong argument!", type("Alice psi freeze delta Bob").trim());
		assertEquals("to Alice: Wrong command", type("Alice psi dance beta Bob").trim());
		// An unknown target prints nothing and costs no PP.
		assertEquals("", type("Alice psi freeze beta Nobody"));
		// The console's messages print without the "to NAME:" prefix.
		assertEquals("Only players can use PSI!", type("console psi freeze beta Bob").trim());
		assertEquals(80, plugin.pp.get("Alice"));
	}

	@Test
	void aliasPkAndLevelAlfaCastAtTheCaster() {
		// The leading slash is stripped by Server.handle, "alfa" is read as alpha, and with no
		// target the caster is hit; 74 is 80 minus a cost of 6.
		String shown = type("Alice /pk shield alfa");
		assertTrue(shown.contains("Alice effect added: DAMAGE_RESISTANCE 3500 ticks at amplifier 1\nAlice tried PSI shield alpha!"), shown);
		assertEquals(74, plugin.pp.get("Alice"));
	}
}

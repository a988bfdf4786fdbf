// Stand-in for a Minecraft server running Bukkit (none is served by any registry here): it loads one
// plug-in from its plugin.yml, reads lines from standard input and prints what the game would show.
//   join NAME            NAME joins the server
//   NAME psi fire beta   NAME types a command (a leading / may be left out)
//   console psi ...      the server's console types a command
//   reload               the plug-in is disabled, created anew and enabled, with the players still online
//   quit                 the plug-in is disabled and the server stops, as at the end of input
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final PrintStream out;
	public final World world = new World(this);
	public final PluginManager pluginManager = new PluginManager();
	public JavaPlugin plugin;
	private ClassLoader loader;
	final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> labels = new HashSet<String>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println(message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine())
			server.handle(line);
		server.plugin.onDisable();
	}

	// reads plugin.yml from the loader, creates its main class and enables it
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		this.loader = loader;
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile((String) yml.get("name"), (String) yml.get("version")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (String name : declared.keySet()) {
			labels.add(name);
			labels.addAll((List<String>) declared.get(name).getOrDefault("aliases", List.of()));
		}
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
		if (line.trim().equals("reload")) {
			plugin.onDisable();
			try {
				load(loader);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else if (words.length < 2) {
			out.println("Type: join NAME, NAME COMMAND [ARGUMENTS], console COMMAND [ARGUMENTS], reload, or quit");
		} else if (words[0].equals("join")) {
			Player joined = new Player(this, words[1], new Location(world, 0, 64, 0));
			players.put(words[1].toLowerCase(), joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
		} else if (sender == null) {
			out.println(words[0] + " is not online");
		} else {
			String label = words[1].replaceFirst("^/", "").toLowerCase();
			if (labels.contains(label))
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
			else
				sender.sendMessage("Unknown command");
		}
	}

	Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	// what the game does when a player's health reaches 0
	public void die(Player player) {
		// The game words most deaths by their cause; this stub always offers "NAME died", which
		// the plug-in then replaces.
		PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
		pluginManager.callEvent(event);
		Bukkit.broadcastMessage(event.getDeathMessage());
	}
}

// The stand-in server's start: a plain host for the plug-in, not a real Minecraft server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * java -jar standin-server.jar CrownConquest.jar
 *
 * Starts a server in the current folder with the worlds "world" and "crownconquest", offers
 * Vault's economy, loads and enables the plug-in and ticks 20 times a second. Each line of
 * standard input runs between two ticks: "op <player>" makes an operator, "<player> <chat line>"
 * has the player say it, a command when it starts with a slash. A player named for the first
 * time joins in world crownconquest. At the end of input the plug-in is disabled.
 */
public class Main {
	private static final String END = "";

	public static void main(String[] args) throws Exception {
		final Server server = start(new File("."), true, new File(args[0]));
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.put(line);
					}
					lines.put(END);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		while (true) {
			try {
				server.tick(1);
				for (String line = lines.poll(); line != null; line = lines.poll()) {
					if (line == END) {
						server.getPluginManager().disablePlugins();
						return;
					}
					run(server, line);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			Thread.sleep(50);
		}
	}

	/**
	 * A server in this folder with its two worlds and, when vault is true, the Vault plug-in and
	 * its economy; the plug-in on this class path loaded and enabled.
	 */
	public static Server start(File folder, boolean vault, File... plugin) throws Exception {
		final Server server = new Server(folder);
		server.createWorld(new WorldCreator("world"));
		server.createWorld(new WorldCreator("crownconquest"));
		if (vault) {
			Plugin vaultPlugin = new Plugin() {
				public String getName() {
					return "Vault";
				}

				public File getDataFolder() {
					return new File(server.getWorldContainer(), "plugins" + File.separator + "Vault");
				}

				public Server getServer() {
					return server;
				}
			};
			server.getPluginManager().addPlugin(vaultPlugin);
			server.getServicesManager().register(Economy.class, new MemoryEconomy(), vaultPlugin);
		}
		JavaPlugin loaded = server.getPluginManager().loadPlugin(plugin);
		server.getPluginManager().enablePlugin(loaded);
		return server;
	}

	private static void run(Server server, String line) {
		String[] words = line.trim().split(" ", 2);
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("op")) {
			player(server, words[1]).setOp(true);
		} else {
			player(server, words[0]).chat(words[1]);
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		return player != null ? player : server.join(name, new Location(server.getWorld("crownconquest"), 0, 64, 0));
	}
}

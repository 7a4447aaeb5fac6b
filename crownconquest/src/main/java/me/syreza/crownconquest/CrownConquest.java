/*
 * Entry point of the plug-in. On enable it registers the event listeners and the cc command,
 * prepares its YAML data files through F, marks no game as running, empties the current-player
 * list and connects to a Vault economy if one is present. The static fields plugin and econ are
 * read by other classes. On disable it stops a game that is still running, finding its arena
 * through dump.yml and arenas.yml.
 */
package me.syreza.crownconquest;

import java.io.File;

import me.syreza.crownconquest.Listeners.DeathListener;
import me.syreza.crownconquest.Listeners.Extra;
import me.syreza.crownconquest.Listeners.ItemAbilities;
import me.syreza.crownconquest.Listeners.ItemDropListener;
import me.syreza.crownconquest.Listeners.ItemPickupListener;
import me.syreza.crownconquest.Listeners.NoCommands;
import me.syreza.crownconquest.Listeners.NoCrownMove;
import me.syreza.crownconquest.Listeners.NoItemDissapear;
import me.syreza.crownconquest.Listeners.Signs;
import me.syreza.crownconquest.Listeners.WinListener;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CrownConquest extends JavaPlugin {
	/**
	 * Static, so code elsewhere can read it without being handed a reference; onEnable replaces
	 * the value with this instance.
	 */
	public static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
	
	/**
	 * Stays null unless setupEconomy finds a Vault provider. DeathListener pays kill rewards
	 * through it only when economy.use is true, and onEnable sets that flag to false when setup
	 * fails.
	 */
	public static Economy econ = null;
	public static Permission perms = null;
	
	@Override
	public void onEnable() {
		// The lookup above runs when the class loads, before the plugin manager holds this plug-in,
		// and finds nothing.
		plugin = this;
		getLogger().info("CrownConquest by Orvald has been enabled!");
		
		// Each listener is registered with this plug-in as its owner, so its handlers stop firing
		// when the plug-in is disabled.
		Bukkit.getServer().getPluginManager().registerEvents(new ItemDropListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ItemPickupListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new DeathListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ItemAbilities(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new NoItemDissapear(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new NoCrownMove(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new WinListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new Extra(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new NoCommands(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new Signs(), this);
		// Sends the cc command to a new GameManager instance.
		getCommand("cc").setExecutor(new GameManager());
		
		// copyDefaults(true) followed by saveConfig writes any default keys bundled with the
		// plug-in into config.yml, and leaves values that are already set unchanged.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		F.log = getLogger();
		// F.filepath is assigned before any F.createConfig call below.
		F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
		
		// Every data file is first created through F and then loaded under its own name, in the
		// two blocks below.
		File dump = F.createConfig("dump.yml");
		File locations = F.createConfig("locations.yml");
		File config = F.createConfig("config.yml");
		File currentp = F.createConfig("currentp.yml");
		File arenas = F.createConfig("arenas.yml");
		File worlds = F.createConfig("worlds.yml");
		File points = F.createConfig("points.yml");
		File shop = F.createConfig("shop.yml");
		
		F.loadConfig("dump.yml", dump);
		F.loadConfig("locations.yml", locations);
		F.loadConfig("config.yml", config);
		F.loadConfig("currentp.yml", currentp);
		F.loadConfig("arenas.yml", arenas);
		F.loadConfig("worlds.yml", worlds);
		F.loadConfig("points.yml", points);
		F.loadConfig("shop.yml", shop);
		
		// A startup marks the game as disabled, so the listeners that check dump.yml's "game" key
		// treat no game as running until it is set to something else.
		F.getConfig("dump.yml").set("game", "disabled");
		F.saveConfig("dump.yml");
		
		// start with an empty list of current players
		currentp.delete();
		// Recreated as an empty file right after the delete.
		F.createConfig("currentp.yml");
		
		// If setup fails, economy.use is forced to false and saved, so the kill-reward code never
		// calls the null econ.
		if(!setupEconomy()) {
            getLogger().info("Failed to setup the economy with Vault! No economy support.");
        	F.getConfig("config.yml").set("economy.use", false);
            F.saveConfig("config.yml");
        }
	}
	@Override
	public void onDisable() {
		// Only a running game is stopped at shutdown. Its arena is read from arenas.yml, under the
		// key named after the running world.
		if(!F.getConfig("dump.yml").getString("game").equals("disabled")) {
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			String arenaname = F.getConfig("arenas.yml").getString(currentrunningname);
			
			GameManager.stopGameOnDisable(arenaname);
			
		}
		getLogger().info("CrownConquest by Orvald has been disabled!");
	}
	
	/**
	 * Returns true only when the Vault plug-in is loaded, an Economy service is registered and its
	 * provider is non-null; that provider is stored in econ.
	 */
	private boolean setupEconomy()
    {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

}

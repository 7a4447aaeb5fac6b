/*
 * Main plugin class. onEnable registers nine event listeners and the "cc" command, points the
 * helper class F at this plugin's logger and data folder, and creates and loads four YAML files
 * through F. It then forces dump.yml into a not-running state and tries to hook a Vault economy,
 * switching "economy.use" off in config.yml if that fails. onDisable stops a running game through
 * GameManager, looking up the arena by the running world's name. The static plugin and econ fields
 * are shared with other classes.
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
import me.syreza.crownconquest.Listeners.WinListener;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CrownConquest extends JavaPlugin {
    
    /**
     * Looked up by name through the plugin manager when the class loads, before the manager holds
     * this plug-in, so it is set to this plug-in in onEnable.
     */
    public static Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest");
    
    /**
     * Stays null when no Vault economy could be hooked.
     */
    public static Economy econ = null;
    
    @Override
    public void onEnable() {
        plugin = this;
        this.getLogger().info("CrownConquest by Marlowe has been enabled!");
        Bukkit.getServer().getPluginManager().registerEvents(new ItemDropListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ItemPickupListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new DeathListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ItemAbilities(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new NoItemDissapear(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new NoCrownMove(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new WinListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new Extra(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new NoCommands(), this);
        // getCommand finds "cc" only if the command is declared in the plugin's description file.
        getCommand("cc").setExecutor(new GameManager());
        // Saving the Bukkit config first writes config.yml with its defaults into the data folder
        // before F loads config.yml.
        getConfig().options().copyDefaults(true);
        saveConfig();
        F.log = this.getLogger();
        // F.filepath must be set before the createConfig calls below.
        F.filepath = Bukkit.getServer().getPluginManager().getPlugin("CrownConquest").getDataFolder().getAbsolutePath();
        File dump = F.createConfig("dump.yml");
        File locations = F.createConfig("locations.yml");
        File config = F.createConfig("config.yml");
        File currentp = F.createConfig("currentp.yml");
        F.loadConfig("dump.yml", dump);
        F.loadConfig("locations.yml", locations);
        F.loadConfig("config.yml", config);
        F.loadConfig("currentp.yml", currentp);
        // Each enable marks the game disabled, so a game left running in dump.yml is never resumed
        // after a restart.
        F.getConfig("dump.yml").set("game", "disabled");
        F.saveConfig("dump.yml");
        F.getConfig("dump.yml").set("starttimers", "nope");
        F.saveConfig("dump.yml");
        
        // This runs after F has loaded config.yml, because the failure path writes "economy.use"
        // through F.
        if (!setupEconomy())
        {
        	this.getLogger().info("Failed to setup the economy with Vault! No economy support.");
        	F.getConfig("config.yml").set("economy.use", false);
        	F.saveConfig("config.yml");
        }
    }
    
    @Override
    public void onDisable() {
    	if (!F.getConfig("dump.yml").getString("game").equals("disabled")) {
			String currentrunningname = F.getConfig("dump.yml").getString("currentrunningworld");
			// The running world's name is used as a key in dump.yml to find the arena name.
			String arenaname = F.getConfig("dump.yml").getString(currentrunningname);
    	
    		GameManager.stopGameOnDisable(arenaname);
    	}
        this.getLogger().info("CrownConquest by Marlowe has been disabled!");
    }
    
    private boolean setupEconomy() {
        // Returns false if Vault is not installed at all.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        // Vault is present but no plugin has registered an Economy service.
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
}

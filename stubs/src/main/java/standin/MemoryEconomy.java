// Part of the stand-in server, not the real Vault: the economy it offers as Vault's Economy service.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

/**
 * Balances held in memory, each starting at 0. A withdrawal that the balance does not cover fails.
 */
public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
		return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
	}

	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		if (getBalance(playerName) < amount) {
			return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Insufficient funds");
		}
		return depositPlayer(playerName, -amount);
	}
}

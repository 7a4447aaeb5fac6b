// Stand-in for Vault's API, written for CrownConquest's build and tests: not the real Vault.
package net.milkbowl.vault.economy;

/**
 * Accounts of money, one a player name.
 */
public interface Economy {
	double getBalance(String playerName);

	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}

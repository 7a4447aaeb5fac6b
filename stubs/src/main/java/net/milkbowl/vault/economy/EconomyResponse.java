// Stand-in for Vault's API, written for CrownConquest's build and tests: not the real Vault.
package net.milkbowl.vault.economy;

/**
 * The outcome of a deposit or withdrawal: the amount moved, the balance after it, and whether it
 * went through.
 */
public class EconomyResponse {
	public enum ResponseType {
		SUCCESS, FAILURE
	}

	public final double amount;
	public final double balance;
	public final ResponseType type;
	public final String errorMessage;

	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.amount = amount;
		this.balance = balance;
		this.type = type;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return type == ResponseType.SUCCESS;
	}
}

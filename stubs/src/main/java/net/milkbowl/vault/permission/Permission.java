// Stand-in for Vault's API, written for CrownConquest's build and tests: not the real Vault.
package net.milkbowl.vault.permission;

/**
 * The permission service; the plug-in names the type and calls nothing on it.
 */
public abstract class Permission {
}

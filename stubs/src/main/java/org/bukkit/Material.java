// Stand-in for the Bukkit API, written for CrownConquest's build and tests: not the real server.
package org.bukkit;

/**
 * The block and item types the plug-in names, with their numeric ids.
 */
public enum Material {
	AIR(0), STONE(1), BROWN_MUSHROOM(39), RED_MUSHROOM(40), CHEST(54), SIGN_POST(63),
	APPLE(260), BOW(261), ARROW(262), IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272), STONE_AXE(275),
	BOWL(281), GOLD_SWORD(283), DIAMOND_HOE(293), GOLD_HOE(294), BREAD(297), LEATHER_HELMET(298),
	LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), CHAINMAIL_LEGGINGS(304), IRON_AXE(258),
	IRON_BOOTS(309), DIAMOND_HELMET(310), GOLD_HELMET(314), SNOW_BALL(332), FISHING_ROD(346), RAW_FISH(349),
	SHEARS(359), RAW_BEEF(363), COOKED_CHICKEN(366), BAKED_POTATO(393);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Returns the type with this id, or null when there is none.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}

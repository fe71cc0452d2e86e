// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enums;

public enum GearType {
    HELMET, CHESTPLATE, LEGGINGS, BOOTS, SWORD, ARMOR;

    /** e.g. "Helmet". */
    public String getFormatedName() {
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}

// Stand-in for the maker's crankedenchants plug-in (not served by any registry), see README.
package net.selvalor.crankedenchants.struct.enchantstruct.interfaces;

/** An enchant that reads its settings; reloadValues() runs once when it is registered. */
public interface Reloadable {
    void reloadValues();
}

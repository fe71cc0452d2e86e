// Stand-in for the maker's storageutils plug-in (not served by any registry), see README.
package net.selvalor.storageutils.struct;

/** A value stored under a key of its own. */
public interface NewKeyToSave<K> {

    K getKey();

    void setKey(K key);
}

// Stand-in server (the host's part, see README): a plug-in the plug-in depends on by name whose classes
// are all static APIs, so it has no code of its own.
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
}

/*
 * Declares a revolution as a Factions EconomyParticipator with a leader, member players, a started
 * state, and setters for its name and ID.
 */
package pritatra.main;

import com.massivecraft.factions.iface.EconomyParticipator;

import java.util.List;

import org.bukkit.entity.Player;

public interface Revolution extends EconomyParticipator {

	Player leader();
	boolean isStarted();
	Revolution createRevolution();
	List<Player> members();
	void setName(String name);
	void setId(int Id);
}

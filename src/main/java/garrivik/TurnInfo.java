package garrivik;

import java.util.Vector;

/**
 * Object that holds turn information regarding what kind of actions the player has
 * taken during their current turn.
 */

public class TurnInfo
{
    boolean bUsedBlitz = false;
    boolean bUsedPass = false;
    boolean bUsedHandoff = false;
    boolean bUsedFoul = false;
    boolean bUsedTeamReroll = false;
    boolean bUsedArgueCall = false;

    boolean bPlayerHasMoved = false;
    Vector vPlayersMoved = new Vector();
    int numPlayersToMove = 0;


    /**
     * Restores every field to its declared initial value, so one instance can serve every turn.
     */
    public void clearTurn()
    {
	bUsedBlitz = false;
	bUsedPass = false;
	bUsedHandoff = false;
        bUsedFoul = false;
	bUsedTeamReroll = false;
        bUsedArgueCall = false;
	// Empties this same Vector instead of replacing it.
	vPlayersMoved.clear();
	numPlayersToMove = 0;
        bPlayerHasMoved = false;
    }

}

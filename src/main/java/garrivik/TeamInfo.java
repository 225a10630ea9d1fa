/*
 * Holds one team's roster and game totals as package-visible fields, with the players vector
 * storing PlayerInfo objects. clear resets most fields so the object can be reused, and
 * findPlayerFromIndex scans the roster in order for the player whose index matches.
 */
package garrivik;

import java.util.Vector;

public class TeamInfo
{
	String ID            = "";
	String name          = "";
	String race          = "";
	String origRace      = "";
	String coach         = "";
	int    rerolls       = 0;
	int    fanfactor     = 0;
	int    teamrating    = 0;
	int    apothecary    = 0;
	int    assistantcoaches = 0;
	int    cheerleaders  = 0;
	String pic           = "";

	Vector players       = new Vector();
	int apothecaryUsed   = 0;
	int treasury         = 0;
	int gate             = 0;
	int winnings         = 0;
	int numCompletions   = 0;
	int numInterceptions = 0;
	int numBH            = 0;
	int numSI            = 0;
	int numRIP           = 0;
	int score            = 0;
	int fanFactorChange  = 0;

	boolean bConceding   = false;
	String htmlWizard    = "";
	boolean bNecromancer = false;
	int iRaised1         = 0;
	int iRaised2         = 0;
	int iRaised3         = 0;
	int iRaised4         = 0;

	boolean bChef        = false;
	boolean bAlchemist   = false;
	boolean bWizard      = false;
	boolean bWizardUsed  = false;

	/**
	 * Leaves ID, htmlWizard, bConceding, bNecromancer, iRaised1 to iRaised4 and the bChef,
	 * bAlchemist, bWizard and bWizardUsed flags untouched, so a caller reusing a TeamInfo must
	 * reset those itself. players is emptied in place, so any other holder of that vector sees it
	 * empty too.
	 */
	public void clear()
	{
		name             = "";
		race             = "";
		origRace         = "";
		coach            = "";
		rerolls          = 0;
		fanfactor        = 0;
		teamrating       = 0;
		apothecary       = 0;
		assistantcoaches = 0;
		cheerleaders     = 0;
		pic              = "";

		players.clear();
		apothecaryUsed   = 0;
		treasury         = 0;
		gate             = 0;
		winnings         = 0;
		numCompletions   = 0;
		numInterceptions = 0;
		numBH            = 0;
		numSI            = 0;
		numRIP           = 0;
		score            = 0;
		fanFactorChange  = 0;
	}

	/**
	 * Finds a player in the players vector from the index passed in.
	*/

	public PlayerInfo findPlayerFromIndex( int index )
	{
		// Find the player in the players vector.
		for ( int i = 0; i < players.size(); ++i )
		{
			// The cast assumes every element is a PlayerInfo; any other element throws
			// ClassCastException here.
			PlayerInfo pi = (PlayerInfo)(players.elementAt(i));
			// The first match wins, so with duplicate indexes the later players are never
			// returned; null comes back on an empty roster or when nothing matches.
			if ( pi.index == index )
				return pi;
		}

		// Player not in the list for some reason...
		return null;
	}
}

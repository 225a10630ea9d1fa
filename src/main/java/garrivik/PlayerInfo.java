/*
 * Holds one player's record as plain package-visible fields with no methods: identity and position
 * text, characteristics with counts of minus and plus changes, skill lists, statistics kept as
 * orig and current pairs, cost, and per-game flags. TeamInfo stores these in its players vector
 * and looks them up by index.
 */
package garrivik;

import java.util.Vector;

public class PlayerInfo
{
    /**
     * Key that TeamInfo.findPlayerFromIndex compares against; a new object holds -1, so that
     * lookup matches it only when asked for -1.
     */
    int index                 = -1;
    String name               = "";
    String type               = "";
    String htmlPos            = "";
    int    playerType         = -1;
    int    playerStatus       = -1;
     int    playerNum          = -1;
    String playerInjury       = "";
    String htmlInj            = "";
    int    numNiggling        = 0;
    int    mv                 = 0;
    int    st                 = 0;
    int    ag                 = 0;
    int    av                 = 0;
    int    numMinusMV         = 0;
    int    numMinusST         = 0;
    int    numMinusAG         = 0;
    int    numMinusAV         = 0;
    int    numPlusMV          = 0;
    int    numPlusST          = 0;
    int    numPlusAG          = 0;
    int    numPlusAV          = 0;
    int    spp                = 0;
    String pic                = "";
    String icon               = "";
    String iconLetter         = "";
    String htmlSkills         = "";
    /**
     * These raw vectors start empty rather than null, so they can be sized or walked at once; the
     * element type is fixed only by the casts callers make.
     */
    Vector skills             = new Vector();
    Vector origSkills         = new Vector();
    Vector filterSkills       = new Vector();
    /**
     * Each orig count has a matching current count below, and nothing in this class keeps the two
     * in step.
     */
    int    origNumCasualties  = 0;
    int    origNumTouchdowns  = 0;
    int    origNumCompletions = 0;
    int    origNumInterceptions = 0;
    int    origNumMVP           = 0;
    int    numCasualties        = 0;
    int    numTouchdowns        = 0;
    int    numCompletions       = 0;
    int    numInterceptions     = 0;
    int    numMVP               = 0;
    int    pacesRushing         = 0;
    int    pacesPassing         = 0;
    int    numBlocks            = 0;
    int    numFouls             = 0;
    String htmlCost           = "";
    int    cost               = 0;

    /**
     * Every per-game flag starts false and iRaisedFrom starts at 0.
     */
    boolean bHeatExhaustion   = false;
    boolean bOutFromOFAB      = false;
    boolean bTakeRoot         = false;
    boolean bMissedGame       = false;
    boolean bDOA              = false;
    boolean bEjected          = false;
    int     iRaisedFrom       = 0;
    boolean bChainsawRunning  = false;
    boolean bBlunderbussFired = false;
    boolean bDaggerUsed       = false;
    boolean bWasOnField       = false;
}

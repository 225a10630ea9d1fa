/*
 * Collects the static rule and bookkeeping helpers of the game client. It turns a roster's HTML
 * cell text into new PlayerInfo objects with draw type, draw letter, icon, portrait, skills,
 * injuries and cost, and it fills HTML stat templates. It also rolls end-of-match MVPs and
 * winnings and writes results under ./results as a .res property file, an .xml report and a .zip
 * bundle, each retried through a Retry/No dialog when an exception occurs. Players are looked up
 * in HashMaps keyed by their number as a decimal string, 1–16 for team 1 and 101–116 for team 2,
 * and several loops walk exactly those 16 slots per team. Per-team icon and portrait counters live
 * in the static iconCache and portraitCache maps between calls, so the order of parsePlayerInfo2
 * calls decides which numbered image each player gets. Timers are static millisecond stamps that
 * start at 0, and the remaining methods resolve dice events against a GarrivikFrame, offering PRO
 * and team re-rolls through dialogs.
 */
package garrivik;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.CRC32;
import java.awt.Point;
import java.util.Calendar;
import javax.swing.JOptionPane;
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.Iterator;
public class GameResults implements GarrivikResources {
    private static long turnCount = 0;
    private static long elapsedTurns = 0;
    /**
     * When true, formatTurnTime plays a sound and logs a message the first time a title refresh
     * sees the turn's minute count equal to turnLimit; resetTurnTimer re-arms that one-shot
     * warning for the next turn.
     */
    private static boolean useTurnLimit = false;
    private static boolean resultsReady = false;
    /**
     * Turn limit in whole minutes, compared for equality with the minutes part of the turn timer,
     * so the default of 4 fires somewhere between 240 and 299 seconds into the turn, whenever
     * updateTimes happens to run in that window.
     */
    private static long turnLimit = 4;
    private static String resultTitle = "";
    private static String resultSubtitle = "";
    private static String resultNote = "";
    private static long cachedTime = 0;

    /**
     * Maps a team name to that team's icon counter map. The inner map holds, per upper-cased
     * position text, the last icon number handed out as a String, so successive players of one
     * position get icons 1, 2, 3 and so on.
     */
    private static HashMap iconCache = new HashMap();
    /**
     * Same layout as iconCache, but the counters pick numbered entries from the portraits map, so
     * portrait and icon numbering advance independently of each other.
     */
    private static HashMap portraitCache = new HashMap();

    public static boolean getUseTurnLimit() {
        return useTurnLimit;
    }

    public static void setUseTurnLimit(boolean use_Turn_Limit) {
        useTurnLimit = use_Turn_Limit;
    }

    /**
     * The new limit is used on the next title refresh; turnLimitWarned is not touched here, so a
     * warning already given this turn is not repeated even if the limit changes.
     */
    public static void setTurnLimit(long turn_Limit) {
        turnLimit = turn_Limit;
    }

    /**
     * Empties the cache. parsePlayerInfo2 uses iconCache directly and refills it on the next
     * roster load.
     */
    public static void clearIconHash() {
        // The maps are created at class load and not reassigned in this class, so clearing drops
        // every team's counters and the next parsePlayerInfo2 call for any team starts its icon
        // numbering at 1 again.
        if (iconCache != null) {
            iconCache.clear();
        }
    }

    /**
     * Same as clearIconHash, for portraitCache.
     */
    public static void clearPortraitHash() {
        if (portraitCache != null) {
            portraitCache.clear();
        }
    }


    /**
     * Replaces every occurrence of token with replace. The span removed runs from the token's
     * start to the next underscore after its first character, so tokens must open and close with
     * '_' and hold no other underscore; for example "_NAME_" in "a_NAME_b" becomes "a" + replace +
     * "b". Because each pass searches again from index 0, the replacement text must not itself
     * contain the token.
     */
    public static String replaceToken(String orig, String token, String replace) {
        String s = orig;
        int i = 0, k = 0;
        boolean bToken = true;
        while (bToken) {
            // find token
            i = s.indexOf(token);
            if (i != -1) {
                // replace token
                // find the closing "_" of the token
                int j = s.indexOf('_', i + 1);

                // move past the "_" as we start the substring
                k = j + 1;

                // catenate s with the index of (0,i) to the new
                // text to the index of (k, length())
                s = s.substring(0, i) + replace + s.substring(k);
            } else {
                bToken = false;
            }
        }
        return s;
    }

    /**
     * Concatenates one filled copy of the template for each team player whose completions,
     * interceptions, touchdowns, casualties or MVPs exceed zero. Team 2 reads keys 101–116 and any
     * other team value reads 1–16; absent keys are skipped, and the result is an empty string when
     * nobody qualifies.
     */
    public static String createPlayerTable(String template, int team, HashMap players) {
        StringBuffer buf = new StringBuffer("");

        int offset = 0;
        String teamKey = "NumTeam1";    // default
        if (team == 2) {
            offset = 100;
            teamKey = "NumTeam2";
        }

        int numPlayers = 16;    // players per team
        // The loop visits exactly 16 slots, so a player stored under a number outside 1–16 (or
        // 101–116) is never listed.
        for (int i = 1 + offset; i <= numPlayers + offset; i++) {
            // lookup playerInfo for playerX id
            PlayerInfo player = (PlayerInfo)players.get(Integer.toString(i));
            if (player != null) {
                // add if player has at least one nonzero stat
                if (player.numCasualties > 0 ||
                    player.numCompletions > 0 ||
                    player.numInterceptions > 0 ||
                    player.numInterceptions > 0 ||
                    player.numTouchdowns > 0 ||
                    player.numMVP > 0) {

                    String text = replacePlayerTokens(template, player);
                    buf.append(text);
                }
            }
        }

        return buf.toString();
    }

    /**
     * Same walk as createPlayerTable, but a player is listed when rushing paces, passing paces,
     * blocks or fouls differ from zero; the tests use != 0 so negative pace totals also qualify.
     */
    public static String createPlayerTable2(String template, int team, HashMap players) {
        StringBuffer buf = new StringBuffer("");

        int offset = 0;
        String teamKey = "NumTeam1";    // default
        if (team == 2) {
            offset = 100;
            teamKey = "NumTeam2";
        }

        int numPlayers = 16;    // players per team
        for (int i = 1 + offset; i <= numPlayers + offset; i++) {
            // lookup playerInfo for playerX id
            PlayerInfo player = (PlayerInfo)players.get(Integer.toString(i));
            if (player != null) {
                // add if player has at least one nonzero stat
                if (player.pacesPassing != 0 ||
                    player.pacesRushing != 0 ||
                    player.numBlocks != 0 ||
                    player.numFouls != 0) {

                    String text = replacePlayerTokens(template, player);
                    buf.append(text);
                }
            }
        }

        return buf.toString();
    }

    /**
     * Builds an HTML block headed "Serious Injuries:" with one centred paragraph per team player
     * who has injury text, or who has status 10 and no injury text. Team 1 is written in red and
     * every other team value in blue; the block is returned even when no player is listed.
     */
    public static String insertInjuriesList(String inString, int team, HashMap players) {
        StringBuffer buf = new StringBuffer("");

        int offset = 0;
        String teamKey = "NumTeam1";    // default
        if (team == 2) {
            offset = 100;
            teamKey = "NumTeam2";
        }

        int numPlayers = 16;    // players per team
        if (team == 1) {
            // red font
            buf.append("<FONT FACE=\"Arial\" COLOR=\"#ff0000\"><B>");
        } else {
            // blue font
            buf.append("<FONT FACE=\"Arial\" COLOR=\"#0000ff\"><B>");
        }

        buf.append("<P ALIGN=\"CENTER\">Serious Injuries:</P>");

        for (int i = 1 + offset; i <= numPlayers + offset; i++) {
            // lookup playerInfo for playerX id
            PlayerInfo player = (PlayerInfo)players.get(Integer.toString(i));
            if (player != null) {
                // Injury text takes priority: a player with both injury text and status 10 is
                // listed with the injury in brackets, not as [DEAD].
                if (player.playerInjury != null && !player.playerInjury.equals("")) {
                    buf.append("<P ALIGN=\"CENTER\">");
                    buf.append("(#");
                    // Team 2 numbers are stored 100 higher, so subtracting 100 prints the number
                    // within the team; for example 107 prints as "(#7)".
                    int num = player.playerNum;
                    if (num >= 100) {
                        num -= 100;
                    }
                    buf.append(num);
                    buf.append(") ");
                    buf.append(player.name);
                    buf.append(" ");
                    buf.append("[");
                    buf.append(player.playerInjury);
                    buf.append("]");
                    buf.append("</P>");
                } else if (player.playerStatus == 10) {
                    // player is dead..
                    buf.append("<P ALIGN=\"CENTER\">");
                    buf.append(player.name);
                    buf.append(" [DEAD]");
                    buf.append("</P>");
                }
            }
        }

        buf.append("</B></FONT>");

        return buf.toString();
    }

    /**
     * Fills a template with one player's values. Counts of zero become "&nbsp" so the table cell
     * renders blank, the number is shown without the team-2 offset, and the SPP value is computed
     * here rather than read from the player. Tokens missing from the template are simply left out.
     */
    public static String replacePlayerTokens(String template, PlayerInfo player) {
        // tokens and the values array built below are parallel: tokens[i] is replaced by
        // values[i], so a new token needs a value at the same index.
        String tokens[] = {"_#_", "_NAME_", "_POS_", "_CP_",
                "_TD_", "_IN_", "_CS_", "_VP_", "_SP_",
                "_RUSH_", "_PASS_", "_BLOCKS_", "_FOULS_"};

        int num = player.playerNum;
        if (num >= 100) {
            num -= 100;
        }

        String pcomp  = Integer.toString(player.numCompletions);
        String ptd    = Integer.toString(player.numTouchdowns);
        String pint   = Integer.toString(player.numInterceptions);
        String pcas   = Integer.toString(player.numCasualties);
        String pmvp   = Integer.toString(player.numMVP);
        String prush  = Integer.toString(player.pacesRushing);
        String ppass  = Integer.toString(player.pacesPassing);
        String pblk   = Integer.toString(player.numBlocks);
        String pfoul  = Integer.toString(player.numFouls);

        String zero = "0";
        String nbsp = "&nbsp";

        // Zero stats become "&nbsp" so the table shows an empty cell instead of "0".
        if (pcomp.equals(zero))  pcomp  = nbsp;
        if (ptd.equals(zero))    ptd    = nbsp;
        if (pint.equals(zero))   pint   = nbsp;
        if (pcas.equals(zero))   pcas   = nbsp;
        if (pmvp.equals(zero))   pmvp   = nbsp;
        if (prush.equals(zero))  prush  = nbsp;
        if (ppass.equals(zero))  ppass  = nbsp;
        if (pblk.equals(zero))   pblk   = nbsp;
        if (pfoul.equals(zero))  pfoul  = nbsp;

        // SPP is completions + 3 × touchdowns + 2 × interceptions + 2 × casualties + 5 × MVPs; for
        // 2, 1, 0, 1, 1 that is 2 + 3 + 0 + 2 + 5 = 12. Unlike the other counts, a zero SPP is
        // printed as "0", not blanked.
        int spp = 0;
        // Vector.contains matches whole elements, so only a skill entry exactly equal to "star"
        // (as lower-cased by parseSkillsToPlayerVector) sets the SPP to 0.
        if (!player.skills.contains("star")) {
            spp = player.numCompletions + (player.numTouchdowns*3) +
                (player.numInterceptions*2) + (player.numCasualties*2) +
                (player.numMVP*5);
        }

        String values[] = {Integer.toString(num), player.name, player.type,
                pcomp, ptd, pint, pcas, pmvp, Integer.toString(spp), prush, ppass,
                pblk, pfoul};

        String result = template;

        // replaceToken itself loops until no occurrence is left, so a token repeated in the
        // template is filled everywhere.
        for (int i = 0; i < tokens.length; i++) {
            // replace the next token if present..
            if (result.indexOf(tokens[i]) != -1) {
                result = replaceToken(result, tokens[i], values[i]);
            }
        }

        return result;
    }

    /**
     * Builds a fresh PlayerInfo from the HTML fields of the input. The input is only read. Returns
     * null when the name cell is "&nbsp" or "&nbsp;", so the caller skips that row. All the
     * parsing below still runs first.
     */
    public static PlayerInfo parsePlayerInfo2(String team, PlayerInfo player,
        HashMap sprites, HashMap icons, HashMap portraits, boolean noIcons, boolean onlyBonus) {

        // perform operations on HTML-text of input PlayerInfo

        // number
        // name
        // type
        // icon
        // pic

        HashMap tmpHash = null;
        // The counter map for a team is created once and kept in the static cache, so calling this
        // method for each roster row in order hands out numbered icons in that order until
        // clearIconHash runs.
        if (!iconCache.containsKey(team)) {
            // create custom hash map for this team
            tmpHash = new HashMap();
            iconCache.put(team, tmpHash);
        } else {
            // get ptr to custom hash map for this team
            tmpHash = (HashMap)iconCache.get(team);
        }


        HashMap tmpHash2 = null;
        // Portrait counters use their own cache, so a player's portrait number can differ from the
        // icon number chosen for the same position.
        if (!portraitCache.containsKey(team)) {
            // create custom hash map for this team
            tmpHash2 = new HashMap();
            portraitCache.put(team, tmpHash2);
        } else {
            // get ptr to custom hash map for this team
            tmpHash2 = (HashMap)portraitCache.get(team);
        }

        PlayerInfo player2 = new PlayerInfo();

        int i = 0;

        // player.name, htmlPos and htmlInj are dereferenced without null checks below, so the
        // caller must fill them.
        player2.playerNum = player.playerNum;
        player2.name = player.name;

        // remove exp level from htmlPos
        player2.htmlPos = stripExperienceLevel(player.htmlPos);

        // The team name is passed as the race and the stripped, upper-cased position as the
        // position; when that pair is not recognised the lookup falls back to the allied name
        // table and finally to 199.
        player2.playerType = getPlayerDrawTypeFromString(team, player2.htmlPos.toUpperCase());
        // The draw letter comes from the sprites map read from positions.ini; it stays null when
        // the map, the team's section or a matching entry is missing.
        player2.iconLetter = getPlayerDrawLetter(team, player2.htmlPos.toUpperCase(), sprites);
        // get the Image that matches this..
        if (!noIcons) {
            // get the default for this player type
            player2.icon = getPlayerIcon(team, player2.htmlPos.toUpperCase(), icons, tmpHash);
        } else {
            // leave as null
            player2.icon = null;
        }

        // use player types as "text" equivalent
        player2.type = getPlayerTextType(player2.playerType);
        if (player2.type.equals("")) {
            // match not found.. use html value
            player2.type = player2.htmlPos;
        }
        // The portrait lookup also advances a counter; a found file name is prefixed with
        // "./pics/", while a miss falls back to the built-in picture for the draw type, which is
        // "" for codes that table does not list.
        player2.pic = getPlayerIcon(team, player2.htmlPos.toUpperCase(), portraits, tmpHash2);
        if (player2.pic == null) {
            player2.pic = getPlayerDefaultPicture(player2.playerType);
        } else {
            String fname = "./pics/" + player2.pic;
            player2.pic = fname;
        }

        player2.mv = player.mv;
        player2.st = player.st;
        player2.ag = player.ag;
        player2.av = player.av;

        // skills
        String tmpStr = player.htmlSkills;
        // The checks skip a blank cell, including the HTML non-breaking space written with or
        // without its semicolon.
        if (tmpStr != null && !tmpStr.equals("") &&
            !tmpStr.equals("&nbsp") && !tmpStr.equals("&nbsp;")) {
            // skills not null, not empty and not &nbsp (nonbreakable space)
            parseSkillsToPlayerVector(player2, tmpStr.toLowerCase(), onlyBonus);
            // origSkills and filterSkills get the original-case text, while the skills vector gets
            // the lower-cased copy, which is why skill checks against player.skills throughout
            // this class use lower-case names.
            parseOrigSkillsToPlayerVector(player2, tmpStr);
            parseFilteredSkillsToPlayerVector(player2, tmpStr);
            // Draw type 59 is the type that other methods send to handleDeathrollerFalls. The
            // extra entry is added only inside this branch, so such a player whose skills cell is
            // blank gets no "no hands" entry.
            if (player2.skills.contains("ball & chain") ||
                player2.playerType == 59) {
                // disallow hand-related skills
                player2.skills.addElement("no hands");
            }
        }

        // injuries
        // returns empty vector if none
        Vector injury = parseInjuryToVector(player.htmlInj);
        // Entries arrive lower-cased and trimmed, and Vector.contains compares whole entries, so
        // only an entry exactly "m" or "d" counts; either sets status 2 and bMissedGame, and "d"
        // also sets bDOA. For example, "m, n" yields ["m", "n"], status 2 and one niggling injury.
        if (injury.contains("M") || injury.contains("m") || injury.contains("D") || injury.contains("d")) {
            player2.playerStatus = 2;
            player2.bMissedGame = true;
            if (injury.contains("D") || injury.contains("d")) {
                // flag
                player2.bDOA = true;
            }
        } else {
            // mark as no injury
            player2.playerStatus = 0;
        }

        // Each entry adds to at most one counter, tested in order: any entry containing an "n"
        // counts as niggling first, then "-MA", "-ST", "-AG" and "-AV" are searched for in the
        // upper-cased entry, so "-ma" adds one to numMinusMV.
        Enumeration e = injury.elements();
        String str;
        while (e.hasMoreElements()) {
            str = (String)e.nextElement();
            if (str.indexOf("n") != -1 || str.indexOf("N") != -1) {
                // niggling injury
                player2.numNiggling++;
            } else if (str.toUpperCase().indexOf("-MA") != -1) {
                player2.numMinusMV++;
            } else if (str.toUpperCase().indexOf("-ST") != -1) {
                player2.numMinusST++;
            } else if (str.toUpperCase().indexOf("-AG") != -1) {
                player2.numMinusAG++;
            } else if (str.toUpperCase().indexOf("-AV") != -1) {
                player2.numMinusAV++;
            }
        }
        // The vector was built only for this call, so emptying it has no effect on the caller.
        injury.clear();

        // The original stat counts and SPP are copied unchanged; the per-game counts on the new
        // object start at PlayerInfo's own defaults.
        player2.origNumCompletions = player.origNumCompletions;
        player2.origNumTouchdowns = player.origNumTouchdowns;
        player2.origNumInterceptions = player.origNumInterceptions;
        player2.origNumCasualties = player.origNumCasualties;
        player2.origNumMVP = player.origNumMVP;

        player2.spp = player.spp;

        // parse cost/kcost attribute
        // remove k or K from end
        String costStr = player.htmlCost;
        // The cost text is cut at its last "K" (or last "k" when there is no upper-case one) and
        // parsed after trimming; any parse failure leaves cost at the PlayerInfo default.
        if (costStr != null) {
            i = costStr.lastIndexOf("K");
            if (i == -1) {
                i = costStr.lastIndexOf("k");
            }
            if (i != -1) {
                costStr = costStr.substring(0, i);
            }

            try {
                player2.cost = Integer.parseInt(costStr.trim());
                // Values below 1000 are taken to be thousands: "120k" parses as 120 and becomes
                // 120000, while "120000" stays as it is.
                if (player2.cost < 1000) {
                    // k symbol was missing
                    player2.cost *= 1000;
                }
            } catch (Exception e2) {
                // problem parsing, ignore
            }
        }

        // if name == "&nbsp" return null PlayerInfo object
        // results in skipping this player.. continue
        if (player2.name.equals("&nbsp") || player2.name.equals("&nbsp;")) {
            // Every step above still runs for a blank row, so the per-team icon and portrait
            // counters advance even for rows that are then discarded.
            player2 = null;
        }

        return player2;
    }

    /**
     * Removes a leading experience word and the space after it: "Rookie " is 7 characters,
     * "Experienced " 12, "Veteran " 8, "Star " 5 and "Peaked " 7, so "Veteran Blitzer" becomes
     * "Blitzer". Text without one of these prefixes is returned unchanged. The prefix must be
     * followed by at least one character, since substring past the end throws.
     */
    public static String stripExperienceLevel(String posLine) {
        String s = posLine;

        if (posLine.startsWith("Rookie")) {
            s = posLine.substring(7);
        } else if (posLine.startsWith("Experienced")) {
            s = posLine.substring(12);
        } else if (posLine.startsWith("Veteran")) {
            s = posLine.substring(8);
        } else if (posLine.startsWith("Star")) {  // can't be Star Player
            // A position whose text begins "Star Player" is kept whole, so only "Star " used as an
            // experience word is stripped.
            if (!posLine.startsWith("Star Player")) {
                s = posLine.substring(5);
            }
        } else if (posLine.startsWith("Peaked")) {
            s = posLine.substring(7);
        }

        return s;
    }

    /**
     * Splits skills on commas, trims and lower-cases each entry, and counts "+ma" or "+mv", "+st",
     * "+ag" and "+av" into the bonus counters. The counters rise whether or not onlyBonus is set;
     * onlyBonus only keeps "+" entries out of the skills vector. For "Block, +ST, Dodge" with
     * onlyBonus set, skills gets "block" and "dodge" and numPlusST rises by 1.
     */
    public static void parseSkillsToPlayerVector(PlayerInfo player, String skills, boolean onlyBonus) {
        int i = 0;
        int j = 0;
        String str = "";

        // i marks the start of the current entry; each comma found at j closes an entry and moves
        // i past it.
        while ((j = skills.indexOf(",", i)) > -1) {
            str = skills.substring(i, j).toLowerCase().trim();

            if (str.equals("+ma") || str.equals("+mv")) {
                player.numPlusMV++;
            } else if (str.equals("+st")) {
                player.numPlusST++;
            } else if (str.equals("+ag")) {
                player.numPlusAG++;
            } else if (str.equals("+av")) {
                player.numPlusAV++;
            }

            // add if not filtered out
            if (onlyBonus && str.startsWith("+")) {
                // skip
            } else {
                player.skills.addElement(str);
            }
            i = j + 1;
        }
        // The text after the last comma is handled separately, so an empty input or a trailing
        // comma adds one empty-string entry.
        str = skills.substring(i).toLowerCase().trim();

        if (str.equals("+ma") || str.equals("+mv")) {
            player.numPlusMV++;
        } else if (str.equals("+st")) {
            player.numPlusST++;
        } else if (str.equals("+ag")) {
            player.numPlusAG++;
        } else if (str.equals("+av")) {
            player.numPlusAV++;
        }

        // add if not filtered out
        if (onlyBonus && str.startsWith("+")) {
            // skip
        } else {
            player.skills.addElement(str);
        }
    }

    /**
     * Same comma split with trimming but no case change, and every entry, including stat bonuses,
     * is kept in origSkills.
     */
    public static void parseOrigSkillsToPlayerVector(PlayerInfo player, String skills) {
        int i = 0;
        int j = 0;
        String str = "";

        while ((j = skills.indexOf(",", i)) > -1) {
            str = skills.substring(i, j).trim();
            player.origSkills.addElement(str);
            i = j + 1;
        }
        str = skills.substring(i).trim();

        // add to origSkills Vector
        player.origSkills.addElement(str);
    }


    /**
     * Keeps the original case but drops entries starting with "+", so filterSkills holds learned
     * skills without stat bonuses; an empty input still adds one empty entry.
     */
    public static void parseFilteredSkillsToPlayerVector(PlayerInfo player2, String skills) {
        int i = 0;
        int j = 0;
        String str = "";

        while ((j = skills.indexOf(",", i)) > -1) {
            str = skills.substring(i, j).trim();

            if (str.startsWith("+")) {
                // ignore stat bonus
            } else {
                player2.filterSkills.addElement(str);
            }

            i = j + 1;
        }
        str = skills.substring(i).trim();

        if (str.startsWith("+")) {
            // ignore stat bonus
        } else {
            player2.filterSkills.addElement(str);
        }
    }

    /**
     *  @return Vector (3, 1) instance of injuries, empty if none
     */
    public static Vector parseInjuryToVector(String htmlInj) {
        // Splits on commas, lower-cases and trims each entry, and drops any entry containing
        // "nbsp", so a "&nbsp;" cell yields an empty vector while an empty string yields a single
        // "" entry. The argument must be non-null. The vector starts with room for 3 entries and
        // grows by 1.
        int i = 0;
        int j = 0;
        String str = "";
        String injuries = htmlInj;

        Vector injuryList = new Vector(3,1);
        while ((j = injuries.indexOf(",", i)) > -1) {
            str = injuries.substring(i, j).toLowerCase().trim();
            // Clearing str only drops this entry; the loop continues with the next comma-separated
            // piece.
            if (str == null || str.indexOf("nbsp") != -1) {
                str = null;
            } else {
                // add injury to vector
                injuryList.addElement(str);
            }
            i = j + 1;
        }
        str = injuries.substring(i).toLowerCase().trim();
        if (str == null || str.indexOf("nbsp") != -1) {
            str = null;
        } else {
            // add injury to vector
            injuryList.addElement(str);
        }

        return injuryList;
    }

    /**
     *  @return String .. default picture path/name for this type
     */
    public static String getPlayerDefaultPicture(int typeStr) {
        // Maps a draw-type code to an image path under ./pics. Code 199, which the allied name
        // lookup returns for unknown names, gets its own image, and every code not listed, such as
        // 4 or -1, returns an empty string. Codes 43 and 66 share the same file.
        switch (typeStr) {
            case 0:   return "./pics/hLineman.gif";
            case 1:   return "./pics/hBlitzer.gif";
            case 2:   return "./pics/hThrower.gif";
            case 3:   return "./pics/hCatcher.gif";

            case 5:   return "./pics/oLineman.gif";
            case 6:   return "./pics/oBlack.gif";
            case 7:   return "./pics/oThrower.gif";
            case 8:   return "./pics/oBlitzer.gif";

            case 9:   return "./pics/weLineman.gif";
            case 10:  return "./pics/weWardancer.gif";
            case 11:  return "./pics/weThrower.gif";
            case 12:  return "./pics/weCatcher.gif";

            case 13:  return "./pics/heLineman.gif";
            case 14:  return "./pics/heLion.gif";
            case 15:  return "./pics/hePhoenix.gif";
            case 16:  return "./pics/heDragon.gif";

            case 17:  return "./pics/skLineman.gif";
            case 18:  return "./pics/skStorm.gif";
            case 19:  return "./pics/skThrower.gif";
            case 20:  return "./pics/skGutter.gif";

            case 21:  return "./pics/dwLongbeard.gif";
            case 22:  return "./pics/dwSlayer.gif";
            case 23:  return "./pics/dwBlitzer.gif";
            case 24:  return "./pics/dwRunner.gif";

            case 25:  return "./pics/deLineman.gif";
            case 26:  return "./pics/deWitch.gif";
            case 27:  return "./pics/deBlitzer.gif";
            case 28:  return "./pics/deThrower.gif";

            case 29:  return "./pics/unSkeleton.gif";
            case 30:  return "./pics/unZombie.gif";
            case 31:  return "./pics/unGhoul.gif";
            case 32:  return "./pics/unWight.gif";
            case 33:  return "./pics/unMummy.gif";

            case 34:  return "./pics/noLineman.gif";
            case 35:  return "./pics/noBlitzer.gif";
            case 36:  return "./pics/noThrower.gif";
            case 37:  return "./pics/noCatcher.gif";

            case 38:  return "./pics/chBeastman.gif";
            case 39:  return "./pics/chWarrior.gif";
            case 40:  return "./pics/cdBlocker.gif";
            case 41:  return "./pics/cdHobgob.gif";

            case 42:  return "./pics/goGob.gif";
            case 43:  return "./pics/haHalf.gif";

            case 44:  return "./pics/amThrower.gif";
            case 45:  return "./pics/amCatcher.gif";
            case 46:  return "./pics/amBlitzer.gif";
            case 47:  return "./pics/amLineman.gif";

            case 48:  return "./pics/lmSkink.gif";
            case 49:  return "./pics/lmSaurus.gif";
            case 50:  return "./pics/kmGuardian.gif";

            case 51:  return "./pics/kmMummy.gif";
            case 52:  return "./pics/kmSkeleton.gif";
            case 53:  return "./pics/unVampire.gif";

            case 54:  return "./pics/oOgre.gif";
            case 55:  return "./pics/goTroll.gif";
            case 56:  return "./pics/skRatOgre.gif";
            case 57:  return "./pics/chMinotaur.gif";
            case 58:  return "./pics/cdBull.gif";
            case 59:  return "./pics/dwDeathRoller.gif";
            case 60:  return "./pics/haTreeman.gif";
            case 61:  return "./pics/lmKroxigor.gif";
            case 62:  return "./pics/nkWerewolf.gif";
            case 63:  return "./pics/nkFleshGolem.gif";
            case 64:  return "./pics/rtBeast.gif";
            case 65:  return "./pics/rtRotter.gif";
            case 66:  return "./pics/haHalf.gif";
            case 67:  return "./pics/khBlitzRa.gif";
            case 68:  return "./pics/khThrowRa.gif";
            case 69:  return "./pics/khMummy.gif";
            case 70:  return "./pics/khSkeleton.gif";
            case 71:  return "./pics/skSnots.gif";
            case 72:  return "./pics/vaLord.gif";
            case 73:  return "./pics/vaThrall.gif";
            case 74:  return "./pics/vaVampire.gif";
            case 75:  return "./pics/goFanatic.gif";
            case 76:  return "./pics/goPogo.gif";
            case 77:  return "./pics/goBomber.gif";

            case 199: return "./pics/unknownType.gif";
            default:  return "";
        }
    }

    /**
     * Maps a draw-type code to its display name. Codes 42 and 76 share a name, as do 53 and 74.
     * Unlisted codes, including 4, 51, 52 and 199, return an empty string, which parsePlayerInfo2
     * replaces with the HTML position text.
     */
    public static String getPlayerTextType(int playerType)
    {
        switch(playerType) {
        case 0:     return "Human Lineman";
        case 1:     return "Human Blitzer";
        case 2:     return "Human Thrower";
        case 3:     return "Human Catcher";
        case 5:     return "Orc Lineman";
        case 6:     return "Black Orc";
        case 7:     return "Orc Thrower";
        case 8:     return "Orc Blitzer";
        case 9:     return "Wood Elf Lineman";
        case 10:    return "Wood Elf Blitzer";
        case 11:    return "Wood Elf Thrower";
        case 12:    return "Wood Elf Catcher";
        case 13:    return "High Elf Lineman";
        case 14:    return "Lion Warrior";
        case 15:    return "Phoenix Warrior";
        case 16:    return "Dragon Warrior";
        case 17:    return "Skaven Lineman";
        case 18:    return "Storm Vermin";
        case 19:    return "Skaven Thrower";
        case 20:    return "Gutter Runner";
        case 21:    return "Dwarf Longbeard";
        case 22:    return "Troll Slayer";
        case 23:    return "Dwarf Blitzer";
        case 24:    return "Dwarf Runner";
        case 25:    return "Dark Elf Lineman";
        case 26:    return "Witch Elf";
        case 27:    return "Dark Elf Blitzer";
        case 28:    return "Dark Elf Thrower";
        case 29:    return "Skeleton";
        case 30:    return "Zombie";
        case 31:    return "Ghoul";
        case 32:    return "Wight";
        case 33:    return "Mummy";
        case 34:    return "Norse Lineman";
        case 35:    return "Norse Blitzer";
        case 36:    return "Norse Thrower";
        case 37:    return "Norse Catcher";
        case 38:    return "Chaos Beastman";
        case 39:    return "Chaos Warrior";
        case 40:    return "Chaos Dwarf";
        case 41:    return "Chaos Hobgoblin";
        case 42:
        case 76:    return "Goblin";
        case 43:    return "Halfling";
        case 44:    return "Amazon Thrower";
        case 45:    return "Amazon Catcher";
        case 46:    return "Amazon Blitzer";
        case 47:    return "Amazon Linewoman";
        case 48:    return "Lizardman Skink";
        case 49:    return "Lizardman Saurus";
        case 50:    return "Khemrian Guardian";
        case 53:
        case 74:    return "Vampire";
        case 54:    return "Ogre";
        case 55:    return "Troll";
        case 56:    return "Rat Ogre";
        case 57:    return "Minotaur";
        case 58:    return "Bull Centaur";
        case 59:    return "Death Roller";
        case 60:    return "Treeman";
        case 61:    return "Lizardman Kroxigor";
        case 62:    return "Werewolf";
        case 63:    return "Flesh Golem";
        case 64:    return "Beast";
        case 65:    return "Rotter";
        case 66:    return "Chaos Halfling";
        case 67:    return "Khemrian Blitz-Ra";
        case 68:    return "Khemrian Thro-Ra";
        case 69:    return "Khemrian Mummy";
        case 70:    return "Khemrian Skeleton";
        case 71:    return "Snotling";
        case 72:    return "Vampire Lord";
        case 73:    return "Vampire Thrall";
        case 75:    return "Goblin Fanatic";
        case 77:    return "Goblin Bombardier";
        default: return "";
        }
    }
    
     

  
     /**
      * Resolves a full "RACE POSITION" name, or a bare name such as "OGRE", to a draw-type code,
      * ignoring case. The tests run top to bottom and the first match wins, so a name tested twice
      * keeps the code of its earlier test; 199 is returned when nothing matches.
      */
     public static int getPlayerAlliedDrawTypeFromString(String line) 
     { 

        
        if (line.equalsIgnoreCase("HUMAN THROWER")) 
            return(2);

        if (line.equalsIgnoreCase("HUMAN CATCHER")) 
            return(3);

        if (line.equalsIgnoreCase("HUMAN BLITZER")) 
            return(1);

        if (line.equalsIgnoreCase("HUMAN LINEMAN")) 
            return(0);
            
        if (line.equalsIgnoreCase("NORSE THROWER"))
            return(36);

        if (line.equalsIgnoreCase("NORSE CATCHER"))
            return(37);

        if (line.equalsIgnoreCase("NORSE BLITZER"))
            return(35);

        if (line.equalsIgnoreCase("NORSE LINEMAN"))
            return(34);
            
        if (line.equalsIgnoreCase("ORC THROWER"))
            return(7);

        if (line.equalsIgnoreCase("ORC BLACK ORC") ||
            line.equalsIgnoreCase("ORC BLACK ORC BLOCKER") ||
            line.equalsIgnoreCase("BLACK ORC BLOCKER") ||
            line.equalsIgnoreCase("BLACK ORC"))
            return(6);

        if (line.equalsIgnoreCase("ORC BLITZER"))
            return(8);

        if (line.equalsIgnoreCase("ORC LINEMAN"))
            return(5);

        if (line.equalsIgnoreCase("UNDEAD VAMPIRE") ||
            line.equalsIgnoreCase("VAMPIRE"))
            return(53); 

        if (line.equalsIgnoreCase("UNDEAD MUMMY") ||
            line.equalsIgnoreCase("MUMMY"))
            return(33);

        if (line.equalsIgnoreCase("UNDEAD WIGHT") ||
            line.equalsIgnoreCase("WIGHT") ||
            line.equalsIgnoreCase("NECRO WIGHT") || line.equalsIgnoreCase("NECROMANTIC WIGHT"))
            return(32);

        if (line.equalsIgnoreCase("UNDEAD GHOUL") ||
            line.equalsIgnoreCase("GHOUL") ||
            line.equalsIgnoreCase("NECRO GHOUL") || line.equalsIgnoreCase("NECROMANTIC GHOUL"))
            return(31);

        if (line.equalsIgnoreCase("UNDEAD ZOMBIE") ||
            line.equalsIgnoreCase("ZOMBIE") ||
            line.equalsIgnoreCase("NECRO ZOMBIE") || line.equalsIgnoreCase("NECROMANTIC ZOMBIE"))
            return(30);

        if (line.equalsIgnoreCase("UNDEAD SKELETON") ||
            line.equalsIgnoreCase("SKELETON"))
            return(29);

        if (line.equalsIgnoreCase("DWARF BLITZER"))
            return(23);

        if (line.equalsIgnoreCase("DWARF TROLL SLAYER") ||
            line.equalsIgnoreCase("DWARF SLAYER") ||
            line.equalsIgnoreCase("TROLL SLAYER"))
            return(22);

        if (line.equalsIgnoreCase("DWARF RUNNER"))
            return(24);

        if (line.equalsIgnoreCase("DWARF LONGBEARD") ||
            line.equalsIgnoreCase("LONGBEARD"))
            return(21);

        if (line.equalsIgnoreCase("SKAVEN THROWER"))
            return(19);
            
        if (line.equalsIgnoreCase("SKAVEN STORM VERMIN") 
                || line.equalsIgnoreCase("SKAVEN STORM") 
                || line.equalsIgnoreCase("STORM VERMIN")) {
            return(18);
        }

        if (line.equalsIgnoreCase("SKAVEN RUNNER") ||
            line.equalsIgnoreCase("SKAVEN GUTTER RUNNER"))
            return(20);

        if (line.equalsIgnoreCase("SKAVEN LINEMAN"))
            return(17);

        if (line.equalsIgnoreCase("HIGH ELF LION WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF THROWER") ||
            line.equalsIgnoreCase("LION WARRIOR"))
            return(14);

        if (line.equalsIgnoreCase("HIGH ELF DRAGON WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF BLITZER") ||
            line.equalsIgnoreCase("DRAGON WARRIOR"))
            return(16);

        if (line.equalsIgnoreCase("HIGH ELF PHOENIX WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF CATCHER") ||
            line.equalsIgnoreCase("PHOENIX WARRIOR"))
            return(15);

        if (line.equalsIgnoreCase("HIGH ELF LINEMAN"))
            return(13);

        if (line.equalsIgnoreCase("DARK ELF THROWER"))
            return(28);

        if (line.equalsIgnoreCase("DARK ELF WITCH") ||
            line.equalsIgnoreCase("DARK ELF WITCH ELF") ||
            line.equalsIgnoreCase("WITCH ELF"))
            return(26);

        if (line.equalsIgnoreCase("DARK ELF BLITZER"))
            return(27);

        if (line.equalsIgnoreCase("DARK ELF LINEMAN"))
            return(25);

        if (line.equalsIgnoreCase("WOOD ELF THROWER"))
            return(11);

        if (line.equalsIgnoreCase("WOOD ELF WARDANCER") ||
            line.equalsIgnoreCase("WARDANCER"))
            return(10);

        if (line.equalsIgnoreCase("WOOD ELF CATCHER"))
            return(12);

        if (line.equalsIgnoreCase("WOOD ELF LINEMAN"))
            return(9);
        
        if (line.equalsIgnoreCase("CHAOS BEASTMAN") ||
            line.equalsIgnoreCase("BEASTMAN"))
            return(38);

        if (line.equalsIgnoreCase("CHAOS WARRIOR"))
            return(39);

        if (line.equalsIgnoreCase("CHAOS DWARF BLOCKER"))
            return(40);

        if (line.equalsIgnoreCase("CHAOS DWARF HOBGOBLIN") ||
            line.equalsIgnoreCase("HOBGOBLIN"))
            return(41);
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN GOBLIN") || line.equalsIgnoreCase("GOBLIN")) {
            return(42);
        }

        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN FANATIC") || line.equalsIgnoreCase("FANATIC")) {
            return(75);
        }
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN POGO") || line.equalsIgnoreCase("GOBLIN POGO STICK")) {
            return(76);
        }
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN BOMB") || line.equalsIgnoreCase("GOBLIN BOMBARDIER")) {
            return(77);
         }
              
        if (line.equalsIgnoreCase("HALFLING HALFLING") || line.equalsIgnoreCase("HALFLING"))
            return(43);

        if (line.equalsIgnoreCase("AMAZON THROWER"))
            return(44);

        if (line.equalsIgnoreCase("AMAZON CATCHER"))
            return(45);

        if (line.equalsIgnoreCase("AMAZON BLITZER"))
            return(46);

        if (line.equalsIgnoreCase("AMAZON LINEWOMAN") ||
            line.equalsIgnoreCase("AMAZON LINEMAN") ||
            line.equalsIgnoreCase("AMAZON LINEPERSON"))
            return(47);

        if (line.equalsIgnoreCase("LIZARDMAN SKINK") ||
            line.equalsIgnoreCase("LIZARDMEN SKINK"))
            return(48);

        if (line.equalsIgnoreCase("LIZARDMAN SAURUS") ||
            line.equalsIgnoreCase("LIZARDMEN SAURUS"))
            return(49);

        if (line.equalsIgnoreCase("LIZARDMAN KROXIGOR") ||
            line.equalsIgnoreCase("LIZARDMEN KROXIGOR"))
            return(61);

        if (line.equalsIgnoreCase("KHEMRIAN GUARDIAN") ||
            line.equalsIgnoreCase("KHEMRIAN TOMB GUARDIAN") ||
            line.equalsIgnoreCase("TOMB GUARDIAN"))
            return(50);

        if (line.equalsIgnoreCase("KHEMRIAN MUMMY"))
            return(69);

        if (line.equalsIgnoreCase("KHEMRIAN SKELETON"))
            return(70);

        if (line.equalsIgnoreCase("NURGLE BEAST") || line.equalsIgnoreCase("NURGLE'S BEAST"))
            return(64);

        if (line.equalsIgnoreCase("NURGLE ROTTER") || line.equalsIgnoreCase("NURGLE'S ROTTER"))
            return(65);     

        if (line.equalsIgnoreCase("NURGLE BEASTMAN") || line.equalsIgnoreCase("NURGLE'S BEASTMAN"))
            return(38);   

        if (line.equalsIgnoreCase("NECRO WEREWOLF") || line.equalsIgnoreCase("NECROMANTIC WEREWOLF"))
            return(62);     

        if (line.equalsIgnoreCase("NECRO FLESH GOLEM") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(63);        

        if (line.equalsIgnoreCase("NECRO WIGHT") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(32); 

        if (line.equalsIgnoreCase("NECRO GHOUL") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(31); 
            
        if (line.equalsIgnoreCase("NECRO ZOMBIE") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(30);    
            
        if (line.equalsIgnoreCase("CHAOS HALFLING"))
            return(43);            
        
        if (line.equalsIgnoreCase("VAMPIRE LORD"))
            return(72);
            
        if (line.equalsIgnoreCase("VAMPIRE THRALL"))
            return(73);
            
        if (line.equalsIgnoreCase("VAMPIRE"))
            return(53);
            
        if (line.equalsIgnoreCase("OGRE"))
            return(54);
            
        if (line.equalsIgnoreCase("TROLL"))
            return(55);
            
        if (line.equalsIgnoreCase("RAT OGRE") || line.equalsIgnoreCase("RATOGRE"))
            return(56);
            
        if (line.equalsIgnoreCase("MINOTAUR"))
            return(57);
        
        if (line.equalsIgnoreCase("BULL CENTAUR") || line.equalsIgnoreCase("BULLCENTAUR"))
            return(58);
         
        if (line.equalsIgnoreCase("DEATH ROLLER") || line.equalsIgnoreCase("DEATHROLLER"))
            return(59);
          
        if (line.equalsIgnoreCase("TREEMAN"))
            return(60);     
            
        if (line.equalsIgnoreCase("KROXIGOR"))
            return(61);


        // No known player type matched
        return(199);
     }
     
     
/**
 * Finds a draw letter in three steps: the team's section for the position, then the "BIG GUYS"
 * section, then the allied lookup that splits the race from the position text. A null map or a
 * missing team section returns null at once, without trying the later steps.
 */
public static String getPlayerDrawLetter(String teamName, String playerName, HashMap drawLetters)
    {
        HashMap playerMap;
        String returnVal;

        if (drawLetters == null)
            return(null);
        
        // HashMap keys are case-sensitive, so the team name must match the section name exactly as
        // written in positions.ini, while position keys were upper-cased when read.
        playerMap = (HashMap)drawLetters.get(teamName);
        
        if (playerMap == null)
            return(null);
       
        // This should be a normal player of the appropriate team
        returnVal = (String)playerMap.get(playerName);
        
        if (returnVal != null)
            return(returnVal);
        
        //  If we get here then it isn't one of the normal rostery players for the team
        //  Check the big guy map for an entry
        if ((playerMap = (HashMap)drawLetters.get("BIG GUYS")) != null)
            returnVal = (String)playerMap.get(playerName);
       
        if (returnVal != null)
            return(returnVal);            

        // If we reach this point then it must be an allied player
        returnVal = getPlayerAlliedDrawLetter(playerName, drawLetters); 
       
        return(returnVal);
    }
     
     
/**
 * Splits an upper-cased "RACE POSITION" string to find the race section and the position key. It
 * tries the first word as the section, then the first two words, so "HIGH ELF LINEMAN" uses
 * section "HIGH ELF" and key "LINEMAN" when there is no "HIGH" section. A name with no space uses
 * the whole text as both section and key.
 */
public static String getPlayerAlliedDrawLetter(String playerName , HashMap drawLetters)
    {        
        int firstSpace, secondSpace;
        String returnVal;
        HashMap playerMap;
                
        if ((firstSpace = playerName.indexOf(' ')) == -1)
            {
            // there wasn't a space in the string
            playerMap = (HashMap)drawLetters.get(playerName);
            
            if (playerMap == null)
                return(null);
            else
                return((String)playerMap.get(playerName));
                
            }

        // First try to get a hash map based on the first word.
         playerMap = (HashMap)drawLetters.get(playerName.substring(0, firstSpace));
         
         // If the playerMap is null then the first word wasn't an valid entry
         // in the draw letter map. Try the first two words.
         if (playerMap == null)
            {
            // Only one- and two-word race names are tried; a race of three words or more is not
            // found.
            if ( (secondSpace = playerName.indexOf(' ', firstSpace + 1)) == -1)
            {
                return(null);
            }
            else
                {               
                playerMap = (HashMap)drawLetters.get(playerName.substring(0, secondSpace));
                firstSpace = secondSpace;
                }
            }
         
            
        if (playerMap == null)
            return(null);
                            
        // firstSpace now marks the end of whichever prefix matched, so the key is everything after
        // it.
        returnVal = (String)playerMap.get(playerName.substring(firstSpace + 1));
    
        return(returnVal);    
         
    
    }    


/**
 * Returns the icon file for the next player of this position. playersInTheComputer holds the last
 * number given per position (as a String), and keys in the icon map carry a number suffix from
 * readIcons, such as "BLITZER1" and "BLITZER2". With those two entries, successive calls return 1,
 * 2, then 3 is missing, so the count wraps and 1 is returned again. If neither the team nor the
 * "BIG GUYS" section has the position, the allied lookup is tried.
 */
public static String getPlayerIcon(String teamName, String playerName, HashMap tiInfo, HashMap playersInTheComputer)
    {
        HashMap playerMap;
        String playerFileName;

        if (tiInfo == null)
            return(null);
        
        playerMap = (HashMap)tiInfo.get(teamName);
        
        if (playerMap == null)
            return(null);
        
        // The counter is stored before the lookup, so it advances even when no icon is found; the
        // counter map must be non-null.
        int playerCount = playersInTheComputer.containsKey(playerName) ? Integer.parseInt((String)playersInTheComputer.get(playerName)) + 1 : 1;
        int newPlayerCount = playerCount;
        
        playersInTheComputer.put(playerName, Integer.toString(playerCount));

        // The position must match the upper-cased key prefix exactly, including any spaces.
        playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));
        
        // If the count goes past the last numbered icon for this player, fall back to the first one
        if (playerFileName == null && playerCount > 1)
        {
            playerCount = 1;
            playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));
            
            if (playerFileName != null)
                playersInTheComputer.put(playerName, Integer.toString(playerCount));       
        }
        
        if (playerFileName != null)
            return(playerFileName);
        
        // Restores the incremented count, since the wrap above may have reset it to 1, so the
        // big-guy map is tried with the same number the team map was.
        playerCount = newPlayerCount;
        
        // Check the big guy map for an entry
        if ((playerMap = (HashMap)tiInfo.get("BIG GUYS")) != null)
            playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));        
        
        if (playerFileName == null && playerCount > 1)
        {
            playerCount = 1;
            if ((playerMap = (HashMap)tiInfo.get("BIG GUYS")) != null)
                playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));        
            
            if (playerFileName != null)
                playersInTheComputer.put(playerName, Integer.toString(playerCount));       
        }

        if (playerFileName != null)
            return(playerFileName);

        // If we reach this point then it must be an allied player
        return(getPlayerAlliedIcon(playerName, tiInfo, playersInTheComputer));
    }

    // Cycles through the numbered icons of a position; falls back to the first icon
    // once the next number has none.
    public static String getPlayerAlliedIcon(String playerType, HashMap iconMaps, HashMap iconCounts)
    {
        // 32 is the space character. A one-word name always takes entry number 1 and does not use
        // the counters.
        int nSpace = playerType.indexOf(32);
        if(nSpace == -1)
        {
            HashMap icons = (HashMap)iconMaps.get(playerType);
            if(icons == null)
                return null;
            // The key for a one-word name repeats the name, so a "[TROLL]" section must hold
            // "TROLL" entries.
            return (String)icons.get(playerType + "1");
        }
        HashMap icons = (HashMap)iconMaps.get(playerType.substring(0, nSpace));
        int nSplit;
        if(icons == null)
        {
            // Race name may itself contain a space, try up to the second space.
            nSplit = playerType.indexOf(32, nSpace + 1);
            if(nSplit == -1)
                return null;
            icons = (HashMap)iconMaps.get(playerType.substring(0, nSplit));
        }
        else
        {
            nSplit = nSpace;
        }
        if(icons == null)
            return null;
        // Counters here are keyed by the position text alone, so allied players of one position
        // from different races share a count within this team's counter map.
        String position = playerType.substring(nSplit + 1);
        int nIndex = 1;
        if(iconCounts.containsKey(position))
        {
            nIndex = Integer.parseInt((String)iconCounts.get(position)) + 1;
        }
        iconCounts.put(position, Integer.toString(nIndex));
        String icon = (String)icons.get(position + nIndex);
        // Once the next number has no icon, the count wraps to 1 and is stored as 1, so the
        // following call looks for number 2.
        if(icon == null && nIndex > 1)
        {
            icon = (String)icons.get(position + "1");
            iconCounts.put(position, Integer.toString(1));
        }
        return icon;
    }

    /**
     * Gives each team one MVP, plus extra awards when its rating is below the opponent's or the
     * opponent conceded; a conceding team gets none. Each award rolls a player slot until it finds
     * an existing player with no MVP yet who did not miss the game, so a team needs at least as
     * many eligible players as awards, or the rolling does not stop. Team 1 is resolved completely
     * before team 2.
     */
    public static void rollMVPs(GarrivikFrame frame, TeamInfo team, TeamInfo team2)
    {
        int player1Count = 1;
        int player2Count = 1;
        int loop = 0;
        boolean flg = false;
        int player1Range = 16;
        int player2Range = 16;
        // The rating gap, not the gate, selects the handicap table row. For example, ratings 140
        // and 175 give a gap of 35, row 3, and team 1's rating 140 gives column 0, so team 1
        // receives 1 + handyCapMVPTable[3][0] awards.
        int rateDiff = Math.abs(team.teamrating - team2.teamrating);
        int extraMvp1 = 0;
        int extraMvp2 = 0;
        // With equal ratings and no concession neither branch runs, so each team gets exactly one
        // MVP.
        if(team.teamrating < team2.teamrating || team2.bConceding)
        {
            // Without the 2k1 handicap, the team with the lower rating gets extra MVPs
            // depending on the rating difference. A conceding opponent adds one more.
            if (!frame.m_bHandicap2k1)
            {
                // When the frame's m_bHandicap2k1 flag is set, no table extras are added; only the
                // concession bonus below can still apply.
                extraMvp1 = lookupHandyCapMVP(team.teamrating, rateDiff);
            }

            if (team2.bConceding)
                extraMvp1++;

            player1Count += extraMvp1;
        }
        // Checked after the extras are added, so concession overrides any handicap and gives this
        // team no award at all.
        if(team.bConceding)
            player1Count = 0;
        for(loop = 0; loop < player1Count; loop++)
        {
            flg = false;
            while(!flg)
            {
                // The rolled value is used directly as a player key for team 1; a value with no
                // stored player just causes another roll.
                int nextRand = frame.m_dice.rollDice(player1Range);
                PlayerInfo player = (PlayerInfo)frame.m_hashPlayers.get(Integer.toString(nextRand));
                // Requiring numMVP == 0 keeps one player from getting two awards in a single call.
                if(player != null && player.numMVP == 0 && !player.bMissedGame)
                {
                    player.numMVP++;
                    flg = true;
                    frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(player.name)))).append(" gets an MVP award.").toString(), true);

                    // Each award is reported to the frame right away, one call per player.
                    frame.sendMVPSPP(player.playerNum);
                }
            }
        }

            // Same rules for team 2; the gap computed earlier is symmetric, so both teams use the
            // same table row.
            if(team2.teamrating < team.teamrating || team.bConceding)
            {
                // Same for the second team.
                if (!frame.m_bHandicap2k1)
                {
                    extraMvp2 = lookupHandyCapMVP(team2.teamrating, rateDiff);
                }

                if (team.bConceding)
                    extraMvp2++;
                player2Count += extraMvp2;
            }
            if(team2.bConceding)
                player2Count = 0;
            for(loop = 0; loop < player2Count; loop++)
            {
                for(flg = false; !flg;)
                {
                    // Second team's players are numbered from 101.
                    int nextRand = frame.m_dice.rollDice(player2Range) + 100;
                    PlayerInfo player2 = (PlayerInfo)frame.m_hashPlayers.get(Integer.toString(nextRand));
                    // The same eligibility test as team 1, applied to keys 101 and up.
                    if(player2 != null && player2.numMVP == 0 && !player2.bMissedGame)
                    {
                        player2.numMVP++;
                        flg = true;
                        frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(player2.name)))).append(" gets an MVP award.").toString(), true);

                        frame.sendMVPSPP(player2.playerNum);
                    }
                }

            }
    }

    /**
     * Computes each team's winnings as one rollThrowInDice result plus a table entry chosen by
     * combined gate (row) and that team's rating (column), plus 1 for the team with the higher
     * score. A conceding team's winnings go to the opponent. The totals are stored on the TeamInfo
     * objects and reported through frame.sendTeamWinnings.
     */
    public static void rollWinnings(GarrivikFrame frame, TeamInfo team1, TeamInfo team2, GarrivikCounters pitchLayer)
    {
        int cRow = 0;
        int winningsTablevalue = 0;
        int unclaimed = 0;
        int gateTotal = team1.gate + team2.gate;

        // Gate rows: up to 15, 30, 45, 60, 75, 100, 150, 250, and above. For example, gates 30 and
        // 25 total 55, which selects row 3.
        if(gateTotal <= 15)
        {
            cRow = 0;
        }
        else
        if(gateTotal <= 30)
        {
            cRow = 1;
        }
        else
        if(gateTotal <= 45)
        {
            cRow = 2;
        }
        else
        if(gateTotal <= 60)
        {
            cRow = 3;
        }
        else
        if(gateTotal <= 75)
        {
            cRow = 4;
        }
        else
        if(gateTotal <= 100)
        {
            cRow = 5;
        }
        else
        if(gateTotal <= 150)
        {
            cRow = 6;
        }
        else
        if(gateTotal <= 250)
        {
            cRow = 7;
        }
        else
        {
            cRow = 8;
        }
        int rolledGold = frame.m_dice.rollThrowInDice();
        winningsTablevalue = lookupWinningsTableEntry(1, cRow, team1, team2);
        // A drawn match adds nothing to either team.
        if(pitchLayer.getTeamScore(1) > pitchLayer.getTeamScore(2))
        {
            winningsTablevalue++;
        }
        team1.winnings = rolledGold + winningsTablevalue;
        frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(team1.name)))).append(" Winnings\n  Roll: ").append(rolledGold).append(" + ").append(winningsTablevalue).toString(), true);
        // When team 1 concedes, its total is held in unclaimed and never sent for team 1, so only
        // team 2's enlarged total reaches the frame.
        if(team1.bConceding)
        {
            unclaimed = team1.winnings;
            team1.winnings = 0;
            frame.addStringMessage("  Goes to other team.", true);
        } else
        if(!team2.bConceding)
            // If the other team conceded, winnings are sent once its share is added.
            frame.sendTeamWinnings(1, team1.winnings);
        rolledGold = frame.m_dice.rollThrowInDice();
        winningsTablevalue = lookupWinningsTableEntry(2, cRow, team1, team2);
        if(pitchLayer.getTeamScore(2) > pitchLayer.getTeamScore(1))
        {
            winningsTablevalue++;
        }
        team2.winnings = rolledGold + winningsTablevalue;
        frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(team2.name)))).append(" Winnings\n  Roll: ").append(rolledGold).append(" + ").append(winningsTablevalue).toString(), true);
        // Shares move only after team 2's own roll, so the transferred amount is added on top of
        // team 2's rolled total.
        if(team1.bConceding)
        {
            team2.winnings += unclaimed;
        }
        else if (team2.bConceding)
        {
            team1.winnings += team2.winnings;
            team2.winnings = 0;
            frame.addStringMessage("  Goes to other team.", true);
        }
        // Team 2's figure is sent last in every branch, so when team 2 concedes its 0 goes out
        // before team 1's combined total.
        frame.sendTeamWinnings(2, team2.winnings);
        if ( team2.bConceding )
            frame.sendTeamWinnings(1, team1.winnings);
    }

    /**
     * Picks the column for one team's rating, with bands up to 99, 125, 150, 175, 200, 250, 300,
     * 400 and above, and returns winningsTable[cRow][column]; for example, rating 130 gives column
     * 2.
     */
    private static int lookupWinningsTableEntry(int teamnum, int cRow, TeamInfo team1, TeamInfo team2)
    {
        int winningsGot = 0;
        int cCol = 0;
        int trDiff = -1;
        if(teamnum == 1)
            trDiff = team1.teamrating;
        else
            trDiff = team2.teamrating;
        if(trDiff <= 99)
        {
            cCol = 0;
        }
        else
        if(trDiff <= 125)
        {
            cCol = 1;
        }
        else
        if(trDiff <= 150)
        {
            cCol = 2;
        }
        else
        if(trDiff <= 175)
        {
            cCol = 3;
        }
        else
        if(trDiff <= 200)
        {
            cCol = 4;
        }
        else
        if(trDiff <= 250)
        {
            cCol = 5;
        }
        else
        if(trDiff <= 300)
        {
            cCol = 6;
        }
        else
        if(trDiff <= 400)
        {
            cCol = 7;
        }
        else
        {
            cCol = 8;
        }
        // cRow must be 0–8 as produced by rollWinnings, and the table must have at least 9 rows
        // and 9 columns.
        winningsGot = winningsTable[cRow][cCol];
        return winningsGot;
    }



    /**
     * Maps a team race (needle) and a position (haystack) to a draw-type code, ignoring case; for
     * example "HUMAN" with "BLITZER" gives 1. Note "OLD KHEMRIAN" races give 50–52 while
     * "KHEMRIAN" races give 67–70 for same-named positions. When the pair is unknown, the position
     * alone goes through the allied table, so "HUMAN" with "OGRE" gives 54 and a wholly unknown
     * name gives 199; -1 is never returned.
     */
    public static int getPlayerDrawTypeFromString(String needle, String haystack)
    {
        // -1 marks that no race/position pair matched.
        int nStyle = -1;
        // The race branches are exclusive, so a position valid for another race does not match
        // here and goes to the allied fallback instead.
        if(needle.equalsIgnoreCase("HUMAN"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 2;
            }
            else if(haystack.equalsIgnoreCase("CATCHER"))
            {
                nStyle = 3;
            }
            else if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 1;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN"))
            {
                nStyle = 0;
            }
        }
        else if(needle.equalsIgnoreCase("NORSE"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 36;
            }
            else if(haystack.equalsIgnoreCase("CATCHER"))
            {
                nStyle = 37;
            }
            else if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 35;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN"))
            {
                nStyle = 34;
            }
        }
        else if(needle.equalsIgnoreCase("AMAZON"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 44;
            }
            else if(haystack.equalsIgnoreCase("CATCHER"))
            {
                nStyle = 45;
            }
            else if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 46;
            }
            else if(haystack.equalsIgnoreCase("LINEWOMAN") || haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINEPERSON") || haystack.equalsIgnoreCase("LINE PERSON"))
            {
                nStyle = 47;
            }
        }
        else if(needle.equalsIgnoreCase("ORC"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 7;
            }
            else if(haystack.equalsIgnoreCase("BLACK ORC") || haystack.equalsIgnoreCase("BLACK ORC BLOCKER"))
            {
                nStyle = 6;
            }
            else if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 8;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINEORC") || haystack.equalsIgnoreCase("LINE ORC"))
            {
                nStyle = 5;
            }
        }
        else if(needle.equalsIgnoreCase("UNDEAD"))
        {
            if(haystack.equalsIgnoreCase("VAMPIRE"))
            {
                nStyle = 53;
            }
            else if(haystack.equalsIgnoreCase("MUMMY"))
            {
                nStyle = 33;
            }
            else if(haystack.equalsIgnoreCase("WIGHT"))
            {
                nStyle = 32;
            }
            else if(haystack.equalsIgnoreCase("GHOUL"))
            {
                nStyle = 31;
            }
            else if(haystack.equalsIgnoreCase("ZOMBIE"))
            {
                nStyle = 30;
            }
            else if(haystack.equalsIgnoreCase("SKELETON"))
            {
                nStyle = 29;
            }
        }
        else if(needle.equalsIgnoreCase("DWARF"))
        {
            if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 23;
            }
            else if(haystack.equalsIgnoreCase("TROLL SLAYER") || haystack.equalsIgnoreCase("SLAYER"))
            {
                nStyle = 22;
            }
            else if(haystack.equalsIgnoreCase("RUNNER"))
            {
                nStyle = 24;
            }
            else if(haystack.equalsIgnoreCase("LONGBEARD") || haystack.equalsIgnoreCase("LONG BEARD"))
            {
                nStyle = 21;
            }
        }
        else if(needle.equalsIgnoreCase("SKAVEN"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 19;
            }
            else if(haystack.equalsIgnoreCase("STORM VERMIN") || haystack.equalsIgnoreCase("STORM"))
            {
                nStyle = 18;
            }
            else if(haystack.equalsIgnoreCase("RUNNER") || haystack.equalsIgnoreCase("GUTTER RUNNER"))
            {
                nStyle = 20;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINERAT"))
            {
                nStyle = 17;
            }
        }
        else if(needle.equalsIgnoreCase("WOOD ELF"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 11;
            }
            else if(haystack.equalsIgnoreCase("WARDANCER"))
            {
                nStyle = 10;
            }
            else if(haystack.equalsIgnoreCase("CATCHER"))
            {
                nStyle = 12;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINEELF") || haystack.equalsIgnoreCase("LINE ELF"))
            {
                nStyle = 9;
            }
        }
        else if(needle.equalsIgnoreCase("HIGH ELF"))
        {
            if(haystack.equalsIgnoreCase("LION WARRIOR") || haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 14;
            }
            else if(haystack.equalsIgnoreCase("DRAGON WARRIOR") || haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 16;
            }
            else if(haystack.equalsIgnoreCase("PHOENIX WARRIOR") || haystack.equalsIgnoreCase("CATCHER"))
            {
                nStyle = 15;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINEELF") || haystack.equalsIgnoreCase("LINE ELF"))
            {
                nStyle = 13;
            }
        }
        else if(needle.equalsIgnoreCase("DARK ELF"))
        {
            if(haystack.equalsIgnoreCase("THROWER"))
            {
                nStyle = 28;
            }
            else if(haystack.equalsIgnoreCase("WITCH") || haystack.equalsIgnoreCase("WITCH ELF"))
            {
                nStyle = 26;
            }
            else if(haystack.equalsIgnoreCase("BLITZER"))
            {
                nStyle = 27;
            }
            else if(haystack.equalsIgnoreCase("LINEMAN") || haystack.equalsIgnoreCase("LINEELF") || haystack.equalsIgnoreCase("LINE ELF"))
            {
                nStyle = 25;
            }
        }
        else if(needle.equalsIgnoreCase("CHAOS"))
        {
            if(haystack.equalsIgnoreCase("BEASTMAN"))
            {
                nStyle = 38;
            }
            else if(haystack.equalsIgnoreCase("WARRIOR"))
            {
                nStyle = 39;
            }
        }
        else if(needle.equalsIgnoreCase("CHAOS DWARF"))
        {
            if(haystack.equalsIgnoreCase("BLOCKER"))
            {
                nStyle = 40;
            }
            else if(haystack.equalsIgnoreCase("HOBGOBLIN") || haystack.equalsIgnoreCase("HOB GOBLIN"))
            {
                nStyle = 41;
            }
        }
        else if(needle.equalsIgnoreCase("GOBLIN"))
        {
            if(haystack.equalsIgnoreCase("GOBLIN"))
            {
                nStyle = 42;
            }
            else if(haystack.equalsIgnoreCase("FANATIC"))
            {
                nStyle = 75;
            }
            else if(haystack.equalsIgnoreCase("GOBLIN POGO") || haystack.equalsIgnoreCase("GOBLIN POGO STICK") || haystack.equalsIgnoreCase("POGO") || haystack.equalsIgnoreCase("POGO STICK"))
            {
                nStyle = 76;
            }
            else if(haystack.equalsIgnoreCase("GOBLIN BOMB") || haystack.equalsIgnoreCase("GOBLIN BOMBARDIER") || haystack.equalsIgnoreCase("BOMBARDIER") || haystack.equalsIgnoreCase("BOMB"))
            {
                nStyle = 77;
            }
        }
        else if(needle.equalsIgnoreCase("HALFLING") || needle.equalsIgnoreCase("CHAOS HALFLING"))
        {
            if(haystack.equalsIgnoreCase("HALFLING"))
            {
                nStyle = 43;
            }
        }
        else if(needle.equalsIgnoreCase("LIZARDMAN") || needle.equalsIgnoreCase("LIZARDMEN"))
        {
            if(haystack.equalsIgnoreCase("SKINK"))
            {
                nStyle = 48;
            }
            else if(haystack.equalsIgnoreCase("SAURUS"))
            {
                nStyle = 49;
            }
            else if(haystack.equalsIgnoreCase("KROXIGOR"))
            {
                nStyle = 61;
            }
        }
        else if(needle.equalsIgnoreCase("OLD KHEMRIAN") || needle.equalsIgnoreCase("OLD KHEMRI") || needle.equalsIgnoreCase("OLD KHEMRIAN UNDEAD"))
        {
            if(haystack.equalsIgnoreCase("GUARDIAN") || haystack.equalsIgnoreCase("TOMB GUARDIAN"))
            {
                nStyle = 50;
            }
            else if(haystack.equalsIgnoreCase("MUMMY"))
            {
                nStyle = 51;
            }
            else if(haystack.equalsIgnoreCase("SKELETON"))
            {
                nStyle = 52;
            }
        }
        else if(needle.equalsIgnoreCase("KHEMRI") || needle.equalsIgnoreCase("KHEMRIAN") || needle.equalsIgnoreCase("KHEMRIAN UNDEAD"))
        {
            if(haystack.equalsIgnoreCase("BLITZ-RA"))
            {
                nStyle = 67;
            }
            else if(haystack.equalsIgnoreCase("THROW-RA") || haystack.equalsIgnoreCase("THRO-RA"))
            {
                nStyle = 68;
            }
            else if(haystack.equalsIgnoreCase("MUMMY"))
            {
                nStyle = 69;
            }
            else if(haystack.equalsIgnoreCase("SKELETON"))
            {
                nStyle = 70;
            }

        }
        else if(needle.equalsIgnoreCase("NECRO") || needle.equalsIgnoreCase("NECROMANTIC"))
        {
            if(haystack.equalsIgnoreCase("FLESH GOLEM"))
            {
                nStyle = 63;
            }
            else if(haystack.equalsIgnoreCase("WEREWOLF") || haystack.equalsIgnoreCase("WERE WOLF"))
            {
                nStyle = 62;
            }
            else if(haystack.equalsIgnoreCase("WIGHT"))
            {
                nStyle = 32;
            }
            else if(haystack.equalsIgnoreCase("GHOUL"))
            {
                nStyle = 31;
            }
            else if(haystack.equalsIgnoreCase("ZOMBIE"))
            {
                nStyle = 30;
            }
        }
        else if(needle.equalsIgnoreCase("NURGLE'S ROTTERS") || needle.equalsIgnoreCase("NURGLE'S") || needle.equalsIgnoreCase("NURGLES ROTTERS") || needle.equalsIgnoreCase("ROTTERS"))
        {
            if(haystack.equalsIgnoreCase("BEAST"))
            {
                nStyle = 64;
            }
            else if(haystack.equalsIgnoreCase("ROTTER"))
            {
                nStyle = 65;
            }
            else if(haystack.equalsIgnoreCase("BEASTMAN"))
            {
                nStyle = 38;
            }
        }
        else if(needle.equalsIgnoreCase("VAMPIRE"))
        {
            if(haystack.equalsIgnoreCase("LORD"))
            {
                nStyle = 72;
            }
            else if(haystack.equalsIgnoreCase("VAMPIRE"))
            {
                nStyle = 74;
            }
            else if(haystack.equalsIgnoreCase("THRALL"))
            {
                nStyle = 73;
            }
        }
        // parsePlayerInfo2 passes the upper-cased position as the haystack, so allied players
        // whose position text carries their race, such as "ORC BLITZER", are found here.
        if(nStyle == -1)
        {
            nStyle = getPlayerAlliedDrawTypeFromString(haystack);
        }
        return nStyle;
    }

    /**
     * Returns the text of the table cell whose opening tag starts at or after startofRow. It skips
     * past that tag's '>', finds the next "</TD>", drops a "</FONT>" directly before it, and keeps
     * the text after the last '>' before that point, so "<TD><FONT ...>Bob</FONT></TD>" yields
     * "Bob". A missing "</TD>" or fewer than 7 characters before it makes substring throw.
     */
    public static String parseCurrentTableCellStringValue(String table, int startofRow)
    {
        int nBeg = table.indexOf(">", startofRow) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        // Only a single closing FONT tag right before "</TD>" is removed; other closing tags there
        // leave an empty result.
        if(table.substring(nEnd - 7, nEnd).equals("</FONT>"))
            nEnd -= 7;
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        return table.substring(nBeg, nEnd);
    }

    /**
     * Same cell location as the string version without the FONT handling, parsed as an int; any
     * non-numeric text, including an empty one when a closing tag sits right before "</TD>", gives
     * 0.
     */
    public static int parseCurrentTableCellIntValue(String table, int startofRow)
    {
        int nValue = 0;
        int nBeg = table.indexOf(">", startofRow) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        String strValue = table.substring(nBeg, nEnd);
        try
        {
            nValue = Integer.parseInt(strValue);
        }
        catch(NumberFormatException ex) { }
        return nValue;
    }

    /**
     * Moves past the current cell's "</TD>" (5 characters) and reads the following cell's
     * innermost text. A value containing "&nbsp" or "&NBSP" becomes an empty string.
     */
    public static String parseNextTableCellStringValue(String table, int startofRow)
    {
        int nBeg = table.indexOf("</TD>", startofRow) + 5;
        nBeg = table.indexOf(">", nBeg) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        String strValue = table.substring(nBeg, nEnd);
        if(strValue.indexOf("&nbsp") != -1 || strValue.indexOf("&NBSP") != -1)
            strValue = "";
        return strValue;
    }

    /**
     * Reads the following cell like parseNextTableCellStringValue, then cuts the text at its last
     * "K" (or "k"), so "120k" gives 120. Unlike parsePlayerInfo2, small values are not scaled by
     * 1000, and unparsable text gives 0.
     */
    public static int parseNextTableCellIntValue(String table, int startofRow)
    {
        int nValue = 0;
        int nBeg = table.indexOf("</TD>", startofRow) + 5;
        nBeg = table.indexOf(">", nBeg) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        String strValue = table.substring(nBeg, nEnd);
        if(strValue != null)
        {
            // Strip a trailing "K" (thousands) suffix.
            int nKpos = strValue.lastIndexOf("K");
            if(nKpos == -1)
                nKpos = strValue.lastIndexOf("k");
            if(nKpos != -1)
                strValue = strValue.substring(0, nKpos).trim();
        }
        try
        {
            nValue = Integer.parseInt(strValue);
        }
        catch(NumberFormatException ex) { }
        return nValue;
    }

	
	/**
	 * Winnings under the other table set: gates are banded in steps of 20 (up to 20, 40, …, 160,
	 * then above) into buckets 0–8, and ratings into ten bands in lookupWinnings. Each team gets a
	 * roll plus the table entry plus 1 for the higher score, clamped at zero, and a team with an
	 * alchemist adds one more roll. A conceding team's base winnings go to the opponent, but it
	 * keeps its own alchemist roll.
	 */
	public static void roll2k1Winnings( GarrivikFrame parent, TeamInfo team1, TeamInfo team2, GarrivikCounters bbc ) {
		int bucket = 0;
		int totGate = team1.gate + team2.gate;
		int nExtra;
		int nTotal;

		if ( totGate <= 20 ) 			bucket = 0;
		else {
			if ( totGate <= 40 ) 		bucket = 1;
			else {
				if ( totGate <= 60 ) 	bucket = 2;
				else {
					if ( totGate <= 80 ) 	bucket = 3;
					else {
						if ( totGate <= 100 )	bucket = 4;
						else {
							if ( totGate <= 120 )	bucket = 5;
							else {
								if ( totGate <= 140 )	bucket = 6;
								else {
									if ( totGate <= 160 )	bucket = 7;
									else {
										bucket = 8;
									}
								}
							}
						}
					}
				}
			}
		}

			// Team#1's Winnings
		nTotal = parent.m_dice.rollThrowInDice();
		// For example, total gate 45 selects bucket 2, and a team rating of 230 selects column 6
		// in lookupWinnings.
		nExtra = lookupWinnings( 1, bucket, team1, team2 );
		if ( bbc.getTeamScore(1) > bbc.getTeamScore(2) )
			nExtra += 1;

		team1.winnings = nTotal + nExtra;
		// The clamp comes before the alchemist roll is added, so a negative table sum cannot
		// reduce that roll.
		if ( team1.winnings < 0 )	team1.winnings = 0;

		parent.addStringMessage( team1.name + " Winnings\n" + "  Roll: " + nTotal + " + " + nExtra, true );	
		
			// Team#1's Alchemist
		nTotal = 0;
		// nTotal is reused: from here it holds only the alchemist roll, which is 0 for a team
		// without one.
		if ( team1.bAlchemist ) {
			nTotal = parent.m_dice.rollThrowInDice();
			parent.addStringMessage( team1.name + " Alchemist\n" + "  Roll: " + nTotal, true );
		}

		int nWonFirst = 0;
		// With base 5 and an alchemist roll of 3, team 1 ends with 3 and the 5 is carried in
		// nWonFirst for team 2.
		if ( team1.bConceding ) {
			nWonFirst = team1.winnings;
			team1.winnings = nTotal;
			parent.addStringMessage( "  Goes to other team.", true );
		} else {
			// When team 2 conceded, sending team 1's figure waits until team 2's base has been
			// added below.
			if ( ! team2.bConceding ) {
				team1.winnings += nTotal;
				parent.sendTeamWinnings( 1, team1.winnings );
			} else {
				team1.winnings += nTotal;
			}		
		}

			// Team#2's Winnings
		nTotal = parent.m_dice.rollThrowInDice();
		nExtra = lookupWinnings( 2, bucket, team1, team2 );
		if ( bbc.getTeamScore(2) > bbc.getTeamScore(1) )
			nExtra += 1;

		team2.winnings = nTotal + nExtra;		
		if ( team2.winnings < 0 )	team2.winnings = 0;

		parent.addStringMessage( team2.name + " Winnings\n" + "  Roll: " + nTotal + " + " + nExtra, true );
			
		nTotal = 0;
		if ( team2.bAlchemist ) {
			nTotal = parent.m_dice.rollThrowInDice();
			parent.addStringMessage( team2.name + " Alchemist\n" + "  Roll: " + nTotal, true );
		}

		// Team 2 gets team 1's carried base plus its own alchemist roll on top of its own
		// winnings.
		if ( team1.bConceding ) {
			team2.winnings += (nWonFirst + nTotal);
		} else if ( team2.bConceding ) {
			// Team 2's clamped base winnings move to team 1, and team 2 keeps only its alchemist
			// roll.
			team1.winnings += team2.winnings;
			team2.winnings = nTotal;
			parent.addStringMessage( "  Goes to other team.", true );
		} else {
			team2.winnings += nTotal;
		}
		parent.sendTeamWinnings( 2, team2.winnings );

		// The second send carries team 1's total after team 2's share was added, so the frame sees
		// team 1's final figure last.
		if ( team2.bConceding ) {
			parent.sendTeamWinnings( 1, team1.winnings );
		}
	}

	/**
	 * Rating bands are up to 99, 125, 150, 175, 200, 225, 250, 275, 300 and above, giving columns
	 * 0–9, so winningsTable2k1 needs at least 9 rows of 10 columns.
	 */
	private static int lookupWinnings( int nWhichTeam, int nGateBucket, TeamInfo team1, TeamInfo team2 ) {
		int bucket = 0, nRating;
		if ( nWhichTeam == 1 )
			nRating = team1.teamrating;
		else
			nRating = team2.teamrating;
		if ( nRating <= 99 )
			bucket = 0;
		else if ( nRating <= 125 )
			bucket = 1;
		else if ( nRating <= 150 )
			bucket = 2;
		else if ( nRating <= 175 )
			bucket = 3;
		else if ( nRating <= 200 )
			bucket = 4;
		else if ( nRating <= 225 )
			bucket = 5;
		else if ( nRating <= 250 )
			bucket = 6;
		else if ( nRating <= 275 )
			bucket = 7;
		else if ( nRating <= 300 )
			bucket = 8;
		else
			bucket = 9;
		
		return winningsTable2k1[nGateBucket][bucket];
	}

	/**
	 * The first argument picks the column (rating up to 150, 200, 300, above) and the second the
	 * row (up to 10, 20, 30, 50, 75, 100, 150, 200, above). rollMVPs passes the rating gap as the
	 * second value, so a rating of 180 with a gap of 35 reads handyCapMVPTable[3][1].
	 */
	private static int lookupHandyCapMVP( int nTeamRating, int nGate ) {
		int nTableA = 0, nTableB = 0;
		if ( nGate <= 10 )
			nTableA = 0;

		else if ( nGate <= 20 )
			nTableA = 1;

		else if ( nGate <= 30 )
			nTableA = 2;

		else if ( nGate <= 50 )
			nTableA = 3;

		else if ( nGate <= 75 )
			nTableA = 4;

		else if ( nGate <= 100 )
			nTableA = 5;

		else if ( nGate <= 150 )
			nTableA = 6;
			
		else if ( nGate <= 200 )
			nTableA = 7;
			
		else
			nTableA = 8;


		if ( nTeamRating <= 150 )
			nTableB = 0;

		else if ( nTeamRating <= 200 )
			nTableB = 1;

		else if ( nTeamRating <= 300 )
			nTableB = 2;
			
		else // team rating > 300
			nTableB = 3;


		return handyCapMVPTable[nTableA][nTableB];		
	}

	/**
	 * Builds 16 lines, one per roster slot, of six rollThrowInDiceLogOnly results in three
	 * labelled pairs: "SKILL ROLL(a-b), AGEING ROLL(c-d), AGEING RESULT(e-f)". The dice are taken
	 * in that left-to-right order, so entry i always uses the 6i-th to (6i+5)-th values of the
	 * roll sequence.
	 */
	public static String[] generateSkillRolls( GarrivikFrame parent ) {
		String[] retArray = new String[16];
		for ( int i = 0; i < 16; i++ ) {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append( "SKILL ROLL(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "), " );
			strBuf.append( "AGEING ROLL(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "), " );
			strBuf.append( "AGEING RESULT(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( ")" );
			retArray[i] = strBuf.toString();
		}
		return retArray;
	}

	/**
	 * Keeps the first four characters; the result file names join two of these, so teams "Reavers"
	 * and "Orcland" give "ReavvsOrcl".
	 */
	public static String getAbbrevTeamName( String pTmName )
	{
		if ( pTmName.length() > 4 )
			return pTmName.substring(0, 4);
		else
			return pTmName;
	}

	/**
	 * Writes ./results/<abbr>vs<abbr>.res as "name : value" property lines for both teams and
	 * their player models, creating the directory when absent and overwriting any earlier file.
	 * When the first team has an ID, every written line is also appended to a checksum buffer and
	 * a CRC32 of it ends the file. Any exception shows the Retry/No dialog: only "No" (1) stops;
	 * Retry or closing the dialog rewrites the whole file from the start.
	 */
	public static void writeLeagueResults( GarrivikField field, TeamInfo teamFirst, TeamInfo teamSecond,
		HashMap pTmPlayInfoMap, LuckCalculator luck )
	{
		int bDone = 0;
		while ( bDone == 0 ) {
			try {
				String stringFile = "./results/";
				stringFile = stringFile + getAbbrevTeamName( teamFirst.name ) + "vs" + getAbbrevTeamName( teamSecond.name ) + ".res";
				File resultsDir = new File( "./results" );
				if ( ! resultsDir.exists() )
					resultsDir.mkdir();
				
				BufferedWriter resultFileOut = null;
				// The writer uses the platform default character encoding.
				resultFileOut = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( stringFile, false ) ) );
				StringBuffer strChecksumBuffer = null;
				// The checksum buffer starts with a fixed text, the first team's ID and a space;
				// without an ID no checksum line is written.
				if ( teamFirst.ID != null && ! teamFirst.ID.equals( "" ) ) {
					strChecksumBuffer = new StringBuffer();
					strChecksumBuffer.append( "WninOObjy Mrrxevg Unfuxbbqr: " ).append( teamFirst.ID ).append( " " );
				}
				PlayerInfo tempPInfo;
				writeLine( "--BeginProperty Match", resultFileOut, strChecksumBuffer );
				writeLine( "RTeam1 : t" + teamFirst.name, resultFileOut, strChecksumBuffer );
				writeLine( "IRating1 : " + teamFirst.teamrating, resultFileOut, strChecksumBuffer );
				writeLine( "IScore1 : " + teamFirst.score, resultFileOut, strChecksumBuffer );
				writeLine( "ICompletions1 : " + teamFirst.numCompletions, resultFileOut, strChecksumBuffer );
				writeLine( "IInterceptions1 : " + teamFirst.numInterceptions, resultFileOut, strChecksumBuffer );
				writeLine( "IBH1 : " + teamFirst.numBH, resultFileOut, strChecksumBuffer );
				writeLine( "ISI1 : " + teamFirst.numSI, resultFileOut, strChecksumBuffer );
				writeLine( "IRIP1 : " + teamFirst.numRIP, resultFileOut, strChecksumBuffer );
				// Winnings are written multiplied by 10000, so a stored value of 7 appears as
				// 70000.
				writeLine( "IWinnings1 : " + (teamFirst.winnings*10000), resultFileOut, strChecksumBuffer );
				writeLine( "IFFchange1 : " + teamFirst.fanFactorChange, resultFileOut, strChecksumBuffer );
				// Team 1 luck is the luck factor as a rounded percentage, while team 2 uses
				// getOppLuck as given, matching the title bar display in updateTimes.
				writeLine( "ILuck1 : " + Math.round( luck.getLuckFactor()*100 ), resultFileOut, strChecksumBuffer );
				if ( teamFirst.iRaised1 != 0 ) {
					// The raised player must exist in the map under that number, since its name is
					// read without a null check.
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised1 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised1 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised2 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised2 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised2 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised3 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised3 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised3 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised4 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised4 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised4 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}

				// The team's per-player model block follows its header lines; team 2's header
				// starts with its score line instead of its name.
				writeLeaguePlayerResults( resultFileOut, 1, pTmPlayInfoMap, strChecksumBuffer );

				writeLine( "IScore2 : " + teamSecond.score, resultFileOut, strChecksumBuffer );
				writeLine( "RTeam2 : t" + teamSecond.name, resultFileOut, strChecksumBuffer );
				writeLine( "IRating2 : " + teamSecond.teamrating, resultFileOut, strChecksumBuffer );
				writeLine( "ICompletions2 : " + teamSecond.numCompletions, resultFileOut, strChecksumBuffer );
				writeLine( "IInterceptions2 : " + teamSecond.numInterceptions, resultFileOut, strChecksumBuffer );
				writeLine( "IBH2 : " + teamSecond.numBH, resultFileOut, strChecksumBuffer );
				writeLine( "ISI2 : " + teamSecond.numSI, resultFileOut, strChecksumBuffer );
				writeLine( "IRIP2 : " + teamSecond.numRIP, resultFileOut, strChecksumBuffer );
				writeLine( "IWinnings2 : " + (teamSecond.winnings*10000), resultFileOut, strChecksumBuffer );
				writeLine( "IFFchange2 : " + teamSecond.fanFactorChange, resultFileOut, strChecksumBuffer );
				writeLine( "ILuck2 : " + luck.getOppLuck(), resultFileOut, strChecksumBuffer );
				if ( teamSecond.iRaised1 != 0 ) {
					// Team 2's raised players are stored 100 higher, but the line writes the
					// number without the offset.
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised1 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised1 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised2 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised2 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised2 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised3 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised3 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised3 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised4 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised4 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised4 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				writeLeaguePlayerResults( resultFileOut, 2, pTmPlayInfoMap, strChecksumBuffer );
				
				// The gate is the combined gate of both teams times 1000, so gates 23 and 19 are
				// written as 42000.
				writeLine( "IGate : " + ((teamFirst.gate + teamSecond.gate)*1000), resultFileOut, strChecksumBuffer );
				writeLine( "BConceded : " + (teamFirst.bConceding || teamSecond.bConceding), resultFileOut, strChecksumBuffer );
				
				writeLine( "--EndProperty", resultFileOut, strChecksumBuffer );
				// The CRC covers exactly the lines written above, in order, without line
				// separators, so adding or reordering a writeLine call changes the checksum.
				if ( strChecksumBuffer != null ) {
					long lArg;
					CRC32 crcCksum = new CRC32();
					// getBytes uses the platform default encoding, so non-ASCII team names can
					// give a different CRC on another platform.
					crcCksum.update( (strChecksumBuffer.toString()).getBytes() );
					lArg = crcCksum.getValue();
					crcCksum.reset();
					// The CRC is written as an unsigned decimal long, between 0 and 4294967295.
					resultFileOut.write( Long.toString( lArg ) );
					resultFileOut.newLine();
				}
				resultFileOut.flush();
				resultFileOut.close();
				bDone = 1;
			} catch ( Exception ex ) {
				// The dialog's Retry button returns 0 and "No" returns 1.
				int bYes = showYesNoDialog( field, "Retry?", "Error writing .res file:\n\n" + ex.toString() );
				if ( bYes == 1 ) {
					bDone = 1;
				}
			}
		}
	}

	/**
	 * Writes the line and a platform line separator; when a checksum buffer is given, the same
	 * text without the separator is appended to it.
	 */
	private static void writeLine( String pLine, BufferedWriter pOut, StringBuffer pBuff ) throws Exception {
		pOut.write( pLine );
		if ( pBuff != null )
			pBuff.append( pLine );
		pOut.newLine();
	}

	/**
	 * Writes without feeding any checksum, as used by the XML writer, which hashes selected values
	 * instead.
	 */
	private static void writeLine( String pLine, BufferedWriter pOut ) throws Exception {
		writeLine( pLine, pOut, null );
	}	
	
	/**
	 * Feeds the checksum without writing to the file; a null buffer is ignored, so callers need
	 * not check whether hashing is on.
	 */
	private static void writeToChkSum( StringBuffer pBuff, String pVal ) throws Exception {
		if ( pBuff != null )
			pBuff.append( pVal );
	}

	/**
	 * The int is appended as decimal digits with no separator, so 1 then 23 and 12 then 3 hash the
	 * same.
	 */
	private static void writeToChkSum( StringBuffer pBuff, int pVal ) throws Exception {
		if ( pBuff != null )
			pBuff.append( pVal );
	}
	
	/**
	 * Writes one "--BeginModel PlayerStats" block for a team, with a property block per slot that
	 * has any completion, interception, touchdown, casualty or MVP, injury text or status 10, and
	 * ends with "PlayerStats<team> : ModelData". All lines also feed the checksum buffer when it
	 * is non-null.
	 */
	public static void writeLeaguePlayerResults( BufferedWriter pOut, int nTm, HashMap pTmPlayInfoMap, StringBuffer pMB ) throws Exception {
		writeLine( "--BeginModel PlayerStats", pOut, pMB );
		int i, nPlayer;

		String str = "";
		PlayerInfo tempPInfo;

		nPlayer = 0;
		String strTm;
		int p = 1;
		// Team 2 covers keys 101–116 and any other value covers 1–16.
		if ( nTm == 2 ) {
			p = 100 + 1;
			strTm = "NumTeam2";
		} else {
			p = 1;
			strTm = "NumTeam1";
		}

		int nNumPlayers = 16;
		str = "";
		for ( i = p; i <= ( p + nNumPlayers - 1 ); i++ ) {
			tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( i ) );
			if ( tempPInfo != null && ( tempPInfo.numCasualties > 0 || tempPInfo.numCompletions > 0
								|| tempPInfo.numInterceptions > 0 || tempPInfo.numInterceptions > 0 || tempPInfo.numTouchdowns > 0
								|| tempPInfo.numMVP > 0 || ( tempPInfo.playerInjury != null && ! tempPInfo.playerInjury.equals( "" ) )
								|| tempPInfo.playerStatus == 10 ) ) {
				writeLine( "--BeginProperty PlayerStats", pOut, pMB );
				nPlayer = tempPInfo.playerNum;
				// Numbers are written without the team-2 offset.
				if ( nPlayer >= 100 )
					nPlayer -= 100;

				writeLine( "IPlayer : " + nPlayer, pOut, pMB );
				
				str = "";
				// The injury code is "d" for status 10; otherwise "m", with ", n" when the text
				// contains "Niggling", then at most one stat loss, tested in the order MA, AG, ST,
				// AV. Text containing "Niggling" and "(-1 MA)" gives "m, n, -ma"; a player without
				// injury text writes an empty SInj value.
				if ( ( tempPInfo.playerInjury != null && ( ! tempPInfo.playerInjury.equals( "" ) ) ) ||
						tempPInfo.playerStatus == 10 ) {
					if ( tempPInfo.playerStatus == 10 )
						str = "d";
					else if ( tempPInfo.playerInjury.indexOf( "Niggling" ) != -1 )
						str = "m, n";
					else
						str = "m";
					// The "d" case skips the stat-loss tests, so playerInjury is not read for a
					// dead player and may be null there.
					if ( ! str.equals( "d" ) ) {
						if ( tempPInfo.playerInjury.indexOf( "(-1 MA)" ) != -1 )
							str += ", -ma";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 AG)" ) != -1 )
							str += ", -ag";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 ST)" ) != -1 )
							str += ", -st";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 AV)" ) != -1 )
							str += ", -av";
					}
				}
				writeLine( "SInj : " + str, pOut, pMB );
				writeLine( "ICmp : " + tempPInfo.numCompletions, pOut, pMB );
				writeLine( "ITD : " + tempPInfo.numTouchdowns, pOut, pMB );
				writeLine( "IInt : " + tempPInfo.numInterceptions, pOut, pMB );
				writeLine( "ICas : " + tempPInfo.numCasualties, pOut, pMB );
				writeLine( "IMVP : " + tempPInfo.numMVP, pOut, pMB );
				writeLine( "--EndProperty", pOut, pMB );
			}
		}

		writeLine( "--EndModel", pOut, pMB );
		writeLine( "PlayerStats" + nTm + " : ModelData", pOut, pMB );
	}
    /**
     * Epoch milliseconds from System.currentTimeMillis; 0 means the game timer has not started.
     */
    private static long gameStartTime = 0L;
    /**
     * Set by resetTurnTimer; formatTurnTime measures the current turn from this stamp.
     */
    private static long turnStartTime = 0L;

    /**
     * Writes ./results/<abbr>vs<abbr>.xml: a report element with gate, one result element per team
     * with optional ID, client version, rating, score, optional counts, winnings, fan factor, luck
     * and casualties, then per-player performances. When the home team has an ID, a CRC32 over the
     * values, not over the XML text, is added as a hash element. Any exception shows the Retry/No
     * dialog, and only "No" ends the loop.
     */
    public static void writeLeagueResults2(GarrivikField field, TeamInfo homeTeam, TeamInfo awayTeam, HashMap players, LuckCalculator luck, String homeVersion, String awayVersion, boolean authorized) {
        boolean done = false;

        while(!done) {
            try {
                String fileName = "./results/" + getAbbrevTeamName(homeTeam.name) + "vs" + getAbbrevTeamName(awayTeam.name) + ".xml";
                File resultsDir = new File("./results");
                if (!resultsDir.exists()) {
                    resultsDir.mkdir();
                }

                Object unused = null;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, false)));
                // the hash is only computed for league teams that have an id
                StringBuffer hashBuffer = null;
                if (homeTeam.ID != null && !homeTeam.ID.equals("")) {
                    hashBuffer = new StringBuffer();
                    // Unlike the .res checksum, the home ID is not appended right after the
                    // prefix; it is hashed later with the other team values.
                    hashBuffer.append("WninOObjy Mrrxevg Unfuxbbqr:");
                }

                String xmlVersion = "1.0";
                String reportVersion = "1.1";
                Calendar now = Calendar.getInstance();
                // Calendar field 1 is YEAR, 2 is MONTH counted from 0 (hence the + 1) and 5 is
                // DAY_OF_MONTH; month and day are not zero-padded.
                String date = String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(now.get(1))))).append("-").append(now.get(2) + 1).append("-").append(now.get(5))));
                writeLine(String.valueOf(String.valueOf((new StringBuffer("<?xml version=\"")).append(xmlVersion).append("\"?>"))), writer);
                writeLine("<!DOCTYPE match SYSTEM \"result.dtd\">", writer);
                // authorized is written as "true" or "false" and later hashed in the same form.
                writeLine(String.valueOf(String.valueOf((new StringBuffer("<report version=\"")).append(reportVersion).append("\" date=\"").append(date).append("\" authorized=\"").append(authorized).append("\">"))), writer);
                // Gate is the sum of both teams' gates times 1000, as in the .res file.
                int gate = (homeTeam.gate + awayTeam.gate) * 1000;
                writeLine(String.valueOf(String.valueOf((new StringBuffer("    <gate>")).append(gate).append("</gate>"))), writer);
                // The id attribute is written only for a non-empty ID.
                if (homeTeam.ID != null && !homeTeam.ID.equals("")) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(homeTeam.name).append("\" id=\"").append(homeTeam.ID).append("\">"))), writer);
                } else {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(homeTeam.name).append("\">"))), writer);
                }

                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <client name=\"JavaGarriVik\" version=\"")).append(homeVersion).append("\" />"))), writer);
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <rating>")).append(homeTeam.teamrating).append("</rating>"))), writer);
                // A conceding team gets conceded="true" on its score element; the hash later adds
                // "true" only in that case.
                if (homeTeam.bConceding) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <score conceded=\"true\">")).append(homeTeam.score).append("</score>"))), writer);
                } else {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <score>")).append(homeTeam.score).append("</score>"))), writer);
                }

                // Completions and interceptions elements are written only when positive, and the
                // hash below follows the same conditions so it covers exactly the values present.
                if (homeTeam.numCompletions > 0) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <completions>")).append(homeTeam.numCompletions).append("</completions>"))), writer);
                }

                if (homeTeam.numInterceptions > 0) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <interceptions>")).append(homeTeam.numInterceptions).append("</interceptions>"))), writer);
                }

                // Winnings are written times 10000, as in the .res file.
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <winnings>")).append(homeTeam.winnings * 10000).append("</winnings>"))), writer);
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <fanfactor>")).append(homeTeam.fanFactorChange).append("</fanfactor>"))), writer);
                // Math.round returns a long here; the hash below casts the same value to int,
                // which gives the same digits for any realistic percentage.
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <luck>")).append(Math.round(luck.getLuckFactor() * 100)).append("</luck>"))), writer);
                // The casualties element appears only when some count is positive; each attribute
                // is followed by a space, giving for instance casualties bh="1" k="2" with a
                // trailing space before "/>".
                if (homeTeam.numBH + homeTeam.numSI + homeTeam.numRIP > 0) {
                    String casualties = "";
                    if (homeTeam.numBH > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("bh=\"")).append(homeTeam.numBH).append("\" "))));
                    }

                    if (homeTeam.numSI > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("si=\"")).append(homeTeam.numSI).append("\" "))));
                    }

                    if (homeTeam.numRIP > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("k=\"")).append(homeTeam.numRIP).append("\" "))));
                    }

                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <casualties ")).append(casualties).append("/>"))), writer);
                }

                // Hash order from here mirrors the report: version, date, authorized flag, gate,
                // then home name, ID, client, version, rating, concession, score, counts,
                // winnings, fan factor, luck and casualties. Any change to the written elements
                // needs the same change here, or the hash no longer matches what a reader
                // recomputes from the file.
                writeToChkSum(hashBuffer, reportVersion);
                writeToChkSum(hashBuffer, date);
                // "".concat turns the boolean into "true" or "false".
                writeToChkSum(hashBuffer, "".concat(String.valueOf(String.valueOf(authorized))));
                writeToChkSum(hashBuffer, gate);
                writeToChkSum(hashBuffer, homeTeam.name);
                if (homeTeam.ID != null && !homeTeam.ID.equals("")) {
                    writeToChkSum(hashBuffer, homeTeam.ID);
                }

                writeToChkSum(hashBuffer, "JavaGarriVik");
                writeToChkSum(hashBuffer, homeVersion);
                writeToChkSum(hashBuffer, homeTeam.teamrating);
                if (homeTeam.bConceding) {
                    writeToChkSum(hashBuffer, "true");
                }

                writeToChkSum(hashBuffer, homeTeam.score);
                if (homeTeam.numCompletions > 0) {
                    writeToChkSum(hashBuffer, homeTeam.numCompletions);
                }

                if (homeTeam.numInterceptions > 0) {
                    writeToChkSum(hashBuffer, homeTeam.numInterceptions);
                }

                writeToChkSum(hashBuffer, homeTeam.winnings * 10000);
                writeToChkSum(hashBuffer, homeTeam.fanFactorChange);
                writeToChkSum(hashBuffer, (int)Math.round(luck.getLuckFactor() * 100));
                if (homeTeam.numBH > 0) {
                    writeToChkSum(hashBuffer, homeTeam.numBH);
                }

                if (homeTeam.numSI > 0) {
                    writeToChkSum(hashBuffer, homeTeam.numSI);
                }

                if (homeTeam.numRIP > 0) {
                    writeToChkSum(hashBuffer, homeTeam.numRIP);
                }

                // The player writer adds its own values to the same buffer, so home players are
                // hashed before the away team's values.
                writeLeaguePlayerResults2(writer, 1, homeTeam, players, hashBuffer);
                writeLine("    </result>", writer);
                if (awayTeam.ID != null && !awayTeam.ID.equals("")) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(awayTeam.name).append("\" id=\"").append(awayTeam.ID).append("\">"))), writer);
                } else {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(awayTeam.name).append("\">"))), writer);
                }

                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <client name=\"JavaGarriVik\" version=\"")).append(awayVersion).append("\" />"))), writer);
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <rating>")).append(awayTeam.teamrating).append("</rating>"))), writer);
                if (awayTeam.bConceding) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <score conceded=\"true\">")).append(awayTeam.score).append("</score>"))), writer);
                } else {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <score>")).append(awayTeam.score).append("</score>"))), writer);
                }

                if (awayTeam.numCompletions > 0) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <completions>")).append(awayTeam.numCompletions).append("</completions>"))), writer);
                }

                if (awayTeam.numInterceptions > 0) {
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <interceptions>")).append(awayTeam.numInterceptions).append("</interceptions>"))), writer);
                }

                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <winnings>")).append(awayTeam.winnings * 10000).append("</winnings>"))), writer);
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <fanfactor>")).append(awayTeam.fanFactorChange).append("</fanfactor>"))), writer);
                // The away team's luck is written as getOppLuck returns it, not scaled, matching
                // the .res writer.
                writeLine(String.valueOf(String.valueOf((new StringBuffer("        <luck>")).append(luck.getOppLuck()).append("</luck>"))), writer);
                if (awayTeam.numBH + awayTeam.numSI + awayTeam.numRIP > 0) {
                    String casualties = "";
                    if (awayTeam.numBH > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("bh=\"")).append(awayTeam.numBH).append("\" "))));
                    }

                    if (awayTeam.numSI > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("si=\"")).append(awayTeam.numSI).append("\" "))));
                    }

                    if (awayTeam.numRIP > 0) {
                        casualties = String.valueOf(String.valueOf(casualties)).concat(String.valueOf(String.valueOf((new StringBuffer("k=\"")).append(awayTeam.numRIP).append("\" "))));
                    }

                    writeLine(String.valueOf(String.valueOf((new StringBuffer("        <casualties ")).append(casualties).append("/>"))), writer);
                }

                // The report version, date, flag and gate are hashed only once, before the home
                // team, so the away team starts directly with its name.
                writeToChkSum(hashBuffer, awayTeam.name);
                if (awayTeam.ID != null && !awayTeam.ID.equals("")) {
                    writeToChkSum(hashBuffer, awayTeam.ID);
                }

                writeToChkSum(hashBuffer, "JavaGarriVik");
                writeToChkSum(hashBuffer, awayVersion);
                writeToChkSum(hashBuffer, awayTeam.teamrating);
                if (awayTeam.bConceding) {
                    writeToChkSum(hashBuffer, "true");
                }

                writeToChkSum(hashBuffer, awayTeam.score);
                if (awayTeam.numCompletions > 0) {
                    writeToChkSum(hashBuffer, awayTeam.numCompletions);
                }

                if (awayTeam.numInterceptions > 0) {
                    writeToChkSum(hashBuffer, awayTeam.numInterceptions);
                }

                writeToChkSum(hashBuffer, awayTeam.winnings * 10000);
                writeToChkSum(hashBuffer, awayTeam.fanFactorChange);
                writeToChkSum(hashBuffer, luck.getOppLuck());
                if (awayTeam.numBH > 0) {
                    writeToChkSum(hashBuffer, awayTeam.numBH);
                }

                if (awayTeam.numSI > 0) {
                    writeToChkSum(hashBuffer, awayTeam.numSI);
                }

                if (awayTeam.numRIP > 0) {
                    writeToChkSum(hashBuffer, awayTeam.numRIP);
                }

                writeLeaguePlayerResults2(writer, 2, awayTeam, players, hashBuffer);
                writeLine("    </result>", writer);
                long hash = 0L;
                // No hash element is written for a home team without an ID, so readers must treat
                // the element as optional.
                if (hashBuffer != null) {
                    CRC32 crc = new CRC32();
                    crc.update(hashBuffer.toString().getBytes());
                    hash = crc.getValue();
                    crc.reset();
                    Object unused1 = null;
                    // The CRC is an unsigned 32-bit value written in decimal.
                    writeLine(String.valueOf(String.valueOf((new StringBuffer("    <hash>")).append(hash).append("</hash>"))), writer);
                    Object unused2 = null;
                }

                writeLine("</report>", writer);
                writer.flush();
                writer.close();
                done = true;
            } catch (Exception e) {
                // The message carries the exception's toString, so the failing path or cause is
                // shown to the user.
                int answer = showYesNoDialog(field, "Retry?", "Error writing .xml file:\n\n".concat(String.valueOf(String.valueOf(e.toString()))));
                if (answer == 1) {
                    done = true;
                }
            }
        }

    }

    /**
     * Writes the players element for one team: one performance element per slot with any nonzero
     * stat, rushing, passing, blocks, fouls, injury text or status 10, followed by a new element
     * for each raised player. Each written value is also fed to the hash buffer, in document
     * order, starting with the player number.
     */
    public static void writeLeaguePlayerResults2(BufferedWriter writer, int team, TeamInfo info, HashMap players, StringBuffer hashBuffer) throws Exception {
        writeLine("        <players>", writer);
        String teamKey = "NumTeam1";
        // players of team 2 are stored under numbers starting at 101
        int offset = 0;
        if (team == 2) {
            teamKey = "NumTeam2";
            offset = 100;
        }

        int maxPlayers = 16;
        String unusedText = "";
        Object unusedObject = null;

        // Team 2's slots are 101–116; the offset is reused below to find raised players.
        for(int num = 1 + offset; num <= maxPlayers + offset; ++num) {
            PlayerInfo player = (PlayerInfo)players.get(Integer.toString(num));
            if (player != null) {
                // Broader than the .res filter: nonzero rushing, passing, block or foul figures
                // also qualify, and the != 0 tests admit negative totals.
                if (player.numCasualties > 0 || player.numCompletions > 0 || player.numInterceptions > 0 || player.numInterceptions > 0 || player.numTouchdowns > 0 || player.numMVP > 0 || player.pacesRushing != 0 || player.pacesPassing != 0 || player.numBlocks != 0 || player.numFouls != 0 || player.playerInjury != null && !player.playerInjury.equals("") || player.playerStatus == 10) {
                    int playerNum = player.playerNum;
                    if (playerNum >= 100) {
                        playerNum -= 100;
                    }

                    writeLine(String.valueOf(String.valueOf((new StringBuffer("            <performance player=\"")).append(playerNum).append("\">"))), writer);
                    // The hash gets the number without the team-2 offset, the same value written
                    // in the attribute.
                    writeToChkSum(hashBuffer, playerNum);
                    if (player.numCompletions > 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <completions>")).append(player.numCompletions).append("</completions>"))), writer);
                        writeToChkSum(hashBuffer, player.numCompletions);
                    }

                    if (player.numTouchdowns > 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <touchdowns>")).append(player.numTouchdowns).append("</touchdowns>"))), writer);
                        writeToChkSum(hashBuffer, player.numTouchdowns);
                    }

                    if (player.numInterceptions > 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <interceptions>")).append(player.numInterceptions).append("</interceptions>"))), writer);
                        writeToChkSum(hashBuffer, player.numInterceptions);
                    }

                    if (player.numCasualties > 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <casualties>")).append(player.numCasualties).append("</casualties>"))), writer);
                        writeToChkSum(hashBuffer, player.numCasualties);
                    }

                    if (player.numMVP > 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <mvps>")).append(player.numMVP).append("</mvps>"))), writer);
                        writeToChkSum(hashBuffer, player.numMVP);
                    }

                    // Rushing and passing elements are written for any nonzero value, including
                    // negative ones.
                    if (player.pacesRushing != 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <rushing>")).append(player.pacesRushing).append("</rushing>"))), writer);
                        writeToChkSum(hashBuffer, player.pacesRushing);
                    }

                    if (player.pacesPassing != 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <passing>")).append(player.pacesPassing).append("</passing>"))), writer);
                        writeToChkSum(hashBuffer, player.pacesPassing);
                    }

                    if (player.numBlocks != 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <blocks>")).append(player.numBlocks).append("</blocks>"))), writer);
                        writeToChkSum(hashBuffer, player.numBlocks);
                    }

                    if (player.numFouls != 0) {
                        writeLine(String.valueOf(String.valueOf((new StringBuffer("                <fouls>")).append(player.numFouls).append("</fouls>"))), writer);
                        writeToChkSum(hashBuffer, player.numFouls);
                    }

                    String unusedInjury = "";
                    // Effect codes are built as in the .res writer: "d" for status 10, otherwise
                    // "m" with an optional ", n" and at most one stat loss.
                    if (player.playerInjury != null && !player.playerInjury.equals("") || player.playerStatus == 10) {
                        String effect;
                        if (player.playerStatus == 10) {
                            effect = "d";
                        } else if (player.playerInjury.indexOf("Niggling") != -1) {
                            effect = "m, n";
                        } else {
                            effect = "m";
                        }

                        // The "d" branch does not read playerInjury, so a dead player with no
                        // injury text is still handled.
                        if (!effect.equals("d")) {
                            if (player.playerInjury.indexOf("(-1 MA)") != -1) {
                                effect = String.valueOf(String.valueOf(effect)).concat(", -ma");
                            } else if (player.playerInjury.indexOf("(-1 AG)") != -1) {
                                effect = String.valueOf(String.valueOf(effect)).concat(", -ag");
                            } else if (player.playerInjury.indexOf("(-1 ST)") != -1) {
                                effect = String.valueOf(String.valueOf(effect)).concat(", -st");
                            } else if (player.playerInjury.indexOf("(-1 AV)") != -1) {
                                effect = String.valueOf(String.valueOf(effect)).concat(", -av");
                            }
                        }

                        String injuryType = "";
                        boolean skipInjury = false;
                        // Status 8 maps to "bh", 9 to "si" and 10 to "k", the same codes
                        // injuryAbbrev uses as "BH", "SI" and "RIP".
                        switch (player.playerStatus) {
                            case 8:
                                injuryType = "bh";
                                break;
                            case 9:
                                injuryType = "si";
                                break;
                            case 10:
                                injuryType = "k";
                                break;
                            default:
                                // For other statuses, effect here is at least "m", so the injury
                                // is written with type "si".
                                if (effect != null && !effect.equals("")) {
                                    injuryType = "si";
                                }
                                else {
                                    skipInjury = true;
                                }
                        }

                        if (!skipInjury) {
                            writeLine(String.valueOf(String.valueOf((new StringBuffer("            <injury type=\"")).append(injuryType).append("\">"))), writer);
                            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <effect>")).append(effect).append("</effect>"))), writer);
                            writeLine("            </injury>", writer);
                            writeToChkSum(hashBuffer, injuryType);
                            writeToChkSum(hashBuffer, effect);
                        }
                    }

                    writeLine("            </performance>", writer);
                }
            }
        }

        // Raised numbers are stored without the offset, so the offset is added to find the player;
        // the entry must exist since its name is read directly.
        if (info.iRaised1 != 0) {
            PlayerInfo raised1 = (PlayerInfo)players.get(Integer.toString(info.iRaised1 + offset));
            writeLine("            <new>", writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised1).append("</number>"))), writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised1.name).append("</name>"))), writer);
            writeLine("            </new>", writer);
            writeToChkSum(hashBuffer, info.iRaised1);
            writeToChkSum(hashBuffer, raised1.name);
        }

        if (info.iRaised2 != 0) {
            PlayerInfo raised2 = (PlayerInfo)players.get(Integer.toString(info.iRaised2 + offset));
            writeLine("            <new>", writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised2).append("</number>"))), writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised2.name).append("</name>"))), writer);
            writeLine("            </new>", writer);
            writeToChkSum(hashBuffer, info.iRaised2);
            writeToChkSum(hashBuffer, raised2.name);
        }

        if (info.iRaised3 != 0) {
            PlayerInfo raised3 = (PlayerInfo)players.get(Integer.toString(info.iRaised3 + offset));
            writeLine("            <new>", writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised3).append("</number>"))), writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised3.name).append("</name>"))), writer);
            writeLine("            </new>", writer);
            writeToChkSum(hashBuffer, info.iRaised3);
            writeToChkSum(hashBuffer, raised3.name);
        }

        if (info.iRaised4 != 0) {
            PlayerInfo raised4 = (PlayerInfo)players.get(Integer.toString(info.iRaised4 + offset));
            writeLine("            <new>", writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised4).append("</number>"))), writer);
            writeLine(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised4.name).append("</name>"))), writer);
            writeLine("            </new>", writer);
            writeToChkSum(hashBuffer, info.iRaised4);
            writeToChkSum(hashBuffer, raised4.name);
        }

        writeLine("        </players>", writer);
    }

    /**
     * Counts team players whose status is 0 and whose square has y at most 7 or x from 2 to 27.
     * getPlayerSquare must return a Point for each of the 16 slots, since x and y are read without
     * a null check.
     */
    public static int countEligiblePlayerForSetup(int team, GarrivikField field) {
        int count = 0;
        int offset = 0;
        if (team == 2) {
            offset = 100;
        }

        int maxPlayers = 16;

        for(int num = 1 + offset; num <= maxPlayers + offset; ++num) {
            Point square = field.getPlayerSquare(num);
            // && binds tighter than ||, so a square qualifies on y <= 7 alone or on x in 2–27
            // alone, and status 0 is required in both cases.
            if ((square.y <= 7 || square.x >= 2 && square.x <= 27) && field.getPlayerStatus(num) == 0) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns true as soon as one stored team player stands on a square isSquareOnField accepts
     * and has the exact skill "leader"; players absent from the map are skipped.
     */
    public static boolean isLeaderOnField(int team, GarrivikFrame frame) {
        int offset = 0;
        if (team == 2) {
            offset = 100;
        }

        int maxPlayers = 16;

        for(int num = 1 + offset; num <= maxPlayers + offset; ++num) {
            PlayerInfo player = (PlayerInfo)frame.m_hashPlayers.get(Integer.toString(num));
            if (player != null) {
                Point square = frame.m_field.getPlayerSquare(num);
                if (frame.m_field.isSquareOnField(square) && player.skills.contains("leader")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Called at the start of each turn, it sets the turn start to now and re-arms the one-shot
     * turn-limit warning.
     */
    public static void resetTurnTimer() {
        turnStartTime = System.currentTimeMillis();
        turnLimitWarned = false;
    }

    /**
     * Only the first call sets the start; later calls leave it unchanged, so restarting does not
     * reset a running game clock.
     */
    public static void startGameTimer() {
        if (gameStartTime == 0L) {
            gameStartTime = System.currentTimeMillis();
        }

    }

    /**
     * Back-dates the start by elapsed milliseconds so a resumed game continues its clock; with
     * elapsed 90000 the display starts at "0 h 01 m". It has no effect once the clock has started.
     */
    public static void setGameTimer(long elapsed) {
        if (gameStartTime == 0L) {
            gameStartTime = System.currentTimeMillis() - elapsed;
        }

    }
	// Data
	// --
	static private boolean turnLimitWarned = false;
	/**
	 * Frozen by endGameTimer so the final game duration can be shown after the clock keeps moving.
	 */
	static private String endGameTime = "";
	/**
	 * Last texts rendered into the title by updateTimes.
	 */
	static private String gameTimeText = "";
	static private String turnTimeText = "";
	/**
	 * Last round-trip value passed to updatePing, shown in milliseconds in the title for non-zero
	 * game modes.
	 */
	static private long ping = 0;


	/**
	 * Returns milliseconds since the game started, or 0 before startGameTimer or setGameTimer.
	 */
	public static long getElapsedTime()
	{
		if (gameStartTime != 0)
			return (System.currentTimeMillis() - gameStartTime);
		else
			return 0;
	}

	/**
	 * Formats the current elapsed game time once, so getEndGameTime returns the same text
	 * afterwards.
	 */
	public static void endGameTimer()
	{
		endGameTime = formatElapsed(System.currentTimeMillis());
	}

	public static String getEndGameTime()
	{ return endGameTime; }

	public static void updatePing(int value)
	{ ping = value; }

	/**
	 * Rebuilds the frame title from the game time, turn time, ping and luck figures. Because
	 * formatTurnTime also fires the turn-limit warning, the warning only happens when this method
	 * is called.
	 */
	public static void updateTimes(GarrivikFrame frame)
	{
		long timeNow;
		StringBuffer sbtitle;

		timeNow = System.currentTimeMillis();
		// The turn text is built first, so the warning message is logged before the title changes.
		turnTimeText = formatTurnTime(timeNow, frame);
		gameTimeText = formatElapsed(timeNow);

		sbtitle = new StringBuffer();
		sbtitle.append("Java GarriVik ");
		sbtitle.append(frame.m_version);
		sbtitle.append("  ---  Game Time [ ");
		sbtitle.append(gameTimeText);
		sbtitle.append(" ]  ---  Turn Time [ ");
		sbtitle.append(turnTimeText);
		sbtitle.append(" ]");

		// Ping is shown whenever m_GameMode is not 0.
		if (frame.m_GameMode != 0)
		{
			sbtitle.append("   ---   Ping ");
			sbtitle.append(ping);
			sbtitle.append(" ms");
		}

		// Own luck is hidden in modes 3 and 6; opponent luck below depends only on the mode being
		// non-zero, so in modes 3 and 6 the title can show " - n % " without the own figure.
		if (frame.m_GameMode != 3 && frame.m_GameMode != 6)
		{
			sbtitle.append("   ---   Luck  ");
			sbtitle.append(Math.round(frame.m_luck.getLuckFactor() * 100));
			sbtitle.append(" %");
		}
		
		if (frame.m_GameMode != 0)
		{
			sbtitle.append(" - ");
			sbtitle.append(frame.m_luck.getOppLuck());
			sbtitle.append(" % ");
		}

		frame.setTitle(sbtitle.toString());
	}

	/**
	 * Formats whole minutes since gameStartTime as "<hours> h <mm> m". Minutes get a leading "0",
	 * which is dropped when that makes three characters, so 3725000 ms (62 minutes) gives "1 h 02
	 * m" and 15 minutes stay "15".
	 */
	private static String formatElapsed(long now)
	{
		long minutes, hours;
		String sh, sm;

		minutes = ((now - gameStartTime) / 1000) / 60;
		hours = minutes / 60;
		minutes = minutes % 60;

		sh = Long.toString(hours);
		sm = "0" + String.valueOf(minutes);
		if (sm.length() > 2)
			sm = sm.substring(1);

		StringBuffer sb = new StringBuffer();
		sb.append(sh);
		sb.append(" h ");
		sb.append(sm);
		sb.append(" m");
		return sb.toString();
	}

	/**
	 * Formats time since turnStartTime as "<minutes> m <ss> s", with minutes taken modulo 60, so
	 * 125 s shows "2 m 05 s" and 3725 s also shows "2 m 05 s". When turn limits are on and the
	 * warning is armed, reaching the limit minute plays sound 17 and logs a message.
	 */
	private static String formatTurnTime(long now, GarrivikFrame frame)
	{
		long seconds, hours, minutes;
		String sh, ss;

		seconds = ((now - turnStartTime) / 1000);
		minutes = seconds / 60;
		hours = minutes / 60;
		minutes = minutes % 60;
		seconds = seconds % 60;

		sh = Long.toString(minutes);
		ss = "0" + String.valueOf(seconds);
		if (ss.length() > 2)
			ss = ss.substring(1);

		// Fires once per turnLimitWarned reset, and only if the title is refreshed while the
		// minutes value equals turnLimit.
		if (useTurnLimit && turnLimitWarned == false && turnLimit == minutes)
		{
			turnLimitWarned = true;
			frame.m_field.playSound(17);
			frame.addStringMessage("\nTurn time limit reached.\n", false);
		}

		StringBuffer sb = new StringBuffer();
		sb.append(sh);
		sb.append(" m ");
		sb.append(ss);
		sb.append(" s");
		return sb.toString();
	}

	/**
	 * Returns true when the ball is off the field, or on it with x at most 14 in half 1 or x at
	 * least 15 in half 2; any other half value with the ball on the field gives false.
	 */
	public static boolean checkGiftBall(GarrivikFrame frame, int currentHalf)
	{
		boolean bGood = false;
		Point location;

		location = frame.m_field.getBallLocation();
		if (frame.m_field.isSquareOnField(location) == true)
		{
			if (currentHalf == 1)
			{
				if (location.x <= 14)
					bGood = true;
			}
			else
			if (currentHalf == 2)
			{
				if (location.x >= 15)
					bGood = true;
			}
		}
		else
			bGood = true;	// ball is off the field

		return bGood;
	}

	/**
	 * Compares the shadower's roll plus movement with the dodger's roll plus movement and logs
	 * both. Ties go to the shadower: 3 + 7 against 4 + 6 is 10 against 10, a success.
	 */
	public static boolean checkShadow(GarrivikFrame frame, PlayerInfo shadower, PlayerInfo dodger, int shadowRoll, int dodgeRoll)
	{
		frame.addStringMessage("SHADOWING skill used.", true);
		frame.addStringMessage(	"Shadower ROLL: " + shadowRoll + " + " + shadower.mv +
								" ma", true);
		frame.addStringMessage(	"Dodger ROLL: " + dodgeRoll + " + " + dodger.mv +
								" ma", true);
		if ((shadowRoll + shadower.mv) >= (dodgeRoll + dodger.mv))
		{
			frame.addStringMessage("SHADOWING successful.", true);
			return true;
		}
	
		frame.addStringMessage("SHADOWING fails.", true);
		return false;
	}

	/**
	 * Collects team-mates on the eight squares around consideredPlayer that are on the field, not
	 * in status 1, 2 or 6, and have "right stuff" or "the right stuff" among their skills. Returns
	 * null, not an empty Vector, when none qualify, so callers must test for null.
	 */
	public static Vector getListOfRightStuff(GarrivikFrame frame, GarrivikActionToolbar toolbar, int consideredPlayer)
	{
		int playerNum, playerStatus;
		Vector vlist = null;
		Point point = new Point();
		Point selectedPlayerLocation;
		PlayerInfo adjPlayer;

		selectedPlayerLocation = frame.m_field.getPlayerSquare(consideredPlayer);
		// point is reused for all eight neighbours, so it is never stored; the found PlayerInfo
		// objects are stored instead.
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				point.x = selectedPlayerLocation.x + x;
				point.y = selectedPlayerLocation.y + y;

				if (!point.equals(selectedPlayerLocation) && frame.m_field.isSquareOnField(point))
				{
					playerNum = frame.m_field.getPlayerAtLocation(point);
					// A negative result from getPlayerAtLocation means the square is empty.
					if (playerNum > -1 &&
						frame.m_field.getPlayerTeam(consideredPlayer) == frame.m_field.getPlayerTeam(playerNum))
					{
						playerStatus = frame.m_field.getPlayerStatus(playerNum);
						if (playerStatus != 1 && playerStatus != 2 &&
							playerStatus != 6)
						{
							// An occupied square must have a matching PlayerInfo, since its skills
							// are read without a null check.
							adjPlayer = (PlayerInfo) frame.m_hashPlayers.get(Integer.toString(playerNum));
							if (adjPlayer.skills.contains("right stuff") || adjPlayer.skills.contains("the right stuff"))
							{
								if (vlist == null)
									vlist = new Vector();
								vlist.add(adjPlayer);
							}
						}
					}
				}
			}
		}

		return vlist;
	}

	/**
	 * Collects adjacent team-mates on the field without the skill "off for a bite", whatever their
	 * status. Returns null when there are none.
	 */
	public static Vector getListOfNonOFAB(GarrivikFrame frame, int consideredPlayer)
	{
		int playerNum, playerStatus;
		Vector vlist = null;
		Point point = new Point();
		Point selectedPlayerLocation;
		PlayerInfo adjPlayer;

		selectedPlayerLocation = frame.m_field.getPlayerSquare(consideredPlayer);
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				point.x = selectedPlayerLocation.x + x;
				point.y = selectedPlayerLocation.y + y;

				if (!point.equals(selectedPlayerLocation) && frame.m_field.isSquareOnField(point))
				{
					playerNum = frame.m_field.getPlayerAtLocation(point);
					if (playerNum > -1 &&
						frame.m_field.getPlayerTeam(consideredPlayer) == frame.m_field.getPlayerTeam(playerNum))
					{
						playerStatus = frame.m_field.getPlayerStatus(playerNum);
						adjPlayer = (PlayerInfo) frame.m_hashPlayers.get(Integer.toString(playerNum));
						if (!adjPlayer.skills.contains("off for a bite"))
						{
							if (vlist == null)
								vlist = new Vector();
							vlist.add(adjPlayer);
						}
					}
				}
			}
		}

		return vlist;
	}

	/**
	 * Resolves the Always Hungry check for hostPlayer: a roll of 1 fails, with an optional PRO
	 * re-roll. A failure leads to an escape roll where 1 means the team-mate is eaten (-2) and
	 * anything else lets it squirm free (-1), with its own PRO chance. Hunger and escape rolls go
	 * to m_luck.addD6 with 2, and PRO rolls with 4.
	 */
	public static int checkAlwaysHungry(GarrivikFrame frame, PlayerInfo hostPlayer)
	{
		// Returned values:
		// -2 = team-mate is eaten
		// -1 = keep the team-mate (the player escaped!)
		//  0 = keep the team-mate (roll passed or no Always Hungry)
		int ddie;

		// Players without the skill, and players who pass the first roll, return 0 and keep the
		// team-mate.
		if (hostPlayer.skills.contains("always hungry"))
		{
			ddie = frame.m_dice.rollThrowInDice();
			frame.m_luck.addD6(2, ddie);
			if (ddie == 1)
			{
				frame.addStringMessage("ALWAYS HUNGRY roll(" + ddie + ") fails.", true);
				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
				{
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " is trying to eat his team-mate!\n\n" +
						"Use PRO to re-roll the result?"))
					{
						// PRO can be offered only while m_bUsedPro is false, and using it sets the
						// flag, so at most one PRO attempt happens across both prompts.
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								// A PRO roll below 4 does not return: with no break, control falls
								// through into the NO case and on to the escape roll.
								if (pro < 4)
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
								else
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);

									ddie = frame.m_dice.rollThrowInDice();
									frame.m_luck.addD6(2, ddie);
									if (ddie == 1)
									{
										frame.addStringMessage("ALWAYS HUNGRY re-roll(" + ddie + ") fails.", true);
										// A failed hunger re-roll leaves the switch, so the code
										// continues to the escape roll as after any other failure.
										break;
									}

									frame.addStringMessage("ALWAYS HUNGRY re-roll(" + ddie + ") passes.", true);
									return 0;
								}
							}
						case JOptionPane.NO_OPTION:
						default:
							break;
					}
				}

				// Reached after a failed hunger roll whose PRO prompt was declined, not offered,
				// or did not save the throw.
				ddie = frame.m_dice.rollThrowInDice();
				frame.m_luck.addD6(2, ddie);
				if (ddie == 1)
				{
					frame.addStringMessage("(" + ddie + ") Team-mate is eaten!", true);
					// check for use of pro skill
					if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
					{
						switch (frame.showYesNoDialog(
							"Re-roll Result?",
							hostPlayer.name + " has eaten his team-mate!\n\n" +
							"Use PRO to re-roll the result?"))
						{
							// This YES case returns on every path, so it never falls through into
							// the NO case.
							case JOptionPane.YES_OPTION:
								{
									int pro;

									frame.m_bUsedPro = true;
									pro = frame.m_dice.rollThrowInDice();
									frame.m_luck.addD6(4, pro);
									if (pro < 4)
									{
										frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
										return -2;
									}
									else
									{
										frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);

										ddie = frame.m_dice.rollThrowInDice();
										frame.m_luck.addD6(2, ddie);
										if (ddie == 1)
										{
											frame.addStringMessage("(" + ddie + ") Team-mate is eaten!", true);
											return -2;
										}

										frame.addStringMessage("(" + ddie + ") Team-mate squirms free.", true);
										return -1;
									}
								}
							case JOptionPane.NO_OPTION:
							default:
								return -2;
						}
					}
					return -2;
				}
				else
				{
					// Any escape roll other than 1 frees the team-mate.
					frame.addStringMessage("(" + ddie + ") Team-mate squirms free.", true);
					return -1;
				}
			}
			else
			{
				frame.addStringMessage("ALWAYS HUNGRY roll(" + ddie + ") passes.", true);
			}
		}

		return 0;
	}

	/**
	 * A bomb re-throw fails on 1–3; usePro false also rules out a team re-roll, as checkLightFuse
	 * turns it off when usePro is false.
	 */
	public static boolean checkRethrowBomb(GarrivikFrame frame, PlayerInfo hostPlayer, boolean usePro)
	{ return checkLightFuse(frame, hostPlayer, true, usePro); }

	/**
	 * Lighting the fuse fails only on a 1, with PRO and team re-rolls both available.
	 */
	public static boolean checkLightFuse(GarrivikFrame frame, PlayerInfo hostPlayer)
	{ return checkLightFuse(frame, hostPlayer, false, true); }

	/**
	 * Rolls until the roll beats target or the player gives up. On a failure it offers PRO when
	 * the player has it, has not used it and usePro is set; a good PRO roll repeats the roll, a
	 * bad one returns false. A team re-roll may then be offered, and declining it returns false.
	 * Returns true once the roll succeeds.
	 */
	public static boolean checkLightFuse(GarrivikFrame frame, PlayerInfo hostPlayer, boolean rethrow, boolean usePro)
	{
		int target;
		int dieResult;
		boolean bTeamRerollAllowed = true;
		boolean keepLooping = true;

		if (rethrow)
		{
			target = 3;		// bomb can be re-thrown with 4..6
			frame.addStringMessage("Re-throw bomb roll:", true);
		}
		else
		{
			target = 1;		// fuse remains lit with 2..6
			frame.addStringMessage("Light fuse roll:", true);
		}

		while (keepLooping)
		{
			dieResult = frame.m_dice.rollThrowInDice();

			// Rolls at or below target fail: target 1 fails only on 1 and target 3 fails on 1–3.
			if (dieResult <= target)
			{
				// failed: explode before use...
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe bomb explodes prematurely!", true);

				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro && usePro)
				{
					// Accepting PRO turns the team re-roll off; since m_bUsedPro is now set, this
					// prompt is not shown again and the flag stays off for the rest of the loop.
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + ": The bomb explodes prematurely!\n\n" +
						"Use PRO to re-roll the result?"))
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bTeamRerollAllowed = true;
							break;
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								bTeamRerollAllowed = false;

								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								if (pro < 4)
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									return false;
								}

								frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								// continue restarts the loop, which makes a fresh roll against the
								// same target.
								continue;
							}
						default:
							break;
					}
				}

				// Big guys, and calls with usePro false, never get the team re-roll prompt.
				if (hostPlayer.skills.contains("big guy") || !usePro)
					bTeamRerollAllowed = false;

				// The team re-roll needs a reroll left, none used this turn, permission from the
				// steps above, and canUseReroll for the player's team.
				if (frame.getTeamRerolls(frame.m_field.getPlayerTeam(hostPlayer.playerNum)) > 0 &&
					!frame.m_turnInfo.bUsedTeamReroll && bTeamRerollAllowed &&
					frame.canUseReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum)))
				{
					int result;

					result = frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + ": The bomb explodes prematurely!\n\n" +
						"Use a TEAM RE-ROLL to re-roll the result?");
					switch (result)
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							return false;
						// useTeamReroll spends the re-roll before the loop rolls again, so a
						// second failure this turn no longer passes the bUsedTeamReroll test,
						// provided useTeamReroll sets that flag.
						case JOptionPane.YES_OPTION:
							frame.useTeamReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum));
							continue;
						default:
							continue;
					}
				}

				return false;
			}

			// Success logs a message that depends on the mode and ends the loop.
			if (rethrow)
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe bomb can be re-thrown!", true);
			else
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe fuse is lit!", true);
			keepLooping = false;
		}

		return true;
	}

	/**
	 * Rolls to start the chainsaw against the agility target, offering PRO and team re-rolls as in
	 * checkLightFuse. On success it sets bChainsawRunning and adds "no hands" once. Every exit
	 * resets the move state: mode 0, no end-move prompt and no selected player, and failures also
	 * clear m_bMoveStarted.
	 */
	public static boolean startChainsaw(GarrivikFrame frame, PlayerInfo hostPlayer)
	{
		int target;
		int dieResult;
		boolean done = false;
		boolean bTeamRerollAllowed = true;

		// The target is the lowest roll that succeeds: agility 3 needs 4 or more, agility 0 needs
		// 7.
		target = getAgilityBaseTarget(hostPlayer.ag);

		while (!done)
		{
			dieResult = frame.m_dice.rollThrowInDice();
			// The test is strictly below target, so a roll equal to the target starts the
			// chainsaw.
			if (dieResult < target)
			{
				frame.addStringMessage(	"TARGET: " + target + " --- ROLL: " + dieResult + "\nThe chainsaw did not start.", true);

				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
				{
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " failed to start the chainsaw.\n\n" +
						"Use PRO to re-roll the result?"))
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bTeamRerollAllowed = true;
							break;
						// As in checkLightFuse, a used PRO keeps the team re-roll off for the rest
						// of the call.
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								bTeamRerollAllowed = false;

								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								if (pro < 4)
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);

									// These six steps repeat at each failure exit, so the
									// selection and move state are cleared before returning false.
									frame.setMoveStarted();
									frame.clearBlockDieResults();
									frame.m_field.setMode(0);
									frame.m_bPromptEndMove = false;
									frame.m_field.unselectPlayer();
									frame.m_bMoveStarted = false;
									return false;
								}

								frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								continue;
							}
						default:
							break;
					}
				}

				// Big guys cannot use a team re-roll here.
				if (hostPlayer.skills.contains("big guy"))
					bTeamRerollAllowed = false;

				if (frame.getTeamRerolls(frame.m_field.getPlayerTeam(hostPlayer.playerNum)) > 0 &&
					!frame.m_turnInfo.bUsedTeamReroll && bTeamRerollAllowed &&
					frame.canUseReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum)))
				{
					int result;

					result = frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " failed to start the chainsaw.\n\n" +
						"Use a TEAM RE-ROLL to re-roll the result?");
					switch (result)
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							frame.setMoveStarted();
							frame.clearBlockDieResults();
							frame.m_field.setMode(0);
							frame.m_bPromptEndMove = false;
							frame.m_field.unselectPlayer();
							frame.m_bMoveStarted = false;
							return false;
						case JOptionPane.YES_OPTION:
							frame.useTeamReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum));
							continue;
						default:
							continue;
					}
				}

				frame.setMoveStarted();
				frame.clearBlockDieResults();
				frame.m_field.setMode(0);
				frame.m_bPromptEndMove = false;
				frame.m_field.unselectPlayer();
				frame.m_bMoveStarted = false;
				return false;
			}

			frame.addStringMessage(	"TARGET: " + target + " --- ROLL: " + dieResult + "\nThe chainsaw started!", true);
			hostPlayer.bChainsawRunning = true;
			// The guard keeps "no hands" from being added twice when the chainsaw is started
			// again.
			if (!hostPlayer.skills.contains("no hands"))
				hostPlayer.skills.addElement("no hands");
			done = true;
		}

		// The success path leaves m_bMoveStarted as it was, unlike the failure exits.
		frame.setMoveStarted();
		frame.clearBlockDieResults();
		frame.m_field.setMode(0);
		frame.m_bPromptEndMove = false;
		frame.m_field.unselectPlayer();
		return true;
	}

/**
 * Picks a random adjacent square for a push. Squares listed in options are excluded, and empty
 * on-field squares are preferred; if none exist, occupied squares are allowed, and if there are
 * none of those either, off-field squares. Returns (-2, -2) when every neighbour is excluded,
 * which recursiveRandomPush treats as a crush.
 */
public static Point findRandomAdjSquare(GarrivikFrame frame, Point fieldLocation, Vector options)
{
	Point adjLocation = new Point();
	Point currentPoint = fieldLocation;
	Point selectedPoint = null;
	// Indexed by scatter direction 1–8: 0 empty, 1 occupied, -1 off the field, -2 excluded. Index
	// 0 is never set by the loop.
	int[] aiBIDEvents = { -1, 0, 0, 0, 0, 0, 0, 0 , 0 };
	// Maps the neighbour visiting order (x from -1 to 1, y from -1 to 1 inside, skipping the
	// centre) to scatter directions: (-1,-1) is 1, (-1,0) is 8, (-1,1) is 7, (0,-1) is 2, (0,1) is
	// 6, (1,-1) is 3, (1,0) is 4 and (1,1) is 5, which matches the offsets in getScatterSquare.
	int[] aiChainDir = { -1, 1, 8, 7, 2, 6, 3, 4, 5 };
	int exclude_count = 0;
	int empty_count = 0;
	int player_count = 0;
	int offfield_count = 0;
	int current_index = 1;
	boolean scatter_found = false;
	int scatter_result = 0;
	boolean limited = false;
	boolean off_field = false;

	// current_index must advance exactly once per neighbour in every branch, or it falls out of
	// step with aiChainDir.
	for (int x = -1; x < 2; x++)
	{
		for (int y = -1; y < 2; y++)
		{
			adjLocation.x = currentPoint.x + x;
			adjLocation.y = currentPoint.y + y;
			if (!adjLocation.equals(currentPoint))
			{
				// options may be null, in which case no square is excluded.
				if (options != null)
				{
					for (int pindex = 0; pindex < options.size(); pindex++)
					{
						Point point;

						point = (Point) options.elementAt(pindex);
						if (adjLocation.equals(point))
						{
							aiBIDEvents[aiChainDir[current_index]] = -2;
							exclude_count++;
							break;
						}
					}

					// A matched square is marked -2 and skipped; otherwise this entry still holds
					// 0 from initialisation.
					if (aiBIDEvents[aiChainDir[current_index]] == -2)
					{
						current_index++;
						continue;
					}
				}

				if (!frame.m_field.isSquareOnField(adjLocation))
				{
					aiBIDEvents[aiChainDir[current_index++]] = -1;
					offfield_count++;
				}
				else
				if (frame.m_field.getPlayerAtLocation(adjLocation) > -1)
				{
					// Occupied squares are marked 1 so they can be chosen only when no empty
					// square exists.
					aiBIDEvents[aiChainDir[current_index++]] = 1;
					player_count++;
				}
				else
				{
					current_index++;
					empty_count++;
				}
			}
		}
	}

	// The two flags cannot both be set, since off_field requires no occupied square.
	if (empty_count <= 0 && player_count > 0)
		limited = true;
	if (empty_count <= 0 && player_count <= 0 && offfield_count > 0)
		off_field = true;
	// Reached only when every neighbour is excluded.
	if (empty_count <= 0 && player_count <= 0 && offfield_count <= 0)
	{
		return new Point(-2, -2);	// no usable adjacent square
	}

	// roll scatter until the direction hits an allowed square
	while (!scatter_found)
	{
		// The roll indexes aiBIDEvents, so rollScatterDice must return 1–8; rerolling continues
		// until an allowed direction comes up, and at least one exists after the checks above.
		scatter_result = frame.m_dice.rollScatterDice();
		if (aiBIDEvents[scatter_result] == 0 ||
			(limited && aiBIDEvents[scatter_result] == 1) ||
			(off_field && aiBIDEvents[scatter_result] == -1))
		{
			// A clone is passed because getScatterSquare changes the Point it receives.
			selectedPoint = getScatterSquare(frame, (Point) fieldLocation.clone(), scatter_result);
			scatter_found = true;
		}
	}

	return selectedPoint;
}

    /**
     * Rolls the scatter die, logs it and moves coord one square; the Point passed in is changed
     * and returned.
     */
    public static Point getScatterSquare(GarrivikFrame bbframe, Point coord) {
        return getScatterSquare(bbframe, coord, -1);
    }

    public static Point getScatterSquare(GarrivikFrame bbframe, Point coord, int roll) {
        // -1 asks for a fresh, logged roll; a caller that already rolled passes its value and
        // nothing is logged.
        if (roll == -1) {
            roll = bbframe.m_dice.rollScatterDice();

            bbframe.addStringMessage(new StringBuffer("Scatter roll: ")
                    .append(roll)
                    .toString(), true);
        }

        // Direction 1 is up-left, then clockwise: 2 up, 3 up-right, 4 right, 5 down-right, 6 down,
        // 7 down-left, 8 left, taking y as growing downward. Any other value leaves coord
        // unchanged.
        switch (roll) {
        case 1:
            coord.x--;
            coord.y--;
            break;

        case 2:
            coord.y--;
            break;

        case 3:
            coord.x++;
            coord.y--;
            break;

        case 4:
            coord.x++;
            break;

        case 5:
            coord.x++;
            coord.y++;
            break;

        case 6:
            coord.y++;
            break;

        case 7:
            coord.x--;
            coord.y++;
            break;

        case 8:
            coord.x--;
            break;
        }

        return coord;
    }

    /**
     * Pushes player to a random adjacent square, first pushing any occupant of that square the
     * same way, so chains resolve from the far end. A push off the field is a crowd push or, at
     * (-2, -2), a crush: the player gets an injury roll and a carried ball is placed there.
     * Returns the number of a ball carrier pushed into the opponent end zone, or 0.
     */
    public static int recursiveRandomPush(GarrivikFrame bbframe, int player, Vector squaresTakenRandom) {
        int injResult = 0;
        Point playerLoc = bbframe.m_field.getPlayerSquare(player);
        // squaresTakenRandom is owned by the caller and grows through the chain; it must be
        // non-null once a chain forms, since squares are added to it.
        Point pushSquare = findRandomAdjSquare(bbframe, playerLoc, squaresTakenRandom);

        if (bbframe.m_field.isSquareOnField(pushSquare)) {
            int playerInSquare = bbframe.m_field.getPlayerAtLocation(pushSquare);

            // Adding the pushed player's current square stops the occupant from being pushed back
            // into the square being vacated.
            if (playerInSquare > -1) {
                squaresTakenRandom.addElement(bbframe.m_field.getPlayerSquare(player));

                // A touchdown found further down the chain is returned unless this player's own
                // push replaces it below.
                injResult = recursiveRandomPush(bbframe, playerInSquare, squaresTakenRandom);
            }

            // Mode 11 is set only for this move and then restored, so movePlayer sees the same
            // mode on every call.
            int oldMode = bbframe.m_field.getMode();
            bbframe.m_field.setMode(11);
            bbframe.movePlayer(player, pushSquare);
            bbframe.m_field.setMode(oldMode);

            PlayerInfo pi = (PlayerInfo) bbframe.m_hashPlayers.get(Integer.toString(player));
            bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                    .append(" pushed to (").append(pushSquare.x)
                    .append(", ").append(pushSquare.y)
                    .append(")")
                    .toString(), true);

            // check for touchdown
            if (bbframe.m_field.getPlayerWithBall() == player) {
                // Only the player holding the ball after the move is checked, and only against the
                // opponent end zone of the player's own team.
                if (bbframe.m_field.isSquareInOpponentEndZone(bbframe.m_field.getPlayerTeam(player), pushSquare)) {
                    injResult = player;  // Set the return value to the pushed player
                }
            }
        } else {
            boolean bCrushed = false;

            if (pushSquare.x == -2 && pushSquare.y == -2)	// CRUSH
            {
                bCrushed = true;
            }

            PlayerInfo pi = (PlayerInfo) bbframe.m_hashPlayers.get(Integer.toString(player));

            if (bCrushed == false) {
                bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                        .append(" was pushed into the crowd and beaten up!")
                        .toString(), true);
            } else {
                bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                        .append(" was crushed in the scuffle!")
                        .toString(), true);
            }

            boolean bHadBall = false;
            int oldBallPlayer = bbframe.m_field.getPlayerWithBall();

            // The ball is taken from the player before the injury is handled.
            if (oldBallPlayer == player) {
                bHadBall = true;

                bbframe.removeBallFromPlayer(player);

                // A crushed player's ball is placed on the square the player still occupies, since
                // (-2, -2) is not a real location.
                if (bCrushed == true) {
                    pushSquare = bbframe.m_field.getPlayerSquare(player);
                }

                // For a crowd push the ball is first placed on the off-field square, then moved
                // from there after the injury.
                bbframe.m_field.setBallLocation(pushSquare);

                // send the ball setting message if this is an online game
                if (bbframe.m_GameMode != 0) {
                    Point sendPoint = (Point) pushSquare.clone();
                    // The square sent to the opponent is mirrored first, so the remote client
                    // receives it in its own coordinates, as "x:y".
                    sendPoint = bbframe.m_field.mirrorSquare(sendPoint);

                    bbframe.sendSetBallAtLocMessage(new StringBuffer(String.valueOf(sendPoint.x))
                            .append(":")
                            .append(sendPoint.y)
                            .toString());
                }
            }

            // The injury is rolled and applied through the frame for both crowd pushes and
            // crushes.
            int injury = bbframe.injuryRoll(player, false);
            bbframe.handleInjury(player, injury, pi, false);

            // A crowd-pushed carrier's ball is moved from the off-field square after the injury,
            // while a crushed carrier's ball stays where it was placed.
            if (bHadBall == true && bCrushed == false) {
                bbframe.m_field.moveBall(pushSquare);
            }
        }

        return injResult;
    }

    /**
     * Short text for injury statuses 8, 9 and 10, used in multi-injury prompts; other values give
     * an empty string.
     */
    public static String injuryAbbrev(int injType) {
        switch (injType) {
        case 8:
            return "BH";

        case 9:
            return "SI";

        case 10:
            return "RIP";

        default:
            return "";
        }
    }

    /**
     * Inverse of injuryAbbrev, ignoring case; null or unknown text gives -1.
     */
    public static int injuryStatusFromAbbrev(String inString) {
        if (inString == null) {
            return -1;
        }

        if (inString.equalsIgnoreCase("BH")) {
            return 8;
        }

        if (inString.equalsIgnoreCase("SI")) {
            return 9;
        }

        if (inString.equalsIgnoreCase("RIP")) {
            return 10;
        }

        return -1;
    }

    /**
     * Applies options.nfo settings to the field and frame: six colours, the proxy flag, the field
     * base and the left and right label fonts. Each colour is read as a decimal RGB int, and a
     * missing or bad value skips only that setting. The proxy flag can only be switched on here;
     * "false" or a missing key leaves the frame's current value.
     */
    public static void loadColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe) {
        // A null result, as when the properties cannot be read, leaves everything unchanged.
        Properties props = GarrivikDialog.getProperties("./options.nfo");

        if (props == null) {
            return;
        }

        String keyValue = props.getProperty("lforecolor");

        // Indices 0–2 are the left side's foreground, background and highlight colours, and 3–5
        // the right side's.
        try {
            fieldPanel.setColor(0, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("lbackcolor");

        try {
            fieldPanel.setColor(1, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("lhlcolor");

        try {
            fieldPanel.setColor(2, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rforecolor");

        try {
            fieldPanel.setColor(3, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rbackcolor");

        try {
            fieldPanel.setColor(4, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rhlcolor");

        try {
            fieldPanel.setColor(5, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("proxy");

        if ((keyValue != null) && (keyValue.equals("true"))) {
            bbframe.m_bUseProxy = true;
        }

        keyValue = props.getProperty("fields");

        if (keyValue != null) {
            bbframe.m_fieldBase = keyValue;
        }

        keyValue = props.getProperty("lfont");

        Font theFont = null;

        // The font is built only to check the name; the field receives the name and style. A
        // non-numeric style throws, and the catch then leaves the font unset.
        if (keyValue != null) {
            try {
                theFont = new Font(keyValue, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = props.getProperty("lstyle");
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        // Valid styles are 0 (PLAIN) to 3 (BOLD + ITALIC); anything outside falls
                        // back to bold.
                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    // Side 1 is the left font and side 2 the right font.
                    fieldPanel.setFont(1, keyValue, styleType);
                }
            } catch (Exception exc) {
            }
        }

        keyValue = props.getProperty("rfont");

        theFont = null;

        if (keyValue != null) {
            try {
                theFont = new Font(keyValue, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = props.getProperty("rstyle");
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    fieldPanel.setFont(2, keyValue, styleType);
                }
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Reloads options.nfo, overwrites the colour, proxy and field-base keys and stores the whole
     * set back, so keys this method does not set, such as fonts, keep their stored values. Write
     * failures are silently ignored.
     */
    public static void saveColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe) {
        Properties props = GarrivikDialog.getProperties("./options.nfo");

        if (props == null) {
            return;
        }

        Color leftFore = fieldPanel.getColor(0);
        // getRGB includes the alpha byte, so stored values are usually negative; opaque red is
        // stored as -65536, and new Color(int) in loadColorPrefs ignores the alpha again.
        props.setProperty("lforecolor", Integer.toString(leftFore.getRGB()));

        Color leftBack = fieldPanel.getColor(1);
        props.setProperty("lbackcolor", Integer.toString(leftBack.getRGB()));

        Color leftHilite = fieldPanel.getColor(2);
        props.setProperty("lhlcolor", Integer.toString(leftHilite.getRGB()));

        Color rightFore = fieldPanel.getColor(3);
        props.setProperty("rforecolor", Integer.toString(rightFore.getRGB()));

        Color rightBack = fieldPanel.getColor(4);
        props.setProperty("rbackcolor", Integer.toString(rightBack.getRGB()));

        Color rightHilite = fieldPanel.getColor(5);
        props.setProperty("rhlcolor", Integer.toString(rightHilite.getRGB()));

        if (bbframe.m_bUseProxy == true) {
            props.setProperty("proxy", "true");
        } else {
            props.setProperty("proxy", "false");
        }

        // The field base must be non-null, since Properties rejects null values.
        props.setProperty("fields", bbframe.m_fieldBase);

        try {
            FileOutputStream optionsOut = new FileOutputStream("./options.nfo", false);
            props.store(optionsOut, "Java GarriVik Options");
            optionsOut.flush();
            optionsOut.close();
        } catch (Exception e) {
        }
    }

    /**
     * Applies per-race colours, font and circle image for side 2 (right) or any other side value
     * (left) from the race's entry in competitionInfo, whose keys are upper-case and prefixed L or
     * R. Missing or bad values are skipped one at a time, and an empty or missing race entry
     * changes nothing.
     */
    public static void loadRaceColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe, int side,
            String raceName, HashMap competitionInfo) {
        if ((competitionInfo == null) || (competitionInfo.isEmpty())) {
            return;
        }

        HashMap raceInfo = (HashMap) competitionInfo.get(raceName);

        if ((raceInfo == null) || (raceInfo.isEmpty())) {
            return;
        }

        String foreKey = "LFORECOLOR";
        String backKey = "LBACKCOLOR";
        String hlKey = "LHLCOLOR";
        String fontKey = "LFONT";
        String styleKey = "LSTYLE";
        String circleKey = "LCIRCLEGIF";

        if (side == 2) {
            foreKey = "RFORECOLOR";
            backKey = "RBACKCOLOR";
            hlKey = "RHLCOLOR";
            fontKey = "RFONT";
            styleKey = "RSTYLE";
            circleKey = "RCIRCLEGIF";
        }

        // Colour slots follow loadColorPrefs: 0–2 for the left side and 3–5 for the right.
        int fieldForeIndex = 0;

        if (side == 2) {
            fieldForeIndex = 3;
        }

        String colorVal = (String) raceInfo.get(foreKey);

        try {
            fieldPanel.setColor(fieldForeIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        int fieldBackIndex = 1;

        if (side == 2) {
            fieldBackIndex = 4;
        }

        colorVal = (String) raceInfo.get(backKey);

        try {
            fieldPanel.setColor(fieldBackIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        int fieldHilightIndex = 2;

        if (side == 2) {
            fieldHilightIndex = 5;
        }

        colorVal = (String) raceInfo.get(hlKey);

        try {
            fieldPanel.setColor(fieldHilightIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        String fontVal = (String) raceInfo.get(fontKey);
        Font theFont = null;

        if (fontVal != null) {
            try {
                theFont = new Font(fontVal, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = (String) raceInfo.get(styleKey);
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    // side is passed as given, so the field must accept the caller's side value,
                    // as with 1 and 2 in loadColorPrefs.
                    fieldPanel.setFont(side, fontVal, styleType);
                }
            } catch (Exception exc) {
            }
        }

        String imgVal = (String) raceInfo.get(circleKey);

        // The image is looked up under ./pics and set only when the file exists, using its
        // absolute path.
        if (imgVal != null) {
            File checkIt = new File(new StringBuffer().append("./pics/")
                    .append(imgVal)
                    .toString());

            if (checkIt.exists()) {
                try {
                    fieldPanel.setBackCircleImage(side, checkIt.getAbsolutePath());
                } catch (Exception exc) {
                }
            }
        }
    }

    /**
     * Reads positions.ini into a map from section name to a map of upper-cased position keys and
     * letter values. A section header is any line with '[' and ']', taking the text between the
     * first '[' and the last ']'. Lines before the first section or without '=' are ignored.
     * Returns null when the file is absent, and on a read error logs the line number and returns
     * what was read so far.
     */
    public static HashMap readPositionLetters(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./positions.ini");

        if (!posFile.exists()) {
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    // A repeated section name gets a new map that is not stored, so its lines are
                    // read into a map that is then dropped, and the first section with that name
                    // is kept.
                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        // Keys and values are not trimmed, so "BLITZER = B" stores the key
                        // "BLITZER " and value " B"; lines must not have spaces around '='.
                        String itemName = currLine.substring(0, equalPos);
                        String itemVal = currLine.substring(equalPos + 1);

                        if (!letterHash.containsKey(itemName)) {
                            letterHash.put(itemName.toUpperCase(), itemVal);
                        }
                    }
                }
            }
            fInput.close();
        } catch (Exception ex) {
            // The line count includes blank lines, so the number matches the file's line
            // numbering.
            bbframe.addStringMessage(new StringBuffer("Error reading \"positions.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    /**
     * Reads icons.ini like readPositionLetters, but repeated keys are numbered instead of ignored:
     * two "BLITZER=..." lines in one section store "BLITZER1" and "BLITZER2", which getPlayerIcon
     * then hands out in turn.
     */
    public static HashMap readIcons(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./icons.ini");

        if (!posFile.exists()) {
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        String itemName = currLine.substring(0, equalPos).toUpperCase();
                        String itemVal = currLine.substring(equalPos + 1);
                        int itemNum = 1;

                        // Counts up from 1 to the first free suffix, so numbering restarts within
                        // each section.
                        while (letterHash.containsKey(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString()) == true) {
                            itemNum++;
                        }

                        letterHash.put(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString(), itemVal);
                    }
                }
            }
            fInput.close();
        } catch (Exception ex) {
            bbframe.addStringMessage(new StringBuffer("Error reading \"icons.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    /**
     * Same format and numbering as readIcons, for portraits.ini; the values are file names that
     * parsePlayerInfo2 prefixes with "./pics/".
     */
    public static HashMap readPortraits(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./portraits.ini");

        if (!posFile.exists()) {
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        String itemName = currLine.substring(0, equalPos).toUpperCase();
                        String itemVal = currLine.substring(equalPos + 1);
                        int itemNum = 1;

                        while (letterHash.containsKey(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString()) == true) {
                            itemNum++;
                        }

                        letterHash.put(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString(), itemVal);
                    }
                }
            }
            fInput.close();
        } catch (Exception ex) {
            bbframe.addStringMessage(new StringBuffer("Error reading \"portraits.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    /**
     * Returns the lowest roll that succeeds for an agility value: 0 needs 7, each point lowers it
     * by one down to 2 at agility 5, and 6–10 need 1. Values outside 0–10 give 0.
     */
    public static int getAgilityBaseTarget(int agility) {
        int target = 0;

        switch (agility) {
        case 0:
            target = 7;
            break;

        case 1:
            target = 6;
            break;

        case 2:
            target = 5;
            break;

        case 3:
            target = 4;
            break;

        case 4:
            target = 3;
            break;

        case 5:
            target = 2;
            break;

        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            target = 1;
            break;
        }

        return target;
    }

    /**
     * Names a block-die face: 1 SKULL, 2 POW/SKULL, 3 and 4 PUSHBACK, 5 PUSHBACK/POW, 6 POW; other
     * values give an empty string.
     */
    public static String getBlockDieString(int roll) {
        String ans = "";

        switch (roll) {
        case 1:
            ans = "SKULL";
            break;

        case 2:
            ans = "POW/SKULL";
            break;

        case 3:
        case 4:
            ans = "PUSHBACK";
            break;

        case 5:
            ans = "PUSHBACK/POW";
            break;

        case 6:
            ans = "POW";
            break;
        }

        return ans;
    }

    /**
     * Rolls two dice against a target chosen by roll: 2 needs 7, 3, 4, 5 and 7 need 10, and
     * anything else needs 8. A sum at or above the target bans the player and returns true; for
     * roll 4 and dice 5 + 5 = 10 the player is banned. The result is logged either way.
     */
    public static boolean secretWeaponCheck(GarrivikFrame bbframe, int roll, PlayerInfo pi) {
        boolean bSuspended = false;
        int reqTarget = 8;

        switch (roll) {
        case 2:
            reqTarget = 7;
            break;

        case 3:
        case 4:
        case 5:
        case 7:
            reqTarget = 10;
            break;

        default:
            reqTarget = 8;
        }

        int die1 = bbframe.m_dice.rollThrowInDice();
        int die2 = bbframe.m_dice.rollThrowInDice();

        String suspMessage = "The ref does not notice the secret weapon.";

        if ((die1 + die2) >= reqTarget) {
            suspMessage = "The ref spots the secret weapon and bans the player from the rest of the game!";
            bSuspended = true;
        }

        bbframe.addStringMessage(new StringBuffer("Secret Weapon roll for ")
                .append(pi.name)
                .append("\nTarget: ")
                .append(reqTarget)
                .append(" --- Roll: ")
                .append(die1)
                .append(" + ")
                .append(die2)
                .append(" = ")
                .append(die1 + die2)
                .append("\n")
                .append(suspMessage)
                .toString(), true);

        return bSuspended;
    }

    /**
     * Rolls for a collapse, which happens on 1, offering PRO and then a team re-roll as in the
     * other checks. Returns true when the collapse stands. Big guys, and players who used PRO in
     * this call, get no team re-roll.
     */
    public static boolean checkBallnChainCollapse(GarrivikFrame bbframe, PlayerInfo player) {
        boolean colapsed = false;
        boolean interruptLoop = false;

        // 1 allows the team re-roll and 0 blocks it; the dialog results compared below as -1, 1
        // and 0 are the values of JOptionPane's CLOSED_OPTION, NO_OPTION and YES_OPTION.
        int rerollAllowed = 1;	// cleared once PRO is used or for a big guy

        while (interruptLoop == false) {
            int roll = bbframe.m_dice.rollThrowInDice();

            if (roll <= 1) {
                bbframe.addStringMessage(new StringBuffer("Collapse Roll (")
                        .append(roll)
                        .append(") - ")
                        .append(player.name)
                        .append(" has collapsed!")
                        .toString(), true);

                // check for pro
                if (player.skills.contains("pro")) {
                    if (bbframe.m_bUsedPro == false) {
                        int collResp = bbframe.showYesNoDialog("Re-roll Result?",
                                new StringBuffer(String.valueOf(player.name))
                                .append(" has collapsed!\n\nUse PRO to re-roll the result?")
                                .toString());

                        // Declining or closing the PRO prompt keeps the team re-roll available.
                        switch (collResp) {
                        case -1:
                        case 1:
                            rerollAllowed = 1;
                            break;

                        case 0:
                            bbframe.m_bUsedPro = true;
                            rerollAllowed = 0;
                            int proRoll = bbframe.m_dice.rollThrowInDice();
                            bbframe.m_luck.addD6(4, proRoll);

                            if (proRoll < 4) {
                                bbframe.addStringMessage(new StringBuffer("PRO Roll(")
                                        .append(proRoll)
                                        .append(") - PRO fails")
                                        .toString(), true);
                                colapsed = true;
                                interruptLoop = true;
                                // interruptLoop is already true, so this continue leaves the loop
                                // with the collapse standing.
                                continue;
                            }

                            bbframe.addStringMessage(new StringBuffer("PRO Roll(")
                                    .append(proRoll)
                                    .append(") - PRO works!")
                                    .toString(), true);

                            // roll the collapse again
                            continue;

                        default:
                            break;
                        }
                    }
                }

                // big guy skill
                if (player.skills.contains("big guy")) {
                    rerollAllowed = 0;
                }

                // use a reroll
                if (bbframe.getTeamRerolls(bbframe.m_field.getPlayerTeam(player.playerNum)) > 0) {
                    // The flag test comes after the big-guy check so that both PRO use and big
                    // guys block the prompt.
                    if (bbframe.m_turnInfo.bUsedTeamReroll == false && rerollAllowed == 1) {
                        if (bbframe.canUseReroll(bbframe.m_field.getPlayerTeam(player.playerNum))) {
                            int collResp = bbframe.showYesNoDialog("Re-roll Result?",
                                    new StringBuffer(String.valueOf(player.name))
                                    .append(" has collapsed!\n\nUse a TEAM RE-ROLL to re-roll the result?")
                                    .toString());

                            switch (collResp) {
                            case -1:
                            case 1:
                                break;

                            // The re-roll is spent first, then the loop rolls the collapse again.
                            case 0:
                                bbframe.useTeamReroll(bbframe.m_field.getPlayerTeam(player.playerNum));
                                continue;

                            default:
                                continue;
                            }
                        }
                    }
                }

                // Reached when no re-roll was offered or the team re-roll was declined.
                colapsed = true;
                interruptLoop = true;
            } else {
                bbframe.addStringMessage(new StringBuffer("Collapse Roll (")
                        .append(roll)
                        .append(") - ")
                        .append(player.name)
                        .append(" does not collapse.")
                        .toString(), true);

                interruptLoop = true;
            }
        }

        return colapsed;
    }
    /**
     * Check for the Off For a Bite (OFAB) result for the selected player
     * and return whether the caller should fail the rest of his turn.
     * Once PRO has been used, a team re-roll is not offered; a big guy
     * cannot use a team re-roll.
     *
     * @param parent GarrivikFrame The parent.
     * @param nPlayer int
     * @return boolean True if the rest of the turn failed due to OFAB
     */
    public static boolean checkOFABfailure(GarrivikFrame parent, int nPlayer)
    {
        if (!parent.m_bOFABlrb)
        {
            return false;
        }
        // The player checked is the one currently selected on the field, and it must exist in the
        // player map.
        PlayerInfo pInfo = (PlayerInfo)
            parent.m_hashPlayers.get(Integer.toString(parent.m_field.getSelectedPlayer()));
        if (pInfo.skills.contains("off for a bite") == false)
        {
            return false;
        }
        /** @todo: confirm whether this is right. Maybe (if had position changed?) */
        if (parent.m_field.isPassBlockTurn())
        {
            return false;
        }
        int nRoll;
        boolean bPassed = false;
        boolean bEndTurn = false;
        boolean bAskedUse = true;
        // Loops until a roll above 1 passes or a failure return ends the turn; bAskedUse holds
        // whether a team re-roll may still be offered.
        while (!bPassed)
        {
            nRoll = parent.m_dice.rollThrowInDice();
            if (nRoll > 1)
            {
                parent.addStringMessage("OFAB Roll ("
                                        + nRoll + ") - "
                                        + pInfo.name + " resists the blood lust.", true);
                bPassed = true;
                continue;
            }
            else
            {
                parent.addStringMessage("OFAB Roll ("
                                        + nRoll + ") - "
                                        + pInfo.name + " cannot resist the blood lust!", true);
            }
            // As in the other checks, PRO is offered only once per game flag, and accepting it
            // rules out the team re-roll.
            if (pInfo.skills.contains("pro") && !parent.m_bUsedPro)
            {
                int ynResult = parent.showYesNoDialog("Re-roll Result?",
                    pInfo.name + " cannot resist the blood lust!\n\nUse PRO to re-roll the result?");
                switch (ynResult)
                {
                    case JOptionPane.CLOSED_OPTION:
                    case JOptionPane.NO_OPTION:
                        bAskedUse = true;
                        break;
                    case JOptionPane.YES_OPTION:
                        parent.m_bUsedPro = true;
                        bAskedUse = false;
                        int nProRoll = parent.m_dice.rollThrowInDice();
                        parent.m_luck.addD6(4, nProRoll);
                        if (nProRoll < 4)
                        {
                            parent.addStringMessage("PRO Roll("
                                                    + nProRoll + ") - PRO fails", true);
                            bEndTurn = true;
                            parent.addStringMessage(pInfo.name +
                                                    " must end his turn next to a thrall or suffer a turnover.", true);
                            parent.showInformationDialog("Failed OFAB", pInfo.name +
                                                         " must end his turn next to a thrall or suffer a turnover.");
                            return bEndTurn;
                        }
                        else
                        {
                            /** re-roll the OFAB roll */
                            parent.addStringMessage("PRO Roll("
                                                    + nProRoll + ") - PRO works!", true);
                            // A successful PRO roll repeats the OFAB roll from the top of the
                            // loop.
                            continue;
                        }
                    default:
                        break;
                } //switch
            } //asked use PRO
            // A big guy cannot take the team re-roll, whatever happened with PRO.
            if (pInfo.skills.contains("big guy"))
            {
                bAskedUse = false;
            }
            // Without a usable team re-roll the failure stands at once, which the else branch
            // reports.
            if (parent.getTeamRerolls(parent.m_field.getPlayerTeam(
                pInfo.playerNum)) > 0 && !parent.m_turnInfo.bUsedTeamReroll &&
                bAskedUse && parent.canUseReroll(parent.m_field.getPlayerTeam(pInfo.playerNum)))
            {
                int ynResult = parent.showYesNoDialog("Re-roll Result?",
                    pInfo.name + " cannot resist the blood lust!\n\nUse a TEAM RE-ROLL to re-roll the result?");
                switch (ynResult)
                {
                    case JOptionPane.CLOSED_OPTION:
                    // Declining the team re-roll ends the turn, with both a log line and an
                    // information dialog.
                    case JOptionPane.NO_OPTION:
                        bEndTurn = true;
                        parent.addStringMessage(pInfo.name +
                                                " must end his turn next to a thrall or suffer a turnover.", true);
                        parent.showInformationDialog("Failed OFAB", pInfo.name +
                                                     " must end his turn next to a thrall or suffer a turnover.");
                        return bEndTurn;
                    case JOptionPane.YES_OPTION:
                        parent.useTeamReroll(parent.m_field.getPlayerTeam(pInfo.playerNum));
                        continue;
                    default:
                        continue;
                }
            }
            else
            {
                bEndTurn = true;
                parent.addStringMessage(pInfo.name +
                                        " must end his turn next to a thrall or suffer a turnover.", true);
                parent.showInformationDialog("Failed OFAB", pInfo.name +
                                             " must end his turn next to a thrall or suffer a turnover.");
                return bEndTurn;
            }
        } //while
        return bEndTurn;
    }

    /**
     * Get a PlayerInfo by searching for it by name, rather than input player
     * number.
     *
     * @param hash The HashMap to search.
     * @param nTeam Either 1 (home) or 2 (away).
     * @param sName The player's name.
     * @return PlayerInfo The PlayerInfo object if found, else null.
     */
    public static PlayerInfo getPlayerInfoByName(HashMap hash,
                                                 int nTeam,
                                                 String sName)
    {
        // Team 2 searches keys 101–116 and every other team value 1–16; the lowest matching number
        // wins, and each stored player's name must be non-null.
        int nIncrement = 0;
        if (nTeam == 2)
        {
            nIncrement = 100;
        }
        for (int n = 1 + nIncrement; n <= 16 + nIncrement; n++)
        {
            PlayerInfo pInfo = (PlayerInfo) hash.get(Integer.toString(n));
            if (pInfo != null)
            {
                if (pInfo.name.equalsIgnoreCase(sName))
                {
                    return pInfo;
                }
            }
        }
        return null;

    }

    /**
     * Get the square the Ball & Chain moves to.
     *
     * @param parent The GarrivikFrame.  Used for logging.
     * @param ptMove The Point which the player moved from.
     * @param ptMoveInto The Point which the player is trying to move into.
     * @return Point A new Point moved onto (a copy of ptMoveInto, possibly shifted sideways).
     */
    public static Point getBallnChainMoveSquare(GarrivikFrame parent,
                                                Point ptMove,
                                                Point ptMoveInto)
    {
        /** @todo may have to randomize this !!! */

        // get direction chain moves (codes as in getKickScatterSquare).
        int nXChange = ptMoveInto.x - ptMove.x;
        int nYChange = ptMoveInto.y - ptMove.y;
        int nDir;
        Point ptMovedTo = (Point) ptMoveInto.clone();
        // The step direction uses the scatter codes: x + 1 is 4, x - 1 is 8, y + 1 is 6, and
        // anything else, including y - 1 or no change, is 2. An x change decides the direction
        // even for a diagonal step.
        if (nXChange == 1)
        {
            nDir = 4;
        }
        else if (nXChange == -1)
        {
            nDir = 8;
        }
        else if (nYChange == 1)
        {
            nDir = 6;
        }
        else
        {
            nDir = 2;
        }

        int nMove = parent.m_dice.rollThrowInDice(); /** D6 */
        parent.addStringMessage("Ball & Chain move roll = " + nMove, true);
        // Rolls of 1–2 and 5–6 shift the target one square sideways in opposite directions, and
        // 3–4 keep it. For a step from (5,5) to (6,5), direction 4, a roll of 2 gives (6,4) and a
        // roll of 6 gives (6,6).
        switch (nMove)
        {
            case 1:
            case 2:
                switch (nDir)
                {
                    case 2:
                    case 6:
                        ptMovedTo.x--;
                        break;
                    case 4:
                    case 8:
                        ptMovedTo.y--;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
            case 6:
                switch (nDir)
                {
                    case 2:
                    case 6:
                        ptMovedTo.x++;
                        break;
                    case 4:
                    case 8:
                        ptMovedTo.y++;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
            case 4:
            default:
                break;
        }

        return ptMovedTo;
    }

    /**
     * Get the square a kick scatters to.
     *
     * @param ptMove Point
     * @param nDirection int
     * @param nDist int
     * @return Point
     */
    public static Point getKickScatterSquare(Point ptMove, int nDirection, int nDist)
    {
        // Works on a copy, so the caller's Point is unchanged. Direction codes match
        // getScatterSquare scaled by nDist: from (10,7), direction 3 with distance 4 gives (14,3).
        // An unknown direction returns the copy unmoved.
        Point ptDestination = (Point) ptMove.clone();
        switch (nDirection)
        {
            case 1:
                ptDestination.x -= nDist;
                ptDestination.y -= nDist;
                break;
            case 2:
                ptDestination.y -= nDist;
                break;
            case 3:
                ptDestination.x += nDist;
                ptDestination.y -= nDist;
                break;
            case 4:
                ptDestination.x += nDist;
                break;
            case 5:
                ptDestination.x += nDist;
                ptDestination.y += nDist;
                break;
            case 6:
                ptDestination.y += nDist;
                break;
            case 7:
                ptDestination.x -= nDist;
                ptDestination.y += nDist;
                break;
            case 8:
                ptDestination.x -= nDist;
                break;
            default:
                break;
        }
        return ptDestination;
    }

    /**
     * Uses false for the flag passed to setFieldImage.
     */
    public static void setFieldWeather(int weather, String sWeather, GarrivikField field)
    {
        setFieldWeather(weather, sWeather, field, false);
    }

    /**
     * Set the field image, based on the weather.
     *
     * @param weather The weather integer value.
     * @param sWeather The String name of the weather.
     * @param field The field to set.
     * @param bCheckSpecial Passed on to GarrivikField.setFieldImage.
     */
    public static void setFieldWeather(int weather,
                                       String sWeather,
                                       GarrivikField field,
                                       boolean bCheckSpecial)
    {
        String sImage = "";
        // Each weather case picks the normal or the small-field image name.
        boolean bSmall = field.IsSmallField();

        // Weather 0 is heat, 1 sunny, 3 rain and 4 blizzard; 2 and every other value use the
        // "good" image.
        switch (weather)
        {
            case 0:
                if (!bSmall)
                {
                    sImage = "field_heat.jpg";
                }
                else
                {
                    sImage = "field_smallheat.jpg";
                }
                break;
            case 1:
                if (!bSmall)
                {
                    sImage = "field_sunny.jpg";
                }
                else
                {
                    sImage = "field_smallsunny.jpg";
                }
                break;
            case 3:
                if (!bSmall)
                {
                    sImage = "field_rain.jpg";
                }
                else
                {
                    sImage = "field_smallrain.jpg";
                }
                break;
            case 4:
                if (!bSmall)
                {
                    sImage = "field_blizzard.jpg";
                }
                else
                {
                    sImage = "field_smallblizzard.jpg";
                }
                break;
            default:
                if (!bSmall)
                {
                    sImage = "field_good.jpg";
                }
                else
                {
                    sImage = "field_smallgood.jpg";
                }
                break;
        }
        // Only the file name is chosen here; the field receives it with the weather name and the
        // flag.
        field.setFieldImage(sWeather, sImage, bCheckSpecial);
    }

    /**
     * Write out the results of the game as a .zip file to the "results" directory.
     * The archive holds:
     * -the .xml file
     * -optionally the log file
     * -optionally both team files
     *
     * @param parent GarrivikFrame the parent for error messages.
     * @param home String the home team name.
     * @param away String the away team name.
     * @param bLogFile boolean Whether to include the log file.
     * @param bTeams boolean Whether to include the team files.
     */
    public static void writeZipResults(GarrivikFrame parent,
                                       String home,
                                       String away,
                                       boolean bLogFile,
                                       boolean bTeams)
    {
        // The whole archive is rebuilt on each retry, and only the dialog's "No" stops the loop.
        boolean bComplete = false;

        while (!bComplete)
        {
            try
            {
                StringBuffer teamsbuf = new StringBuffer();
                teamsbuf.append(GameResults.getAbbrevTeamName(home));
                teamsbuf.append("vs");
                teamsbuf.append(GameResults.getAbbrevTeamName(away));
                String sTeams = teamsbuf.toString();
                StringBuffer zipfilenamebuf = new StringBuffer();
                zipfilenamebuf.append("./results/");
                zipfilenamebuf.append(sTeams);
                zipfilenamebuf.append(".zip");
                String sZippedFile = zipfilenamebuf.toString();
                // The archive name uses the same abbreviation rule as the .xml and .res writers,
                // so writeLeagueResults2 must run first for its report to be included.
                FileOutputStream fos = new FileOutputStream(sZippedFile);

                ZipOutputStream zip = new ZipOutputStream(fos);
                // Entries are compressed; each entry's size, time and CRC are set from the source
                // file before its data is written.
                zip.setMethod(java.util.zip.ZipOutputStream.DEFLATED);
                ZipEntry ent;
                FileInputStream fis;
                byte b[];
                int nRead;
                // Each file is read twice: a first pass computes the CRC32 stored on the entry,
                // and a second pass copies the bytes into the archive.
                CRC32 crc = new CRC32();

                StringBuffer filenamebuf = new StringBuffer();
                filenamebuf.append("./results/");
                filenamebuf.append(sTeams);
                filenamebuf.append(".xml");
                String sXMLFile = filenamebuf.toString();
                File fXMLFile = new File(sXMLFile);
                // A missing .xml file is skipped without error, giving an archive without the
                // report.
                if (fXMLFile.exists())
                {
                    fis = new FileInputStream(fXMLFile);

                    // The buffer is sized from available() when the file is opened, which for a
                    // local file is its length; an empty file gives a zero-length buffer, read
                    // returns 0 and the entry is written empty.
                    int nAvailable = fis.available();

                    b = new byte[nAvailable];
                    while ( (nRead = fis.read(b)) > 0)
                    {

                        crc.update(b, 0, nRead);
                    }
                    fis.close();

                    ent = new ZipEntry(sTeams + ".xml");
                    ent.setSize(fXMLFile.length());
                    ent.setTime(fXMLFile.lastModified());
                    ent.setCrc(crc.getValue());

                    zip.putNextEntry(ent);

                    // A new stream is opened because the first pass has consumed the file.
                    fis = new FileInputStream(fXMLFile);
                    while ( (nRead = fis.read(b)) > 0)
                    {
                        zip.write(b, 0, nRead);
                    }
                    fis.close();
                    zip.closeEntry();
                }

                if (bLogFile)
                {
                    crc = new CRC32();
                    // The log is read from tmp.log in the working directory and stored under the
                    // team abbreviation name with a .log extension.
                    File fLogFile = new File("tmp.log");
                    FileInputStream fIn = null;
                    if (fLogFile.exists())
                    {
                        fis = new FileInputStream(fLogFile);

                        int nAvailable = fis.available();

                        b = new byte[nAvailable];
                        while ( (nRead = fis.read(b)) > 0)
                        {
                            crc.update(b, 0, nRead);
                        }
                        fis.close();

                        ent = new ZipEntry(sTeams + ".log");
                        ent.setSize(fLogFile.length());
                        ent.setTime(fLogFile.lastModified());
                        ent.setCrc(crc.getValue());

                        zip.putNextEntry(ent);
                        fIn = new FileInputStream(fLogFile);
                        while ( (nRead = fIn.read(b)) > 0)
                        {
                            zip.write(b, 0, nRead);
                        }
                    }
                    if (fIn != null)
                    {
                        fIn.close();
                    }
                    // closeEntry runs even when no log entry was opened, which ZipOutputStream
                    // treats as nothing to close.
                    zip.closeEntry();
                }
                if (bTeams)
                {
                    // Team files are taken from the frame's two stored paths and stored under
                    // their own file names; a missing file adds no entry.
                    for (int i = 0; i < 2; i++)
                    {
                        crc = new CRC32();
                        String sFile = parent.m_team1File;
                        if (i == 1)
                        {
                            sFile = parent.m_team2File;
                        }
                        File fTeam = new File(sFile);
                        FileInputStream fIn = null;
                        if (fTeam.exists())
                        {
                            fis = new FileInputStream(fTeam);

                            int nAvailable = fis.available();

                            b = new byte[nAvailable];
                            while ( (nRead = fis.read(b)) > 0)
                            {
                                crc.update(b, 0, nRead);
                            }
                            fis.close();

                            ent = new ZipEntry(fTeam.getName());
                            ent.setSize(fTeam.length());
                            ent.setTime(fTeam.lastModified());
                            ent.setCrc(crc.getValue());

                            zip.putNextEntry(ent);
                            fIn = new FileInputStream(fTeam);
                            while ((nRead = fIn.read(b)) > 0)
                            {

                                zip.write(b, 0, nRead);
                            }
                        }
                        if (fIn != null)
                        {
                            fIn.close();
                        }
                        zip.closeEntry();
                    }
                }
                // Closing the archive writes its central directory; it stays open if an exception
                // occurs earlier.
                zip.close();
                bComplete = true;
            }
            catch (Exception e)
            {
                int nResult = showYesNoDialog(parent.m_field, "Retry?",
                                              "Error writing .zip file:\n\n" + e.toString());
                if (nResult == 1)
                {
                    bComplete = true;
                }
            }
        } //while !bComplete
    }

    /**
     * Generate an ID for the client from the CRCs of the current time and
     * of a random string of letters.
     * @return String
     */
    public static String generateCID()
    {
        // Builds an ID from two CRC32 values in decimal: one of the current time in milliseconds
        // as text, one of 26 random lower-case letters. Neither value is padded, so the ID length
        // varies from call to call.
        String cid = "";
        String key = "abcdefghijklmnopqrstuvwxyz";
        String stime = Long.toString(System.currentTimeMillis());
        String sseed = "";
        // Math.random times 26 truncated gives an index from 0 to 25.
        for (int i = 0; i < 26; i++)
        {
            int n = (int) (Math.random() * 26);
            sseed += key.charAt(n);
        }
        CRC32 crc = new CRC32();
        crc.update(stime.getBytes());
        stime = Long.toString(crc.getValue());
        crc.reset();
        crc.update(sseed.getBytes());
        sseed = Long.toString(crc.getValue());
        crc.reset();
        cid = (stime + sseed);
        return cid;
    }

    /**
     * Show a Retry / No dialog.
     * @param field GarrivikField The parent component.
     * @param sTitle String The dialog title.
     * @param sMessage String The message.
     * @return int The button pressed (0 for Retry, 1 for No, -1 if closed)
     */
    public static int showYesNoDialog(GarrivikField field, String sTitle, String sMessage)
    {
        String[] options =
            {"Retry", "No"};
        // Callers loop on any result except 1, so closing the dialog (-1) counts as Retry.
        int nResult = JOptionPane.showOptionDialog(
            field, // the parent that the dialog blocks
            sMessage, //the dialog message
            sTitle, // the title of the dialog window
            JOptionPane.YES_NO_OPTION, // option type
            JOptionPane.QUESTION_MESSAGE, // message type
            null, // optional icon, use null to use the default icon
            options, // options string array, will default to Strings if null
            options[0] // the option that is initially selected
            );
        /**
          Response for retry was 0
          Response for No was 1
         */
        return nResult;
    }

    /**
     * Send a request to the given URL, using the frame's proxy settings if set.
     * Any errors are ignored.
     */
    public static void sendHeartbeat(GarrivikFrame parent, String sURL)
    {
        // Issues a GET to sURL and reads the whole response, discarding it; every exception is
        // swallowed, so the caller gets no sign of failure.
        InputStream is = null;
        try
        {
            // Proxy settings are written into the JVM-wide system properties and left there, so
            // they also apply to every later URL connection in this process.
            if (parent.m_proxyhost != null && !parent.m_proxyhost.equals("") &&
                parent.m_proxyport != null && !parent.m_proxyport.equals(""))
            {
                System.getProperties().put("proxySet", "true");
                System.getProperties().put("proxyHost", parent.m_proxyhost);
                System.getProperties().put("proxyPort", parent.m_proxyport);
                // The names current JVMs read for HTTP.
                System.getProperties().put("http.proxyHost", parent.m_proxyhost);
                System.getProperties().put("http.proxyPort", parent.m_proxyport);
            }
            // A malformed URL throws at once and is caught below.
            URL url = new URL(sURL);
            URLConnection con = url.openConnection();
            // The Proxy-Authorization value is the Basic scheme over user and password joined by a
            // colon. It is sent only when both are non-empty.
            if (parent.m_proxyuser != null && !parent.m_proxyuser.equals("") &&
                parent.m_proxypassword != null && !parent.m_proxypassword.equals(""))
            {
                con.setRequestProperty("Proxy-Authorization",
                                       "Basic " + Codecs.base64Encode(parent.m_proxyuser + ":" +
                    parent.m_proxypassword));

            }
            is = con.getInputStream();

            int nTotalLength = 0;
            // Reading the body to its end makes the server request complete; the bytes are counted
            // but not kept.
            int nLength = con.getContentLength();
            byte data[] = new byte[2048];
            int nRead = -1;
            while ( (nRead = is.read(data)) != -1)
            {
                nTotalLength += nRead;
            }
            is.close();
        }
        catch (MalformedURLException murle)
        {
        }
        catch (FileNotFoundException fnfe)
        {

        }
        catch (IOException ioe)
        {

        }
        catch (Exception e)
        {

        }
    }
	/**
	 * Resolves a fireball on the 3×3 block centred on the clicked square, including the centre.
	 * Each standing player there, meaning status other than 1, 2 or 6, is hit when a roll beats
	 * their agility. Hit players are knocked down and armour-checked, with apothecary choices
	 * gathered per team. The wizard is then marked used, and a scatter follows if the ball carrier
	 * was hit.
	 */
	public static void UseFireball(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		// The field's mode and highlights are cleared before any roll, so the target selection
		// ends even when nobody is hit.
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(18);

		int roll = 0, target = 0;
		int playerNum = -1;
		Vector hitPlayers = new Vector(9);
		Point fbSquare = (Point)squareClick.clone();
		PlayerInfo player;

		dialogParent.addStringMessage("Fireball rolls:", true);

		for(int i = -1; i < 2; i++)
		{
			for(int j = -1; j < 2; j++)
			{
				fbSquare.x = squareClick.x + i;
				fbSquare.y = squareClick.y + j;
				if((dialogParent.m_field.isSquareOnField(fbSquare))&&
					((playerNum = dialogParent.m_field.getPlayerAtLocation(fbSquare)) > -1))
				{
					int playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
					// Players in status 1, 2 or 6 are not rolled for and cannot be hit.
					if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
					{
						player = (PlayerInfo)dialogParent.m_hashPlayers.get(Integer.toString(playerNum));

						target = player.ag;
						roll = dialogParent.m_dice.rollThrowInDice();
						dialogParent.addStringMessage("TARGET: " + target + " --- ROLL: " + roll, true);
						// A hit needs a roll above agility: agility 3 is hit on 4, 5 or 6, and
						// agility 6 or more is never hit if rolls stop at 6.
						if(roll > target)
						{
							dialogParent.addStringMessage(player.name + " is hit by the blast.", true);
							hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
						}
						else
						{
							dialogParent.addStringMessage(player.name + " manages to dodge the blast.", true);
						}
					}
				}
			}
		}

		int injuryRoll;
		boolean ballCarrierHit = false;
		boolean endTurnPending = false;
		int fieldPlayerTeamNum;
		player = null;

		// Players whose armour breaks with a result above 7, while their team has an apothecary
		// left and they are not undead, are not resolved at once; they are gathered per side so
		// the coach can choose one of them for the apothecary.
		HashMap ownMultipleInjuries = new HashMap();
		Vector ownMultiInjuryList = new Vector(9);
		String ownPlayerNums = "";
		String ownInjuryAbbrevs = "";

		HashMap oppMultipleInjuries = new HashMap();
		Vector oppMultiInjuryList = new Vector(9);
		String oppPlayerNums = "";
		String oppInjuryAbbrevs = "";

		for(int i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			// The team is the hit player's own, since apothecary availability belongs to that
			// side.
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				// Only a hit on the acting team's own ball carrier ends the turn; a hit opposing
				// carrier just causes the scatter.
				ballCarrierHit = true;

				// end turn if the ball carrier being hit
				// was on the current team taking its turn
				if(fieldPlayerTeamNum == teamNum)
				{
					endTurnPending = true;
				}
			}

			// Type 59 players are handled by handleDeathrollerFalls instead of the knock-down and
			// armour steps.
			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				// Status 1 is set before the armour check, so the player is down even when the
				// armour holds.
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, true);
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
					{
						ownMultipleInjuries.put(player, Integer.toString(injuryRoll));
						ownMultiInjuryList.add(player);
						if(ownPlayerNums.equals(""))
						{
							// The numbers sent or shown have 100 subtracted from the player
							// number.
							ownPlayerNums = Integer.toString(player.playerNum - 100);
							ownInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							ownPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							ownInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
					else
					{
						oppMultipleInjuries.put(player, Integer.toString(injuryRoll));
						oppMultiInjuryList.add(player);
						if(oppPlayerNums.equals(""))
						{
							oppPlayerNums = Integer.toString(player.playerNum - 100);
							oppInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							oppPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							oppInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
				}
				else
				{
					// An armour-check result of 1 is skipped here; every other result goes
					// straight to handleInjury, without an apothecary choice.
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		if(!ownMultiInjuryList.isEmpty())
		{
			boolean bWasSet = false;

			// Player numbers are shown on the field while the dialog is open, so the coach can
			// match the listed numbers to players, and are hidden again only if this code turned
			// them on.
			if(!dialogParent.m_field.getShowPlayerNums())
			{
				dialogParent.m_field.showPlayerNums(true);
				bWasSet = true;
			}
			MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", ownMultiInjuryList, ownInjuryAbbrevs);
			dialogMultiInjury.show();

			// The chosen player is removed from the deferred map and handled with the
			// five-argument handleInjury after the apothecary message; the others are resolved
			// below without it.
			if(dialogMultiInjury.getAction() == true)
			{
				PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
				ownMultipleInjuries.remove(playerApothecary);

				dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
				dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
			}

			dialogMultiInjury.dispose();

			if(bWasSet)
			{
				dialogParent.m_field.showPlayerNums(false);
			}

			if(!ownMultipleInjuries.isEmpty())
			{
				injuryRoll = 0;
				// HashMap iteration order is unspecified, so the remaining injuries can resolve in
				// any order.
				for(Iterator it = ownMultipleInjuries.keySet().iterator(); it.hasNext();)
				{
					player = (PlayerInfo)it.next();
					injuryRoll = Integer.parseInt((String)ownMultipleInjuries.get(player));
					dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
				}
			}
		}

		if(!oppMultiInjuryList.isEmpty())
		{
			// With game mode 0 the opposing coach chooses on this screen; otherwise the choice is
			// sent to the remote client.
			if(dialogParent.m_GameMode == 0)
			{
				boolean bWasSet = false;

				if(!dialogParent.m_field.getShowPlayerNums())
				{
					dialogParent.m_field.showPlayerNums(true);
					bWasSet = true;
				}
				MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", oppMultiInjuryList, oppInjuryAbbrevs);
				dialogMultiInjury.show();

				if(dialogMultiInjury.getAction() == true)
				{
					PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
					oppMultipleInjuries.remove(playerApothecary);

					dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
					dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
				}

				dialogMultiInjury.dispose();

				if(bWasSet)
				{
					dialogParent.m_field.showPlayerNums(false);
				}

				if(!oppMultipleInjuries.isEmpty())
				{
					injuryRoll = 0;
					for(Iterator it = oppMultipleInjuries.keySet().iterator(); it.hasNext();)
					{
						player = (PlayerInfo)it.next();
						injuryRoll = Integer.parseInt((String)oppMultipleInjuries.get(player));
						dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
					}
				}
			}
			else
			{
				// The end-turn and scatter flags move to the frame and the local copies are
				// cleared, so no scatter starts here while the opponent chooses.
				dialogParent.m_bEndTurnAfterApoth = endTurnPending;
				dialogParent.m_bScatterAfterApoth = ballCarrierHit;
				endTurnPending = false;
				ballCarrierHit = false;

				dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
				// Control is given up until the opponent's apothecary answer comes back.
				dialogParent.setGameControl(false);

				// The multi-injury prompt is sent with the numbers and injury codes as
				// comma-separated lists and the constant 9.
				dialogParent.sendMultiInjuryPrompt(oppPlayerNums, oppInjuryAbbrevs, 9);
			}
		}


		// flag that the wizard was used
		if(teamNum == 1)
		{
			// Only team 1's wizard use is sent through sendWizardUsed; team 2's use only sets its
			// flag.
			dialogParent.m_Team1.bWizardUsed = true;
			dialogParent.sendWizardUsed(1);
		}
		else
		{
			dialogParent.m_Team2.bWizardUsed = true;
		}

		// repaint the wizard used graphic
		dialogParent.repaintLogoPanel();

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			// The end-turn flag is stored before the scatter is scheduled, so the scatter knows
			// whether to end the turn afterwards.
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}

	}


	/**
	 * Resolves a lightning bolt along five rows starting at the clicked square, covering column x
	 * and column x + 1. It moves down the field (y increasing) when the click is on row 0 and up
	 * otherwise. Players found are tested in order, each hit when two dice beat their agility, and
	 * the first hit stops the bolt, so at most one player is affected.
	 */
	public static void UseLightningBolt(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(19);

		int x = squareClick.x;
		int y = squareClick.y;
		int xRightInc = x + 1;
		int yDirFactor = 1;

		// Any clicked row other than 0 makes the bolt run toward lower y.
		if(squareClick.y != 0) yDirFactor = -1;

		Vector hitPlayers = new Vector(10);
		Point testSquare = new Point();
		Point testSquareRightInc = new Point();
		int i = 0;
		int target = 0, roll = 0, roll2 = 0;
		PlayerInfo player = null;
		int playerNum = -1;

		// Squares are not checked against the field or against player status here;
		// getPlayerAtLocation decides what counts as occupied.
		for(i = 0; i < 5; i++)
		{
			testSquare.setLocation(x, y);
			testSquareRightInc.setLocation(xRightInc, y);
			roll = dialogParent.m_dice.rollThrowInDice();
			// A roll below 4 lists the left column's player before the right one's in that row,
			// and otherwise the right one's first, which decides who is tested first.
			if(roll < 4)
			{
				// left first, then right
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquareRightInc);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
			}
			else
			{
				// right first, then left
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquareRightInc);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
			}

			y += (yDirFactor * 1);
		}

		dialogParent.addStringMessage("Lightning Bolt rolls:", true);
		// Testing stops at the first hit, and player is cleared after each dodge, so it is
		// non-null afterwards only for a hit player.
		for(i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			target = player.ag;
			roll = dialogParent.m_dice.rollThrowInDice();
			roll2 = dialogParent.m_dice.rollThrowInDice();
			dialogParent.addStringMessage("TARGET: " + target + " --- ROLL: " + roll + " + " + roll2 + " = " + (roll + roll2), true);
			// The sum must beat agility: agility 3 dodges on 2 or 3, for example 1 + 2, and is hit
			// on 4 or more.
			if((roll + roll2) > target)
			{
				dialogParent.addStringMessage(player.name + " is hit by the lightning bolt.", true);
				break;
			}
			else
			{
				dialogParent.addStringMessage(player.name + " manages to dodge the lightning bolt.", true);
				player = null;
			}
		}

		int injuryRoll = -1;
		boolean ballCarrierHit = false;
		boolean endTurnPending = false;
		int fieldPlayerTeamNum;

		// When nobody was hit, only the wizard flag, the logo repaint and no scatter follow.
		if(player != null)
		{
			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				ballCarrierHit = true;

				// end turn if the ball carrier being hit
				// was on the current team taking its turn
				if(fieldPlayerTeamNum == teamNum)
				{
					endTurnPending = true;
				}
			}


			// Type 59 again goes to handleDeathrollerFalls instead of the knock-down and armour
			// steps.
			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, true);
				// With a single hit player there is no multi-injury dialog: the apothecary
				// question is asked here or sent to the opponent.
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					// if the player was on the opposing team,
					// then prompt that opposing coach.
					if((dialogParent.m_field.getPlayerTeam(player.playerNum) != teamNum) && (dialogParent.m_GameMode != 0))
					{
						dialogParent.m_bEndTurnAfterApoth = endTurnPending;
						dialogParent.m_bScatterAfterApoth = ballCarrierHit;
						endTurnPending = false;
						ballCarrierHit = false;

						dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
						dialogParent.setGameControl(false);

						// The player number is sent with 100 subtracted, and the injury as its
						// short code.
						dialogParent.sendMultiInjuryPrompt(Integer.toString(player.playerNum - 100), GameResults.injuryAbbrev(injuryRoll), 9);
					}
					else // otherwise prompt here now
					{
						// The player is shown in the inspect view while the apothecary dialog is
						// open and cleared afterwards.
						dialogParent.m_inspectView.setPlayer(true, player);
						int messageRetVal = dialogParent.showUseApothDialog(player, injuryRoll);
						dialogParent.m_inspectView.setPlayer(false, player);
						dialogParent.m_inspectView.clearPlayer();

						// Any answer other than yes, including closing the dialog, applies the
						// injury without the apothecary.
						if(messageRetVal == JOptionPane.YES_OPTION)
						{
							dialogParent.addStringMessage("\nApothecary used on " + player.name + ".", true);
							dialogParent.handleInjury(player.playerNum, injuryRoll, player, true, true);
						}
						else
						{
							dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
						}
					}
				}
				else
				{
					// As with the fireball, an armour-check result of 1 causes no injury handling.
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		// flag that the wizard was used
		if(teamNum == 1)
		{
			// Only team 1's wizard use is sent through sendWizardUsed; team 2's use only sets its
			// flag.
			dialogParent.m_Team1.bWizardUsed = true;
			dialogParent.sendWizardUsed(1);
		}
		else
		{
			dialogParent.m_Team2.bWizardUsed = true;
		}

		// repaint the wizard used graphic
		dialogParent.repaintLogoPanel();

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}
	}



	/**
	 * Passes false for endTurnIn, so the turn ends only if the blast hits the acting team.
	 */
	public static void UseBomb(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		UseBomb(dialogParent, teamNum, squareClick, false);
	}

	/**
	 * Resolves a bomb landing on squareClick. An off-field landing only logs the crowd message. A
	 * standing player on the landing square is hit without a roll, and standing neighbours are hit
	 * on 4 or more. Hit players are knocked down and armour-checked, with apothecary choices
	 * gathered per side as in UseFireball. A hit on any acting-team player, or endTurnIn, ends the
	 * turn, after a scatter when the ball carrier was hit.
	 */
	public static void UseBomb(GarrivikFrame dialogParent, int teamNum, Point squareClick, boolean endTurnIn)
	{
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(15);

		// Returning here skips the end of turn even when endTurnIn is set.
		if(dialogParent.m_field.isSquareOnField(squareClick) == false)
		{
			dialogParent.addStringMessage("The bomb explodes in the crowd.", true);
			return;
		}

		int roll = 0, target = 0;
		int playerNum = -1;
		Vector hitPlayers = new Vector(9);
		Point testSquare;
		PlayerInfo player;
		int playerStatus = -1;

		// check the bomb's location first
		if((playerNum = dialogParent.m_field.getPlayerAtLocation(squareClick)) != -1)
		{
			playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
			// The centre player is added directly, so it gets no roll and no log line.
			if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
			{
				hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
			}
		}

		// Now check the surrounding squares
		testSquare = (Point)squareClick.clone();

		dialogParent.addStringMessage("Bomb explosion rolls:", true);

		for(int i = -1; i < 2; i++)
		{
			for(int j = -1; j < 2; j++)
			{
				testSquare.x = squareClick.x + i;
				testSquare.y = squareClick.y + j;

				// The centre is excluded so the player already added is not tested a second time.
				if((testSquare.equals(squareClick) == false)&&(dialogParent.m_field.isSquareOnField(testSquare))&&
					((playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare)) > -1))
				{
					playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
					if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
					{
						player = (PlayerInfo)dialogParent.m_hashPlayers.get(Integer.toString(playerNum));

						// A fixed 4+ target replaces the agility test used by the spells.
						target = 4; // hit on a 4+
						roll = dialogParent.m_dice.rollThrowInDice();
						// target not reported on a bomb hit
						dialogParent.addStringMessage("ROLL: " + roll, true);
						if(roll >= target)
						{
							dialogParent.addStringMessage(player.name + " is hit by the blast.", true);
							hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
						}
						else
						{
							dialogParent.addStringMessage(player.name + " manages to dodge the blast.", true);
						}
					}
				}
			}
		}

		int injuryRoll;
		boolean ballCarrierHit = false;
		// Starting from endTurnIn lets a caller require the turn to end whatever the blast hits.
		boolean endTurnPending = endTurnIn;
		int fieldPlayerTeamNum;
		player = null;

		HashMap ownMultipleInjuries = new HashMap();
		Vector ownMultiInjuryList = new Vector(9);
		String ownPlayerNums = "";
		String ownInjuryAbbrevs = "";

		HashMap oppMultipleInjuries = new HashMap();
		Vector oppMultiInjuryList = new Vector(9);
		String oppPlayerNums = "";
		String oppInjuryAbbrevs = "";

		for(int i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				ballCarrierHit = true;
			}
			// Unlike the spells, a hit on any acting-team player ends the turn, not only on the
			// ball carrier.
			if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
			{
				endTurnPending = true;
			}

			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, false);
				// Deferral uses the same rule as UseFireball: a result above 7, an apothecary left
				// on the hit player's team, and the player not undead.
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
					{
						ownMultipleInjuries.put(player, Integer.toString(injuryRoll));
						ownMultiInjuryList.add(player);
						if(ownPlayerNums.equals(""))
						{
							ownPlayerNums = Integer.toString(player.playerNum - 100);
							ownInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							ownPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							ownInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
					else
					{
						oppMultipleInjuries.put(player, Integer.toString(injuryRoll));
						oppMultiInjuryList.add(player);
						if(oppPlayerNums.equals(""))
						{
							oppPlayerNums = Integer.toString(player.playerNum - 100);
							oppInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							oppPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							oppInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
				}
				else
				{
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		if(!ownMultiInjuryList.isEmpty())
		{
			boolean bWasSet = false;

			if(!dialogParent.m_field.getShowPlayerNums())
			{
				dialogParent.m_field.showPlayerNums(true);
				bWasSet = true;
			}
			MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", ownMultiInjuryList, ownInjuryAbbrevs);
			dialogMultiInjury.show();

			if(dialogMultiInjury.getAction() == true)
			{
				PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
				ownMultipleInjuries.remove(playerApothecary);

				dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
				dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
			}

			dialogMultiInjury.dispose();

			if(bWasSet)
			{
				dialogParent.m_field.showPlayerNums(false);
			}

			if(!ownMultipleInjuries.isEmpty())
			{
				injuryRoll = 0;
				for(Iterator it = ownMultipleInjuries.keySet().iterator(); it.hasNext();)
				{
					player = (PlayerInfo)it.next();
					injuryRoll = Integer.parseInt((String)ownMultipleInjuries.get(player));
					dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
				}
			}
		}

		if(!oppMultiInjuryList.isEmpty())
		{
			// In game mode 0 the opposing coach chooses locally; otherwise the end-turn and
			// scatter decisions are handed to the frame and the opponent is prompted remotely.
			if(dialogParent.m_GameMode == 0)
			{
				boolean bWasSet = false;

				if(!dialogParent.m_field.getShowPlayerNums())
				{
					dialogParent.m_field.showPlayerNums(true);
					bWasSet = true;
				}
				MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", oppMultiInjuryList, oppInjuryAbbrevs);
				dialogMultiInjury.show();

				if(dialogMultiInjury.getAction() == true)
				{
					PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
					oppMultipleInjuries.remove(playerApothecary);

					dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
					dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
				}

				dialogMultiInjury.dispose();

				if(bWasSet)
				{
					dialogParent.m_field.showPlayerNums(false);
				}

				if(!oppMultipleInjuries.isEmpty())
				{
					injuryRoll = 0;
					for(Iterator it = oppMultipleInjuries.keySet().iterator(); it.hasNext();)
					{
						player = (PlayerInfo)it.next();
						injuryRoll = Integer.parseInt((String)oppMultipleInjuries.get(player));
						dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
					}
				}
			}
			else
			{
				// Moving the flags to the frame and clearing them locally means neither the
				// scatter nor the end turn below runs until the opponent answers.
				dialogParent.m_bEndTurnAfterApoth = endTurnPending;
				dialogParent.m_bScatterAfterApoth = ballCarrierHit;
				endTurnPending = false;
				ballCarrierHit = false;

				dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
				dialogParent.setGameControl(false);

				dialogParent.sendMultiInjuryPrompt(oppPlayerNums, oppInjuryAbbrevs, 9);
			}
		}

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			// When the carrier was hit, ending the turn happens after the scatter, through the
			// flag stored on the frame.
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}
		else
		{
			// if the ball wasn't hit, but a player on your own
			// team was, then the turn ends without a scatter
			if(endTurnPending == true)
			{
				// The turn ends through the frame's scheduled end-turn call, with no scatter.
				dialogParent.InvokeLaterEndTurn();
			}
		}
	}
}

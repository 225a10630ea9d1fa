package garrivik;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class GameResults implements GarrivikResources {
    private static long turnCount = 0;
    private static long elapsedTurns = 0;
    private static boolean useTurnLimit = false;
    private static boolean resultsReady = false;
    private static long turnLimit = 4;
    private static String resultTitle = "";
    private static String resultSubtitle = "";
    private static String resultNote = "";
    private static long cachedTime = 0;

    private static HashMap iconCache = new HashMap();
    private static HashMap portraitCache = new HashMap();

    public static boolean getUseTurnLimit() {
        return useTurnLimit;
    }

    public static void setUseTurnLimit(boolean use_Turn_Limit) {
        useTurnLimit = use_Turn_Limit;
    }

    public static void setTurnLimit(long turn_Limit) {
        turnLimit = turn_Limit;
    }

    /**
     * Leaves the cache null, not empty. parsePlayerInfo2 uses iconCache directly, so call this
     * only when parsing is finished.
     */
    public static void clearIconHash() {
        if (iconCache != null) {
            iconCache.clear();
            iconCache = null;
        }
    }

    /**
     * Same as clearIconHash: parsePlayerInfo2 uses portraitCache directly.
     */
    public static void clearPortraitHash() {
        if (portraitCache != null) {
            portraitCache.clear();
            portraitCache = null;
        }
    }


    /**
     * Replaces every occurrence of token. Each cut runs from the token's first '_' to the next
     * '_', so tokens must be "_WORD_" with no inner underscore. For example, "a _TD_ b" with "3"
     * gives i=2, j=5, k=6, and so "a 3 b". Every pass rescans from the start, so a replacement
     * that contains the token is found again.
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
     * Players are keyed by id string: team 2 uses "101".."116" and any other team uses "1".."16".
     * Rows are built in id order. Only players with at least one scoring stat get a row.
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
     * Same id ranges as createPlayerTable, but filtered on paces, blocks and fouls. A check is !=
     * 0, so negative values also qualify.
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
     * The heading is always written, even when no player is listed. Team 1 is red and every other
     * team is blue.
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
                // Injury text takes precedence: a dead player with injury text gets the injury
                // line, not "[DEAD]".
                if (player.playerInjury != null && !player.playerInjury.equals("")) {
                    buf.append("<P ALIGN=\"CENTER\">");
                    buf.append("(#");
                    int num = player.playerNum;
                    // Team 2 ids are offset by 100, so the displayed number is back in 1..16. For
                    // example, 107 shows as 7.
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
     * tokens and values are parallel arrays: entry i of one goes with entry i of the other. Keep
     * them in the same order when adding a column.
     */
    public static String replacePlayerTokens(String template, PlayerInfo player) {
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

        // Star Player Points: completions + 3 per TD + 2 per interception + 2 per casualty + 5 per
        // MVP. For example, 1 completion, 2 TDs and 1 MVP give 1+6+5 = 12. A player whose skills
        // contain "star" scores 0. Unlike the other stats, this value is not blanked when it is
        // zero.
        int spp = 0;
        if (!player.skills.contains("star")) {
            spp = player.numCompletions + (player.numTouchdowns*3) +
                (player.numInterceptions*2) + (player.numCasualties*2) +
                (player.numMVP*5);
        }

        String values[] = {Integer.toString(num), player.name, player.type,
                pcomp, ptd, pint, pcas, pmvp, Integer.toString(spp), prush, ppass,
                pblk, pfoul};

        String result = template;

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
        // Each team gets its own sub-map inside the static cache. It is created on the first call
        // for that team and reused after that, and it is passed to getPlayerIcon.
        if (!iconCache.containsKey(team)) {
            // create custom hash map for this team
            tmpHash = new HashMap();
            iconCache.put(team, tmpHash);
        } else {
            // get ptr to custom hash map for this team
            tmpHash = (HashMap)iconCache.get(team);
        }


        HashMap tmpHash2 = null;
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

        player2.playerNum = player.playerNum;
        player2.name = player.name;

        // remove exp level from htmlPos
        player2.htmlPos = stripExperienceLevel(player.htmlPos);

        player2.playerType = getPlayerDrawTypeFromString(team, player2.htmlPos.toUpperCase());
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
        // An unrecognised type falls back to the position text from the HTML.
        if (player2.type.equals("")) {
            // match not found.. use html value
            player2.type = player2.htmlPos;
        }
        // Uses the per-team portrait map. A custom portrait is a file name under ./pics/. Without
        // one, the default picture for the draw type is used.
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
        // Skills are parsed three ways. The lowercased copy fills skills and the +stat counters.
        // The original case fills origSkills and filterSkills.
        if (tmpStr != null && !tmpStr.equals("") &&
            !tmpStr.equals("&nbsp") && !tmpStr.equals("&nbsp;")) {
            // skills not null, not empty and not &nbsp (nonbreakable space)
            parseSkillsToPlayerVector(player2, tmpStr.toLowerCase(), onlyBonus);
            parseOrigSkillsToPlayerVector(player2, tmpStr);
            parseFilteredSkillsToPlayerVector(player2, tmpStr);
            // "no hands" is checked only when there is skills text.
            if (player2.skills.contains("ball & chain") ||
                player2.playerType == 59) {
                // disallow hand-related skills
                player2.skills.addElement("no hands");
            }
        }

        // injuries
        // returns empty vector if none
        Vector injury = parseInjuryToVector(player.htmlInj);
        // parseInjuryToVector lowercases its entries, so in practice only "m" and "d" match.
        // Either one means a missed game (status 2). "d" also flags DOA.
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

        Enumeration e = injury.elements();
        String str;
        while (e.hasMoreElements()) {
            str = (String)e.nextElement();
            // Only one counter per entry. Any entry with an 'n' counts as niggling and is not
            // checked for stat losses.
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
        injury.clear();

        player2.origNumCompletions = player.origNumCompletions;
        player2.origNumTouchdowns = player.origNumTouchdowns;
        player2.origNumInterceptions = player.origNumInterceptions;
        player2.origNumCasualties = player.origNumCasualties;
        player2.origNumMVP = player.origNumMVP;

        player2.spp = player.spp;

        // parse cost/kcost attribute
        // remove k or K from end
        String costStr = player.htmlCost;
        // Cost may be written as "110k", "110K" or "110000". The k is cut off, and values under
        // 1000 are read as thousands, so "110k" gives 110000. If parsing fails, cost keeps its
        // default.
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
            player2 = null;
        }

        return player2;
    }

    /**
     * Cuts the experience word plus the one character after it. For example, "Veteran Blitzer"
     * becomes "Blitzer". "Star Player" is kept whole. Input must have at least that one character
     * after the word, or substring throws.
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
            if (!posLine.startsWith("Star Player")) {
                s = posLine.substring(5);
            }
        } else if (posLine.startsWith("Peaked")) {
            s = posLine.substring(7);
        }

        return s;
    }

    /**
     * Splits on commas and trims each entry. +ma/+mv, +st, +ag and +av entries bump the matching
     * counter. With onlyBonus, "+" entries are counted but not added to skills. Empty segments, as
     * in ",," or a trailing comma, are added as "".
     */
    public static void parseSkillsToPlayerVector(PlayerInfo player, String skills, boolean onlyBonus) {
        int i = 0;
        int j = 0;
        String str = "";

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
        // The last segment has no trailing comma, so it is handled after the loop.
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
     * Keeps the original case and all entries, "+" bonuses included.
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
     * Same split as the others, but stat bonuses starting with "+" are dropped.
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
        int i = 0;
        int j = 0;
        String str = "";
        String injuries = htmlInj;

        Vector injuryList = new Vector(3,1);
        while ((j = injuries.indexOf(",", i)) > -1) {
            str = injuries.substring(i, j).toLowerCase().trim();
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
}

package garrivik;
import java.util.HashMap;

public class GameResults implements GarrivikResources
{

    // Cycles through the numbered icons of a position; falls back to the first icon
    // once the next number has none.
    public static String getPlayerAlliedIcon(String playerType, HashMap iconMaps, HashMap iconCounts)
    {
        // A name without a space is a whole race key. It always gets icon "1" and does not touch
        // iconCounts, so it never cycles.
        int nSpace = playerType.indexOf(32);
        if(nSpace == -1)
        {
            HashMap icons = (HashMap)iconMaps.get(playerType);
            if(icons == null)
                return null;
            return (String)icons.get(playerType + "1");
        }
        // Try the text up to the first space as the race. For "Wood Elf Catcher" this gives
        // "Wood"; when that has no map, the lookup below retries with "Wood Elf".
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
        // Everything after the race is the position, spaces included, e.g. "Catcher" or "Black
        // Orc".
        String position = playerType.substring(nSplit + 1);
        int nIndex = 1;
        // The counter is keyed by position alone, so races sharing a position name in the same
        // iconCounts map share one count. Stored values must be decimal strings for parseInt.
        if(iconCounts.containsKey(position))
        {
            nIndex = Integer.parseInt((String)iconCounts.get(position)) + 1;
        }
        // The count is stored before the lookup, so an icon is consumed even if it turns out to be
        // missing.
        iconCounts.put(position, Integer.toString(nIndex));
        String icon = (String)icons.get(position + nIndex);
        // With icons "Catcher1" and "Catcher2", three calls give 1, 2, then 3 (missing), which
        // falls back to 1 and resets the count so the fourth call gives 2. A missing "…1" icon
        // returns null and leaves the count at 1.
        if(icon == null && nIndex > 1)
        {
            icon = (String)icons.get(position + "1");
            iconCounts.put(position, Integer.toString(1));
        }
        return icon;
    }

    public static void rollMVPs(GarrivikFrame frame, TeamInfo team, TeamInfo team2)
    {
        int player1Count = 1;
        int player2Count = 1;
        int loop = 0;
        boolean flg = false;
        int player1Range = 16;
        int player2Range = 16;
        // The absolute difference is passed for whichever side is lower. Equal ratings with no
        // concession give neither team extras.
        int rateDiff = Math.abs(team.teamrating - team2.teamrating);
        int extraMvp1 = 0;
        int extraMvp2 = 0;
        // Both conditions can hold. A lower-rated team facing a conceding opponent gets the rating
        // bonus plus one.
        if(team.teamrating < team2.teamrating || team2.bConceding)
        {
            // Without the 2k1 handicap, the team with the lower rating gets extra MVPs
            // depending on the rating difference. A conceding opponent adds one more.
            if (!frame.m_bHandicap2k1)
            {
                extraMvp1 = _$385894(team.teamrating, rateDiff);
            }

            if (team2.bConceding)
                extraMvp1++;

            player1Count += extraMvp1;
        }
        // A conceding team gets no MVP at all, overriding any extras computed above.
        if(team.bConceding)
            player1Count = 0;
        for(loop = 0; loop < player1Count; loop++)
        {
            flg = false;
            // This keeps rolling until it hits an eligible player. It ends only if at least
            // player1Count players among the rollable numbers exist, have not missed the game and
            // hold no MVP yet.
            while(!flg)
            {
                int nextRand = frame.m_dice.rollDice(player1Range);
                PlayerInfo player = (PlayerInfo)frame.m_hashPlayers.get(Integer.toString(nextRand));
                // Skipping players with numMVP above zero means no player gets two awards from
                // this call. The empty-slot check covers numbers with no entry in m_hashPlayers.
                if(player != null && player.numMVP == 0 && !player.bMissedGame)
                {
                    player.numMVP++;
                    flg = true;
                    frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(player.name)))).append(" gets an MVP award.").toString(), true);

                    frame.sendMVPSPP(player.playerNum);
                }
            }
        }

            if(team2.teamrating < team.teamrating || team.bConceding)
            {
                // Same for the second team.
                if (!frame.m_bHandicap2k1)
                {
                    extraMvp2 = _$385894(team2.teamrating, rateDiff);
                }

                if (team.bConceding)
                    extraMvp2++;
                player2Count += extraMvp2;
            }
            // Same override as for the first team: conceding leaves zero awards even when extras
            // were added.
            if(team2.bConceding)
                player2Count = 0;
            for(loop = 0; loop < player2Count; loop++)
            {
                for(flg = false; !flg;)
                {
                    // Second team's players are numbered from 101.
                    int nextRand = frame.m_dice.rollDice(player2Range) + 100;
                    PlayerInfo player2 = (PlayerInfo)frame.m_hashPlayers.get(Integer.toString(nextRand));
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

    public static void rollWinnings(GarrivikFrame frame, TeamInfo team1, TeamInfo team2, GarrivikCounters pitchLayer)
    {
        int cRow = 0;
        int winningsTablevalue = 0;
        int unclaimed = 0;
        // The combined gate of both teams picks the table row. Example: gates 20 and 18 total 38,
        // which falls in row 2 (31–45).
        int gateTotal = team1.gate + team2.gate;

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
        winningsTablevalue = _$385903(1, cRow, team1, team2);
        // Only a strict win adds 1. A draw gives neither team the bonus.
        if(pitchLayer.getTeamScore(1) > pitchLayer.getTeamScore(2))
        {
            winningsTablevalue++;
        }
        team1.winnings = rolledGold + winningsTablevalue;
        frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(team1.name)))).append(" Winnings\n  Roll: ").append(rolledGold).append(" + ").append(winningsTablevalue).toString(), true);
        // A conceding first team keeps nothing. Its rolled amount is held in unclaimed and added
        // to the second team below, and no winnings message is sent for team 1 in this case.
        if(team1.bConceding)
        {
            unclaimed = team1.winnings;
            team1.winnings = 0;
            frame.addStringMessage("  Goes to other team.", true);
        } else
        if(!team2.bConceding)
            // If the other team conceded, winnings are sent once its share is added.
            frame.sendTeamWinnings(1, team1.winnings);
        // The second team always rolls, even when it concedes, because its amount is what passes
        // to the first team.
        rolledGold = frame.m_dice.rollThrowInDice();
        winningsTablevalue = _$385903(2, cRow, team1, team2);
        if(pitchLayer.getTeamScore(2) > pitchLayer.getTeamScore(1))
        {
            winningsTablevalue++;
        }
        team2.winnings = rolledGold + winningsTablevalue;
        frame.addStringMessage((new StringBuffer(String.valueOf(String.valueOf(team2.name)))).append(" Winnings\n  Roll: ").append(rolledGold).append(" + ").append(winningsTablevalue).toString(), true);
        // The first team's concession is checked first, so when both concede team 2 collects team
        // 1's share and keeps its own.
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
        // Team 2 is sent first. Team 1's total is sent only when a concession by team 2 changed
        // it, matching the send deferred above.
        frame.sendTeamWinnings(2, team2.winnings);
        if ( team2.bConceding )
            frame.sendTeamWinnings(1, team1.winnings);
    }

    /**
     * Returns the winnings table entry for one team. Any teamnum other than 1 reads team 2's
     * rating.
     */
    private static int _$385903(int teamnum, int cRow, TeamInfo team1, TeamInfo team2)
    {
        int winningsGot = 0;
        int cCol = 0;
        int trDiff = -1;
        if(teamnum == 1)
            trDiff = team1.teamrating;
        else
            trDiff = team2.teamrating;
        // The team rating picks the column. Example: a rating of 130 falls in 126–150, column 2.
        // winningsTable is indexed [gate row][rating column], both 0–8.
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
        winningsGot = winningsTable[cRow][cCol];
        return winningsGot;
    }



    /**
     * Maps a race (needle) and position (haystack) to a draw type. The match is exact apart from
     * case, with no trimming, so "UNDEAD" and "OLD KHEMRIAN UNDEAD" are separate races. Some
     * numbers are shared on purpose, such as Undead and Necromantic for Wight, Ghoul and Zombie,
     * and Chaos and Nurgle for Beastman.
     */
    public static int getPlayerDrawTypeFromString(String needle, String haystack)
    {
        // -1 marks that no race/position pair matched.
        int nStyle = -1;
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
        // An unknown race, or a position the race lacks, falls back to a lookup by position alone.
        if(nStyle == -1)
        {
            nStyle = getPlayerAlliedDrawTypeFromString(haystack);
        }
        return nStyle;
    }

    /**
     * Returns the text of the cell whose opening tag starts at startofRow. A "</TD>" must follow,
     * or the substring calls throw.
     */
    public static String parseCurrentTableCellStringValue(String table, int startofRow)
    {
        int nBeg = table.indexOf(">", startofRow) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        // Without this, a cell like "<TD><FONT size=2>Ogre</FONT></TD>" would take the text after
        // the '>' of "</FONT>" and return "". Backing off to "</FONT>" yields "Ogre". The check is
        // case-sensitive, so "</font>" is not stripped.
        if(table.substring(nEnd - 7, nEnd).equals("</FONT>"))
            nEnd -= 7;
        // Taking the text after the last '>' skips any nested opening tags before the value.
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        return table.substring(nBeg, nEnd);
    }

    /**
     * Unlike the string variant, this does not strip "</FONT>", so a font-wrapped number reads as
     * "" and returns 0.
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
            // No trimming is done. " 12", an empty cell or any non-number all give 0, not an
            // error.
            nValue = Integer.parseInt(strValue);
        }
        catch(NumberFormatException ex) { }
        return nValue;
    }

    public static String parseNextTableCellStringValue(String table, int startofRow)
    {
        // Adding 5, the length of "</TD>", steps past the current cell's end. The next '>' then
        // closes the following cell's opening tag.
        int nBeg = table.indexOf("</TD>", startofRow) + 5;
        nBeg = table.indexOf(">", nBeg) + 1;
        int nEnd = table.indexOf("</TD>", nBeg);
        nBeg = table.lastIndexOf(">", nEnd) + 1;
        String strValue = table.substring(nBeg, nEnd);
        // A cell holding only a non-breaking space reads as empty.
        if(strValue.indexOf("&nbsp") != -1 || strValue.indexOf("&NBSP") != -1)
            strValue = "";
        return strValue;
    }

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
}

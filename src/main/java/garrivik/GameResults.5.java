package garrivik;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.zip.CRC32;

public class GameResults implements GarrivikResources {
    private static long _$385544 = 0L;
    private static long _$385559 = 0L;
    private static boolean _$385594 = false;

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
                    hashBuffer.append("WninOObjy Mrrxevg Unfuxbbqr:");
                }

                String xmlVersion = "1.0";
                String reportVersion = "1.1";
                Calendar now = Calendar.getInstance();
                String date = String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(now.get(1))))).append("-").append(now.get(2) + 1).append("-").append(now.get(5))));
                _$7339(String.valueOf(String.valueOf((new StringBuffer("<?xml version=\"")).append(xmlVersion).append("\"?>"))), writer);
                _$7339("<!DOCTYPE match SYSTEM \"result.dtd\">", writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("<report version=\"")).append(reportVersion).append("\" date=\"").append(date).append("\" authorized=\"").append(authorized).append("\">"))), writer);
                int gate = (homeTeam.gate + awayTeam.gate) * 1000;
                _$7339(String.valueOf(String.valueOf((new StringBuffer("    <gate>")).append(gate).append("</gate>"))), writer);
                if (homeTeam.ID != null && !homeTeam.ID.equals("")) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(homeTeam.name).append("\" id=\"").append(homeTeam.ID).append("\">"))), writer);
                } else {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(homeTeam.name).append("\">"))), writer);
                }

                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <client name=\"JavaGarriVik\" version=\"")).append(homeVersion).append("\" />"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <rating>")).append(homeTeam.teamrating).append("</rating>"))), writer);
                if (homeTeam.bConceding) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <score conceded=\"true\">")).append(homeTeam.score).append("</score>"))), writer);
                } else {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <score>")).append(homeTeam.score).append("</score>"))), writer);
                }

                if (homeTeam.numCompletions > 0) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <completions>")).append(homeTeam.numCompletions).append("</completions>"))), writer);
                }

                if (homeTeam.numInterceptions > 0) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <interceptions>")).append(homeTeam.numInterceptions).append("</interceptions>"))), writer);
                }

                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <winnings>")).append(homeTeam.winnings * 10000).append("</winnings>"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <fanfactor>")).append(homeTeam.fanFactorChange).append("</fanfactor>"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <luck>")).append(Math.round(luck.getLuckFactor() * 100)).append("</luck>"))), writer);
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

                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <casualties ")).append(casualties).append("/>"))), writer);
                }

                _$385985(hashBuffer, reportVersion);
                _$385985(hashBuffer, date);
                _$385985(hashBuffer, "".concat(String.valueOf(String.valueOf(authorized))));
                _$385985(hashBuffer, gate);
                _$385985(hashBuffer, homeTeam.name);
                if (homeTeam.ID != null && !homeTeam.ID.equals("")) {
                    _$385985(hashBuffer, homeTeam.ID);
                }

                _$385985(hashBuffer, "JavaGarriVik");
                _$385985(hashBuffer, homeVersion);
                _$385985(hashBuffer, homeTeam.teamrating);
                if (homeTeam.bConceding) {
                    _$385985(hashBuffer, "true");
                }

                _$385985(hashBuffer, homeTeam.score);
                if (homeTeam.numCompletions > 0) {
                    _$385985(hashBuffer, homeTeam.numCompletions);
                }

                if (homeTeam.numInterceptions > 0) {
                    _$385985(hashBuffer, homeTeam.numInterceptions);
                }

                _$385985(hashBuffer, homeTeam.winnings * 10000);
                _$385985(hashBuffer, homeTeam.fanFactorChange);
                _$385985(hashBuffer, (int)Math.round(luck.getLuckFactor() * 100));
                if (homeTeam.numBH > 0) {
                    _$385985(hashBuffer, homeTeam.numBH);
                }

                if (homeTeam.numSI > 0) {
                    _$385985(hashBuffer, homeTeam.numSI);
                }

                if (homeTeam.numRIP > 0) {
                    _$385985(hashBuffer, homeTeam.numRIP);
                }

                writeLeaguePlayerResults2(writer, 1, homeTeam, players, hashBuffer);
                _$7339("    </result>", writer);
                if (awayTeam.ID != null && !awayTeam.ID.equals("")) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(awayTeam.name).append("\" id=\"").append(awayTeam.ID).append("\">"))), writer);
                } else {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("    <result team=\"")).append(awayTeam.name).append("\">"))), writer);
                }

                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <client name=\"JavaGarriVik\" version=\"")).append(awayVersion).append("\" />"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <rating>")).append(awayTeam.teamrating).append("</rating>"))), writer);
                if (awayTeam.bConceding) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <score conceded=\"true\">")).append(awayTeam.score).append("</score>"))), writer);
                } else {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <score>")).append(awayTeam.score).append("</score>"))), writer);
                }

                if (awayTeam.numCompletions > 0) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <completions>")).append(awayTeam.numCompletions).append("</completions>"))), writer);
                }

                if (awayTeam.numInterceptions > 0) {
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <interceptions>")).append(awayTeam.numInterceptions).append("</interceptions>"))), writer);
                }

                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <winnings>")).append(awayTeam.winnings * 10000).append("</winnings>"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <fanfactor>")).append(awayTeam.fanFactorChange).append("</fanfactor>"))), writer);
                _$7339(String.valueOf(String.valueOf((new StringBuffer("        <luck>")).append(luck.getOppLuck()).append("</luck>"))), writer);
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

                    _$7339(String.valueOf(String.valueOf((new StringBuffer("        <casualties ")).append(casualties).append("/>"))), writer);
                }

                _$385985(hashBuffer, awayTeam.name);
                if (awayTeam.ID != null && !awayTeam.ID.equals("")) {
                    _$385985(hashBuffer, awayTeam.ID);
                }

                _$385985(hashBuffer, "JavaGarriVik");
                _$385985(hashBuffer, awayVersion);
                _$385985(hashBuffer, awayTeam.teamrating);
                if (awayTeam.bConceding) {
                    _$385985(hashBuffer, "true");
                }

                _$385985(hashBuffer, awayTeam.score);
                if (awayTeam.numCompletions > 0) {
                    _$385985(hashBuffer, awayTeam.numCompletions);
                }

                if (awayTeam.numInterceptions > 0) {
                    _$385985(hashBuffer, awayTeam.numInterceptions);
                }

                _$385985(hashBuffer, awayTeam.winnings * 10000);
                _$385985(hashBuffer, awayTeam.fanFactorChange);
                _$385985(hashBuffer, luck.getOppLuck());
                if (awayTeam.numBH > 0) {
                    _$385985(hashBuffer, awayTeam.numBH);
                }

                if (awayTeam.numSI > 0) {
                    _$385985(hashBuffer, awayTeam.numSI);
                }

                if (awayTeam.numRIP > 0) {
                    _$385985(hashBuffer, awayTeam.numRIP);
                }

                writeLeaguePlayerResults2(writer, 2, awayTeam, players, hashBuffer);
                _$7339("    </result>", writer);
                long hash = 0L;
                if (hashBuffer != null) {
                    CRC32 crc = new CRC32();
                    crc.update(hashBuffer.toString().getBytes());
                    hash = crc.getValue();
                    crc.reset();
                    Object unused1 = null;
                    _$7339(String.valueOf(String.valueOf((new StringBuffer("    <hash>")).append(hash).append("</hash>"))), writer);
                    Object unused2 = null;
                }

                _$7339("</report>", writer);
                writer.flush();
                writer.close();
                done = true;
            } catch (Exception e) {
                int answer = showYesNoDialog(field, "Retry?", "Error writing .xml file:\n\n".concat(String.valueOf(String.valueOf(e.toString()))));
                if (answer == 1) {
                    done = true;
                }
            }
        }

    }

    public static void writeLeaguePlayerResults2(BufferedWriter writer, int team, TeamInfo info, HashMap players, StringBuffer hashBuffer) throws Exception {
        _$7339("        <players>", writer);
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

        for(int num = 1 + offset; num <= maxPlayers + offset; ++num) {
            PlayerInfo player = (PlayerInfo)players.get(Integer.toString(num));
            if (player != null) {
                if (player.numCasualties > 0 || player.numCompletions > 0 || player.numInterceptions > 0 || player.numInterceptions > 0 || player.numTouchdowns > 0 || player.numMVP > 0 || player.pacesRushing != 0 || player.pacesPassing != 0 || player.numBlocks != 0 || player.numFouls != 0 || player.playerInjury != null && !player.playerInjury.equals("") || player.playerStatus == 10) {
                    int playerNum = player.playerNum;
                    if (playerNum >= 100) {
                        playerNum -= 100;
                    }

                    _$7339(String.valueOf(String.valueOf((new StringBuffer("            <performance player=\"")).append(playerNum).append("\">"))), writer);
                    _$385985(hashBuffer, playerNum);
                    if (player.numCompletions > 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <completions>")).append(player.numCompletions).append("</completions>"))), writer);
                        _$385985(hashBuffer, player.numCompletions);
                    }

                    if (player.numTouchdowns > 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <touchdowns>")).append(player.numTouchdowns).append("</touchdowns>"))), writer);
                        _$385985(hashBuffer, player.numTouchdowns);
                    }

                    if (player.numInterceptions > 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <interceptions>")).append(player.numInterceptions).append("</interceptions>"))), writer);
                        _$385985(hashBuffer, player.numInterceptions);
                    }

                    if (player.numCasualties > 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <casualties>")).append(player.numCasualties).append("</casualties>"))), writer);
                        _$385985(hashBuffer, player.numCasualties);
                    }

                    if (player.numMVP > 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <mvps>")).append(player.numMVP).append("</mvps>"))), writer);
                        _$385985(hashBuffer, player.numMVP);
                    }

                    if (player.pacesRushing != 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <rushing>")).append(player.pacesRushing).append("</rushing>"))), writer);
                        _$385985(hashBuffer, player.pacesRushing);
                    }

                    if (player.pacesPassing != 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <passing>")).append(player.pacesPassing).append("</passing>"))), writer);
                        _$385985(hashBuffer, player.pacesPassing);
                    }

                    if (player.numBlocks != 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <blocks>")).append(player.numBlocks).append("</blocks>"))), writer);
                        _$385985(hashBuffer, player.numBlocks);
                    }

                    if (player.numFouls != 0) {
                        _$7339(String.valueOf(String.valueOf((new StringBuffer("                <fouls>")).append(player.numFouls).append("</fouls>"))), writer);
                        _$385985(hashBuffer, player.numFouls);
                    }

                    String unusedInjury = "";
                    if (player.playerInjury != null && !player.playerInjury.equals("") || player.playerStatus == 10) {
                        String effect;
                        if (player.playerStatus == 10) {
                            effect = "d";
                        } else if (player.playerInjury.indexOf("Niggling") != -1) {
                            effect = "m, n";
                        } else {
                            effect = "m";
                        }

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
                                if (effect != null && !effect.equals("")) {
                                    injuryType = "si";
                                }
                                else {
                                    skipInjury = true;
                                }
                        }

                        if (!skipInjury) {
                            _$7339(String.valueOf(String.valueOf((new StringBuffer("            <injury type=\"")).append(injuryType).append("\">"))), writer);
                            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <effect>")).append(effect).append("</effect>"))), writer);
                            _$7339("            </injury>", writer);
                            _$385985(hashBuffer, injuryType);
                            _$385985(hashBuffer, effect);
                        }
                    }

                    _$7339("            </performance>", writer);
                }
            }
        }

        if (info.iRaised1 != 0) {
            PlayerInfo raised1 = (PlayerInfo)players.get(Integer.toString(info.iRaised1 + offset));
            _$7339("            <new>", writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised1).append("</number>"))), writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised1.name).append("</name>"))), writer);
            _$7339("            </new>", writer);
            _$385985(hashBuffer, info.iRaised1);
            _$385985(hashBuffer, raised1.name);
        }

        if (info.iRaised2 != 0) {
            PlayerInfo raised2 = (PlayerInfo)players.get(Integer.toString(info.iRaised2 + offset));
            _$7339("            <new>", writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised2).append("</number>"))), writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised2.name).append("</name>"))), writer);
            _$7339("            </new>", writer);
            _$385985(hashBuffer, info.iRaised2);
            _$385985(hashBuffer, raised2.name);
        }

        if (info.iRaised3 != 0) {
            PlayerInfo raised3 = (PlayerInfo)players.get(Integer.toString(info.iRaised3 + offset));
            _$7339("            <new>", writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised3).append("</number>"))), writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised3.name).append("</name>"))), writer);
            _$7339("            </new>", writer);
            _$385985(hashBuffer, info.iRaised3);
            _$385985(hashBuffer, raised3.name);
        }

        if (info.iRaised4 != 0) {
            PlayerInfo raised4 = (PlayerInfo)players.get(Integer.toString(info.iRaised4 + offset));
            _$7339("            <new>", writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <number>")).append(info.iRaised4).append("</number>"))), writer);
            _$7339(String.valueOf(String.valueOf((new StringBuffer("                <name>")).append(raised4.name).append("</name>"))), writer);
            _$7339("            </new>", writer);
            _$385985(hashBuffer, info.iRaised4);
            _$385985(hashBuffer, raised4.name);
        }

        _$7339("        </players>", writer);
    }

    public static int countEligiblePlayerForSetup(int team, GarrivikField field) {
        int count = 0;
        int offset = 0;
        if (team == 2) {
            offset = 100;
        }

        int maxPlayers = 16;

        for(int num = 1 + offset; num <= maxPlayers + offset; ++num) {
            Point square = field.getPlayerSquare(num);
            if ((square.y <= 7 || square.x >= 2 && square.x <= 27) && field.getPlayerStatus(num) == 0) {
                ++count;
            }
        }

        return count;
    }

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

    public static void resetTurnTimer() {
        _$385559 = System.currentTimeMillis();
        _$385594 = false;
    }

    public static void startGameTimer() {
        if (_$385544 == 0L) {
            _$385544 = System.currentTimeMillis();
        }

    }

    public static void setGameTimer(long elapsed) {
        if (_$385544 == 0L) {
            _$385544 = System.currentTimeMillis() - elapsed;
        }

    }
}

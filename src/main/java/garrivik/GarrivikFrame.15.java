package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
    GarrivikDialog bbd = null;
    GarrivikField m_field;
    GarrivikDice m_dice = new GarrivikDice(this, 0);
    GarrivikImagePanel pnlLogo;
    GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
    GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);
    LuckCalculator m_luck = new LuckCalculator();
    BbLog m_actLog = null;
    /**
     * Keyed by the player number as a decimal String, e.g. "105".
     */
    HashMap m_hashPlayers = new HashMap<>();
    public TeamInfo m_Team1 = new TeamInfo();
    public TeamInfo m_Team2 = new TeamInfo();
    public TurnInfo m_turnInfo = new TurnInfo();
    private GarrivikCounters m_counters = new GarrivikCounters(this);
    public boolean m_bMoveStarted = false;
    public boolean m_bPromptEndMove = true;
    private boolean m_bBlitzUsed = false;
    private boolean m_bPassUsed = false;
    private boolean m_bHandOffUsed = false;
    private boolean m_bFoulUsed = false;
    private boolean m_bBlockUsed = false;
    private boolean m_bBlockDiceUsed = false;
    private int m_iPeriod = 0;
    private int m_iKickSide = 0;
    private boolean m_bKickScatterPending = false;
    private boolean m_bActionStateA = false;
    private boolean m_bActionStateB = false;
    private boolean m_bActionStateC = false;
    private boolean m_bActionStateD = false;
    private boolean m_bActionStateE = false;
    private int m_iBombPlayer = -1;
    private int m_iLastTouchdownTeam = -1;
    private boolean m_bNewTurn = true;
    public int m_GameMode = 0;
    private boolean m_bKickResolved = false;
    public boolean m_bEndTurnAfterScatter = false;
    private boolean m_bTurnStartPending = false;
    public boolean m_bUseWeather = true;
    public int m_Weather = 2;
    private int m_iKickTarget = -1;
    public boolean m_bBeepOnTurnOver = true;
    public boolean m_bOvertime = false;
    private int m_iGotRefPlayer = -1;
    private int m_iStartingTeam = 0;
    private boolean m_bTurnActive = true;
    private boolean m_bHalfEnded = false;
    /**
     * Holds player numbers as Strings whose status is cleared when a turn ends or starts.
     */
    private Vector m_vPlayersToReset = new Vector<>(11);
    private HashMap m_hashTemp = null;
    private HashMap m_hashIcons = null;
    private HashMap m_hashPortraits = null;
    private int m_iWildAnimals = 0;
    private boolean m_bSpecialFlag = false;
    private int m_iBallAndChains = 0;
    private int m_iSavedPlayer = -1;
    private Point m_ptBallLocation = null;
    public int m_iBombTeam = -1;

    /**
     * Runs runPendingEvents; always posted through SwingUtilities.invokeLater.
     */
    private class runGame implements Runnable {

        private runGame() {
        }

        public void run() {
            runPendingEvents();
        }

    }

    /**
     * Scores the touchdown, resets all per-turn state, rolls for heat when weather 0 is in use,
     * and ends the half if the other team has used its 8 turns.
     */
    private void handleTouchdown(int iPlayer) {
        playSound(14);
        if (m_actLog != null) {
            m_actLog.logTD(iPlayer, m_counters.getTeamTurn(1), getHalfNumber());
        }
        // The luck factor is shown as a rounded percentage, e.g. 0.537 becomes 54.
        updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
        m_bTurnActive = false;
        m_field.clearPlayersWithoutTackleZones();
        PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
        int iPlayerTeam = m_field.getPlayerTeam(iPlayer);
        addStringMessage(pInfo.name + " scores a touchdown!", true);
        m_counters.incrementTeamScore(iPlayerTeam);
        if (m_GameMode != 0) {
            sendInfoMessage(pInfo.name + " scores a touchdown!");
            if (iPlayerTeam == 1) {
                setNextKickoff(2);
            } else {
                // The team-2 branch advances the scoring team's turn counter and sends the
                // scorer's number with 100 removed, e.g. player 105 is sent as 5.
                m_counters.incrementTeamTurn(iPlayerTeam);
                sendTouchdownPlayer(iPlayer - 100);
                setNextKickoff(1);
                sendTurnEvent(1);
                sendGameCommand("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":"
                        + iPlayerTeam);
            }
        } else if (iPlayerTeam != m_field.getActiveTeam()) {
            m_counters.incrementTeamTurn(iPlayerTeam);
        }
        pInfo.numTouchdowns++;
        updatePlayerStats(pInfo.playerNum);
        showInformationDialog("TOUCHDOWN!", pInfo.name + " scores a touchdown!");
        m_iLastTouchdownTeam = iPlayerTeam;
        // Held false while the selection, mode and active player are cleared, then restored.
        m_bPromptEndMove = false;
        removeBallFromPlayer(iPlayer);
        m_selectedView.clearPlayer();
        setSelectedPlayer(-1);
        m_field.setMode(0);
        m_bMoveStarted = false;
        setActivePlayer(-1);
        m_bPromptEndMove = true;
        setTurnFlag(false);
        m_bBlitzUsed = false;
        m_bPassUsed = false;
        m_bHandOffUsed = false;
        m_bFoulUsed = false;
        m_bBlockUsed = false;
        m_bBlockDiceUsed = false;
        setMoveFlag(false);
        m_bActionStateB = false;
        m_bActionStateA = false;
        m_bActionStateC = false;
        m_bActionStateD = false;
        m_bActionStateE = false;
        m_iBombPlayer = -1;
        m_iBombTeam = -1;
        m_bTurnStartPending = false;
        m_bSpecialFlag = false;
        m_iSavedPlayer = -1;
        clearPlayerSelection();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty()) {
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                // Entries are player numbers stored as Strings. Here a failure on one entry is
                // swallowed and the remaining entries are still cleared.
                try {
                    clearPlayerStatus(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
                } catch (Exception ex) {
                }
            }
            m_vPlayersToReset.clear();
        }
        m_bNewTurn = true;
        m_field.unselectPlayerNoEvent();
        m_turnInfo.clearTurn();
        clearMovedPlayers();
        clearBlockDieResults();
        m_action.resetAll();
        m_action.disableAllButSelected();
        resetPlayerStates();

        // Sweltering heat: every player on the field may collapse on a roll of 1
        if (m_bUseWeather && m_Weather == 0) {
            // Team 1 is numbered 1 to 16 and team 2 from 101 to 116. Each on-field player with a
            // PlayerInfo gets one roll, and a 1 collapses them.
            int iMaxTeam1 = 16;
            for (int iCounter = 1; iCounter <= iMaxTeam1; iCounter++) {
                if (m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    PlayerInfo heatInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                    if (heatInfo != null) {
                        int iRoll = m_dice.rollThrowInDice();
                        if (iRoll == 1) {
                            collapsePlayer(heatInfo, true);
                            addStringMessage("*(" + iRoll + ") " + heatInfo.name + " collapses from heat exhaustion.",
                                    true);
                        } else {
                            addStringMessage("(" + iRoll + ") " + heatInfo.name + " is not affected by the heat.",
                                    true);
                        }
                    }
                }
            }
            int iMaxTeam2 = 16;
            for (int iCounter = 101; iCounter <= iMaxTeam2 + 100; iCounter++) {
                if (m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    PlayerInfo heatInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                    if (heatInfo != null) {
                        int iRoll = m_dice.rollThrowInDice();
                        if (iRoll == 1) {
                            collapsePlayer(heatInfo, true);
                            addStringMessage("*(" + iRoll + ") " + heatInfo.name + " collapses from heat exhaustion.",
                                    true);
                        } else {
                            addStringMessage("(" + iRoll + ") " + heatInfo.name + " is not affected by the heat.",
                                    true);
                        }
                    }
                }
            }
        }
        int iOtherTeam = 2;
        if (iPlayerTeam == 2) {
            iOtherTeam = 1;
        }
        // The half ends once the non-scoring team has used 8 turns. set2ndHalf or setOvertime is
        // called here, after the dialog.
        if (m_counters.getTeamTurn(iOtherTeam) >= 8) {
            m_bHalfEnded = true;
            m_iGotRefPlayer = -1;
            pnlLogo.showGotRef(false);
            setHighlightedPlayer(-1);
            playSound(6);
            if (m_iPeriod == -1) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                if (m_bOvertime && m_counters.getTeamScore(1) == m_counters.getTeamScore(2)) {
                    if (m_GameMode != 0) {
                        sendInfoMessage("End of the regulation game time.");
                    }
                    showInformationDialog("GAME TIME EXPIRED", "End of the regulation game time.");
                } else {
                    addStringMessage("\n\nEnd of the regulation game time.\n\n", true);
                }
                m_counters.setOvertime();
            } else if (m_iPeriod == 99) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                addStringMessage("\n\nEnd of the overtime period.\n\n", true);
            } else {
                if (m_GameMode != 0) {
                    sendInfoMessage("End of the first half.");
                }
                showInformationDialog("HALF TIME", "End of the first half.");
                m_counters.set2ndHalf();
            }
        }
        // Posted with invokeLater so runPendingEvents runs after the current event handler has
        // returned.
        SwingUtilities.invokeLater(new runGame());
    }

    /**
     * Ends the active team's turn. Any pending kick-off is resolved first, then the other team's
     * turn starts or the half ends.
     */
    private void endTurn() {
        updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
        if (m_bBeepOnTurnOver) {
            m_field.playSound(7);
        }
        m_bPromptEndMove = false;
        m_field.setMode(0);
        m_field.unselectPlayer();
        m_bMoveStarted = false;
        setActivePlayer(-1);
        m_bPromptEndMove = true;
        setTurnFlag(false);
        m_bBlitzUsed = false;
        m_bPassUsed = false;
        m_bHandOffUsed = false;
        m_bFoulUsed = false;
        setMoveFlag(false);
        m_bActionStateB = false;
        m_bActionStateA = false;
        m_bActionStateC = false;
        m_bActionStateD = false;
        m_bActionStateE = false;
        m_iBombPlayer = -1;
        m_iBombTeam = -1;
        m_bTurnStartPending = false;
        m_iSavedPlayer = -1;
        clearPlayerSelection();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty()) {
            // Every entry must be a player number as a String; anything else throws from the cast
            // or parseInt.
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                clearPlayerStatus(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
            }
            m_vPlayersToReset.clear();
        }
        m_bNewTurn = true;
        int iActiveTeam = m_field.getActiveTeam();
        int iNextTeam = 2;
        String sTeamName = m_Team1.name;
        if (iActiveTeam == 2) {
            sTeamName = m_Team2.name;
        }
        resetPlayerStates();
        addStringMessage("\n" + sTeamName + " turn ended.", true);
        if (iActiveTeam == 2) {
            iNextTeam = 1;
        }
        m_turnInfo.clearTurn();
        clearMovedPlayers();
        clearBlockDieResults();
        m_action.resetAll();
        m_action.disableAllButSelected();

        // The kick-off ball lands only after the receiving team's setup turn ends
        if (m_bKickScatterPending) {
            m_iKickTarget = -1;
            setKickMarker(-1);
            // The clone is taken before the field's scatter square is cleared. ptBall then keeps
            // the landing square whatever happens to the field's own Point.
            Point ptBall = (Point) m_field.getKickScatterSquare().clone();
            m_field.setKickScatterSquare(null);
            clearKickDisplay();
            m_field.setBallLocation(m_ptBallLocation);
            if (m_GameMode != 0) {
                Point ptPlaced = (Point) m_field.getBallLocation().clone();
                addStringMessage("Ball placed at (" + ptPlaced.x + ", " + ptPlaced.y + ")", true);
                m_ptBallLocation = ptPlaced;
                sendGameCommand("SB:" + ptPlaced.x + ":" + ptPlaced.y);
                // The peer message carries the mirrored square, while the game command carries the
                // unmirrored one.
                Point ptPlacedMirror = m_field.mirrorSquare(ptPlaced);
                sendSetBallAtLocMessage(ptPlacedMirror.x + ":" + ptPlacedMirror.y);
                m_bKickResolved = false;
            }

            // A ball off the field or in the kicking team's half is a touchback
            boolean bTouchback = false;
            // With kick side 1, a landing at x = 14 is a touchback and x = 15 is not. For the
            // other kick side, x = 15 is a touchback and x = 14 is not. A square off the field is
            // always a touchback.
            if (m_field.isSquareOnField(ptBall)) {
                if (m_iKickSide == 1) {
                    if (ptBall.x <= 14) {
                        bTouchback = true;
                    }
                } else if (ptBall.x >= 15) {
                    bTouchback = true;
                }
            } else {
                bTouchback = true;
            }
            if (bTouchback) {
                setGameControl(false);
            }
            Point ptMoved = (Point) ptBall.clone();
            addStringMessage("Ball moved to ( " + ptMoved.x + ", " + ptMoved.y + " )", true);
            sendGameCommand("MB:" + ptMoved.x + ":" + ptMoved.y);
            Point ptMovedMirror = m_field.mirrorSquare(ptMoved);
            sendMoveBallMessage(ptMovedMirror.x + ":" + ptMovedMirror.y);
            m_field.moveBallNoEvent(ptBall);
            boolean bBounce = false;
            // A player number of 0 or less means the square is empty, so the ball bounces. When
            // the landing is already a touchback, a player on the square does not stop it.
            if (m_field.getPlayerAtLocation(ptBall) <= 0) {
                playSound(1);
                bBounce = true;
            } else if (!bTouchback) {
                int iStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptBall));
                // Players with status 1, 2 or 6 never try to catch; the ball bounces off them.
                if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                    if (!attemptCatch(m_field.getPlayerAtLocation(ptBall), false)) {
                        playSound(1);
                        bBounce = true;
                    } else {
                        giveBallToPlayer(m_field.getPlayerAtLocation(ptBall));
                        bBounce = false;
                    }
                } else {
                    playSound(1);
                    bBounce = true;
                }
            }
            // Each pass scatters the ball one more time. The loop stops when the ball settles on
            // an empty square, is caught, leaves the field, or crosses into the kicking team's
            // half. A failed catch sends it round again.
            while (!bTouchback && bBounce) {
                ptBall = GameResults.getScatterSquare(this, ptBall);
                if (m_field.isSquareOnField(ptBall)) {
                    if (m_iKickSide == 1) {
                        if (ptBall.x <= 14) {
                            bTouchback = true;
                            continue;
                        }
                    } else if (ptBall.x >= 15) {
                        bTouchback = true;
                        continue;
                    }
                    Point ptScatter = (Point) ptBall.clone();
                    addStringMessage("Ball moved to ( " + ptScatter.x + ", " + ptScatter.y + " )", true);
                    sendGameCommand("MB:" + ptScatter.x + ":" + ptScatter.y);
                    Point ptScatterMirror = m_field.mirrorSquare(ptScatter);
                    sendMoveBallMessage(ptScatterMirror.x + ":" + ptScatterMirror.y);
                    m_field.moveBallNoEvent(ptBall);
                    bBounce = false;
                    // Landing on an empty square after a scatter ends the kick. bBounce stays
                    // false, so the loop exits.
                    if (m_field.getPlayerAtLocation(ptBall) <= 0) {
                        playSound(1);
                        bBounce = false;
                        continue;
                    }
                    if (!bTouchback) {
                        int iStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptBall));
                        if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                            if (!attemptCatch(m_field.getPlayerAtLocation(ptBall), false)) {
                                playSound(1);
                                bBounce = true;
                                continue;
                            }
                            giveBallToPlayer(m_field.getPlayerAtLocation(ptBall));
                            bBounce = false;
                            continue;
                        }
                        playSound(1);
                        bBounce = true;
                    }
                    continue;
                }
                bTouchback = true;
            }
            // These flags are cleared whatever the kick outcome.
            m_bKickResolved = true;
            m_bEndTurnAfterScatter = false;
            m_bKickScatterPending = false;
            if (m_GameMode != 0) {
                updateTurnDisplay();
            }
            int iReceivingTeam = 1;
            if (m_iKickSide == 1) {
                iReceivingTeam = 2;
            }
            // A touchback returns here, so neither the next team's turn nor the half-end check
            // runs from this call.
            if (bTouchback) {
                if (m_GameMode == 0) {
                    String sReceivingName = m_Team1.name;
                    if (iReceivingTeam == 2) {
                        sReceivingName = m_Team2.name;
                    }
                    String sMessage = "Touchback!!\n\n" + sReceivingName
                            + ", you may give the ball to any member of your team on the field.\n";
                    addStringMessage("\n" + sMessage + "\n", true);
                    showInformationDialog("Kick Off", sMessage);
                    // Any player holding the ball loses it, and the ball is taken off the field at
                    // (-1, -1) before the receiving team chooses a carrier.
                    if (m_field.getPlayerWithBall() != -1) {
                        removeBallFromPlayer(m_field.getPlayerWithBall());
                        m_field.setBallLocation(new Point(-1, -1));
                        sendSetBallAtLocMessage("-1:-1");
                    }
                    m_field.setPhase(3);
                    m_field.setSetupTeam(iReceivingTeam);
                } else {
                    if (m_field.getPlayerWithBall() != -1) {
                        removeBallFromPlayer(m_field.getPlayerWithBall());
                        m_field.setBallLocation(new Point(-1, -1));
                        sendSetBallAtLocMessage("-1:-1");
                    }
                    String sMessage = "Touchback!!\n\nWaiting for " + m_Team2.name
                            + " to give the ball to a member of their team on the field.\n";
                    addStringMessage("\n" + sMessage + "\n", false);
                    setWaitState(3, 0, 0);
                    setGameControl(false);
                    m_field.setPhase(2);
                }
                return;
            }
        }
        m_bKickScatterPending = false;
        if (m_GameMode != 0) {
            updateTurnDisplay();
        }
        // The next team starts only while its count is below 8. At 7 it gets turn 8, because
        // startTeamTurn increments the counter.
        if (m_counters.getTeamTurn(iNextTeam) < 8) {
            if (m_GameMode == 0) {
                startTeamTurn(iNextTeam);
            } else {
                setWaitState(4, 0, 0);
                setGameControl(false);
                // Shows Team 2's count plus one, the turn it is about to play.
                addStringMessage("\nWaiting for " + m_Team2.name + " to finish TURN: "
                        + (m_counters.getTeamTurn(2) + 1), false);
            }
        } else {
            m_bHalfEnded = true;
            m_iGotRefPlayer = -1;
            pnlLogo.showGotRef(false);
            setHighlightedPlayer(-1);
            playSound(6);
            if (m_iPeriod == -1) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                if (m_bOvertime && m_counters.getTeamScore(1) == m_counters.getTeamScore(2)) {
                    if (m_GameMode != 0) {
                        sendInfoMessage("End of the regulation game time.");
                    }
                    showInformationDialog("GAME TIME EXPIRED", "End of the regulation game time.");
                } else {
                    addStringMessage("\n\nEnd of the regulation game time.\n\n", true);
                }
            } else if (m_iPeriod == 99) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                addStringMessage("\n\nEnd of the overtime period.\n\n", true);
            } else {
                if (m_GameMode != 0) {
                    sendInfoMessage("End of the first half.");
                }
                showInformationDialog("HALF TIME", "End of the first half.");
            }
            SwingUtilities.invokeLater(new runGame());
        }
    }

    private void startTeamTurn(int iStartingTeam) {
        startTeamTurn(iStartingTeam, false);
    }

    private void startTeamTurn(int iStartingTeam, boolean bFromReload) {
        // Cached maps and any open dialog are dropped at every turn start, with the matching
        // GameResults caches cleared alongside.
        if (m_hashTemp != null) {
            m_hashTemp.clear();
            m_hashTemp = null;
        }

        if (m_hashIcons != null) {
            m_hashIcons.clear();
            m_hashIcons = null;
            GameResults.clearIconHash();
        }

        if (m_hashPortraits != null) {
            m_hashPortraits.clear();
            m_hashPortraits = null;
            GameResults.clearPortraitHash();
        }

        if (bbd != null) {
            bbd.dispose();
            bbd = null;
        }

        m_bTurnActive = false;
        m_bTurnStartPending = false;

        if (m_bBeepOnTurnOver) {
            m_field.playSound(7);
        }

        m_field.setBlockStarted(false);

        // A reload keeps the moved-player list and the tight markers, so the resumed turn keeps
        // its state.
        if (!bFromReload) {
            m_turnInfo.vPlayersMoved.clear();
            clearMovedPlayers();
        }
        resetPlayerStates();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty() && !bFromReload) {
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                clearPlayerStatus(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
            }

            m_vPlayersToReset.clear();
        }

        m_iStartingTeam = iStartingTeam;

        // Are we starting a new turn or reloading in the middle of one...
        if (!bFromReload) {
            resetTeamStats();
            prepareTurnState();
        }

        boolean bLeaderBoost = false;
        // The on-field leader count is zeroed here and counted up by the player loop below when
        // not reloading.
        if (m_counters.getTeamLeader(iStartingTeam) && !m_counters.getUsedTeamLeader(iStartingTeam)) {
            bLeaderBoost = true;
            m_counters.setTeamLeaderOnField(iStartingTeam, 0);
        }

        // Team 2 players are numbered from 101
        int iPlayerOffset = 0;
        if (iStartingTeam == 2) {
            iPlayerOffset = 100;
        }
        int iMax = 16;

        // A reload skips the stand-up rolls, the player counts and the turn increment, so the turn
        // number is not advanced a second time.
        if (!bFromReload) {

            m_iWildAnimals = 0;
            m_iBallAndChains = 0;

            // For team 2 this walks players 101 to 116, skipping numbers with no PlayerInfo and
            // players off the field.
            for (int iCounter = 1 + iPlayerOffset; iCounter <= iMax + iPlayerOffset; iCounter++) {
                // Ignore off field Players
                PlayerInfo ciPlayerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                if (ciPlayerInfo != null && m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    // Status 2 players spend the turn rolling over: success sets status 1, and
                    // either way they are marked used and left out of numPlayersToMove.
                    if (m_field.getPlayerStatus(iCounter) == 2) {
                        if (rollToStandUp(ciPlayerInfo.playerNum)) {
                            m_bMoveStarted = false;
                            setPlayerStatus(iCounter, 1);
                            markPlayerUsed(ciPlayerInfo);
                            ciPlayerInfo.playerStatus = 1;
                            addStringMessage(ciPlayerInfo.name + " rolls over.", true);
                        } else {
                            m_bMoveStarted = false;
                            markPlayerUsed(ciPlayerInfo);
                            addStringMessage(ciPlayerInfo.name + " cannot roll over.", true);
                        }
                    } else {
                        m_turnInfo.numPlayersToMove++;
                        if (ciPlayerInfo.skills.contains("wild animal")) {
                            m_iWildAnimals++;
                        }

                        if (ciPlayerInfo.skills.contains("ball & chain")) {
                            m_iBallAndChains++;
                        }
                    }

                    // Leader Re-roll boost
                    if (bLeaderBoost && ciPlayerInfo.skills.contains("leader")) {
                        m_counters.incrementTeamLeaderOnField(iStartingTeam);
                    }
                }
            }

            // Incremented after the loop; the DD command then carries both teams' counts and the
            // starting team.
            m_counters.incrementTeamTurn(iStartingTeam);
            sendTurnEvent(2);
            sendGameCommand("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":"
                    + iStartingTeam);
        }

        // The active team is set even on reload.
        m_field.setActiveTeam(iStartingTeam);
        String sTurnNumber = Integer.toString(m_counters.getTeamTurn(iStartingTeam));
        String sTeamName = m_Team1.name;
        if (iStartingTeam == 2) {
            sTeamName = m_Team2.name;
        }
        addStringMessage("\n" + sTeamName + " start TURN: " + sTurnNumber
                + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

        updateTurnDisplay();
    }

    /*
     * Returns the position of pt1 among the eight squares around pt2, clockwise from 1 (upper left) to 8 (left);
     * 0 when pt1 is pt2 itself or not adjacent.
     */
    private int getDirectionIndex(Point pt1, Point pt2) {
        int iReturn = 0;
        Point ptCheck = new Point(-1, -1);
        boolean bFound = false;
        int x = -1;
        int y = -1;

        // The double break leaves x and y at the matching offset. If nothing matches, x ends at 2
        // and the result is 0. Example: pt2 = (5, 5) and pt1 = (6, 4) give x = 1, y = -1, so 3 is
        // returned.
        for (; x <= 1; x++) {
            ptCheck.x = pt2.x + x;

            for (y = -1; y <= 1; y++) {
                ptCheck.y = pt2.y + y;

                if (pt1.equals(ptCheck)) {
                    bFound = true;
                }

                if (bFound) {
                    break;
                }
            }

            if (bFound) {
                break;
            }
        }

        if (x == -1) {
            if (y == -1) {
                iReturn = 1;
            } else if (y == 0) {
                iReturn = 8;
            } else if (y == 1) {
                iReturn = 7;
            }
        } else if (x == 0) {
            if (y == -1) {
                iReturn = 2;
            } else if (y == 1) {
                iReturn = 6;
            }
        } else if (x == 1) {
            if (y == -1) {
                iReturn = 3;
            } else if (y == 0) {
                iReturn = 4;
            } else if (y == 1) {
                iReturn = 5;
            }
        }

        return iReturn;
    }

    public int armorCheck(int i, int j, boolean b) {
        return computeArmor(i, j, b, false, false);
    }

    private int computeArmor(int i, int j, boolean b, boolean b1, boolean b2) {
        return computeArmor(i, j, b, b1, b2, false);
    }

}

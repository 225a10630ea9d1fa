package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main window that holds the field, dice, toolbar, player views and both teams' state. Most game
 * state lives in the private flags below. _$7905 often sets these in one call and reads them in a
 * later one, so one action can span several calls.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
    GarrivikField m_field;
    GarrivikDice m_dice = new GarrivikDice(this, 0);
    GarrivikImagePanel pnlLogo;
    GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
    public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
    GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);
    LuckCalculator m_luck = new LuckCalculator();
    BbLog m_actLog = null;
    /**
     * Keys are player numbers as decimal strings. Every lookup goes through Integer.toString, so
     * an Integer key would not match.
     */
    HashMap m_hashPlayers = new HashMap();
    public TeamInfo m_Team1 = new TeamInfo();
    public TeamInfo m_Team2 = new TeamInfo();
    public TurnInfo m_turnInfo = new TurnInfo();
    private GarrivikCounters _$1840 = new GarrivikCounters(this);
    public boolean m_bMoveStarted = false;
    public boolean m_bPromptEndMove = true;
    private int _$1880 = -1;
    private boolean _$1890 = false;
    private boolean _$1903 = false;
    private boolean _$1927 = false;
    private boolean _$1973 = false;
    private boolean _$1984 = false;
    public boolean m_bUsedPro = false;
    public boolean m_bUsedHypnotic = false;
    private boolean _$2022 = false;
    private boolean _$2048 = false;
    private boolean _$2071 = false;
    private boolean _$2116 = false;
    private String _$2136 = "";
    private int _$2148 = 0;
    private boolean _$2225 = false;
    private boolean _$2240 = false;
    private boolean _$2250 = true;
    private boolean _$2267 = false;
    private boolean _$2283 = false;
    private int _$2300 = -1;
    private int _$2310 = -1;
    private int _$2320 = -1;
    private int _$2331 = -1;
    private int _$2344 = -1;
    private boolean _$2358 = false;
    private boolean _$2371 = false;
    private boolean _$2390 = false;
    private int _$2409 = -1;
    private boolean _$2452 = false;
    private boolean _$2462 = true;
    /**
     * 0 means every decision is made here through dialogs. Any other value leaves the opponent's
     * decisions to the other side, and this side waits for them.
     */
    public int m_GameMode = 0;
    public boolean m_bWaitingForInterception = false;
    public boolean m_bWaitingForSideStep = false;
    /**
     * Mode of the throw in progress (6, 17 or 33). Mode 13 returns to it after the interception
     * choice, and 33 makes the messages speak of a bomb.
     */
    private int _$2915 = 6;
    public int m_OpponentCatching = -1;
    private int _$2969 = -1;
    public boolean m_bScatterAfterApoth = false;
    private int _$3005 = -1;
    public boolean m_bEndTurnAfterApoth = false;
    public boolean m_bEndTurnAfterScatter = false;
    private boolean _$3068 = false;
    private boolean _$3082 = false;
    private int _$3108 = -1;
    private int _$3124 = -1;
    private int _$3140 = -1;
    private boolean _$3153 = false;
    /**
     * With m_bFrenzy2k1 set, a frenzy block allows _$3168 - 1 further blocks, which is one with
     * the value 2.
     */
    private int _$3168 = 2;
    private Point _$3191 = new Point(-1, -1);
    public boolean m_bAutoCatch = true;
    public boolean m_bDirtyPlayer2k1 = true;
    public boolean m_bFrenzy2k1 = true;
    public boolean m_bLeap2k1 = true;
    public boolean m_bUseIGMEOY = true;
    private int _$3518 = -1;
    public boolean m_bNoGFIAVRoll = false;
    private int _$3730 = -1;
    private int _$3760 = -1;
    private int _$4004 = -1;
    private Vector _$4019 = new Vector(11);
    private boolean _$4038 = false;
    private boolean _$4053 = false;
    private int _$4068 = -1;
    private boolean _$4087 = false;
    private boolean _$4349 = false;
    private boolean _$4376 = false;
    /**
     * Initializers run in declaration order, so m_dice already exists here; moving this above
     * m_dice would throw a NullPointerException.
     */
    private int _$4387 = m_dice.getNumDiceRolled();
    private boolean _$4503 = false;
    private PlayerInfo _$4540 = null;
    private int _$4571 = -1;
    private Point _$4604 = null;
    private boolean _$4639 = false;
    private boolean _$4653 = false;
    private boolean _$4687 = false;
    private boolean _$4747 = false;
    private boolean _$4760 = true;
    public int m_iBombTeam = -1;

    /**
     * Ends the turn through _$16756. It is posted with SwingUtilities.invokeLater, so it runs
     * after the current call to _$7905 has finished changing the field.
     */
    private class endTurn implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame._$16756();
        }
    }

    /**
     * Scatters the ball by one roll of the scatter die. It is posted so that it runs after a chain
     * push has finished moving its players.
     */
    private class ScatterBall implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame.playSound(1);
            int iScatterSquares = m_frame.m_dice.rollScatterDice();
            m_frame.addStringMessage("Scatter roll: " + iScatterSquares, true);
            m_frame.m_field.scatterBall(iScatterSquares);
        }
    }

    /**
     * Replays _$7905 on _$3191. Callers set _$3191 before posting, and any change to it before
     * this runs changes the square used.
     */
    private class selectActionSquare implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame._$7905(m_frame._$3191);
        }
    }

    /**
     * Applies SPRINT: _$11487(1), then a return to the mode of the selected action, which is 5 for
     * a blitz that has not yet blocked (_$2283 false), 9 for a foul and 3 otherwise. _$1927
     * records the use, and callers check it first.
     */
    private void _$13458() {
        _$11487(1);
        int iAct = m_action.getSelectedAction();
        if (iAct == 5 && !_$2283)
            m_field.setMode(5);
        else if (iAct == 9)
            m_field.setMode(9);
        else
            m_field.setMode(3);
        _$1927 = true;
        _$2136 = "";
        addStringMessage("SPRINT used.", true);
    }

    /**
     * Handles a square chosen on the field, dispatching on the field mode: 3 and 8 move or leap, 4
     * block, 5 blitz, 6 pass, 7 hand-off, 9 foul, 11, 14 and 19 push, 13 interception choice, 15
     * team-mate throw, 16 hypnotic gaze, 17 dump-off pass, 18 multiple block, 30 ball and chain,
     * 31 fireball, 32 lightning bolt, 33 bomb. Many branches return part-way and are entered again
     * later, either directly with the pass destination, through selectActionSquare, or when the
     * opponent answers. The private flags therefore have to keep their values between calls.
     */
    private void _$7905(Point p) {
        // A remote interception choice. A NO HANDS player is refused and the wait goes on; any
        // other square clears the wait and goes to _$13470.
        if (m_bWaitingForInterception) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("no hands")) {
                addStringMessage(pi.name + " has NO HANDS and cannot intercept the ball.", false);
                return;
            }
            m_bWaitingForInterception = false;
            // Mode 17 is kept so that the dump-off pass can resume.
            if (m_field.getMode() != 17)
                m_field.setMode(0);
            _$13470(p);
            return;
        } else if (m_GameMode == 0 && m_field.getMode() == 13) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("no hands")) {
                addStringMessage(pi.name + " has NO HANDS and cannot intercept.", false);
                return;
            }
        }

        if (m_bWaitingForSideStep) {
            m_bWaitingForSideStep = false;
            m_field.setMode(0);
            _$13492(p);
            return;
        }

        // Clicks are ignored while a block is waiting for its dice.
        if (m_field.getBlockStarted()) {
            return;
        }

        if (_$2358) {
            _$2358 = false;
        }

        int iMode = m_field.getMode();
        // mode 14 is handled as a push that takes the first push result
        boolean bPushOverride = false;
        if (iMode == 14) {
            iMode = 11;
            bPushOverride = true;
        }

        // Second half of DIVING CATCH. The catcher chosen at the pass moves to the clicked square,
        // then the ball goes to the saved square, which is cleared first.
        if (iMode == 3 && _$4540 != null) {
            movePlayer(_$4540.playerNum, p);
            m_field.setMode(0);
            m_field.unselectPlayerNoEvent();
            _$4540 = null;
            Point pBall = m_field.getDivingCatchSquare();
            m_field.setDivingCatchSquare(null);
            addStringMessage("DIVING CATCH skill used.", true);
            m_field.moveBall(pBall);
            return;
        }

        // BALL & CHAIN players cannot be blocked or blitzed.
        if (iMode == 4 || iMode == 5) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("ball & chain")) {
                addStringMessage("Cannot block a BALL & CHAIN player.", false);
                return;
            }
        }

        // The first click of an action goes through _$9013 and the OFAB check first, except in the
        // push, interception, team-mate throw, bomb, pass-block and spell modes. The dump-off pass
        // checks the passer, and a replay after DUMP OFF (_$4053) skips both checks.
        if (!m_bMoveStarted && iMode != 13 && iMode != 11 && iMode != 19 && iMode != 15 && iMode != 33
                && !m_field.isPassBlockTurn() && iMode != 31 && iMode != 32) {
            boolean bResult;
            if (iMode == 17)
                bResult = _$9013(m_field.getPlayerAtLocation(m_field.getPassOrigination()));
            else if (_$4053)
                bResult = true;
            else
                bResult = _$9013();

            // A refused start still uses up a blitz or foul. A multiple-block blitz also loses its
            // blocked players and its multi-block state.
            if (!bResult) {
                if (iMode == 5)
                    m_turnInfo.bUsedBlitz = true;
                else if (iMode == 9)
                    m_turnInfo.bUsedFoul = true;
                else if (iMode == 18 && _$2148 == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    m_field.clearPlayersBlocked();
                    m_field.clearMultiBlock();
                }
                return;
            }

            boolean bOFABfail;
            if (iMode == 17)
                bOFABfail = false;
            else if (_$4053)
                bOFABfail = false;
            else
                bOFABfail = GameResults.checkOFABfailure(this, m_field.getSelectedPlayer());
            // An OFAB failure uses up the action, disables the toolbar and leaves the player in
            // mode 3 with an allowance of pi.mv, or one more with the LONG LEGS skills; _$4747
            // records the failure.
            if (bOFABfail) {
                if (iMode == 5)
                    m_turnInfo.bUsedBlitz = true;
                else if (iMode == 9)
                    m_turnInfo.bUsedFoul = true;
                else if (iMode == 18 && _$2148 == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    m_field.clearPlayersBlocked();
                    m_field.clearMultiBlock();
                } else if (iMode == 6)
                    m_turnInfo.bUsedPass = true;
                else if (iMode == 7)
                    m_turnInfo.bUsedHandoff = true;

                _$4747 = true;

                m_action.resetAll();
                m_action.enableAll(false);
                m_field.setMode(3);
                setMoveStarted();
                clearBlockDieResults();

                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                    _$11487(pi.mv);
                else {
                    _$11487(pi.mv + 1);
                    addStringMessage("VERY LONG LEGS skill used.", true);
                }
                return;
            }
        }

        // Modes 3 and 8 are handled in the last branch of this method.
        if (iMode != 3 && iMode != 8) {
            if (iMode == 7) {
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_turnInfo.bUsedHandoff = true;
                addStringMessage("Hand off selected.", true);
                // A hand-off uses ball move condition 1, and the player is unselected before the
                // ball moves.
                m_field.setBallMoveCondition(1);
                m_field.unselectPlayer();
                m_field.moveBall(p);
            } else if (iMode == 6) {
                // Saved so that mode 13 can return to this throw after the interception choice.
                _$2915 = iMode;
                int iPlayer = m_field.getSelectedPlayer();
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                // _$2116 survives the mode changes of the first pass and applies the HAIL MARY
                // setting again when this branch is re-entered.
                if (_$2116) {
                    m_field.setHailMaryPass(true);
                    _$2136 = "hail mary pass";
                }
                // Players of type 42, 43 or 48 and STUNTY players cannot throw at range 3 unless
                // it is a HAIL MARY. The click is dropped after the dialog.
                if ((pi.playerType == 42 || pi.playerType == 43 || pi.playerType == 48
                        || pi.skills.contains("stunty")) && !m_field.getHailMaryPass()
                        && m_field.getPassRange(m_field.getPlayerSquare(iPlayer), p) == 3) {
                    showInformationDialog("Invalid Pass Selection", "A " + pi.type + " cannot throw long bombs.");
                    return;
                }

                // Asked only on the first entry. Once _$2071 or _$2048 is set, the branch is being
                // re-entered and the question is not repeated.
                if (!_$2071 && !_$2048) {
                    int iStatus = m_field.getSquareStatus(iPlayer, p);
                    if ((iStatus == -1 || iStatus == 1) && showYesNoDialog("Confirm",
                            "The ball is being thrown to an empty square or to an opponent player.  \nDo you want to do this?")
                            == 1) {
                        return;
                    }
                }

                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }

                m_bPromptEndMove = false;
                m_action.disableAllButSelected();

                // BLUNDERBUSS does not use up the team's pass action.
                if (!_$2136.equals("blunderbuss"))
                    m_turnInfo.bUsedPass = true;

                // The throwing team is recorded for later steps and reset to -1 on a fumble.
                _$2409 = m_field.getActiveTeam();

                if (!_$2136.equals("blunderbuss"))
                    addStringMessage("Pass selected.", true);
                else
                    addStringMessage("BLUNDERBUSS selected.", false);

                // On the first entry only, when _$13971 holds for the active team, _$2071 is set
                // and control passes to _$12726, or to _$14020 in a remote game.
                // setModeDonotCancelInterception keeps the throw state while waiting, and this
                // branch runs again later with _$2071 set.
                if (_$13971(m_field.getActiveTeam()) && !_$2071 && !_$2136.equals("blunderbuss")) {
                    _$2071 = true;
                    _$2116 = m_field.getHailMaryPass();

                    if (m_GameMode == 0) {
                        m_field.setModeDonotCancelInterception(0);
                        _$12726(m_field.getPlayerSquare(iPlayer), p, m_field.getActiveTeam());
                    } else {
                        m_field.setModeDonotCancelInterception(0);
                        _$14020();
                    }
                    return;
                }

                // Each throw gets at most one interception choice, guarded by _$2048, and HAIL
                // MARY throws skip it. Locally, the team that is not active picks in mode 13; in a
                // remote game _$14067 asks the opponent.
                if (m_field.isInterceptionPossible() && !_$2048 && !_$2136.equals("hail mary pass")
                        && !_$2136.equals("hail mary")) {
                    _$2048 = true;

                    if (m_GameMode == 0) {
                        m_field.setMode(13);

                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;

                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }

                // Cleared before the throw is resolved, so the next pass starts with the _$13971
                // check again.
                _$2071 = false;
                int keyResult;
                if (!_$2136.equals("blunderbuss"))
                    keyResult = _$14102(iPlayer, p);
                else
                    keyResult = _$14110(iPlayer);

                // Read before the switch, which can move p away from the aimed square. The DIVING
                // CATCH check below needs the player who stood on the aimed square.
                int iTarget = m_field.getPlayerAtLocation(p);

                switch (keyResult) {
                    case -1: {
                        playSound(1);
                        _$2409 = -1;
                        m_field.setBallMoveCondition(0);
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        _$2462 = true;
                        m_bEndTurnAfterScatter = true;
                        m_field.scatterBall(iDirection);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        break;
                    }
                    case 0: {
                        // An inaccurate pass scatters three times in a row, each from the previous
                        // result. The final square is written into p itself, so the caller's Point
                        // changes.
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        break;
                    }
                    case 1:
                        // An accurate pass records the passer in _$3760; BLUNDERBUSS records -1.
                        if (!_$2136.equals("blunderbuss"))
                            _$3760 = iPlayer;
                        else
                            _$3760 = -1;
                        m_field.setBallMoveCondition(1);
                        break;
                    case 2: {
                        int iDir = m_dice.rollScatterDice();
                        int iDist = m_dice.rollThrowInDice();
                        addStringMessage("BLUNDERBUSS scatter - Dist: " + iDist + " - Dir: " + iDir, true);
                        m_field.setBallMoveCondition(2);
                        // Unlike case 0, p is given a new Point here, so the caller's Point is
                        // left unchanged.
                        p = GameResults.getKickScatterSquare(p, iDir, iDist);
                        break;
                    }
                    default:
                        break;
                }

                m_field.unselectPlayer();

                if (_$2136.equals("blunderbuss")) {
                    setMoveStarted();
                    clearBlockDieResults();
                    addStringMessage("BLUNDERBUSS used.", true);
                    _$2136 = "";
                    m_field.setHailMaryPass(false);
                }

                if (_$2116) {
                    m_field.setHailMaryPass(false);
                    _$2116 = false;
                    _$2136 = "";
                }

                // After a fumble the scatter has already moved the ball, so moveBall is skipped.
                if (keyResult != -1) {
                    // DIVING CATCH is offered only for an inaccurate pass whose aimed square held
                    // a player and whose ball did not land on that player's square.
                    if (keyResult == 0 && iTarget > 0 && !p.equals(m_field.getPlayerSquare(iTarget))
                            && !_$2136.equals("blunderbuss")) {
                        PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                        if (piTarget.skills.contains("diving catch")) {
                            m_field.setDivingCatchSquare((Point) p.clone());
                            String szText = piTarget.name + " (#" + iTarget + ") can use DIVING CATCH.\nUse DIVING CATCH?";
                            _$12817("\nWaiting for player use DIVING CATCH.");
                            boolean bHideTNumAfterCompletion = false;
                            // Player numbers are shown for the question and hidden again
                            // afterwards only if they were hidden before.
                            if (!m_field.getShowPlayerNums()) {
                                m_field.showPlayerNums(true);
                                bHideTNumAfterCompletion = true;
                            }
                            int iAnswer = showYesNoDialog("Use DIVING CATCH?", szText);

                            if (bHideTNumAfterCompletion)
                                m_field.showPlayerNums(false);

                            // A yes leaves the ball in the air. The catcher is selected in mode 3;
                            // the next click moves the catcher, and then the ball goes to the
                            // saved square.
                            if (iAnswer == 0) {
                                _$4540 = piTarget;
                                m_field.setSelectedPlayerNoEvent(iTarget);
                                m_field.setMode(3);
                                addStringMessage("\nMove DIVING CATCH player.", false);
                                return;
                            }
                            m_field.setDivingCatchSquare(null);
                        }
                    }
                    m_field.moveBall(p);
                }
            } else if (iMode == 17) {
                _$2915 = iMode;
                m_field.getSelectedPlayer();
                // The passer is whoever stands on the pass origin, which is the blocked ball
                // carrier, not the selected player.
                int iPasser = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                _$2409 = -1;
                if (m_field.isInterceptionPossible() && !_$2048) {
                    _$2048 = true;
                    if (m_GameMode == 0) {
                        m_field.setMode(13);
                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;
                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }
                int keyResult = _$14102(false, iPasser, p);
                switch (keyResult) {
                    case -1: {
                        playSound(1);
                        _$2409 = -1;
                        m_field.setBallMoveCondition(0);
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        m_field.scatterBall(iDirection);
                        break;
                    }
                    case 0: {
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        break;
                    }
                    case 1:
                        _$3760 = iPasser;
                        m_field.setBallMoveCondition(1);
                        break;
                    default:
                        break;
                }
                if (keyResult != -1)
                    m_field.moveBall(p);
                // Locally the interrupted block resumes. The mode saved in _$4068 is restored, and
                // the click on the ball carrier's square is replayed after this call returns.
                if (m_GameMode == 0) {
                    m_field.setMode(_$4068);
                    _$3191 = m_field.getPlayerSquare(iPasser);
                    SwingUtilities.invokeLater(new selectActionSquare());
                }
            } else if (iMode == 13) {
                // A point of (-1, -1) means no interceptor was chosen; the throw resumes at its
                // destination in its own mode.
                if (p.x == -1 && p.y == -1) {
                    m_field.setMode(_$2915);
                    _$7905(m_field.getPassDestination());
                    return;
                }
                int iInterceptor = m_field.getPlayerAtLocation(p);
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iInterceptor));
                // A failed attempt also resumes the throw at its destination, re-entering _$7905
                // in the throw's mode.
                if (!_$14195(iInterceptor)) {
                    m_field.setMode(_$2915);
                    if (_$2915 == 33)
                        addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                    else
                        addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                    _$7905(m_field.getPassDestination());
                } else {
                    m_field.setMode(0);
                    if (_$2915 == 33)
                        addStringMessage(pi.name + " intercepts the bomb!", true);
                    else
                        addStringMessage(pi.name + " intercepts the ball!", true);
                    // For a ball, the thrower still stands on the ball square; for a bomb, the
                    // thrower is found at the pass origin.
                    int iThrower = m_field.getPlayerAtLocation(m_field.getBallLocation());
                    if (_$2915 == 33)
                        iThrower = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                    if (iThrower > 0) {
                        PlayerInfo piThrower = (PlayerInfo) m_hashPlayers.get(Integer.toString(iThrower));
                        // SAFE THROW cancels the interception on any roll above 1. A 1 can still
                        // be re-rolled with PRO and then with a team re-roll, unless PRO was used
                        // or the thrower is a BIG GUY.
                        if (piThrower.skills.contains("safe throw")) {
                            int iRoll = m_dice.rollThrowInDice();
                            if (iRoll > 1) {
                                addStringMessage("(" + iRoll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                m_field.setMode(_$2915);
                                if (_$2915 == 33)
                                    addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                                else
                                    addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                                _$7905(m_field.getPassDestination());
                                return;
                            }
                            addStringMessage("(" + iRoll + ") SAFE THROW skill fails.", true);
                            boolean bIntercepted = true;
                            boolean bCanTeamReroll = true;
                            int iThrowerTeam = m_field.getPlayerTeam(iThrower);
                            // Dialog answers are 0 for yes, 1 for no and -1 for a closed dialog,
                            // which counts as no.
                            if (piThrower.skills.contains("pro") && !m_bUsedPro) {
                                switch (showYesNoDialog("Re-roll Result?",
                                        "SAFE THROW has failed!\n\nUse PRO to re-roll the result?")) {
                                    case -1:
                                    case 1:
                                        bCanTeamReroll = true;
                                        bIntercepted = true;
                                        break;
                                    case 0: {
                                        m_bUsedPro = true;
                                        bCanTeamReroll = false;
                                        int iProRoll = m_dice.rollThrowInDice();
                                        // PRO needs 4 or more before the SAFE THROW roll is taken
                                        // again.
                                        m_luck.addD6(4, iProRoll);
                                        if (iProRoll < 4) {
                                            addStringMessage("PRO Roll(" + iProRoll + ") - PRO fails", true);
                                            bIntercepted = true;
                                            break;
                                        }
                                        addStringMessage("PRO Roll(" + iProRoll + ") - PRO works!", true);
                                        int iReroll = m_dice.rollThrowInDice();
                                        if (iReroll > 1) {
                                            addStringMessage("(" + iReroll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                            bIntercepted = false;
                                            break;
                                        }
                                        addStringMessage("(" + iReroll + ") SAFE THROW skill fails.", true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            if (piThrower.skills.contains("big guy"))
                                bCanTeamReroll = false;
                            if (getTeamRerolls(iThrowerTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanTeamReroll
                                    && canUseReroll(iThrowerTeam)) {
                                switch (showYesNoDialog("Re-roll Result?",
                                        "SAFE THROW has failed!\n\nUse a TEAM RE-ROLL to re-roll the result?")) {
                                    case -1:
                                    case 1:
                                        bIntercepted = true;
                                        break;
                                    case 0: {
                                        useTeamReroll(iThrowerTeam);
                                        int iReroll = m_dice.rollThrowInDice();
                                        if (iReroll > 1) {
                                            addStringMessage("(" + iReroll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                            bIntercepted = false;
                                            break;
                                        }
                                        addStringMessage("(" + iReroll + ") SAFE THROW skill fails.", true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            if (!bIntercepted) {
                                m_field.setMode(_$2915);
                                if (_$2915 == 33)
                                    addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                                else
                                    addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                                _$7905(m_field.getPassDestination());
                                return;
                            }
                        }
                    }
                    if (_$2915 == 33) {
                        if (m_bMoveStarted) {
                            m_bPromptEndMove = false;
                            m_field.unselectPlayer();
                        }
                        // When the thrower's team is not m_iBombTeam, the number flips to the
                        // other team: 1 becomes 2, and 2 becomes 3, which wraps to 1.
                        int iBombTeam = m_field.getPlayerTeam(iThrower);
                        boolean bOwnBomb = m_iBombTeam == iBombTeam;
                        if (!bOwnBomb && ++iBombTeam > 2)
                            iBombTeam = 1;
                        _$10945(p);
                        int iRoll = m_dice.rollThrowInDice();
                        addStringMessage("Re-throw bomb roll = " + iRoll, true);
                        // The interceptor now holds the bomb. It explodes on 1 to 3 and can be
                        // thrown again on 4 or more.
                        if (iRoll < 4) {
                            addStringMessage("Bomb explodes!", true);
                            // In a remote game, a bomb that is not this side's own goes to _$10876
                            // instead of being resolved here.
                            if (m_GameMode != 0 && !bOwnBomb)
                                _$10876(p);
                            else
                                GameResults.UseBomb(this, iBombTeam, p);
                        } else {
                            addStringMessage("Interceptor can throw the bomb.", true);
                            if (m_GameMode == 0) {
                                m_field.setPassOrigination(p);
                                // A STUNTY interceptor, or playerType 77, gets the limited range
                                // for the re-throw.
                                if (pi != null && (pi.skills.contains("stunty") || pi.playerType == 77))
                                    m_field.setLimitBomb(true);
                                addStringMessage("Select a target square.", false);
                                m_field.setMode(33);
                            } else
                                _$10898(p);
                        }
                        return;
                    }
                    // _$2071 is cleared so the next throw runs the _$13971 check again.
                    _$2071 = false;
                    if (m_actLog != null)
                        m_actLog.logIntercept(iInterceptor, _$1840.getTeamTurn(1), _$11259());
                    // Ball move condition 4 is the interception case; the ball goes to the
                    // interceptor's square.
                    m_field.setBallMoveCondition(4);
                    m_field.moveBall(p);
                    pi.numInterceptions++;
                    int iTeam = m_field.getPlayerTeam(pi.playerNum);
                    TeamInfo ti = m_Team1;
                    if (iTeam == 2)
                        ti = m_Team2;
                    ti.numInterceptions++;
                    _$14361(pi.playerNum);
                    // After a remote interception the opponent is sent a "NO:" message and this
                    // side gives up control.
                    if (_$4087) {
                        _$4087 = false;
                        m_field.setMode(0);
                        setGameControl(false);
                        int iPasser = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                        // Flips the passer number across 100 before sending, so 105 is sent as 5
                        // and 5 as 105.
                        if (iPasser > 100)
                            iPasser -= 100;
                        else
                            iPasser += 100;
                        _$10458("NO:" + iPasser);
                    } else if (m_GameMode == 0 && _$4053) {
                        m_field.setMode(_$4068);
                        _$3191 = m_field.getPassOrigination();
                        SwingUtilities.invokeLater(new selectActionSquare());
                    } else if (!_$4053) {
                        _$2462 = true;
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        SwingUtilities.invokeLater(new endTurn());
                    }
                }
            } else if (iMode == 33) {
                _$2915 = iMode;
                Point pOrigin = m_field.getPassOrigination();
                int iThrower = m_field.getPlayerAtLocation(pOrigin);
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iThrower));
                int iBombTeam = m_field.getPlayerTeam(iThrower);
                boolean bOwnBomb = m_iBombTeam == iBombTeam;
                if (!bOwnBomb && ++iBombTeam > 2)
                    iBombTeam = 1;
                m_field.setBombSquare(pOrigin);
                _$14393(pOrigin);
                // The same long-range rule as for passes applies to bombs.
                if ((pi.playerType == 42 || pi.playerType == 43 || pi.playerType == 48
                        || pi.skills.contains("stunty")) && !m_field.getHailMaryPass()
                        && m_field.getPassRange(pOrigin, p) == 3) {
                    showInformationDialog("Invalid Pass Selection", "A " + pi.type + " cannot throw long bombs.");
                    return;
                }
                // Only this side's own bomb, thrown by a selected player, starts that player's
                // move; a re-throw after a catch does not.
                if (bOwnBomb && m_field.getSelectedPlayer() > 0 && !m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                addStringMessage("Throw BOMB selected.", true);
                if (m_field.isInterceptionPossible() && !_$2048 && !_$2136.equals("hail mary pass")
                        && !_$2136.equals("hail mary")) {
                    _$2048 = true;
                    if (m_GameMode == 0) {
                        m_field.setMode(13);
                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;
                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }
                int keyResult = _$14102(iThrower, p, false, bOwnBomb, true);
                if (m_bMoveStarted)
                    m_field.unselectPlayer();
                switch (keyResult) {
                    // A fumbled bomb lands one scatter from the thrower, in the rolled direction,
                    // and explodes there.
                    case -1: {
                        playSound(20);
                        _$2409 = -1;
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        Point pBomb = (Point) m_field.getPlayerSquare(iThrower).clone();
                        pBomb.setLocation(GameResults.getScatterSquare(this, pBomb, iDirection));
                        _$10945(pBomb);
                        if (m_GameMode != 0 && !bOwnBomb) {
                            _$10876(pBomb);
                            break;
                        }
                        GameResults.UseBomb(this, iBombTeam, pBomb, bOwnBomb);
                        break;
                    }
                    case 0: {
                        Point pBomb = (Point) p.clone();
                        // As with an inaccurate pass, the bomb scatters three times in a row.
                        for (int i = 0; i < 3; i++)
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                        _$10945(pBomb);
                        int iCatcher = m_field.getPlayerAtLocation(pBomb);
                        boolean bScatter = false;
                        // With no player on the square, the bomb scatters once more and explodes.
                        if (iCatcher < 0) {
                            bScatter = true;
                            playSound(20);
                        } else {
                            int iStatus = m_field.getPlayerStatus(iCatcher);
                            // Statuses 1, 6 and 2 cannot catch. The same three values stop a
                            // pickup after a follow-up and turn a ball and chain block into a
                            // plain push.
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                boolean bCatcherOwnBomb = m_iBombTeam == m_field.getPlayerTeam(iCatcher);
                                // In a remote game, a catcher from the other side decides on the
                                // other machine; m_OpponentCatching keeps the catcher for that
                                // answer.
                                if (m_GameMode != 0 && !bCatcherOwnBomb) {
                                    setGameControl(false);
                                    addStringMessage("\nWaiting for opponent to decide to try and catch the bomb.\n", false);
                                    m_OpponentCatching = iCatcher;
                                    _$14446("Attempt to catch the bomb?", 11, iCatcher);
                                    return;
                                }
                                if (showYesNoDialog("Catch the bomb", "Attempt to catch the bomb?") != 0) {
                                    bScatter = true;
                                    playSound(20);
                                } else if (_$10819(iCatcher, false)) {
                                    PlayerInfo piCatcher = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCatcher));
                                    // A caught bomb explodes in the catcher's hands unless
                                    // checkRethrowBomb allows a re-throw from that square.
                                    if (!GameResults.checkRethrowBomb(this, piCatcher, bCatcherOwnBomb)) {
                                        GameResults.UseBomb(this, iBombTeam, pBomb);
                                    } else {
                                        m_field.setPassOrigination(pBomb);
                                        if (piCatcher.skills.contains("stunty") || piCatcher.playerType == 77)
                                            m_field.setLimitBomb(true);
                                        addStringMessage("Select a target square.", false);
                                        m_field.setMode(33);
                                    }
                                } else {
                                    bScatter = true;
                                }
                            } else {
                                bScatter = true;
                                playSound(20);
                            }
                        }
                        // A declined or failed catch, or a catcher who cannot catch, lets the bomb
                        // scatter once more before it explodes.
                        if (bScatter) {
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                            _$10945(pBomb);
                            if (m_GameMode != 0 && !bOwnBomb) {
                                _$10876(pBomb);
                                break;
                            }
                            GameResults.UseBomb(this, iBombTeam, pBomb);
                        }
                        break;
                    }
                    case 1: {
                        Point pBomb = (Point) p.clone();
                        _$10945(pBomb);
                        int iCatcher = m_field.getPlayerAtLocation(pBomb);
                        boolean bScatter = false;
                        if (iCatcher < 0) {
                            playSound(20);
                            bScatter = true;
                        } else {
                            int iStatus = m_field.getPlayerStatus(iCatcher);
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                boolean bCatcherOwnBomb = m_iBombTeam == m_field.getPlayerTeam(iCatcher);
                                if (m_GameMode != 0 && !bCatcherOwnBomb) {
                                    setGameControl(false);
                                    addStringMessage("\nWaiting for opponent to decide to try and catch the bomb.\n", false);
                                    m_OpponentCatching = iCatcher;
                                    _$14446("Attempt to catch the bomb?", 11, iCatcher);
                                    return;
                                }
                                if (showYesNoDialog("Catch the bomb", "Attempt to catch the bomb?") != 0) {
                                    playSound(20);
                                    bScatter = true;
                                } else if (_$10819(iCatcher, true)) {
                                    PlayerInfo piCatcher = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCatcher));
                                    if (!GameResults.checkRethrowBomb(this, piCatcher, bCatcherOwnBomb)) {
                                        GameResults.UseBomb(this, iBombTeam, p);
                                    } else {
                                        m_field.setPassOrigination(p);
                                        if (piCatcher.skills.contains("stunty") || piCatcher.playerType == 77)
                                            m_field.setLimitBomb(true);
                                        addStringMessage("Select a target square.", false);
                                        m_field.setMode(33);
                                    }
                                } else {
                                    bScatter = true;
                                }
                            } else {
                                bScatter = true;
                                playSound(20);
                            }
                        }
                        if (bScatter) {
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                            _$10945(pBomb);
                            if (m_GameMode != 0 && !bOwnBomb) {
                                _$10876(pBomb);
                                break;
                            }
                            GameResults.UseBomb(this, iBombTeam, pBomb);
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (_$2116) {
                    m_field.setHailMaryPass(false);
                    _$2116 = false;
                    _$2136 = "";
                }
            } else if (iMode == 15) {
                // A team-mate can only be aimed at an empty square; any other click is dropped
                // without a message.
                if (!m_field.isSquareEmpty(p))
                    return;
                int iPlayer = m_field.getSelectedPlayer();
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_turnInfo.bUsedPass = true;
                addStringMessage("Throw Team-Mate selected.", true);
                if (m_actLog != null)
                    m_actLog.logTTM(iPlayer, _$4004, _$1840.getTeamTurn(1), _$11259());
                int keyResult = _$14102(iPlayer, p, true);
                boolean bAccurate = false;
                switch (keyResult) {
                    case -1:
                        playSound(1);
                        _$2409 = -1;
                        addStringMessage("Player fumbled.", true);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        _$2462 = true;
                        // On a fumble the thrown player (_$4004) falls in place through _$9354.
                        _$9354(_$4004, true, -1, !m_field.getPlayerMoved(_$4004));
                        break;
                    case 0: {
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        bAccurate = false;
                        break;
                    }
                    case 1:
                        m_field.setBallMoveCondition(1);
                        bAccurate = true;
                        break;
                    default:
                        break;
                }
                m_field.unselectPlayer();
                if (keyResult != -1) {
                    PlayerInfo piThrown = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$4004));
                    // A landing square off the field puts the thrown player in the crowd: no
                    // landing roll, just an injury roll. Any ball is placed on that square and
                    // moved, which ends the turn.
                    if (!m_field.isSquareOnField(p)) {
                        int iOldMode = m_field.getMode();
                        // movePlayer runs with the field in mode 15 (mode 11 for a pushed player
                        // below), and the previous mode is restored afterwards.
                        m_field.setMode(15);
                        movePlayer(_$4004, p);
                        m_field.setMode(iOldMode);
                        addStringMessage(piThrown.name + " was tossed into the crowd and beaten up!", true);
                        boolean bHadBall = false;
                        if (m_field.getPlayerWithBall() == _$4004) {
                            bHadBall = true;
                            removeBallFromPlayer(_$4004);
                            m_field.setBallLocation(p);
                            if (m_GameMode != 0) {
                                Point pBall = (Point) p.clone();
                                _$10189("SB:" + pBall.x + ":" + pBall.y);
                                Point pMirror = m_field.mirrorSquare(pBall);
                                sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                            }
                        }
                        int iInjuryRoll = injuryRoll(_$4004, false);
                        handleInjury(_$4004, iInjuryRoll, piThrown, false);
                        if (bHadBall) {
                            _$2462 = true;
                            m_bEndTurnAfterScatter = true;
                            m_field.moveBall(p);
                        }
                    } else if (!m_field.isSquareEmpty(p) && !m_field.getBallLocation().equals(p)) {
                        if (m_field.getPlayerAtLocation(p) > -1) {
                            int iLandedOn = m_field.getPlayerAtLocation(p);
                            Point pPush = GameResults.findRandomAdjSquare(this, p, null);
                            int iChainResult = 0;
                            if (m_field.getPlayerAtLocation(pPush) > -1) {
                                Vector vSquares = new Vector();
                                vSquares.addElement(p);
                                iChainResult = GameResults.recursiveRandomPush(this, m_field.getPlayerAtLocation(pPush), vSquares);
                            }
                            int iOldMode = m_field.getMode();
                            m_field.setMode(11);
                            movePlayer(iLandedOn, pPush);
                            PlayerInfo piLandedOn = (PlayerInfo) m_hashPlayers.get(Integer.toString(iLandedOn));
                            addStringMessage(piLandedOn.name + " pushed to (" + pPush.x + ", " + pPush.y + ")", true);
                            m_field.setMode(15);
                            movePlayer(_$4004, p);
                            m_field.setMode(iOldMode);
                            boolean bHasBall = false;
                            if (m_field.getPlayerWithBall() == _$4004) {
                                bHasBall = true;
                                _$2462 = true;
                            }
                            // Both players fall; only the thrown player's call depends on whether
                            // it had already moved.
                            _$9354(_$4004, false, -1, !m_field.getPlayerMoved(_$4004));
                            _$9354(iLandedOn, false, -1, false);
                            // A non-zero chain result goes to _$10997 and ends the call before any
                            // end of turn is posted.
                            if (iChainResult != 0) {
                                _$10997(iChainResult);
                                return;
                            }
                            if (bHasBall)
                                SwingUtilities.invokeLater(new endTurn());
                        }
                    } else {
                        int iOldMode = m_field.getMode();
                        m_field.setMode(15);
                        movePlayer(_$4004, p);
                        m_field.setMode(iOldMode);
                        // If _$14494 rejects the landing, the thrown player falls, and the turn
                        // ends if that player held the ball. A good landing holding the ball in
                        // the opponent end zone goes to _$10997.
                        if (!_$14494(_$4004, bAccurate)) {
                            boolean bHasBall = false;
                            if (m_field.getPlayerWithBall() == _$4004) {
                                bHasBall = true;
                                _$2462 = true;
                            }
                            _$9354(_$4004, bHasBall, -1, !m_field.getPlayerMoved(_$4004));
                        } else if (m_field.getPlayerWithBall() == _$4004
                                && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$4004), p)) {
                            _$10997(_$4004);
                            return;
                        }
                    }
                }
            } else if (iMode == 4) {
                int iPlayer = m_field.getSelectedPlayer();
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(p);
                boolean bChainsaw = false;
                boolean bDagger = false;
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                // Only one special applies, in this order: a running CHAINSAW, the POISONED DAGGER
                // chosen through _$2136, or INFECT (or playerType 64), which records the target in
                // _$4571.
                if (pi.skills.contains("chainsaw") && pi.bChainsawRunning)
                    bChainsaw = true;
                else if (pi.skills.contains("poisoned dagger") && _$2136.equals("poisoned dagger"))
                    bDagger = true;
                else if (pi.playerType == 64 || pi.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                // DUMP OFF is offered once per block. _$4038 stays set while the quick pass runs
                // and the block is replayed, and it is cleared once the block goes ahead.
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    // In a remote game the opponent decides; _$4053 and _$4068 keep the block so
                    // it can be replayed afterwards.
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        _$14618(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    // Numbers above 100 are shown with 100 taken off, so 107 appears as #7; the
                    // map key still uses the full number.
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    // A yes turns the block into a quick pass (mode 17) from the carrier's square,
                    // and the block itself is replayed after the pass.
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + pi.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                // Starting a block clears any earlier multi-block and push state, together with
                // both stored block results.
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2240 = false;
                _$2225 = false;
                _$2267 = false;
                if (bChainsaw)
                    addStringMessage("Chainsaw selected.", true);
                else if (bDagger)
                    addStringMessage("Dagger selected.", true);
                else
                    addStringMessage("Block selected.", true);
                _$6428(piTarget.playerNum + " blocked.");
                int iAssists = 0;
                if (!pi.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtLoc(p, iTeam, iPlayer, false, iTarget);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget, false, iPlayer);
                _$14635(pi);
                // _$14648 can refuse the block, and then nothing more happens.
                if (!_$14648(piTarget, pi, false))
                    return;
                if (bChainsaw) {
                    m_field.setBlockStarted(false);
                    m_field.unselectPlayer();
                    playSound(13);
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    // CHAINSAW goes straight to _$14672 with 3 and rolls no block dice; _$9354
                    // follows unless the result is 1.
                    int iInjury = _$14672(iTarget, 3, false, false, false, true);
                    if (iInjury != 1)
                        _$9354(iTarget, false, iInjury, false);
                    return;
                }
                if (bDagger) {
                    m_field.setBlockStarted(false);
                    m_field.unselectPlayer();
                    playSound(8);
                    addStringMessage("POISONED DAGGER used.", true);
                    int iInjury = _$14672(iTarget, 0, false, false, false, true);
                    if (iInjury != 1) {
                        if (!pi.bDaggerUsed) {
                            // The first POISONED DAGGER hit turns a result of 2 into 7 and wipes
                            // the dagger; later hits keep their result.
                            if (iInjury == 2)
                                iInjury = 7;
                            addStringMessage("Poison is wiped off the dagger.", true);
                            pi.bDaggerUsed = true;
                        }
                        _$9354(iTarget, false, iInjury, false);
                    }
                    return;
                }
                int iSt = pi.st;
                // _$14725 returns -1 when ST is not replaced.
                int iAltSt = _$14725(piTarget, pi);
                if (iAltSt != -1)
                    iSt = iAltSt;
                int iAttackSt = iSt;
                int iDefendSt = piTarget.st;
                // The net assists go to one side only. With ST 3 against ST 3 and two attacking
                // assists against one defending, iAssistDiff is 1 and the block is 4 against 3.
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                // More than double gives three dice, more gives two, and equal gives one die
                // chosen by the attacker, because iChooser starts as iPlayer. For example, 7
                // against 3 is three dice for the attacker, 3 against 7 is three for the defender,
                // and 4 against 3 is two for the attacker.
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                // Attacker and defender are stored for the push that follows the dice, and the
                // push square and direction are set before any die is chosen.
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(_$14772(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // The first frenzy block records attacker, target and the number of further
                // blocks: pi.mv - 1 without m_bFrenzy2k1, or _$3168 - 1, which is 1, with it.
                if (pi.skills.contains("frenzy") && !_$3068) {
                    _$3068 = true;
                    _$3108 = _$2300;
                    _$3124 = _$2310;
                    if (!m_bFrenzy2k1)
                        _$3140 = pi.mv - 1;
                    else
                        _$3140 = _$3168 - 1;
                }
                pi.numBlocks++;
                _$14792(pi.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                // Locally, the chooser's team is named and _$4376 marks that the defender chooses.
                // In a remote game the flow waits here when team 1 chooses; otherwise the
                // defender's side is asked through _$14815, _$11695 and _$14831.
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    _$11695(_$2310 - 100);
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    _$14815(piTarget, pi);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 18) {
                int iPlayer = m_field.getSelectedPlayer();
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                // the two targets are passed as player numbers in the point
                int iTarget1 = p.x;
                int iTarget2 = p.y;
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget1 = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget1));
                PlayerInfo piTarget2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget2));
                boolean bChain1 = piTarget1.skills.contains("ball & chain");
                boolean bChain2 = piTarget2.skills.contains("ball & chain");
                if (bChain1 && bChain2) {
                    addStringMessage("Cannot block BALL & CHAIN players.", false);
                    return;
                }
                // A BALL & CHAIN target is dropped. If it was the first target, the second moves
                // into the first slot together with _$2310.
                if (bChain1) {
                    addStringMessage("Cannot block a BALL & CHAIN player.", false);
                    piTarget1 = piTarget2;
                    piTarget2 = null;
                    iTarget1 = iTarget2;
                    iTarget2 = -1;
                    _$2310 = _$2320;
                    _$2320 = -1;
                } else if (bChain2) {
                    addStringMessage("Cannot block a BALL & CHAIN player.", false);
                    piTarget2 = null;
                    iTarget2 = -1;
                    _$2320 = -1;
                }
                // INFECT records only the first target.
                if (pi.playerType == 64 || pi.skills.contains("infect"))
                    _$4571 = iTarget1;
                if (_$2240 && m_bMoveStarted)
                    _$11442(1);
                _$12710(iTarget1);
                _$12710(iTarget2);
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget1 && piTarget1.skills.contains("dump off")
                        || m_field.getPlayerWithBall() == iTarget2 && piTarget2.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        if (m_field.getPlayerWithBall() == iTarget1)
                            _$14618(iTarget1, iPlayer);
                        else
                            _$14618(iTarget2, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pCarrier;
                    int iCarrierNum;
                    if (m_field.getPlayerWithBall() == iTarget1) {
                        pCarrier = m_field.getPlayerSquare(iTarget1);
                        iCarrierNum = iTarget1;
                    } else {
                        pCarrier = m_field.getPlayerSquare(iTarget2);
                        iCarrierNum = iTarget2;
                    }
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    if (iCarrierNum > 100)
                        iCarrierNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    String szText;
                    if (m_field.getPlayerWithBall() == iTarget1)
                        szText = piTarget1.name + " (#" + iCarrierNum + ") is being blocked by " + pi.name + " (#"
                                + iPlayerNum + ").\n\nUse DUMP OFF?";
                    else
                        szText = piTarget2.name + " (#" + iCarrierNum + ") is being blocked by " + pi.name + " (#"
                                + iPlayerNum + ").\n\nUse DUMP OFF?";
                    if (showYesNoDialog("DUMP OFF?", szText) == 0) {
                        m_field.removeHighlightSquare(pCarrier);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget1));
                        if (m_field.getPlayerWithBall() == iTarget1)
                            m_field.setPassOrigination(m_field.getPlayerSquare(iTarget1));
                        else
                            m_field.setPassOrigination(m_field.getPlayerSquare(iTarget2));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pCarrier);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    // A multiple block taken as a blitz (_$2148 is 5) starts with one less than a
                    // plain blitz: pi.mv - 1, or pi.mv with the LONG LEGS skills.
                    if (_$2148 == 5) {
                        if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                            _$11487(pi.mv - 1);
                        else {
                            _$11487(pi.mv);
                            addStringMessage("VERY LONG LEGS skill used.", true);
                        }
                        m_action.disableAllButSelected();
                        _$2240 = true;
                        _$2225 = false;
                        m_turnInfo.bUsedBlitz = true;
                        _$2283 = true;
                        _$2267 = false;
                        addStringMessage("Blitz selected.", true);
                    }
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget1, false);
                if (_$2148 != 5)
                    _$2240 = false;
                _$2267 = false;
                addStringMessage("Multiple Block selected.", true);
                _$6428(piTarget1.playerNum + " blocked.");
                _$6428(piTarget2.playerNum + " blocked.");
                int iAssists = 0;
                if (!pi.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtMultiAttackLoc(m_field.getPlayerSquare(iTarget1),
                            m_field.getPlayerSquare(iTarget2), iTeam, iPlayer, iTarget1, iTarget2);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtDefendLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget1, iTarget2, iPlayer);
                _$14635(pi);
                boolean bBlitz = _$2148 == 5;
                // A target refused by _$14648 is dropped the same way as a BALL & CHAIN one; if
                // both are refused, nothing happens.
                boolean bCanBlock1 = _$14648(piTarget1, pi, bBlitz);
                boolean bCanBlock2 = _$14648(piTarget2, pi, bBlitz);
                if (!bCanBlock1 && !bCanBlock2)
                    return;
                if (!bCanBlock1) {
                    piTarget1 = piTarget2;
                    piTarget2 = null;
                    iTarget1 = iTarget2;
                    iTarget2 = -1;
                    _$2310 = _$2320;
                    _$2320 = -1;
                } else if (!bCanBlock2) {
                    piTarget2 = null;
                    iTarget2 = -1;
                    _$2320 = -1;
                }
                int iSt = pi.st;
                int iAltSt = _$14725(piTarget1, piTarget2, pi);
                if (iAltSt != -1)
                    iSt = iAltSt;
                // HORNS adds 1 only while _$2250 is set.
                if (pi.skills.contains("horns") && _$2250)
                    iSt++;
                int iAttackSt = iSt;
                // Both targets' ST are added. ST 4 against two ST 3 players is 4 against 6, which
                // gives two dice chosen on the first target's side; a tie gives one die chosen by
                // the attacker.
                int iDefendSt = 0;
                if (piTarget1 != null)
                    iDefendSt += piTarget1.st;
                if (piTarget2 != null)
                    iDefendSt += piTarget2.st;
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget1;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget1;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget1;
                _$2320 = iTarget2;
                m_field.addPushSquareAndDirection(m_field.getPlayerSquare(_$2310),
                        _$14772(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // numBlocks and _$14792 count every target blocked.
                int iNumBlocked = 1;
                if (piTarget2 != null) {
                    m_field.addPushSquareAndDirection(m_field.getPlayerSquare(_$2320),
                            _$14772(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2320)));
                    iNumBlocked++;
                }
                pi.numBlocks += iNumBlocked;
                _$14792(pi.playerNum, iNumBlocked);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget1)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    _$11695(_$2310 - 100);
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    _$14815(piTarget1, pi);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 5) {
                if (iMode == 8 && m_bLeap2k1 && _$1973) {
                    showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                    return;
                }
                if (_$1890 && iMode == 8) {
                    showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                    return;
                }
                // With _$4503 set, a blitzer cannot move to an empty square until it has blocked
                // (_$2283).
                if (_$4503 && m_field.getPlayerAtLocation(p) == -1 && !_$2283) {
                    showInformationDialog("Move Restricted", "WILD ANIMAL requires you to throw a block first.");
                    return;
                }
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                // On the first click of the blitz, the allowance is set (one extra with LONG
                // LEGS), the blitz is used up and block state is cleared. _$2250 starts false, so
                // HORNS needs a step before the block.
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                        _$11487(pi.mv);
                    else {
                        _$11487(pi.mv + 1);
                        addStringMessage("VERY LONG LEGS skill used.", true);
                    }
                    m_action.disableAllButSelected();
                    _$2240 = true;
                    m_turnInfo.bUsedBlitz = true;
                    _$2225 = false;
                    _$2283 = false;
                    _$2250 = false;
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                    addStringMessage("Blitz selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                // Skipped when the click is a replay after DUMP OFF, so the step is not counted
                // twice.
                if (!_$4038)
                    _$11442(1);
                if (m_field.getPlayerAtLocation(p) == -1) {
                    // When _$1890 is set and _$13702 fails, _$13712 takes over the move and this
                    // call ends.
                    if (_$1890 && !_$13702(iPlayer)) {
                        _$2240 = false;
                        _$13712(iPlayer, p, !m_bNoGFIAVRoll);
                        return;
                    }
                    // _$2452 marks a step that starts in an opposing tackle zone. While it is set,
                    // the step earns no rushing paces and is not checked for a touchdown here; it
                    // is cleared after each step.
                    if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                        _$2452 = true;
                    if (iMode == 8) {
                        if (_$1880 < 1) {
                            _$2452 = false;
                            showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                            _$11442(-1);
                            return;
                        }
                        if (!_$2452 && !_$13753(iPlayer)) {
                            _$2452 = false;
                            _$13712(iPlayer, p);
                            return;
                        }
                        _$2452 = false;
                    }
                    // Rushing paces count along x toward the opponent and are negated for team 2,
                    // so a team 2 carrier moving from x 12 to x 11 gains 1.
                    int iDirection = 1;
                    if (m_field.getPlayerTeam(iPlayer) == 2)
                        iDirection = -1;
                    Point pPlayer = m_field.getPlayerSquare(iPlayer);
                    // _$12697 is given the square being left, before the move.
                    _$12697(pPlayer);
                    if (!_$2452 && m_field.getPlayerWithBall() == pi.playerNum) {
                        int iPaces = (p.x - pPlayer.x) * iDirection;
                        pi.pacesRushing += iPaces;
                        _$13784(pi.playerNum, iPaces);
                    }
                    if (iMode != 8) {
                        movePlayer(iPlayer, p);
                    } else {
                        movePlayer(iPlayer, p);
                        _$11442(1);
                    }
                    playSound(5);
                    if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                        _$10997(iPlayer);
                        return;
                    }
                    _$2452 = false;
                    // When the allowance runs out, the blitz button is disabled and button 10
                    // enabled. SPRINT is applied once when _$1890 is set and the player has no
                    // POGO STICK; otherwise, with _$1890 set and no SPRINT, the end-of-move prompt
                    // is dropped.
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    // A step before any block sets _$2250, so HORNS counts on the block that
                    // follows.
                    if (!_$2283)
                        _$2250 = true;
                    return;
                }
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(p);
                boolean bChainsaw = false;
                boolean bDagger = false;
                PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                if (piAttacker.skills.contains("chainsaw") && piAttacker.bChainsawRunning)
                    bChainsaw = true;
                else if (piAttacker.skills.contains("poisoned dagger") && _$2136.equals("poisoned dagger"))
                    bDagger = true;
                else if (piAttacker.playerType == 64 || piAttacker.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                _$6428(piTarget.playerNum + " blocked.");
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        _$14618(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + piAttacker.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                // When _$1890 is set and _$13702 fails, any frenzy state is dropped and _$13712 is
                // called with no target square.
                if (_$1890 && !_$13702(iPlayer)) {
                    if (_$3068) {
                        _$3068 = false;
                        _$3108 = -1;
                        _$3124 = -1;
                        _$3140 = -1;
                    }
                    _$2240 = false;
                    _$13712(iPlayer, null, !m_bNoGFIAVRoll);
                    return;
                }
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2240 = true;
                _$2225 = false;
                _$2283 = true;
                _$2267 = false;
                // After a CHAINSAW or dagger blitz no block dice are rolled, and the player keeps
                // moving in mode 3, or stops if _$1880 is 0.
                if (bChainsaw) {
                    playSound(13);
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    int iInjury = _$14672(iTarget, 3, false, false, false, true);
                    if (iInjury != 1)
                        _$9354(iTarget, false, iInjury, false);
                    m_field.setBlockStarted(false);
                    _$2283 = true;
                    m_field.setMode(3);
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                if (bDagger) {
                    playSound(8);
                    addStringMessage("POISONED DAGGER used.", true);
                    int iInjury = _$14672(iTarget, 0, false, false, false, true);
                    if (iInjury != 1) {
                        if (!piAttacker.bDaggerUsed) {
                            if (iInjury == 2)
                                iInjury = 7;
                            addStringMessage("Poison is wiped off the dagger.", true);
                            piAttacker.bDaggerUsed = true;
                        }
                        _$9354(iTarget, false, iInjury, false);
                    }
                    m_field.setBlockStarted(false);
                    _$2283 = true;
                    m_field.setMode(3);
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                m_bPromptEndMove = false;
                int iAssists = 0;
                if (!piAttacker.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtLoc(p, iTeam, iPlayer, false, iTarget);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget, false, iPlayer);
                _$14635(piAttacker);
                if (!_$14648(piTarget, piAttacker, true))
                    return;
                int iSt = piAttacker.st;
                int iAltSt = _$14725(piTarget, piAttacker);
                if (iAltSt != -1)
                    iSt = iAltSt;
                int iAttackSt = iSt;
                int iDefendSt = piTarget.st;
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                // HORNS is applied after the assists and not while _$1903 is set.
                if (!_$1903 && piAttacker.skills.contains("horns") && _$2250) {
                    iAttackSt++;
                    addStringMessage("HORNS used.", true);
                }
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(_$14772(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                if (piAttacker.skills.contains("frenzy") && !_$3068) {
                    _$3068 = true;
                    _$3108 = _$2300;
                    _$3124 = _$2310;
                    // Further frenzy blocks in a blitz: _$1880 without m_bFrenzy2k1. With it, 0
                    // when _$1890 is set, _$1880 is 0 and SPRINT is missing or already used;
                    // otherwise _$3168 - 1.
                    if (!m_bFrenzy2k1)
                        _$3140 = _$1880;
                    else if (_$1890 && _$1880 == 0
                            && (!piAttacker.skills.contains("sprint") || piAttacker.skills.contains("sprint") && _$1927))
                        _$3140 = 0;
                    else
                        _$3140 = _$3168 - 1;
                }
                piAttacker.numBlocks++;
                _$14792(piAttacker.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    _$14815(piTarget, piAttacker);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 30) {
                m_field.clearPlayersBlocked();
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                // The square actually moved to comes from getBallnChainMoveSquare, not directly
                // from the click.
                Point pMove = GameResults.getBallnChainMoveSquare(this, m_field.getPlayerSquare(pi.playerNum), p);
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    _$11487(pi.mv);
                    m_action.disableAllButSelected();
                    _$2225 = true;
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                    addStringMessage("Ball & Chain move selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                if (!_$4038)
                    _$11442(1);
                // Moving off the field means an injury roll with no armour roll, 2 counted as 0,
                // and regeneration on 4 or more, followed by the dugout and the end of the turn.
                if (!m_field.isSquareOnField(pMove)) {
                    addStringMessage("Player moved to (" + pMove.x + ", " + pMove.y + ")", true);
                    StringBuffer sb = new StringBuffer();
                    sb.append("Player ");
                    sb.append(iPlayer);
                    sb.append(" moved to (");
                    sb.append(pMove.x);
                    sb.append(", ");
                    sb.append(pMove.y);
                    sb.append(")");
                    _$6428(sb.toString());
                    int iInjuryRoll = injuryRoll(iPlayer, false);
                    if (m_actLog != null)
                        m_actLog.logWound(iInjuryRoll, iPlayer, 1000, _$1840.getTeamTurn(1), _$11259());
                    if (iInjuryRoll == 2)
                        iInjuryRoll = 0;
                    if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                        int iRegen = 0;
                        // The regeneration roll happens inside the condition, so the "does NOT
                        // regenerate" message still shows the rolled value.
                        if (pi.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                            iInjuryRoll = 0;
                            addStringMessage("(" + iRegen + " ) " + pi.name + " regenerates.", true);
                        } else if (pi.skills.contains("regenerate")) {
                            addStringMessage("(" + iRegen + " ) " + pi.name + " does NOT regenerate.", true);
                        }
                    }
                    _$4760 = false;
                    m_field.unselectPlayerNoEvent();
                    _$2225 = false;
                    m_bPromptEndMove = false;
                    setPlayerStatus(iPlayer, iInjuryRoll);
                    movePlayerToDugout(iPlayer);
                    _$2462 = true;
                    SwingUtilities.invokeLater(new endTurn());
                    return;
                }
                if (m_field.getPlayerAtLocation(pMove) == -1) {
                    _$12697(m_field.getPlayerSquare(iPlayer));
                    movePlayer(iPlayer, pMove);
                    playSound(5);
                    // Running out of allowance ends the ball and chain move, with buttons 3 and 10
                    // disabled.
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(3, false);
                        m_action.enableButton(10, false);
                        _$2225 = false;
                        m_bPromptEndMove = false;
                    }
                    return;
                }
                m_field.getPlayerTeam(iPlayer);
                m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(pMove);
                PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                _$12710(iTarget);
                _$6428(piTarget.playerNum + " blocked.");
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        _$14618(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + piAttacker.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2225 = true;
                _$2267 = false;
                m_bPromptEndMove = false;
                // Ball and chain blocks use raw ST, with no assists, alternative strength or
                // HORNS.
                int iAttackSt = piAttacker.st;
                int iDefendSt = piTarget.st;
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(_$14772(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // A target with status 1, 6 or 2 gets no dice: _$2331 is set to 4 and the field
                // goes straight to the push in mode 11.
                if (m_field.getPlayerStatus(_$2310) == 1 || m_field.getPlayerStatus(_$2310) == 6
                        || m_field.getPlayerStatus(_$2310) == 2) {
                    _$2331 = 4;
                    m_field.setBlockStarted(false);
                    m_field.setMode(11);
                    return;
                }
                // Two BALL & CHAIN players knock each other over through _$8177(2), with no dice.
                if (piTarget.skills.contains("ball & chain")) {
                    addStringMessage("BALL & CHAIN vs BALL & CHAIN!  Both players knocked over.", true);
                    _$4760 = false;
                    _$8177(2);
                    return;
                }
                piAttacker.numBlocks++;
                _$14792(piAttacker.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    _$14815(piTarget, piAttacker);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 9) {
                if (iMode == 8 && m_bLeap2k1 && _$1973) {
                    showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                    return;
                }
                if (_$1890 && iMode == 8) {
                    showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                    return;
                }
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                        _$11487(pi.mv);
                    else {
                        _$11487(pi.mv + 1);
                        addStringMessage("VERY LONG LEGS skill used.", true);
                    }
                    m_action.disableAllButSelected();
                    m_turnInfo.bUsedFoul = true;
                    addStringMessage("Foul selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                _$11442(1);
                // The fouler moves onto an empty square or the ball's square; a click on any other
                // square is the foul itself.
                if (m_field.isSquareEmpty(p) || p.equals(m_field.getBallLocation())) {
                    if (_$1890 && !_$13702(iPlayer)) {
                        _$13712(iPlayer, p, !m_bNoGFIAVRoll);
                        return;
                    }
                    if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                        _$2452 = true;
                    if (iMode == 8) {
                        if (_$1880 < 1) {
                            _$2452 = false;
                            showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                            _$11442(-1);
                            return;
                        }
                        if (!_$2452 && !_$13753(iPlayer)) {
                            _$2452 = false;
                            _$13712(iPlayer, p);
                            return;
                        }
                        _$2452 = false;
                    }
                    int iDirection = 1;
                    if (m_field.getPlayerTeam(iPlayer) == 2)
                        iDirection = -1;
                    Point pPlayer = m_field.getPlayerSquare(iPlayer);
                    _$12697(pPlayer);
                    if (!_$2452 && m_field.getPlayerWithBall() == pi.playerNum) {
                        int iPaces = (p.x - pPlayer.x) * iDirection;
                        pi.pacesRushing += iPaces;
                        _$13784(pi.playerNum, iPaces);
                    }
                    if (iMode != 8) {
                        movePlayer(iPlayer, p);
                    } else {
                        movePlayer(iPlayer, p);
                        _$11442(1);
                    }
                    playSound(5);
                    if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                        _$10997(iPlayer);
                        return;
                    }
                    _$2452 = false;
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(9, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                PlayerInfo piFouler = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                if (piFouler.skills.contains("chainsaw") && piFouler.bChainsawRunning)
                    playSound(13);
                else
                    playSound(8);
                int iTarget = m_field.getPlayerAtLocation(p);
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                if (piFouler.playerType == 64 || piFouler.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                // A foul starts at +1 on the armour roll plus the fouler's assists (none for WILD
                // ANIMAL). Defending assists are subtracted only when m_bUseIGMEOY is set.
                int iAssists = 1;
                if (!piFouler.skills.contains("wild animal"))
                    iAssists += m_field.getNumAssistZonesAtLoc(p, m_field.getPlayerTeam(iPlayer), iPlayer, true);
                int iDefAssists = 0;
                if (m_bUseIGMEOY)
                    iDefAssists = m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerTeam(iTarget), iTarget);
                int iArmourMod = iAssists - iDefAssists;
                int iDie1 = m_dice.rollThrowInDice();
                int iDie2 = m_dice.rollThrowInDice();
                piFouler.numFouls++;
                _$15090(piFouler.playerNum);
                boolean bDirtyOnInjury = false;
                // Without m_bDirtyPlayer2k1, DIRTY PLAYER always adds 2 to armour and is also
                // passed to the injury roll. With it, the +2 is used only when the roll would
                // otherwise fail, and then not on injury. For example, AV 8 with dice 3 and 4 and
                // +1 totals 8, which fails, so DIRTY PLAYER raises it to 10.
                if (piFouler.skills.contains("dirty player")) {
                    bDirtyOnInjury = true;
                    if (!m_bDirtyPlayer2k1 || iDie1 + iDie2 + iArmourMod <= piTarget.av) {
                        iArmourMod += 2;
                        addStringMessage("DIRTY PLAYER skill used on armor roll.", true);
                        if (m_bDirtyPlayer2k1)
                            bDirtyOnInjury = false;
                    }
                }
                // A running CHAINSAW adds 3, or playerType 59 (reported as DEATHROLLER) adds 6;
                // never both.
                if (piFouler.skills.contains("chainsaw") && piFouler.bChainsawRunning) {
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    iArmourMod += 3;
                } else if (piFouler.playerType == 59) {
                    addStringMessage("DEATHROLLER used on armor roll.", true);
                    iArmourMod += 6;
                }
                boolean bWaitApoth = false;
                addStringMessage(piFouler.name + " fouls " + piTarget.name + ". (" + iDie1 + ", " + iDie2 + ") +"
                        + iArmourMod, true);
                int iInjury = -1;
                // Armour breaks only when the total is strictly greater than AV.
                if (iDie1 + iDie2 + iArmourMod > piTarget.av) {
                    boolean bToDugout = true;
                    iInjury = injuryRoll(iTarget, bDirtyOnInjury);
                    if (m_actLog != null)
                        m_actLog.logWound(iInjury, iTarget, iPlayer, _$1840.getTeamTurn(1), _$11259());
                    if (iInjury != 1 && iInjury != 2)
                        playSound(11);
                    else
                        playSound(10);
                    setPlayerStatus(iTarget, iInjury);
                    // A result of 2 only sets the status. A result of 7 sets it and goes to the
                    // dugout with no casualty credit, regeneration or apothecary.
                    if (iInjury != 2) {
                        if (iInjury != 7) {
                            // With m_bUseIGMEOY set, a foul does not raise numCasualties; _$15188
                            // is called either way.
                            if (!m_bUseIGMEOY) {
                                piFouler.numCasualties++;
                                _$15173(piFouler.playerNum);
                            }
                            _$15188(piFouler.playerNum, iInjury);
                            boolean bNoRegen = false;
                            int iRegen = 0;
                            // The regeneration roll is made inside the condition, so iRegen also
                            // holds it in the failing branch; 4 or more regenerates.
                            if (piTarget.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                setPlayerStatus(iTarget, 0);
                                addStringMessage("(" + iRegen + ") " + piTarget.name + " regenerates.", true);
                            } else if (piTarget.skills.contains("regenerate")) {
                                addStringMessage("(" + iRegen + ") " + piTarget.name + " does NOT regenerate.", true);
                                bNoRegen = true;
                            } else {
                                bNoRegen = true;
                            }
                            if (bNoRegen && !piTarget.skills.contains("undead")) {
                                if (m_GameMode == 0) {
                                    if (m_field.getPlayerTeam(iTarget) == 1
                                            && m_Team1.apothecaryUsed < m_Team1.apothecary
                                            || m_field.getPlayerTeam(iTarget) == 2
                                            && m_Team2.apothecaryUsed < m_Team2.apothecary) {
                                        m_inspectView.setPlayer(true, piTarget);
                                        int iUseApoth = showUseApothDialog(piTarget, iInjury);
                                        m_inspectView.setPlayer(false, piTarget);
                                        m_inspectView.clearPlayer();
                                        if (iUseApoth == 0) {
                                            if (m_field.getPlayerTeam(iTarget) == 1) {
                                                m_Team1.apothecaryUsed++;
                                                _$10420(2);
                                            } else {
                                                m_Team2.apothecaryUsed++;
                                                _$10420(1);
                                            }
                                            int iApothRoll = m_dice.rollThrowInDice();
                                            if (iApothRoll > 1) {
                                                addStringMessage("(" + iApothRoll + ") Apothecary SUCCEEDS!", true);
                                                setPlayerStatus(iTarget, 1);
                                                bToDugout = false;
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iTarget, _$1840.getTeamTurn(1), _$11259(), true);
                                            } else {
                                                addStringMessage("(" + iApothRoll + ") Apothecary FAILS!", true);
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iTarget, _$1840.getTeamTurn(1), _$11259(), false);
                                            }
                                        }
                                    }
                                } else {
                                    // In a remote game the opponent makes the apothecary decision,
                                    // and the player stays on the pitch until it arrives.
                                    bWaitApoth = true;
                                    bToDugout = false;
                                }
                            }
                        }
                        if (bToDugout)
                            movePlayerToDugout(iTarget);
                    }
                }
                // This runs after the armour and injury rolls, so raising iDie2 only breaks the
                // doubles checked further down and never changes the damage. It applies when
                // _$3730 is 0 or the fouler's team.
                if (iDie1 == iDie2 && (_$3730 == 0 || _$3730 == m_field.getPlayerTeam(iPlayer))) {
                    iDie2++;
                    addStringMessage("The ref looks the other way!", true);
                } else if (_$3730 == 0 || _$3730 == m_field.getPlayerTeam(iPlayer)) {
                    addStringMessage("The ref looks the other way!", true);
                }
                boolean bBallScattered = false;
                boolean bSentOff = false;
                // Under m_bUseIGMEOY doubles do not matter. A roll is made only when _$3730 is
                // neither 0 nor the fouler's team: a 6 sends the fouler off, and so does 4 or more
                // when _$3518 already names the fouler's team. _$3518 then becomes the fouler's
                // team.
                if (m_bUseIGMEOY) {
                    if (_$3730 != 0 && _$3730 != m_field.getPlayerTeam(iPlayer)) {
                        int iIgmeoyRoll = m_dice.rollThrowInDice();
                        addStringMessage("IGMEOY Roll = " + iIgmeoyRoll, true);
                        if (iIgmeoyRoll == 6 || iIgmeoyRoll >= 4 && _$3518 == m_field.getPlayerTeam(iPlayer))
                            bSentOff = true;
                    }
                    if (_$3518 != m_field.getPlayerTeam(iPlayer)) {
                        _$3518 = m_field.getPlayerTeam(iPlayer);
                        pnlLogo.showEye(true);
                    }
                    _$15240();
                } else if (iDie1 == iDie2) {
                    bSentOff = true;
                }
                if (bSentOff) {
                    playSound(6);
                    addStringMessage("The ref spots the foul and bans " + piFouler.name + " from the rest of the game!", true);
                    // The call can be argued once per turn, and not by a team whose coach is
                    // banned (_$2371 for team 1, _$2390 for team 2).
                    if (!m_turnInfo.bUsedArgueCall && m_field.getPlayerTeam(iPlayer) == 1 && !_$2371
                            || !m_turnInfo.bUsedArgueCall && m_field.getPlayerTeam(iPlayer) == 2 && !_$2390) {
                        if (showYesNoDialog("Argue the call?", "Argue the call with the ref?") == 0) {
                            m_turnInfo.bUsedArgueCall = true;
                            int iArgueRoll = m_dice.rollThrowInDice();
                            m_luck.addD6(6, iArgueRoll);
                            // On a 1 the coach is banned and the player is still sent off. On a 6
                            // the player stays. Any other roll sends the player off.
                            switch (iArgueRoll) {
                                case 1:
                                    addStringMessage("(" + iArgueRoll + ") "
                                            + "Argue the call fails and the coach is banned from the game!!", true);
                                    if (m_field.getPlayerTeam(iPlayer) == 1) {
                                        _$2371 = true;
                                        _$15275(1);
                                        _$15295(2);
                                    } else {
                                        _$2390 = true;
                                        _$15275(2);
                                        _$15295(1);
                                    }
                                    m_bPromptEndMove = false;
                                    m_field.setMode(0);
                                    m_bPromptEndMove = false;
                                    m_field.unselectPlayer();
                                    // The status is set to 0 before movePlayerToDugout and to 2
                                    // after it, the same order as in every send-off path.
                                    setPlayerStatus(iPlayer, 0);
                                    movePlayerToDugout(iPlayer);
                                    setPlayerStatus(iPlayer, 2);
                                    piFouler.bEjected = true;
                                    _$2462 = true;
                                    // A fouler holding the ball drops it, and
                                    // m_bEndTurnAfterScatter ends the turn after the scatter.
                                    // While the opponent's apothecary decision is pending, the
                                    // scatter is not rolled.
                                    if (m_field.getPlayerWithBall() == iPlayer) {
                                        m_bEndTurnAfterScatter = true;
                                        if (!bWaitApoth) {
                                            playSound(1);
                                            m_field.scatterBall(m_dice.rollScatterDice());
                                        }
                                        break;
                                    }
                                    // With an apothecary decision pending, the end of turn and any
                                    // scatter move into the flags that are read once the decision
                                    // arrives.
                                    if (bWaitApoth) {
                                        m_bEndTurnAfterApoth = true;
                                        if (m_bEndTurnAfterScatter) {
                                            m_bEndTurnAfterScatter = false;
                                            m_bScatterAfterApoth = true;
                                        }
                                        break;
                                    }
                                    if (!bBallScattered)
                                        SwingUtilities.invokeLater(new endTurn());
                                    break;
                                case 6:
                                    addStringMessage("(" + iArgueRoll + ") " + "Argue the call succeeds!", true);
                                    break;
                                default:
                                    addStringMessage("(" + iArgueRoll + ") " + "Argue the call fails.", true);
                                    m_bPromptEndMove = false;
                                    m_field.setMode(0);
                                    m_bPromptEndMove = false;
                                    m_field.unselectPlayer();
                                    setPlayerStatus(iPlayer, 0);
                                    movePlayerToDugout(iPlayer);
                                    setPlayerStatus(iPlayer, 2);
                                    piFouler.bEjected = true;
                                    _$2462 = true;
                                    if (m_field.getPlayerWithBall() == iPlayer) {
                                        m_bEndTurnAfterScatter = true;
                                        if (!bWaitApoth) {
                                            playSound(1);
                                            m_field.scatterBall(m_dice.rollScatterDice());
                                        }
                                        break;
                                    }
                                    if (bWaitApoth) {
                                        m_bEndTurnAfterApoth = true;
                                        if (m_bEndTurnAfterScatter) {
                                            m_bEndTurnAfterScatter = false;
                                            m_bScatterAfterApoth = true;
                                        }
                                        break;
                                    }
                                    if (!bBallScattered)
                                        SwingUtilities.invokeLater(new endTurn());
                                    break;
                            }
                        } else {
                            m_bPromptEndMove = false;
                            m_field.setMode(0);
                            m_bPromptEndMove = false;
                            m_field.unselectPlayer();
                            setPlayerStatus(iPlayer, 0);
                            movePlayerToDugout(iPlayer);
                            setPlayerStatus(iPlayer, 2);
                            piFouler.bEjected = true;
                            _$2462 = true;
                            if (m_field.getPlayerWithBall() == iPlayer) {
                                m_bEndTurnAfterScatter = true;
                                if (!bWaitApoth) {
                                    // bBallScattered stops a second end of turn being posted when
                                    // the scatter already ends it.
                                    bBallScattered = true;
                                    playSound(1);
                                    m_field.scatterBall(m_dice.rollScatterDice());
                                }
                            }
                            if (bWaitApoth) {
                                m_bEndTurnAfterApoth = true;
                                if (m_bEndTurnAfterScatter) {
                                    m_bEndTurnAfterScatter = false;
                                    m_bScatterAfterApoth = true;
                                }
                            } else if (!bBallScattered) {
                                SwingUtilities.invokeLater(new endTurn());
                            }
                        }
                    } else {
                        m_bPromptEndMove = false;
                        m_field.setMode(0);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        setPlayerStatus(iPlayer, 0);
                        movePlayerToDugout(iPlayer);
                        setPlayerStatus(iPlayer, 2);
                        piFouler.bEjected = true;
                        _$2462 = true;
                        if (m_field.getPlayerWithBall() == iPlayer) {
                            m_bEndTurnAfterScatter = true;
                            if (!bWaitApoth) {
                                bBallScattered = true;
                                playSound(1);
                                m_field.scatterBall(m_dice.rollScatterDice());
                            }
                        }
                        if (bWaitApoth) {
                            m_bEndTurnAfterApoth = true;
                            if (m_bEndTurnAfterScatter) {
                                m_bEndTurnAfterScatter = false;
                                m_bScatterAfterApoth = true;
                            }
                        } else if (!bBallScattered) {
                            SwingUtilities.invokeLater(new endTurn());
                        }
                    }
                }
                // Every foul ends the player's action, whether or not the fouler was sent off.
                m_bPromptEndMove = false;
                m_field.setMode(0);
                m_field.unselectPlayer();
                // The target is kept in _$2969 for the opponent's apothecary answer.
                if (bWaitApoth) {
                    setGameControl(false);
                    addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
                    _$2969 = iTarget;
                    _$14446(2, piTarget.playerNum, iInjury);
                }
            } else {
                if (iMode == 16) {
                    int iPlayer = m_field.getSelectedPlayer();
                    PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                    if (!m_bMoveStarted) {
                        setMoveStarted();
                        clearBlockDieResults();
                        // The allowance is set only for actions 3, 5 and 9, with one extra for the
                        // LONG LEGS skills. A gaze under action 4 sets none.
                        if (_$2148 == 3 || _$2148 == 5 || _$2148 == 9) {
                            if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                                _$11487(pi.mv);
                            else {
                                _$11487(pi.mv + 1);
                                addStringMessage("VERY LONG LEGS skill used.", true);
                            }
                        }
                        boolean bHasBall = m_field.getPlayerWithBall() == pi.playerNum;
                        switch (_$2148) {
                            case 3:
                                m_action.disableAllPerTurnInfo(m_turnInfo, bHasBall);
                                addStringMessage("Normal move selected.", true);
                                break;
                            case 4:
                                _$2250 = false;
                                m_action.disableAllButSelected();
                                addStringMessage("Block selected.", true);
                                break;
                            case 5:
                                m_action.disableAllButSelected();
                                _$2240 = true;
                                _$2225 = false;
                                m_turnInfo.bUsedBlitz = true;
                                _$2283 = false;
                                _$2250 = false;
                                addStringMessage("Blitz selected.", true);
                                break;
                            case 9:
                                m_action.disableAllButSelected();
                                m_turnInfo.bUsedFoul = true;
                                addStringMessage("Foul selected.", true);
                                break;
                            default:
                                break;
                        }
                    }
                    m_bUsedHypnotic = true;
                    int iTarget = m_field.getPlayerAtLocation(p);
                    PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                    int iRoll = m_dice.rollThrowInDice();
                    String szGaze = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iRoll + "\n";
                    String szResult;
                    // The gaze succeeds on a roll above the target's AG or on a 6, and never on a
                    // 1. Against AG 3, rolls of 4 to 6 succeed; against AG 6 only a 6 does.
                    if (iRoll <= piTarget.ag && iRoll != 6 || iRoll == 1) {
                        addStringMessage(szGaze + "HYPNOTIC GAZE FAILS.", true);
                        szResult = "";
                        // PRO can be used while m_bUsedPro is false, and using it rules out the
                        // team re-roll, as BIG GUY does. A closed dialog (-1) is treated as no.
                        boolean bCanTeamReroll = true;
                        int iTeam = m_field.getPlayerTeam(iPlayer);
                        if (pi.skills.contains("pro") && !m_bUsedPro) {
                            switch (showYesNoDialog("Re-roll Result?",
                                    "HYPNOTIC GAZE has failed!\n\nUse PRO to re-roll the result?")) {
                                case -1:
                                case 1:
                                    bCanTeamReroll = true;
                                    break;
                                case 0: {
                                    m_bUsedPro = true;
                                    bCanTeamReroll = false;
                                    int iProRoll = m_dice.rollThrowInDice();
                                    m_luck.addD6(4, iProRoll);
                                    if (iProRoll < 4) {
                                        addStringMessage("PRO Roll(" + iProRoll + ") - PRO fails", true);
                                        break;
                                    }
                                    addStringMessage("PRO Roll(" + iProRoll + ") - PRO works!", true);
                                    int iReroll = m_dice.rollThrowInDice();
                                    String szGaze2 = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iReroll + "\n";
                                    if (iReroll <= piTarget.ag && iReroll != 6 || iReroll == 1) {
                                        szResult = szGaze2 + "HYPNOTIC GAZE FAILS.";
                                        break;
                                    }
                                    szResult = szGaze2 + "HYPNOTIC GAZE SUCCEEDS!";
                                    _$11902(iTarget, false);
                                    _$4019.add(Integer.toString(iTarget));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        if (pi.skills.contains("big guy"))
                            bCanTeamReroll = false;
                        // This is reached even after a PRO re-roll, but bCanTeamReroll is false
                        // then, so no second re-roll is offered.
                        if (getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanTeamReroll
                                && canUseReroll(iTeam)) {
                            switch (showYesNoDialog("Re-roll Result?",
                                    "HYPNOTIC GAZE has failed!\n\nUse a TEAM RE-ROLL to re-roll the result?")) {
                                case -1:
                                case 1:
                                    break;
                                case 0: {
                                    useTeamReroll(iTeam);
                                    int iReroll = m_dice.rollThrowInDice();
                                    String szGaze2 = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iReroll + "\n";
                                    if (iReroll <= piTarget.ag && iReroll != 6 || iReroll == 1) {
                                        szResult = szGaze2 + "HYPNOTIC GAZE FAILS.";
                                        break;
                                    }
                                    szResult = szGaze2 + "HYPNOTIC GAZE SUCCEEDS!";
                                    _$11902(iTarget, false);
                                    _$4019.add(Integer.toString(iTarget));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        szResult = szGaze + "HYPNOTIC GAZE SUCCEEDS!";
                        _$11902(iTarget, false);
                        _$4019.add(Integer.toString(iTarget));
                    }
                    addStringMessage(szResult, true);
                    // The field goes back to the mode of the action that started the gaze, and
                    // _$2148 is reset to 0.
                    m_field.setMode(_$2148);
                    _$2148 = 0;
                    _$2136 = "";
                    m_selectedView.setSkillUsed(true);
                    m_selectedView.setSkillUsed(false);
                    return;
                }
                if (iMode != 11 && iMode != 19) {
                    if (iMode == 31) {
                        // Spells use the active team, then the setup team, then team 1 when both
                        // are -1.
                        int iTeam = m_field.getActiveTeam();
                        if (iTeam == -1)
                            iTeam = m_field.getSetupTeam();
                        if (iTeam == -1)
                            iTeam = 1;
                        GameResults.UseFireball(this, iTeam, p);
                    } else if (iMode == 32) {
                        int iTeam = m_field.getActiveTeam();
                        if (iTeam == -1)
                            iTeam = m_field.getSetupTeam();
                        if (iTeam == -1)
                            iTeam = 1;
                        GameResults.UseLightningBolt(this, iTeam, p);
                    }
                } else {
                    boolean bTouchdown = false;
                    int iScorer = -1;
                    boolean bBallOffField = false;
                    Point pBallLost = new Point();
                    boolean bWaitApoth = false;
                    int iPushed = m_field.getPlayerAtLocation(m_field.getPushSquare());
                    // The die used for this push is _$2344, or _$2331 when only one push is
                    // pending, the mode is 11, or the point arrived under mode 14. A result of 6
                    // takes the armour and injury path further down; any other value only moves
                    // the player.
                    int iBlockResult = _$2344;
                    if (m_field.getPushListSize() == 1 || iMode == 11)
                        iBlockResult = _$2331;
                    if (bPushOverride)
                        iBlockResult = _$2331;
                    PlayerInfo piPushed = null;
                    // During a chain push, the player recorded first in the chain is the one
                    // checked for STAND FIRM, not whoever stands on the current push square.
                    if (!m_field.getChainPushList().isEmpty())
                        piPushed = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getChainPushPlayers()[0]));
                    if (piPushed == null)
                        piPushed = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                    boolean bStandFirm = false;
                    // STAND FIRM is not applied again while a recorded chain is being resolved
                    // (_$4639 set), unless the field reports a further chain push.
                    if (piPushed.skills.contains("stand firm") && (!_$4639 || m_field.isChainPush())) {
                        bStandFirm = true;
                        addStringMessage("STAND FIRM skill used.", true);
                    }
                    // A chain was recorded on earlier calls and p is the free square at its end. p
                    // is appended and the player on the current push square is stored in the
                    // matching slot. Every player from the far end down to index 1 is then moved
                    // one link. Index 0, the first player pushed, is left to the ordinary push
                    // code below, which runs with iPushed and p taken from that first slot.
                    if (_$4639 && !m_field.isChainPush()) {
                        Vector vChain = m_field.getChainPushList();
                        if (!vChain.isEmpty()) {
                            Point pPushSquare = m_field.getPushSquare();
                            int[] aChainPlayers = m_field.getChainPushPlayers();
                            vChain.add(p);
                            // Writes straight into the array the field returned, at the slot of
                            // the new last square, so that array must already be at least as long
                            // as the chain.
                            aChainPlayers[vChain.size() - 1] = m_field.getPlayerAtLocation(pPushSquare);
                            boolean bOnBallSquare = false;
                            // resolve the chain from its far end back to the first pushed player
                            for (int i = vChain.size() - 1; i > 0; i--) {
                                Point pChain = (Point) vChain.elementAt(i);
                                int iChainPlayer = aChainPlayers[i];
                                addStringMessage("Player pushed to (" + pChain.x + ", " + pChain.y + ")", true);
                                StringBuffer sb = new StringBuffer();
                                sb.append("Player ");
                                sb.append(iChainPlayer);
                                sb.append(" pushed to (");
                                sb.append(pChain.x);
                                sb.append(", ");
                                sb.append(pChain.y);
                                sb.append(")");
                                _$6428(sb.toString());
                                // A chain member pushed off the field drops any ball at the
                                // off-field square and takes an injury roll with no armour roll. A
                                // result of 2 counts as 0 before the player goes to the dugout.
                                if (m_field.isSquareOnField(pChain)) {
                                    if (!bOnBallSquare)
                                        bOnBallSquare = m_field.getBallLocation().equals(pChain);
                                    movePlayer(iChainPlayer, pChain, true, true);
                                    if (m_field.getPlayerWithBall() == iChainPlayer
                                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iChainPlayer), pChain)) {
                                        bTouchdown = true;
                                        iScorer = iChainPlayer;
                                    }
                                } else {
                                    if (m_field.getPlayerWithBall() == iChainPlayer) {
                                        bBallOffField = true;
                                        pBallLost.setLocation(m_field.getPlayerSquare(iChainPlayer));
                                        removeBallFromPlayer(iChainPlayer);
                                        m_field.setBallLocation(pChain);
                                        if (m_GameMode != 0) {
                                            Point pBall = (Point) pChain.clone();
                                            _$10189("SB:" + pBall.x + ":" + pBall.y);
                                            Point pMirror = m_field.mirrorSquare(pBall);
                                            sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                                        }
                                    }
                                    int iInjuryRoll = injuryRoll(iChainPlayer, false);
                                    if (m_actLog != null)
                                        m_actLog.logWound(iInjuryRoll, iChainPlayer, 1000, _$1840.getTeamTurn(1), _$11259());
                                    PlayerInfo piChain = (PlayerInfo) m_hashPlayers.get(Integer.toString(iChainPlayer));
                                    if (piChain.playerType == 59) {
                                        handleDeathrollerFalls(piChain);
                                    } else {
                                        if (iInjuryRoll == 2)
                                            iInjuryRoll = 0;
                                        if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                                            PlayerInfo piRegen = (PlayerInfo) m_hashPlayers.get(Integer.toString(iChainPlayer));
                                            int iRegen = 0;
                                            if (piRegen.skills.contains("regenerate")
                                                    && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                                iInjuryRoll = 0;
                                                addStringMessage("(" + iRegen + " ) " + piRegen.name + " regenerates.", true);
                                            } else if (piRegen.skills.contains("regenerate")) {
                                                addStringMessage("(" + iRegen + " ) " + piRegen.name + " does NOT regenerate.", true);
                                            }
                                        }
                                        setPlayerStatus(iChainPlayer, iInjuryRoll);
                                        movePlayerToDugout(iChainPlayer);
                                    }
                                }
                            }
                            iPushed = aChainPlayers[0];
                            p = (Point) vChain.elementAt(0);
                            // If any chain player was moved onto the ball square, the ball
                            // scatters on a later event, after every chain player is in place.
                            if (bOnBallSquare) {
                                try {
                                    SwingUtilities.invokeLater(new ScatterBall());
                                } catch (Exception e) {
                                }
                            }
                        }
                        _$4639 = false;
                        m_field.clearChainPushSquaresAndPlayers();
                        // _$4653 carries mode 19 across the extra calls a chain push needs,
                        // because the field sits in mode 11 while the chain is chosen.
                        if (_$4653) {
                            _$4653 = false;
                            m_field.setMode(19);
                            iMode = 19;
                        }
                    }
                    // The chosen square holds another player. The link is recorded, the push
                    // square moves to p, and the call returns in mode 11 so the next square can be
                    // chosen. Nothing moves until the chain reaches a free square.
                    if (m_field.isChainPush() && !bStandFirm) {
                        _$4639 = true;
                        Point pPushSquare = m_field.getPushSquare();
                        int iDirection = _$14772(pPushSquare, p);
                        m_field.addChainPushSquareAndPlayer(p, m_field.getPlayerAtLocation(pPushSquare));
                        m_field.clearHighlightSquares();
                        m_field.setPushSquare(p);
                        m_field.setPushFromDirection(iDirection);
                        _$12710(m_field.getPlayerAtLocation(p));
                        if (iMode == 19)
                            _$4653 = true;
                        m_field.setMode(11);
                        m_field.setChainPush(false);
                        return;
                    }
                    m_field.setChainPush(false);
                    int iOldMode = m_field.getMode();
                    m_field.setMode(0);
                    if (!bStandFirm)
                        addStringMessage("Player pushed to (" + p.x + ", " + p.y + ")", true);
                    // Taken before anything moves, so the follow-up goes to the square the pushed
                    // player started from.
                    Point pVacated = (Point) m_field.getPlayerSquare(iPushed).clone();
                    if (!m_field.isSquareOnField(p) && !bStandFirm) {
                        if (_$3068) {
                            _$15593();
                            _$3153 = true;
                        }
                        if (m_field.getPlayerWithBall() == iPushed) {
                            bBallOffField = true;
                            pBallLost.setLocation(pVacated);
                            removeBallFromPlayer(iPushed);
                            // A ball pushed out on row -2 is placed on row -1; other off-field
                            // squares are used as they are.
                            if (p.y == -2)
                                p.y = -1;
                            m_field.setBallLocation(p);
                            if (m_GameMode != 0) {
                                Point pBall = (Point) p.clone();
                                _$10189("SB:" + pBall.x + ":" + pBall.y);
                                Point pMirror = m_field.mirrorSquare(pBall);
                                sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                            }
                        }
                        // Crowd injury: no armour roll is made, and a result of 2 becomes 0 before
                        // the status is set.
                        int iInjuryRoll = injuryRoll(iPushed, false);
                        if (m_actLog != null)
                            m_actLog.logWound(iInjuryRoll, _$2310, 1000, _$1840.getTeamTurn(1), _$11259());
                        if (iInjuryRoll == 2)
                            iInjuryRoll = 0;
                        PlayerInfo piOut = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                        if (piOut.playerType == 59) {
                            handleDeathrollerFalls(piOut);
                        } else {
                            if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                                // The casualty is credited to the blocker _$2300 even though no
                                // armour roll was made.
                                _$15188(_$2300, iInjuryRoll);
                                int iRegen = 0;
                                if (piOut.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                    iInjuryRoll = 0;
                                    addStringMessage("(" + iRegen + " ) " + piOut.name + " regenerates.", true);
                                } else if (piOut.skills.contains("regenerate")) {
                                    addStringMessage("(" + iRegen + " ) " + piOut.name + " does NOT regenerate.", true);
                                }
                            }
                            setPlayerStatus(iPushed, iInjuryRoll);
                            movePlayerToDugout(iPushed);
                        }
                        int iCurMode = m_field.getMode();
                        m_field.setMode(12);
                        m_field.addHighlightSquare(pVacated);
                        // For the follow-up, 0 means follow up, matching the dialog's yes. The
                        // question is skipped when _$3153 or _$2225 is set, which leaves 0 and so
                        // forces the follow-up; _$3153 is cleared once it has done this.
                        int iFollowUp = 0;
                        // In mode 19 with a square already saved in _$4604, the follow-up is put
                        // off (1) until the last push is resolved.
                        if (iOldMode == 19 && _$4604 != null) {
                            iFollowUp = 1;
                        } else {
                            if (!_$3153 && !_$2225)
                                iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                            else
                                _$3153 = false;
                            if (iOldMode == 19 && iFollowUp == 0)
                                _$4604 = (Point) pVacated.clone();
                        }
                        m_field.removeHighlightSquare(pVacated);
                        m_field.setMode(iCurMode);
                        boolean bOnBall = false;
                        if (iOldMode == 19) {
                            // When removeLastPushSquare returns false, the field goes back to mode
                            // 19 and the follow-up keeps waiting. True means this was the last
                            // push, so a saved square replaces pVacated and the follow-up happens
                            // now.
                            if (!m_field.removeLastPushSquare()) {
                                m_field.setMode(iOldMode);
                            } else if (_$4604 != null) {
                                iFollowUp = 0;
                                pVacated = _$4604;
                                _$4604 = null;
                            }
                        }
                        if (iFollowUp == 0) {
                            _$4349 = false;
                            _$2358 = true;
                            _$12697(m_field.getPlayerSquare(_$2300));
                            playSound(5);
                            movePlayer(_$2300, pVacated);
                            if (m_field.getPlayerWithBall() == _$2300
                                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                m_field.removeHighlightSquare(pVacated);
                                m_field.setMode(iCurMode);
                                m_field.unselectPlayer();
                                _$10997(_$2300);
                                return;
                            }
                            if (_$2300 != m_field.getPlayerWithBall() && pVacated.equals(m_field.getBallLocation()))
                                bOnBall = true;
                        }
                        if (bOnBall) {
                            boolean bScatter = false;
                            int iStatus = m_field.getPlayerStatus(_$2300);
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                // _$4349 allows one pickup attempt per follow-up and is cleared
                                // each time the blocker follows up.
                                if (!_$4349) {
                                    _$4349 = true;
                                    // iNoPickup uses the dialog convention, where 0 means try. NO
                                    // HANDS forces 1, and with m_bAutoCatch set no question is
                                    // asked, so the pickup is tried.
                                    int iNoPickup = 0;
                                    PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                    if (piFollower.skills.contains("no hands")) {
                                        iNoPickup = 1;
                                        addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                    }
                                    if (!m_bAutoCatch && iNoPickup != 1)
                                        iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                    if (iNoPickup != 0) {
                                        bScatter = true;
                                        playSound(1);
                                    } else if (_$15656(_$2300)) {
                                        _$10014(_$2300);
                                        if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                m_field.getPlayerSquare(_$2300))) {
                                            _$10997(_$2300);
                                            return;
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                }
                            } else {
                                bScatter = true;
                            }
                            if (bScatter) {
                                int iScatterSquares = m_dice.rollScatterDice();
                                addStringMessage("Scatter roll: " + iScatterSquares, true);
                                m_field.scatterBall(iScatterSquares);
                            }
                        }
                        // _$7954 is given the square the carrier stood on, not the off-field
                        // square the ball was set to.
                        if (bBallOffField)
                            _$7954(pBallLost);
                    } else {
                        boolean bBallUnder = false;
                        // A knocked-down player pushed onto the ball square is given status 1
                        // before the move. It is set back to 0 after the armour roll, before the
                        // final status is applied.
                        if (!bStandFirm && iBlockResult == 6 && p.equals(m_field.getBallLocation())) {
                            m_field.setPlayerStatus(iPushed, 1);
                            bBallUnder = true;
                        }
                        if (!bStandFirm)
                            movePlayer(iPushed, p);
                        if (iBlockResult == 6) {
                            // Knocking down a team-mate sets _$4687, which ends the whole action
                            // at the bottom of this branch.
                            if (m_field.getPlayerTeam(_$2300) == m_field.getPlayerTeam(iPushed))
                                _$4687 = true;
                            if (_$3068) {
                                _$15593();
                                _$3153 = true;
                            }
                            int iCurMode = m_field.getMode();
                            m_field.setMode(12);
                            m_field.addHighlightSquare(pVacated);
                            int iFollowUp = 0;
                            // STAND FIRM also suppresses the question here. With the question
                            // skipped, iFollowUp stays 0, which means follow up.
                            if (iOldMode == 19 && _$4604 != null)
                                iFollowUp = 1;
                            else if (!_$3153 && !bStandFirm && !_$2225)
                                iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                            else
                                _$3153 = false;
                            m_field.removeHighlightSquare(pVacated);
                            m_field.setMode(iCurMode);
                            // In mode 19 a declined follow-up clears _$2022 only for the armour
                            // call below; the saved value is put back straight after it.
                            boolean bPilingOnSaved = _$2022;
                            boolean bDeclined = false;
                            if (iOldMode == 19) {
                                if (iFollowUp == 0) {
                                    _$4604 = (Point) pVacated.clone();
                                } else {
                                    _$2022 = false;
                                    bDeclined = true;
                                }
                            }
                            // Declining the follow-up cancels PILING ON, which requires the
                            // blocker to follow up.
                            if (iFollowUp != 0 && _$2022) {
                                _$2136 = "";
                                _$2022 = false;
                                addStringMessage("PILING ON not used: MUST follow-up.", true);
                            }
                            // Mode 19 turns an accepted follow-up into a deferred one; its square
                            // was saved in _$4604 just above.
                            if (iOldMode == 19 && iFollowUp == 0)
                                iFollowUp = 1;
                            PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                            boolean bMightyBlow = false;
                            // MIGHTY BLOW is not applied while _$1903 is set.
                            if (piAttacker.skills.contains("mighty blow") && !_$1903)
                                bMightyBlow = true;
                            boolean bClaw = false;
                            if (piAttacker.skills.contains("claw"))
                                bClaw = true;
                            boolean bRazorClaws = false;
                            if (piAttacker.skills.contains("razor sharp claws") || piAttacker.skills.contains("fangs"))
                                bRazorClaws = true;
                            boolean bStakes = false;
                            if (piAttacker.skills.contains("stakes"))
                                bStakes = true;
                            int iInjury = _$14672(iPushed, 0, bMightyBlow, bClaw, bRazorClaws, false, bStakes);
                            if (iOldMode == 19 && bDeclined)
                                _$2022 = bPilingOnSaved;
                            if (m_actLog != null)
                                m_actLog.logWound(iInjury, iPushed, _$2300, _$1840.getTeamTurn(1), _$11259());
                            PlayerInfo piDown = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                            boolean bDeathroller = false;
                            if (piDown.playerType == 59) {
                                handleDeathrollerFalls(piDown);
                                bDeathroller = true;
                            } else if (iInjury != 1 && iInjury != 2) {
                                playSound(11);
                            } else {
                                playSound(10);
                            }
                            if (bBallUnder && !bDeathroller)
                                m_field.setPlayerStatus(iPushed, 0);
                            // The status is written only when the player is still on the field or
                            // the result is neither 1 nor 2. A DEATHROLLER is handled only by
                            // handleDeathrollerFalls.
                            if (!bDeathroller && (m_field.isSquareOnField(m_field.getPlayerSquare(iPushed))
                                    || iInjury != 1 && iInjury != 2))
                                setPlayerStatus(iPushed, iInjury);
                            if (iInjury != 1 && iInjury != 2 && !bDeathroller) {
                                boolean bToDugout = true;
                                boolean bNoRegen = false;
                                // A result of 7 skips the casualty credit and regeneration but can
                                // still reach the apothecary step.
                                if (iInjury != 7) {
                                    piAttacker.numCasualties++;
                                    _$15173(piAttacker.playerNum);
                                    _$15188(piAttacker.playerNum, iInjury);
                                    int iRegen = 0;
                                    if (piDown.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                        setPlayerStatus(iPushed, 0);
                                        addStringMessage("(" + iRegen + " ) " + piDown.name + " regenerates.", true);
                                    } else if (piDown.skills.contains("regenerate")) {
                                        addStringMessage("(" + iRegen + " ) " + piDown.name + " does NOT regenerate.", true);
                                        bNoRegen = true;
                                    } else {
                                        bNoRegen = true;
                                    }
                                }
                                if (bNoRegen && !piDown.skills.contains("undead")) {
                                    // In a remote game, an injured player from the other team
                                    // waits for the opponent's apothecary decision. A player
                                    // knocked down by its own side is decided here.
                                    if (m_GameMode != 0
                                            && m_field.getPlayerTeam(_$2300) != m_field.getPlayerTeam(iPushed)) {
                                        bWaitApoth = true;
                                        bToDugout = false;
                                    } else if (m_field.getPlayerTeam(iPushed) == 1
                                            && m_Team1.apothecaryUsed < m_Team1.apothecary
                                            || m_field.getPlayerTeam(iPushed) == 2
                                            && m_Team2.apothecaryUsed < m_Team2.apothecary) {
                                        m_inspectView.setPlayer(true, piDown);
                                        int iUseApoth = showUseApothDialog(piDown, iInjury);
                                        m_inspectView.setPlayer(false, piDown);
                                        m_inspectView.clearPlayer();
                                        if (iUseApoth == 0) {
                                            // The injured player's team has its counter raised,
                                            // while _$10420 is given the other team's number.
                                            if (m_field.getPlayerTeam(iPushed) == 1) {
                                                m_Team1.apothecaryUsed++;
                                                _$10420(2);
                                            } else {
                                                m_Team2.apothecaryUsed++;
                                                _$10420(1);
                                            }
                                            int iApothRoll = m_dice.rollThrowInDice();
                                            // Any apothecary roll above 1 succeeds, so only a 1
                                            // fails.
                                            if (iApothRoll > 1) {
                                                addStringMessage("(" + iApothRoll + ") Apothecary SUCCEEDS!", true);
                                                setPlayerStatus(iPushed, 1);
                                                bToDugout = false;
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iPushed, _$1840.getTeamTurn(1), _$11259(), true);
                                            } else {
                                                addStringMessage("(" + iApothRoll + ") Apothecary FAILS!", true);
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iPushed, _$1840.getTeamTurn(1), _$11259(), false);
                                            }
                                        }
                                    }
                                }
                                if (bToDugout)
                                    movePlayerToDugout(iPushed);
                            }
                            if (iOldMode == 19) {
                                if (!m_field.removeLastPushSquare()) {
                                    m_field.setMode(iOldMode);
                                } else if (_$4604 != null) {
                                    iFollowUp = 0;
                                    pVacated = _$4604;
                                    _$4604 = null;
                                }
                            }
                            if (iFollowUp == 0) {
                                _$4349 = false;
                                if (!bStandFirm) {
                                    playSound(5);
                                    _$2358 = true;
                                    _$12697(m_field.getPlayerSquare(_$2300));
                                    movePlayer(_$2300, pVacated);
                                }
                                // After the follow-up, _$1984 ends the action and sets the
                                // blocker's status to 1, unless the blocker holds the ball.
                                if (_$1984) {
                                    _$1984 = false;
                                    if (m_field.getPlayerWithBall() != _$2300) {
                                        m_field.setBlockStarted(false);
                                        _$2240 = false;
                                        _$2225 = false;
                                        m_field.setMode(0);
                                        m_bPromptEndMove = false;
                                        setPlayerStatus(_$2300, 1);
                                        m_field.unselectPlayer();
                                        setPlayerStatus(_$2300, 1);
                                    }
                                }
                                if (m_field.getPlayerWithBall() == _$2300 && !bStandFirm
                                        && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                    // A touchdown that must wait for the opponent's apothecary
                                    // decision is kept in _$3005 instead of being scored now.
                                    if (!bWaitApoth) {
                                        m_field.unselectPlayer();
                                        _$10997(_$2300);
                                        return;
                                    }
                                    _$3005 = _$2300;
                                }
                                if (_$2300 != m_field.getPlayerWithBall() && !bStandFirm
                                        && pVacated.equals(m_field.getBallLocation())) {
                                    boolean bScatter = false;
                                    int iStatus = m_field.getPlayerStatus(_$2300);
                                    if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                        if (!_$4349) {
                                            _$4349 = true;
                                            int iNoPickup = 0;
                                            PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                            if (piFollower.skills.contains("no hands")) {
                                                iNoPickup = 1;
                                                addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                            }
                                            if (!m_bAutoCatch && iNoPickup != 1)
                                                iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                            if (iNoPickup != 0) {
                                                bScatter = true;
                                                playSound(1);
                                            } else if (_$15656(_$2300)) {
                                                _$10014(_$2300);
                                                if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                        m_field.getPlayerSquare(_$2300))) {
                                                    if (!bWaitApoth) {
                                                        m_field.unselectPlayer();
                                                        _$10997(_$2300);
                                                        return;
                                                    }
                                                    _$3005 = _$2300;
                                                }
                                            } else {
                                                bScatter = true;
                                            }
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                    if (bScatter) {
                                        // While the apothecary decision is pending, the scatter is
                                        // deferred through m_bScatterAfterApoth instead of being
                                        // rolled.
                                        if (bWaitApoth) {
                                            m_bScatterAfterApoth = true;
                                        } else {
                                            int iScatterSquares = m_dice.rollScatterDice();
                                            addStringMessage("Scatter roll: " + iScatterSquares, true);
                                            m_field.scatterBall(iScatterSquares);
                                        }
                                    }
                                }
                            }
                            // A knocked-down ball carrier always loses the ball here; the scatter
                            // is only deferred while the apothecary decision is pending.
                            if (m_field.getPlayerWithBall() == iPushed) {
                                if (bWaitApoth) {
                                    m_bScatterAfterApoth = true;
                                } else {
                                    playSound(1);
                                    int iScatterSquares = m_dice.rollScatterDice();
                                    m_field.scatterBall(iScatterSquares);
                                }
                            }
                            if (bWaitApoth) {
                                setGameControl(false);
                                addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
                                _$2969 = iPushed;
                                _$14446(2, piDown.playerNum, iInjury);
                            }
                        } else {
                            PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                            PlayerInfo piDefender = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                            boolean bScatter = false;
                            // STRIP BALL only takes the ball from the pushed player, and SURE
                            // HANDS stops it. The scatter is rolled at the end of this branch,
                            // after any follow-up.
                            if (piAttacker.skills.contains("strip ball") && m_field.getPlayerWithBall() != -1
                                    && m_field.getPlayerWithBall() == piDefender.playerNum) {
                                addStringMessage("STRIP BALL skill used.", true);
                                if (piDefender.skills.contains("sure hands")) {
                                    addStringMessage("SURE HANDS skill used.", true);
                                } else {
                                    removeBallFromPlayer(piDefender.playerNum);
                                    bScatter = true;
                                }
                            }
                            // A carrier pushed into the end zone that its own team attacks scores
                            // at once. Any frenzy in progress is cancelled first, so no second
                            // block follows.
                            if (m_field.getPlayerWithBall() == piDefender.playerNum && !bStandFirm
                                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(piDefender.playerNum), p)) {
                                if (_$3068) {
                                    _$3068 = false;
                                    _$7876(_$3108, -1);
                                    _$3108 = -1;
                                    _$3124 = -1;
                                    _$3140 = -1;
                                }
                                _$10997(piDefender.playerNum);
                                return;
                            }
                            int iCurMode = m_field.getMode();
                            m_field.setMode(12);
                            m_field.addHighlightSquare(pVacated);
                            int iFollowUp = 0;
                            // During frenzy (_$3068), or after _$3153, no question is asked and
                            // iFollowUp stays 0, so the blocker always follows up.
                            if (iOldMode == 19 && _$4604 != null) {
                                iFollowUp = 1;
                            } else if (!_$3068 && !_$3153) {
                                if (!bStandFirm && !_$2225)
                                    iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                                else
                                    _$3153 = false;
                            }
                            m_field.removeHighlightSquare(pVacated);
                            m_field.setMode(iCurMode);
                            if (iOldMode == 19) {
                                if (iFollowUp == 0) {
                                    _$4604 = (Point) pVacated.clone();
                                    iFollowUp = 1;
                                }
                                if (!m_field.removeLastPushSquare()) {
                                    m_field.setMode(iOldMode);
                                } else if (_$4604 != null) {
                                    iFollowUp = 0;
                                    pVacated = _$4604;
                                    _$4604 = null;
                                }
                            }
                            if (iFollowUp == 0) {
                                _$4349 = false;
                                if (!bStandFirm) {
                                    playSound(5);
                                    _$2358 = true;
                                    _$12697(m_field.getPlayerSquare(_$2300));
                                    movePlayer(_$2300, pVacated);
                                } else if (_$2225) {
                                    addStringMessage("STAND FIRM halts BALL & CHAIN movement.", true);
                                    _$11487(0);
                                }
                                if (m_field.getPlayerWithBall() == _$2300 && !bStandFirm
                                        && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                    if (_$3068) {
                                        _$3068 = false;
                                        _$7876(_$3108, -1);
                                        _$3108 = -1;
                                        _$3124 = -1;
                                        _$3140 = -1;
                                    }
                                    m_field.unselectPlayer();
                                    _$10997(_$2300);
                                    return;
                                }
                                if (_$2300 != m_field.getPlayerWithBall() && !bStandFirm
                                        && pVacated.equals(m_field.getBallLocation())) {
                                    int iStatus = m_field.getPlayerStatus(_$2300);
                                    if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                        if (!_$4349) {
                                            _$4349 = true;
                                            int iNoPickup = 0;
                                            PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                            if (piFollower.skills.contains("no hands")) {
                                                iNoPickup = 1;
                                                addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                            }
                                            if (!m_bAutoCatch && iNoPickup != 1)
                                                iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                            if (iNoPickup != 0) {
                                                bScatter = true;
                                                playSound(1);
                                            } else if (_$15656(_$2300)) {
                                                _$10014(_$2300);
                                                if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                        m_field.getPlayerSquare(_$2300))) {
                                                    m_field.unselectPlayer();
                                                    _$10997(_$2300);
                                                    return;
                                                }
                                            } else {
                                                bScatter = true;
                                            }
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                }
                            }
                            if (bScatter) {
                                playSound(1);
                                m_field.scatterBall(m_dice.rollScatterDice());
                            }
                        }
                        if (bBallOffField)
                            _$7954(pBallLost);
                    }
                    PlayerInfo piBlocker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                    if (bTouchdown) {
                        if (_$3068) {
                            _$3068 = false;
                            _$7876(_$3108, -1);
                            _$3108 = -1;
                            _$3124 = -1;
                            _$3140 = -1;
                        }
                        if (!bWaitApoth) {
                            m_field.unselectPlayer();
                            _$10997(iScorer);
                            return;
                        }
                        _$3005 = iScorer;
                    }
                    // Both stored block results are cleared once no pushes remain. With pushes
                    // still queued, only _$2344 is cleared and _$2331 stays for the next one.
                    if (m_field.getPushListSize() == 0) {
                        _$2331 = -1;
                        _$2344 = -1;
                    } else {
                        _$2344 = -1;
                    }
                    // A blitz still in mode 19 has pushes left to resolve, so it stops here with
                    // its state kept.
                    if (m_field.getMode() == 19 && _$2240)
                        return;
                    if (_$2240) {
                        if (_$1880 == 0) {
                            m_field.setMode(0);
                            m_action.enableButton(5, false);
                            m_action.enableButton(10, true);
                            if (piBlocker.skills.contains("sprint") && !_$1927 && _$1890
                                    && !piBlocker.skills.contains("pogo stick"))
                                _$13458();
                            else if (_$1890 && !piBlocker.skills.contains("sprint"))
                                m_bPromptEndMove = false;
                        } else {
                            m_field.setMode(3);
                        }
                        if (!_$3068)
                            _$2240 = false;
                    }
                    if (_$2225) {
                        if (_$1880 == 0) {
                            m_field.setMode(0);
                            m_action.enableButton(3, false);
                            m_action.enableButton(10, false);
                            _$2225 = false;
                            m_bPromptEndMove = false;
                        } else {
                            m_field.setMode(30);
                            clearBlockDieResults(true);
                        }
                    }
                    if (_$3068) {
                        // When the frenzy count is used up, the frenzy ends. In a blitz without
                        // m_bFrenzy2k1, _$3082 is set and the blitzer stays selected.
                        if (_$3140 <= 0) {
                            _$3068 = false;
                            if (!_$2240) {
                                _$7876(_$3108, -1);
                                _$3108 = -1;
                                _$3124 = -1;
                                _$3140 = -1;
                            } else {
                                if (!m_bFrenzy2k1)
                                    _$3082 = true;
                                if (m_field.getSelectedPlayer() != _$3108)
                                    m_field.setSelectedPlayerNoEvent(_$3108);
                            }
                        } else {
                            // frenzy: block the same target again
                            _$3140--;
                            if (m_field.getSelectedPlayer() != _$3108)
                                m_field.setSelectedPlayerNoEvent(_$3108);
                            // The second block is aimed at the target's square and replayed
                            // through selectActionSquare after this call returns, once the block
                            // results below have been cleared.
                            _$3191 = m_field.getPlayerSquare(_$3124);
                            if (_$2240)
                                m_field.setMode(5);
                            else
                                m_field.setMode(4);
                            clearBlockDieResults(true);
                            SwingUtilities.invokeLater(new selectActionSquare());
                        }
                    }
                    if (_$4687) {
                        m_field.setMode(0);
                        m_action.enableAll(false);
                        m_bPromptEndMove = false;
                        _$2225 = false;
                        m_field.unselectPlayer();
                    }
                }
            }
        } else {
            // With m_bLeap2k1 set, only one leap is allowed per move (_$1973), and no leap is
            // allowed while _$1890 is set.
            if (iMode == 8 && m_bLeap2k1 && _$1973) {
                showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                return;
            }
            if (_$1890 && iMode == 8) {
                showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                return;
            }
            _$3082 = false;
            int iPlayer = m_field.getSelectedPlayer();
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
            boolean bHasBall = m_field.getPlayerWithBall() == pi.playerNum;
            if (!m_bMoveStarted) {
                setMoveStarted();
                clearBlockDieResults();
                // A pass-block turn gives an allowance of 3, whatever the player's MV.
                if (m_field.isPassBlockTurn())
                    _$11487(3);
                else if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                    _$11487(pi.mv);
                else {
                    _$11487(pi.mv + 1);
                    addStringMessage("VERY LONG LEGS skill used.", true);
                }
                // A leap taken as the first step of a blitz uses up the blitz.
                if (iMode == 8 && m_action.getSelectedAction() == 5) {
                    m_action.disableAllButSelected();
                    _$2240 = true;
                    _$2225 = false;
                    m_turnInfo.bUsedBlitz = true;
                    _$2283 = false;
                    _$2250 = false;
                    addStringMessage("Blitz selected.", true);
                } else {
                    m_action.disableAllPerTurnInfo(m_turnInfo, bHasBall);
                    addStringMessage("Normal move selected.", true);
                }
            }
            if (_$1890 && !_$13702(iPlayer)) {
                _$13712(iPlayer, p, !m_bNoGFIAVRoll);
                return;
            }
            if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                    m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                _$2452 = true;
            if (iMode == 8) {
                // A leap needs _$1880 of at least 2 and uses 2 below; a plain step uses 1.
                if (_$1880 < 2) {
                    _$2452 = false;
                    showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                    return;
                }
                if (!_$2452 && !_$13753(iPlayer)) {
                    _$2452 = false;
                    _$13712(iPlayer, p);
                    return;
                }
                _$2452 = false;
            }
            int iDirection = 1;
            if (m_field.getPlayerTeam(iPlayer) == 2)
                iDirection = -1;
            Point pPlayer = m_field.getPlayerSquare(iPlayer);
            _$12697(pPlayer);
            if (!_$2452 && bHasBall) {
                int iPaces = (p.x - pPlayer.x) * iDirection;
                pi.pacesRushing += iPaces;
                _$13784(pi.playerNum, iPaces);
            }
            if (iMode != 8) {
                movePlayer(iPlayer, p);
                _$11442(1);
            } else {
                movePlayer(iPlayer, p);
                _$11442(2);
            }
            // In a pass-block turn the remaining moves are copied to the field and repainted, and
            // running out does not end the move here.
            if (m_field.isPassBlockTurn()) {
                m_field.setPassBlockMovesRemaining(_$1880);
                m_field.repaint();
            }
            playSound(5);
            if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                _$10997(iPlayer);
                return;
            }
            _$2452 = false;
            // When the allowance runs out, a ball carrier keeps the end-of-move prompt; others
            // without SPRINT lose it when _$1890 is set.
            if (_$1880 == 0 && !m_field.isPassBlockTurn()) {
                m_field.setMode(0);
                m_action.enableButton(3, false);
                m_action.enableButton(10, true);
                if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                    _$13458();
                else if (_$1890 && m_field.getPlayerWithBall() != pi.playerNum && !pi.skills.contains("sprint"))
                    m_bPromptEndMove = false;
            }
        }
    }
}

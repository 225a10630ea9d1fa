package garrivik;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{

	JDialog testDialog = null;

	// INITIALIZE STUFF *
	public static ImageIcon m_refImage = new ImageIcon("./pics/icons/humanref1an.gif");
	public static KeyListener myKeyListener = null;
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
	GarrivikTextPane m_textArea;
	LuckCalculator m_luck = new LuckCalculator();

	// VARIABLES & CONTAINERS *
	HashMap m_hashPlayers = new HashMap();
	public TeamInfo m_Team1 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	private GarrivikCounters counters = new GarrivikCounters(this);

	private boolean passUsed = false;
	private boolean dodgeUsed = false;
	public boolean m_bUsedPro = false;
	private String pendingSkill = "";

	// PRE-GAME VARIABLES *
	public boolean m_bUseWeather = true;
	public int m_Weather = 2;
	public boolean m_bRangeModNoFumble = false;
	public boolean m_bMultiDialogUp = false;

	// Returns -1 for a fumble, 0 for an inaccurate pass and 1 for a success.
	private int resolvePass(int id, Point target, boolean bTT, boolean bTRAllowed, boolean bBomb)
	{
		int status = 0;
		boolean done = false;
		boolean bIsRerolled = false;
		int RNG = 0;
		int modifier = 0;
		int iRangeMod = 0;
		int foulAppearance = 0;
		int foulMod = 0;
		int nerves = 0;
		int sunMod = 0;
		int accurate = 0;
		int iPass = id;
		int iTeam = m_field.getPlayerTeam(iPass);
		int oppTeam = m_field.getPlayerOpponentTeam(iPass);

		Point location = m_field.getPlayerSquare(iPass);
		String rollText = "";
		String pass_type = "";

		String whatsMissed = "";
		PlayerInfo p = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPass));
		boolean bAccurate = p.skills.contains("accurate");

		// Foul Appearance on nearby opponents is not counted for Throw Team-Mate.
		if (!bTT)
			foulAppearance = countFoulAppearance(location, oppTeam);

		int AGneededStatus = GameResults.getAgilityBaseTarget(p.ag);
		if (!p.skills.contains("nerves of steel"))
			nerves = 0 - m_field.getNumTeamTackleZonesAtLoc(location, oppTeam);
		else
			addStringMessage("NERVES OF STEEL skill used.", true);
		// weather 1 gives the "Sun" modifier
		if (m_bUseWeather && (m_Weather == 1 && !bTT) && (!bBomb))
			sunMod--;

		boolean needStrongArm = p.skills.contains("stunty");

		// HAIL MARY
		boolean isHM = false;

		if (pendingSkill.equals("hail mary pass"))
			isHM = true;
		else if (pendingSkill.equals("hail mary"))
			isHM = true;

		// Pass ranges 0 to 3 map to +1 down to -2; any other range leaves the modifier at 0.
		switch (m_field.getPassRange(m_field.getPlayerSquare(iPass), target))
		{
			case 0:
				iRangeMod = 1;
				break;
			case 1:
				iRangeMod = 0;
				break;
			case 2:
				iRangeMod = -1;
				break;
			case 3:
				iRangeMod = -2;
				break;
		}

		// some races and stunty players throw one range band longer
		if (isHM)
		{
			iRangeMod = 0;
		} else
		{
			if (p.playerType == 77 || p.playerType == 42 || p.playerType == 43 || needStrongArm)
			{
				iRangeMod--;
				addStringMessage("Increased range band because of race.", true);
			}
		}

		if (bTT)
		{
			iRangeMod--;
			addStringMessage("Increased range band because of THROW TEAM-MATE.", true);
		}

		// Strong Arm is not applied to a quick pass, so +1 stays the best range modifier; e.g. a
		// stunty player's short pass drops to -1 and Strong Arm brings it back to 0.
		if ((!isHM) && (p.skills.contains("strong arm")) && (iRangeMod != 1))
		{
			iRangeMod++;
			addStringMessage("STRONG ARM skill used.", true);
		}

		// A Hail Mary ignores tackle zones and prints no range band.
		if (isHM)
			nerves = 0;
		else
		{
			if (iRangeMod >= 1)
			{
				addStringMessage("QUICK PASS", true);
				pass_type = "Qp";
			} else if (iRangeMod == 0)
			{
				addStringMessage("SHORT PASS", true);
			} else if (iRangeMod == -1)
			{
				addStringMessage("LONG PASS", true);
				pass_type = "Lp";
			} else if (iRangeMod <= -2)
			{
				addStringMessage("LONG BOMB", true);
				pass_type = "Lb";
			}
		}

		while (!done)
		{
			RNG = m_dice.rollThrowInDice();

			modifier = iRangeMod + nerves;
			if ((bAccurate) && (!bTT))
			{
				addStringMessage("ACCURATE skill used.", true);
				modifier += 1;
			}
			// Foul Appearance
			if (foulAppearance > 0)
			{
				addStringMessage("FOUL APPEARANCE skill used.", true);
				modifier -= foulAppearance;
			}

			// The luck tracker gets the modifier without the Sun penalty, while the result below
			// uses it.
			m_luck.addPass(AGneededStatus, modifier, RNG);
			updateLuckDisplay((long) Math.round(m_luck.getLuckFactor() * 100));
			// A roll of 1 always fumbles and a 6 always succeeds, whatever the modifiers.
			if (RNG == 1)
			{
				status = -1;
				rollText = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;
			} else if (RNG == 6)
			{
				status = 1;
				if (isHM)
					status = 0;
				rollText = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;
			} else
			{
				String proceedMsg = "";
				if (bAccurate && !bTT)
					accurate = 1;
				if (foulAppearance > 0)
				{
					foulMod = (0 - foulAppearance);
				}
				int allmods = RNG + accurate + foulMod + iRangeMod + nerves + sunMod;

				// Roll and modifiers are summed here: e.g. roll 4, long pass -1, one tackle zone
				// -1, Accurate +1 gives 3, inaccurate against a target of 4 and no fumble since 3
				// > 1.
				if (!m_bRangeModNoFumble)
				{
					if (allmods <= 1)
						status = -1;
					else if (allmods < AGneededStatus)
						status = 0;
					else
						status = 1;
				} else
				{
					// range penalties alone do not cause a fumble
					int aMods2 = allmods;
					if (iRangeMod < 0)
						aMods2 = allmods - iRangeMod;
					if (aMods2 <= 1)
						status = -1;
					else if (allmods < AGneededStatus)
						status = 0;
					else
						status = 1;
				}

				proceedMsg = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;

				boolean isRangeMod = false;
				if (iRangeMod != 0)
				{
					proceedMsg = proceedMsg + " + " + iRangeMod + pass_type;
					isRangeMod = true;
				}

				if (nerves != 0)
				{
					proceedMsg = proceedMsg + " + " + nerves + "Tz";
					isRangeMod = true;
				}

				if (accurate != 0)
				{
					proceedMsg = proceedMsg + " + " + accurate + "Acc";
					isRangeMod = true;
				}

				if (sunMod != 0)
				{
					proceedMsg = proceedMsg + " + " + sunMod + "Sun";
					isRangeMod = true;
				}

				if (foulMod != 0)
				{
					proceedMsg = proceedMsg + " + " + foulMod + "Fa";
					isRangeMod = true;
				}

				if (!isRangeMod)
					proceedMsg = proceedMsg + " + 0";

				rollText = proceedMsg + " = " + allmods;
			}

			// Re-roll options are considered only for a failed first roll; a Hail Mary that lands
			// inaccurate is kept as it is and only a Hail Mary fumble can be re-rolled.
			if ((status != 1) && (!bIsRerolled) && ((!isHM) || (status != 0)))
			{

				// -----------------------------------------
				// PASS
				// -----------------------------------------
				if (p.skills.contains("pass") && !passUsed)
				{
					if (status == -1)
					{
						String sMsg = "PASS BEFORE RE_ROLL: " + p.name;

						if (bTT)
							sMsg += " fumbled the player. \n";
						else if (bBomb)
							sMsg += " fumbled the bomb. \n";
						else
							sMsg += " fumbled the ball. \n";

						addStringMessage(sMsg + rollText, true);

						bIsRerolled = true;
						addStringMessage("Reroll using pass.", true);
						// A PASS fumble is re-rolled without asking; continue skips the done check
						// so the loop rolls again, and bIsRerolled stops any second re-roll.
						continue;
					} else if (isHM)
					{
						done = true;
						continue;
					} else
					{
						whatsMissed = " miss threw the ball!";
						if (bTT)
							whatsMissed = " miss threw the player!";
						else if (bBomb)
							whatsMissed = " miss threw the bomb!";

						addStringMessage("PASS BEFORE RE_ROLL: " + p.name + whatsMissed + " \n" + rollText, true);
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PASS to re-roll the result?");
						// Any answer other than Yes or No leaves done and bIsRerolled false, so
						// the loop rolls again with no re-roll spent.
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - keep the result
							done = true;
						} else if (retval == JOptionPane.YES_OPTION)
							// YES - re-roll with PASS
							bIsRerolled = true;
					}
				}

				else if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bTRAllowed) || (p.skills.contains("pro") && !m_bUsedPro))
				{
					if ((status != -1) && ((pendingSkill.equals("hail mary pass")) || (pendingSkill.equals("hail mary"))))
					{
						done = true;
						continue;
					} else
					{

						whatsMissed = " miss threw the ball!";
						if (bTT)
							whatsMissed = " miss threw the player!";
						else if (bBomb)
							whatsMissed = " miss threw the bomb!";

						if (status == -1)
						{
							if (bTT)
								whatsMissed = " fumbled the player!";
							else if (bBomb)
								whatsMissed = " fumbled the bomb!";
							else
								whatsMissed = " fumbled the ball!";
						}

						addStringMessage("PASS BEFORE RE_ROLL: " + p.name + whatsMissed + " \n" + rollText, true);
						boolean bCanUseRerollPass = true;

						// PRO
						if (p.skills.contains("pro") && !m_bUsedPro)
						{
							int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PRO to re-roll the result?");
							if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
							{
								// NO - team re-roll may still be offered
								bCanUseRerollPass = true;
							} else if (retval == JOptionPane.YES_OPTION)
							// YES - use pro
							{
								m_bUsedPro = true;

								// Using PRO blocks the team re-roll for this same failure, whether
								// the PRO roll works or not.
								bCanUseRerollPass = false;
								int proroll = m_dice.rollThrowInDice();
								m_luck.addD6(4, proroll);
								// PRO needs 4 or more on the die, the same target recorded in the
								// luck tracker.
								if (proroll < 4)
								{
									// PRO FAILED
									addStringMessage("PRO Roll(" + proroll + ") - PRO fails", true);
									done = true;
								} else
								{
									// PRO WORKED.
									addStringMessage("PRO Roll(" + proroll + ") - PRO works!", true);
									bIsRerolled = true;
									continue;
								}
							}
						}

						// BIG GUY players are never offered a team re-roll here, even after
						// declining PRO.
						if (p.skills.contains("big guy"))
							bCanUseRerollPass = false;

						if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanUseRerollPass && canUseReroll(iTeam) && bTRAllowed))
						{
							// Ask for reroll.
							int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse a TEAM RE-ROLL to re-roll the result?");
							if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
							{
								// NO - keep the result
								done = true;
							} else if (retval == JOptionPane.YES_OPTION)
							{
								useTeamReroll(iTeam);
								bIsRerolled = true;
							}
						} else
						{
							done = true;
						}
					}
				} else
					done = true;
				// -----------------------------------------
			} else
			{
				done = true;
			}
		} // END of WHILE LOOP

		addStringMessage("PASS FINAL RESULT: " + p.name + " \n" + rollText, true);

		// Hail Mary state is cleared after every Hail Mary throw, and any non-fumble result is
		// capped at 0, so a Hail Mary never returns 1.
		if (pendingSkill.equals("hail mary pass") || pendingSkill.equals("hail mary"))
		{
			addStringMessage("HAIL MARY PASS skill used.", true);
			pendingSkill = "";
			m_field.setHailMaryPass(false);
			if (status != -1)
				status = 0;
		}

		// The pass sound plays only when the throw was not fumbled.
		if (status != -1)
			playSound(4);
		return status;
	}

	// Returns 1 when the blunderbuss is on target and 2 when it is off target.
	private int resolveBlunderbuss(int id)
	{
		int status = 0;
		boolean done = false;
		boolean bIsRerolled = false;
		int RNG = 0;
		int iPass = id;

		String whatsMissed = "";

		PlayerInfo p = (PlayerInfo) m_hashPlayers.get(Integer.toString(id));
		p.bBlunderbussFired = true;

		boolean bCanUseRerollPass = true;

		int AGneededStatus = 4;
		int iTeam = m_field.getPlayerTeam(iPass);

		while (!done)
		{

			RNG = m_dice.rollThrowInDice();

			if (RNG < AGneededStatus)
			{
				status = 2;
				addStringMessage("(" + RNG + ") BLUNDERBUSS is off target.", true);
			} else
			{
				status = 1;
				addStringMessage("(" + RNG + ") BLUNDERBUSS is on target!", true);
			}
			if (status != 1 && !bIsRerolled)
			{
				if ((((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll)) || (p.skills.contains("pro") && !m_bUsedPro)))
				{
					whatsMissed = " miss fires the ball!";

					// PRO
					bCanUseRerollPass = true;
					if (p.skills.contains("pro") && !m_bUsedPro)
					{
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PRO to re-roll the result?");
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - team re-roll may still be offered
							bCanUseRerollPass = true;
						} else if (retval == JOptionPane.YES_OPTION)
						// YES - use pro
						{
							m_bUsedPro = true;
							bCanUseRerollPass = false;
							int proroll = m_dice.rollThrowInDice();
							m_luck.addD6(4, proroll);
							if (proroll < 4)
							{
								// PRO FAILED
								addStringMessage("PRO Roll(" + proroll + ") - PRO fails", true);
								done = true;
							} else
							{
								// PRO WORKED.
								addStringMessage("PRO Roll(" + proroll + ") - PRO works!", true);
								bIsRerolled = true;
								continue;
							}
						}
					}

					if (p.skills.contains("big guy"))
						bCanUseRerollPass = false;

					// Same order as a pass: PRO is offered first, then a team re-roll unless PRO
					// was used or the player is a BIG GUY.
					if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanUseRerollPass && canUseReroll(iTeam)))
					{
						// Ask for reroll.
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse a TEAM RE-ROLL to re-roll the result?");
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - keep the result
							done = true;
						} else if (retval == JOptionPane.YES_OPTION)
						{
							useTeamReroll(iTeam);
							bIsRerolled = true;
						}
					} else
					{
						done = true;
					}

				} else
					done = true;
			} else
			{
				done = true;
			}

		} // END of WHILE LOOP

		// Only a pending "blunderbuss" skill is cleared here; the Hail Mary flag on the field is
		// reset along with it.
		if (pendingSkill.equals("blunderbuss"))
		{
			addStringMessage("BLUNDERBUSS used.", true);
			pendingSkill = "";
			m_field.setHailMaryPass(false);
		}

		playSound(16);
		return status;
	}

	public int getTeamRerolls(int iTeam)
	{
		return counters.getTeamRerolls(iTeam);
	}

	/**
	 * The used-re-roll flag is set both in the turn info and in the counters so both views agree.
	 */
	public void useTeamReroll(int iTeam)
	{
		counters.decrementTeamRerolls(iTeam);
		m_turnInfo.bUsedTeamReroll = true;
		counters.setUsedTeamReroll(true);

		if (!shouldLogTeamReroll(iTeam))
			addStringMessage("Team re-roll used.", true);

		afterTeamReroll(iTeam);
	}

	public void useDodge()
	{
		dodgeUsed = true;
		GarrivikPlayerView pV = this.m_selectedView;
		pV.setSkillUsed("dodge");
	}

	public void setEnableKeyListener(boolean bEnable)
	{
		if (myKeyListener != null)
		{
			((MyKeyListener) myKeyListener).setEnabled(bEnable);
		}
	}

	// DIALOGUE / MESSAGE WINDOWS FOR GUI
	// ---------------------------------------------
	public int showYesNoDialog(String message, String dialog_message)
	{
		String[] options = {"Yes", "No"};
		int option;

		// Keys are switched off while the modal dialog is up and back on once it returns, so key
		// presses cannot act on the field meanwhile.
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		option = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, m_refImage,
				options, options[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

		m_textArea.scrollToBottom();

		return option;
	}

	// Returns 0 when the dialog's action was chosen, otherwise 1.
	public int showUseApothDialog(PlayerInfo pInfo, int injury)
	{
		Vector v = new Vector(2);
		boolean bNumsWereOff = false;

		v.add(pInfo);
		int choice = 1;

		if (!m_field.getShowPlayerNums())
		{
			m_field.showPlayerNums(true);
			bNumsWereOff = true;
		}

		setEnableKeyListener(false);

		MultipleInjuryDialog dialog = new MultipleInjuryDialog(this, "Use Apothecary?", v, GameResults.injuryAbbrev(injury));
		dialog.show();

		choice = 1;
		if (dialog.getAction())
			choice = 0;

		dialog.dispose();
		dialog = null;

		setEnableKeyListener(true);

		if (bNumsWereOff)
			m_field.showPlayerNums(false);

		return choice;
	}

	/**
	 * Returns 0 for option1, 1 for Team Re-roll, 2 for Neither and CLOSED_OPTION if the window is
	 * closed.
	 */
	private int showThreeOptionDialog(String message, String dialog_message, String option1)
	{
		String[] options = {"", "Team Re-roll", "Neither"};
		options[0] = option1;
		int option;

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		option = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, m_refImage,
				options, options[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

		m_textArea.scrollToBottom();

		return option;
	}

	private int showTwoOptionDialog(String message, String dialog_message, String option1, String option2)
	{
		String[] choices = {"", ""};
		choices[0] = option1;
		choices[1] = option2;

		int selection;

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		selection = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, m_refImage,
				choices, choices[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;
		m_textArea.scrollToBottom();

		return selection;
	}

	public void showInformationDialog(String message, String dialog_message)
	{
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;
		JOptionPane.showMessageDialog(m_field, dialog_message, message,
				JOptionPane.INFORMATION_MESSAGE, m_refImage);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;
		m_textArea.scrollToBottom();
	}

	// The chosen side is passed back through the dialog's default close operation:
	// 0 for heads, 1 for tails.
	private int showCoinTossDialog()
	{
		// Image Button
		ImageIcon headsFrog = new ImageIcon("./pics/heads.gif");
		ImageIcon tailsFrog = new ImageIcon("./pics/tails.gif");

		JButton heads = new JButton("    HEADS    ", headsFrog);
		heads.setVerticalTextPosition(JButton.BOTTOM);
		heads.setHorizontalTextPosition(JButton.CENTER);
		heads.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Toolkit.getDefaultToolkit().beep();
				testDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				testDialog.hide();
			}
		});

		JButton tails = new JButton("    TAILS    ", tailsFrog);
		tails.setVerticalTextPosition(JButton.BOTTOM);
		tails.setHorizontalTextPosition(JButton.CENTER);
		tails.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Toolkit.getDefaultToolkit().beep();
				testDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
				testDialog.hide();
			}
		});

		Object[] options = {heads, tails};

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		// testDialog must be assigned before show(), since the button listeners hide it through
		// this field.
		testDialog = new JOptionPane(m_Team1.name + ": Call it in the air.",
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				m_refImage,
				options, options[0]).createDialog(m_field, "COIN TOSS");
		testDialog.show();

		// If the window is closed without a button, the choice is whatever close operation the
		// dialog already had.
		int choice = testDialog.getDefaultCloseOperation();
		testDialog.dispose();
		testDialog = null;
		headsFrog = null;
		tailsFrog = null;

		setEnableKeyListener(true);

		m_bMultiDialogUp = false;

		return choice;
	}
}

package garrivik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The start-up dialog. startGame shows it modally and then goes on with the mode, team files,
 * saved game, network, league, proxy, rule and program options it has put into the frame. The
 * choices are kept in ./options.nfo, beside the colour keys of GameResults.loadColorPrefs.
 */
public class GarrivikDialog extends JDialog
{
	static final String OPTIONS = "./options.nfo";

	static final String[] MODES = { "Hot-seat (both teams here)", "Host", "Client", "Spectator",
		"Host through relay", "Client through relay", "Spectator through relay" };
	static final String[] GAME_TYPES = { "Exhibition", "Semi-final", "Final" };

	GarrivikFrame m_owner = null;
	Properties m_props = null;
	// team 1 as chosen: a path or an http:// URL
	String m_selectedTeam1 = null;

	// check boxes and text fields under their options.nfo keys
	Map m_boxes = new LinkedHashMap();
	Map m_fields = new LinkedHashMap();

	JComboBox cmbMode = new JComboBox(MODES);
	JComboBox cmbGameType = new JComboBox(GAME_TYPES);
	JTextField txtLoadFile = new JTextField(20);
	JPasswordField txtProxyPassword = new JPasswordField(20);
	JButton btnOk = new JButton("OK");
	JButton btnCancel = new JButton("Cancel");

	public GarrivikDialog(GarrivikFrame owner)
	{
		// Modal, so show() blocks startGame until OK is pressed.
		super(owner, "Java GarriVik Game Setup", true);
		m_owner = owner;
		m_props = getProperties(OPTIONS);
		init();
		pack();
		setResizable(false);

		// Set up the JDialog in the center of the screen, as SetupDialog does.
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenDimension.width - getWidth())/2, (screenDimension.height - getHeight())/2);
	}

	void init()
	{
		GarrivikFrame f = m_owner;

		JPanel game = new JPanel(new GridLayout(0, 2, 4, 2));
		game.setBorder(BorderFactory.createTitledBorder("Game"));
		game.add(new JLabel("Game mode"));
		game.add(cmbMode);
		cmbMode.setSelectedIndex(toInt(getValue("gamemode"), f.m_GameMode));
		addField(game, "Team 1 roster (file or http:// URL)", "team1", f.m_team1File);
		addField(game, "Team 2 roster (hot-seat)", "team2", f.m_team2File);
		game.add(new JLabel("Saved game to resume (saves/*.dat, *.inc)"));
		txtLoadFile.setText(f.m_LoadFile);
		game.add(txtLoadFile);
		addField(game, "Host or relay server", "host", f.m_host);
		addField(game, "Port", "port", Integer.toString(f.m_port));
		addField(game, "Spectator port (host)", "specport", Integer.toString(f.m_specPort));
		addField(game, "Number of spectators (host)", "numspectators", Integer.toString(f.m_iNumAllowedSpectators));
		addField(game, "Game name (relay)", "gamename", f.m_strGameName);
		addField(game, "Spectator name", "specname", "");
		addField(game, "FUMBBL update URL", "fumbblupdateurl", f.m_strFumbblUpdateURL);
		addField(game, "Proxy host", "proxyhost", f.m_proxyhost);
		addField(game, "Proxy port", "proxyport", f.m_proxyport);
		addField(game, "Proxy user", "proxyuser", f.m_proxyuser);
		game.add(new JLabel("Proxy password"));
		game.add(txtProxyPassword);
		game.add(new JLabel("Game type"));
		game.add(cmbGameType);
		cmbGameType.setSelectedIndex(toInt(getValue("gametype"), f.m_iGameType));

		JPanel options = new JPanel(new GridLayout(0, 3));
		options.setBorder(BorderFactory.createTitledBorder("Options"));
		addBox(options, "Weather", "weather", f.m_bUseWeather);
		addBox(options, "Kickoff Table", "kickofftable", f.m_bUseKickoffTable);
		addBox(options, "Auto Catch", "autocatch", f.m_bAutoCatch);
		addBox(options, "BB2k1 Mighty Blow", "bb2k1mighty", f.m_bMightyBlow2k1);
		addBox(options, "BB2k1 Dirty Player", "bb2k1dirty", f.m_bDirtyPlayer2k1);
		addBox(options, "BB2k1 Frenzy", "bb2k1frenzy", f.m_bFrenzy2k1);
		addBox(options, "BB2k1 Break Tackle", "bb2k1breaktackle", f.m_bBreakTackle2k1);
		addBox(options, "BB2k1 Sure Feet", "bb2k1surefeet", f.m_bSureFeet2k1);
		addBox(options, "BB2k1 Leap", "bb2k1leap", f.m_bLeap2k1);
		addBox(options, "BB2k1 Take Root", "bb2k1takeroot", f.m_bTakeRoot2k1);
		addBox(options, "BB2k1 Winnings", "bb2k1winnings", f.m_bWinnings2k1);
		addBox(options, "IGMEOY", "bb2k1igmeoy", f.m_bUseIGMEOY);
		addBox(options, "No Bonus MVPs", "bb2k1handicap", f.m_bHandicap2k1);
		addBox(options, "Overtime", "overtime", f.m_bOvertime);
		addBox(options, "No AV on GFI", "nogfiavroll", f.m_bNoGFIAVRoll);
		addBox(options, "Piling On Always Falls", "pilingalwaysfalls", f.m_bPilingOnAlwaysFalls);
		addBox(options, "Ignore Range for Fumble", "norangemodfumble", f.m_bRangeModNoFumble);
		addBox(options, "Exp OFAB", "expofab", f.m_bOFABlrb);
		addBox(options, "Turn Limit", "useturnlimit", GameResults.getUseTurnLimit());
		addBox(options, "Sound", "sound", f.m_bSoundOn);
		addBox(options, "Range Ruler", "rangeruler", f.m_bRangeRuler);
		addBox(options, "Resizable Window", "resizablewindow", f.m_bResizeWindow);
		addBox(options, "Small Field (next start)", "smallfield", f.m_field.IsSmallField());
		addBox(options, "Weather Fields", "useweatherfields", f.m_bUseWeatherFields);
		addBox(options, "Gif Icons", "usegificons", f.m_bUseGifIcons);
		addBox(options, "Verbose Dice Sync", "verbosedicesync", f.m_bVerboseDiceSync);
		addBox(options, "Allow Spectators", "spectators", f.m_bAllowSpectators);
		addBox(options, "Download Opponent Pics", "downloadopponentpics", f.m_bDownloadHTMLteam);
		addBox(options, "FUMBBL Login", "fumbbllogin", f.m_bFUMBBLLogin);
		addBox(options, "Use Proxy", "proxy", f.m_bUseProxy);

		btnOk.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOk_actionPerformed(e);
			}
		});
		btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// startGame goes on after show() whatever happens, so cancelling the setup quits.
				System.exit(0);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(btnOk);
		buttons.add(btnCancel);

		getContentPane().add(game, BorderLayout.NORTH);
		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Stores the choices in options.nfo, puts them into the frame and hides the dialog.
	 * The frame disposes of it once the game has started.
	 */
	void btnOk_actionPerformed(ActionEvent e)
	{
		saveOptions();
		setVisible(false);

		GarrivikFrame f = m_owner;
		f.m_GameMode = cmbMode.getSelectedIndex();
		m_selectedTeam1 = getText("team1");
		f.m_team1File = m_selectedTeam1;
		if (f.m_GameMode == 0)
			f.m_team2File = getText("team2");
		f.m_LoadFile = txtLoadFile.getText().trim();
		f.m_host = getText("host");
		// The host shows its own address in the chat pane.
		if (f.m_GameMode == 1)
		{
			try { f.m_host = InetAddress.getLocalHost().toString(); }
			catch (Exception ex) { }
		}
		f.m_port = toInt(getText("port"), f.m_port);
		f.m_specPort = toInt(getText("specport"), f.m_specPort);
		f.m_iNumAllowedSpectators = toInt(getText("numspectators"), f.m_iNumAllowedSpectators);
		f.m_strGameName = getText("gamename");
		// The spectator's chat tag is m_specName + number + "> ", e.g. "<Bob#3> ".
		if (!getText("specname").equals(""))
			f.m_specName = "<" + getText("specname") + "#";
		f.m_strFumbblUpdateURL = getText("fumbblupdateurl");
		f.m_bUseProxy = isOn("proxy");
		if (f.m_bUseProxy)
		{
			f.m_proxyhost = getText("proxyhost");
			f.m_proxyport = getText("proxyport");
			f.m_proxyuser = getText("proxyuser");
			f.m_proxypassword = new String(txtProxyPassword.getPassword());
		}
		f.m_iGameType = cmbGameType.getSelectedIndex();

		f.m_bUseWeather = isOn("weather");
		f.m_bUseKickoffTable = isOn("kickofftable");
		f.m_bAutoCatch = isOn("autocatch");
		f.m_bMightyBlow2k1 = isOn("bb2k1mighty");
		f.m_bDirtyPlayer2k1 = isOn("bb2k1dirty");
		f.m_bFrenzy2k1 = isOn("bb2k1frenzy");
		f.m_bBreakTackle2k1 = isOn("bb2k1breaktackle");
		f.m_bSureFeet2k1 = isOn("bb2k1surefeet");
		f.m_bLeap2k1 = isOn("bb2k1leap");
		f.m_bTakeRoot2k1 = isOn("bb2k1takeroot");
		f.m_bWinnings2k1 = isOn("bb2k1winnings");
		f.m_bUseIGMEOY = isOn("bb2k1igmeoy");
		f.m_bHandicap2k1 = isOn("bb2k1handicap");
		f.m_bOvertime = isOn("overtime");
		f.m_bNoGFIAVRoll = isOn("nogfiavroll");
		f.m_bPilingOnAlwaysFalls = isOn("pilingalwaysfalls");
		f.m_bRangeModNoFumble = isOn("norangemodfumble");
		f.m_bOFABlrb = isOn("expofab");
		GameResults.setUseTurnLimit(isOn("useturnlimit"));
		f.m_bSoundOn = isOn("sound");
		f.m_bRangeRuler = isOn("rangeruler");
		f.m_bResizeWindow = isOn("resizablewindow");
		f.m_bUseWeatherFields = isOn("useweatherfields");
		f.m_bUseGifIcons = isOn("usegificons");
		f.m_bVerboseDiceSync = isOn("verbosedicesync");
		f.m_bAllowSpectators = isOn("spectators");
		f.m_bDownloadHTMLteam = isOn("downloadopponentpics");
		f.m_bFUMBBLLogin = isOn("fumbbllogin");

		f.setResize(f.m_bResizeWindow);
		f.m_field.setShowRangeRuler(f.m_bRangeRuler);
		f.m_field.setMacOS(System.getProperty("os.name").indexOf("Mac") != -1);

		// A roster URL is loaded from its downloaded copy; the URL itself is what the opponent is
		// sent. Its host's address is the one the opponent's roster host must match.
		if (m_selectedTeam1.toLowerCase().startsWith("http://"))
		{
			f.m_team1File = downloadTeam(m_selectedTeam1, 1);
			try { f.m_addr1 = InetAddress.getByName(new URL(m_selectedTeam1).getHost()).getHostAddress(); }
			catch (Exception ex) { }
		}
	}

	/**
	 * Writes the choices into options.nfo, keeping the keys already there (colours, fonts, fields).
	 * The saved game and the proxy password are not kept.
	 */
	void saveOptions()
	{
		Properties props = getProperties(OPTIONS);
		if (props == null)
			props = new Properties();
		props.setProperty("gamemode", Integer.toString(cmbMode.getSelectedIndex()));
		props.setProperty("gametype", Integer.toString(cmbGameType.getSelectedIndex()));
		Iterator it = m_fields.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			props.setProperty(key, getText(key));
		}
		it = m_boxes.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			props.setProperty(key, String.valueOf(isOn(key)));
		}
		try
		{
			FileOutputStream optionsOut = new FileOutputStream(OPTIONS, false);
			props.store(optionsOut, "Java GarriVik Options");
			optionsOut.flush();
			optionsOut.close();
		}
		catch (Exception exc)
		{
		}
	}

	public String getSelectedTeam1()
	{
		return m_selectedTeam1;
	}

	/**
	 * Fetches a roster over HTTP into ./teams/<name>/<name>.html and returns that path. With
	 * m_bDownloadHTMLteam the players' pictures are fetched into the same folder, where
	 * loadTeamFile looks for them by file name. On failure the path is still returned, and loading
	 * it fails as for any missing roster.
	 */
	public String downloadTeam(String url, int team)
	{
		String name = "team" + team;
		File save = new File("./teams/" + name + ".html");
		try
		{
			URL u = new URL(url);
			String file = new File(u.getPath()).getName();
			int dot = file.lastIndexOf('.');
			if (dot > 0)
				file = file.substring(0, dot);
			// Rosters served by one page under different queries get different names.
			if (u.getQuery() != null)
				file = file + "_" + u.getQuery().replaceAll("\\W", "_");
			if (!file.equals(""))
				name = file;
			File folder = new File("./teams/" + name);
			folder.mkdirs();
			save = new File(folder, name + ".html");
			copyURL(u, save);

			if (m_owner.m_bDownloadHTMLteam)
			{
				FileReader htmlRdr = new FileReader(save);
				BBHTMLDataReader htmlParsed = new BBHTMLDataReader();
				try
				{
					new HTMLParse().DoParse(htmlRdr, htmlParsed);
				}
				finally
				{
					htmlRdr.close();
				}
				Vector players = htmlParsed.GetTeam().players;
				for (int i = 0; i < players.size(); ++i)
				{
					String pic = ((PlayerInfo)players.elementAt(i)).pic;
					if (pic == null || pic.equals(""))
						continue;
					try
					{
						URL picURL = new URL(u, pic);
						copyURL(picURL, new File(folder, new File(picURL.getPath()).getName()));
					}
					catch (Exception exc)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			m_owner.addStringMessage("Could not download " + url + "\n" + e, false);
		}
		return save.getPath();
	}

	/**
	 * HTTP GET into a file, through the frame's proxy when host and port are set, as
	 * GameResults.sendHeartbeat does.
	 */
	void copyURL(URL url, File file) throws IOException
	{
		GarrivikFrame f = m_owner;
		URLConnection con;
		if (f.m_proxyhost != null && !f.m_proxyhost.equals("") &&
			f.m_proxyport != null && !f.m_proxyport.equals(""))
			con = url.openConnection(new Proxy(Proxy.Type.HTTP,
				new InetSocketAddress(f.m_proxyhost, Integer.parseInt(f.m_proxyport))));
		else
			con = url.openConnection();
		if (f.m_proxyuser != null && !f.m_proxyuser.equals("") &&
			f.m_proxypassword != null && !f.m_proxypassword.equals(""))
			con.setRequestProperty("Proxy-Authorization",
				"Basic " + Codecs.base64Encode(f.m_proxyuser + ":" + f.m_proxypassword));
		InputStream is = con.getInputStream();
		try
		{
			FileOutputStream out = new FileOutputStream(file, false);
			try
			{
				byte data[] = new byte[2048];
				int nRead;
				while ((nRead = is.read(data)) != -1)
					out.write(data, 0, nRead);
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			is.close();
		}
	}

	/**
	 * The file's properties, or null when it cannot be read.
	 */
	public static Properties getProperties(String file)
	{
		try
		{
			FileInputStream fis = new FileInputStream(file);
			Properties props = new Properties();
			props.load(fis);
			fis.close();
			return props;
		}
		catch (Exception exc)
		{
			return null;
		}
	}

	private String getValue(String key)
	{
		return (m_props == null) ? null : m_props.getProperty(key);
	}

	private void addBox(JPanel panel, String label, String key, boolean value)
	{
		String s = getValue(key);
		JCheckBox box = new JCheckBox(label, (s == null) ? value : s.equals("true"));
		m_boxes.put(key, box);
		panel.add(box);
	}

	private void addField(JPanel panel, String label, String key, String value)
	{
		String s = getValue(key);
		JTextField field = new JTextField((s == null) ? value : s, 20);
		m_fields.put(key, field);
		panel.add(new JLabel(label));
		panel.add(field);
	}

	boolean isOn(String key)
	{
		return ((JCheckBox)m_boxes.get(key)).isSelected();
	}

	String getText(String key)
	{
		return ((JTextField)m_fields.get(key)).getText().trim();
	}

	private static int toInt(String s, int value)
	{
		try { return Integer.parseInt(s.trim()); }
		catch (Exception e) { return value; }
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// Closing the setup window is the same as Cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			System.exit(0);
		super.processWindowEvent(e);
	}
}

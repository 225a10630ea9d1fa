package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * Networked play on 127.0.0.1: a host frame (mode 1), a client frame (mode 2) and a spectator
 * speaking the line protocol on a plain socket, all in the working directory.
 */
public class GarrivikNetTest
{
	static <T> T waitFor(String what, Callable<T> c) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			T t = c.call();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static int freePort() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
	}

	static String text(GarrivikFrame f)
	{
		return ((JTextPane)((JScrollPane)f.m_textArea.getComponent(0)).getViewport().getView()).getText();
	}

	static JButton button(Component c, String label)
	{
		if (c instanceof JButton && ((JButton)c).getText().trim().equals(label) && c.isShowing())
			return (JButton)c;
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				if (button(child, label) != null)
					return button(child, label);
		return null;
	}

	static JButton button(String label)
	{
		for (Window w : Window.getWindows())
			if (button(w, label) != null)
				return button(w, label);
		return null;
	}

	/** First activation runs startGame, whose modal setup dialog is filled in and confirmed. */
	static void start(GarrivikFrame f, int mode, String team, int port, int specPort) throws Exception
	{
		for (java.awt.event.WindowListener l : f.getWindowListeners())
			if (l instanceof GarrivikFrame.WindowListener)
				l.windowActivated(null);
		GarrivikDialog d = waitFor("setup dialog", () -> f.bbd != null && f.bbd.isShowing() ? f.bbd : null);
		SwingUtilities.invokeAndWait(() -> {
			d.cmbMode.setSelectedIndex(mode);
			GarrivikDialogTest.text(d, "team1").setText(team);
			GarrivikDialogTest.text(d, "host").setText("127.0.0.1");
			GarrivikDialogTest.text(d, "port").setText("" + port);
			GarrivikDialogTest.text(d, "specport").setText("" + specPort);
			GarrivikDialogTest.box(d, "spectators").setSelected(true);
			GarrivikDialogTest.box(d, "sound").setSelected(false);
			GarrivikDialogTest.box(d, "verbosedicesync").setSelected(true);
			d.btnOk_actionPerformed(null);
		});
	}

	/** Host (mode 1) and client (mode 2) on loopback, until each holds the other's roster. */
	static void connect(GarrivikFrame host, GarrivikFrame client, int port, int specPort) throws Exception
	{
		start(host, 1, "./teams/reikland.html", port, specPort);
		waitFor("host listening", () -> text(host).contains("Server opening socket."));
		Thread.sleep(300);
		start(client, 2, "./teams/gouged.html", port, specPort);
		waitFor("rosters", () -> host.m_Team2.name.equals("Gouged Eye Gang") && client.m_Team2.name.equals("Reikland Rovers"));
	}

	/** Types a line into the chat field and releases Enter, as the user does. */
	static void chat(GarrivikFrame f, String s) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = f.m_textArea.getJTextField();
			field.setText(s);
			KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : field.getKeyListeners())
				l.keyReleased(enter);
		});
	}

	static String readUntil(BufferedReader r, String prefix) throws Exception
	{
		StringBuilder all = new StringBuilder();
		String line;
		do
		{
			line = r.readLine();
			assertNotNull("spectator link closed before " + prefix, line);
			all.append(line).append('\n');
		} while (!line.startsWith(prefix));
		return all.toString();
	}

	/** Coin toss on the host; the toss winner chooses to receive; the kicking side is asked to set up. */
	static boolean tossAndSetUp(GarrivikFrame host, GarrivikFrame client) throws Exception
	{
		JButton heads = waitFor("coin toss", () -> button("HEADS"));
		SwingUtilities.invokeLater(heads::doClick);
		JButton yes = waitFor("kick-off choice", () -> button("Yes"));
		SwingUtilities.invokeLater(yes::doClick);
		waitFor("set-up prompt", () -> host.m_bGameControl != client.m_bGameControl);
		GarrivikFrame kicking = host.m_bGameControl ? host : client;
		return waitFor("set-up text", () -> text(kicking).contains("Set players on field."));
	}

	/** Game over: the links close without a reconnect; options and downloaded rosters are put back. */
	static void endGame(GarrivikFrame host, GarrivikFrame client, Socket spectator, byte[] savedOptions) throws Exception
	{
		host.m_bGameOver = true;
		client.m_bGameOver = true;
		try { host.sendString("DM:CLOSE CONNECTION", true); } catch (Exception e) { }
		if (spectator != null)
			spectator.close();
		SwingUtilities.invokeAndWait(() -> { host.dispose(); client.dispose(); });
		Files.write(new File(GarrivikDialog.OPTIONS).toPath(), savedOptions);
		for (String team : new String[] { "gouged", "reikland" })
		{
			new File("./teams/" + team + "/" + team + ".html").delete();
			new File("./teams/" + team).delete();
		}
	}

	@Test
	public void hostClientAndSpectatorPlayOverLoopback() throws Exception
	{
		byte[] savedOptions = Files.readAllBytes(new File(GarrivikDialog.OPTIONS).toPath());
		int port = freePort();
		int specPort = freePort();
		GarrivikFrame host = GarrivikDialogTest.newFrame();
		GarrivikFrame client = GarrivikDialogTest.newFrame();
		Socket spectator = null;
		try
		{
			// handshake: each side holds the other's roster, received over the link
			connect(host, client, port, specPort);
			assertEquals("Reikland Rovers", host.m_Team1.name);
			assertEquals("Gouged Eye Gang", client.m_Team1.name);

			// a spectator on the spectator port is welcomed and gets team 1 on request
			spectator = waitFor("spectator port", () -> {
				try { return new Socket("127.0.0.1", specPort); }
				catch (java.io.IOException e) { return null; }
			});
			spectator.setSoTimeout(10000);
			BufferedReader fromHost = new BufferedReader(new InputStreamReader(spectator.getInputStream()));
			PrintWriter toHost = new PrintWriter(spectator.getOutputStream(), true);
			assertTrue(readUntil(fromHost, "FF:").contains("DM:Welcome to the game, spectator # 1"));
			toHost.println("RT:1");
			readUntil(fromHost, "FN:reikland.html1");        // the host's weather and gate lines may come first
			String file = readUntil(fromHost, "FE:");
			assertTrue(file, file.contains("FL:<tr><td>Team Name:</td><td>Reikland Rovers"));

			// chat both ways; the spectator sees both lines from the host's side
			chat(client, "hello host");
			waitFor("client chat", () -> text(host).contains("<blu> hello host"));
			chat(host, "hello client");
			waitFor("host chat", () -> text(client).contains("<blu> hello client"));
			String chatLines = readUntil(fromHost, "CM:") + readUntil(fromHost, "CM:");
			assertTrue(chatLines, chatLines.contains("CM:<blu> hello host\n") && chatLines.contains("CM:<red> hello client\n"));

			// the host's weather and gate rolls come out the same on the client's dice
			waitFor("host rolls checked", () -> text(client).contains("Gate:"));
			assertTrue(text(client).contains("Verified Opponent Roll"));

			// coin toss on the host; the toss winner chooses to receive; the kicking side sets up
			assertTrue(tossAndSetUp(host, client));
			assertFalse("client dice out of sync", text(client).contains("Out of Sync"));
			assertFalse("host dice out of sync", text(host).contains("Out of Sync"));
		}
		finally
		{
			endGame(host, client, spectator, savedOptions);
		}
	}

	/** The kick at (24,9) scatters to (24,10) and bounces back: the other side draws the ball on the kick square too. */
	@Test
	public void aKickThatBouncesBackOntoItsTargetIsDrawnThereOnBothSides() throws Exception
	{
		byte[] savedOptions = Files.readAllBytes(new File(GarrivikDialog.OPTIONS).toPath());
		int port = freePort();
		GarrivikFrame host = GarrivikDialogTest.newFrame();
		GarrivikFrame client = GarrivikDialogTest.newFrame();
		try
		{
			connect(host, client, port, freePort());
			tossAndSetUp(host, client);
			GarrivikFrame kicking = host.m_bGameControl ? host : client;
			GarrivikFrame receiving = kicking == host ? client : host;
			// the set-ups done, the kicking side places the ball in the other half
			int x = SavesAndResultsTest.field("kickTeam").getInt(kicking) == 1 ? 24 : 5;
			SwingUtilities.invokeAndWait(() -> {
				kicking.m_bUseKickoffTable = false;
				kicking.m_field.setPhase(1);
			});
			BlockTest.release(kicking.m_field, x * 30 + 15, 9 * 30 + 15, InputEvent.BUTTON1_MASK);
			kicking.m_dice.seedRandom(30);                  // direction 6, distance 1, bounce 2
			receiving.m_dice.seedRandom(30);
			SwingUtilities.invokeLater(() -> kicking.keyReleased(new KeyEvent(kicking.m_field, KeyEvent.KEY_RELEASED, 0,
				KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n')));
			waitFor("the bounce", () -> text(kicking).contains("Ball moved to ( " + x + ", 9 )"));
			assertEquals(new Point(x, 9), kicking.m_field.getBallLocation());
			Point mirrored = kicking.m_field.mirrorSquare(new Point(x, 9));
			waitFor("the ball on the same square", () -> receiving.m_field.getBallLocation().equals(mirrored));
		}
		finally
		{
			endGame(host, client, null, savedOptions);
		}
	}

	/**
	 * Modes 4 and 5 through the relay stand-in stubs/RelayProxy.java, started from the repository
	 * root, and a spectator speaking XP: on a plain socket; the game name is empty for all three.
	 */
	@Test
	public void hostClientAndSpectatorPlayThroughTheRelayStandIn() throws Exception
	{
		byte[] savedOptions = Files.readAllBytes(new File(GarrivikDialog.OPTIONS).toPath());
		int port = freePort();
		Process relay = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RelayProxy.java", "" + port)
			.directory(new File(".")).inheritIO().start();
		GarrivikFrame host = GarrivikDialogTest.newFrame();
		GarrivikFrame client = GarrivikDialogTest.newFrame();
		Socket spectator = null;
		try
		{
			// mode 4 does not retry its first connection
			waitFor("relay listening", () -> {
				try (Socket s = new Socket("127.0.0.1", port)) { return true; }
				catch (java.io.IOException e) { return null; }
			});
			start(host, 4, "./teams/reikland.html", port, port);
			start(client, 5, "./teams/gouged.html", port, port);
			waitFor("rosters", () -> host.m_Team2.name.equals("Gouged Eye Gang") && client.m_Team2.name.equals("Reikland Rovers"));

			// the spectator is welcomed by the relay and gets both rosters and the state from the host
			spectator = new Socket("127.0.0.1", port);
			spectator.setSoTimeout(10000);
			BufferedReader fromRelay = new BufferedReader(new InputStreamReader(spectator.getInputStream()));
			PrintWriter toRelay = new PrintWriter(spectator.getOutputStream(), true);
			toRelay.println("XP:");
			assertTrue(readUntil(fromRelay, "FF:1").contains("DM:Welcome to the game, spectator # 1"));
			String files = "";
			for (int i = 1; i <= 3; i++)
			{
				toRelay.println("RT:" + i);
				files += readUntil(fromRelay, "#FE:End of File");
			}
			assertTrue(files, files.contains("#FN:reikland.html1\n") && files.contains("#FL:<tr><td>Team Name:</td><td>Reikland Rovers")
				&& files.contains("#FN:gouged.html2\n") && files.contains("#FL:<tr><td>Team Name:</td><td>Gouged Eye Gang")
				&& files.contains("#FN:tempsave.dat3\n") && files.contains("#FL:[GAMESTATE]"));

			// the client's chat goes to the host and, copied by the relay, to the spectator; the host's copy comes as a ! line
			chat(client, "hello host");
			waitFor("client chat", () -> text(host).contains("<blu> hello host"));
			readUntil(fromRelay, "CM:<blu> hello host");
			chat(host, "hello client");
			readUntil(fromRelay, "!CM:<red> hello client");

			// coin toss through the relay, up to the set-up prompt, so no dialog of this game comes up later
			tossAndSetUp(host, client);
		}
		finally
		{
			endGame(host, client, spectator, savedOptions);
			relay.destroy();
		}
	}

	@Test
	public void timerKeepsTickingWhileTheLinkIsDown() throws Exception
	{
		GarrivikFrame f = GarrivikDialogTest.newFrame();
		f.m_GameMode = 1;
		GarrivikFrame.TimerThread timer = f.new TimerThread();
		// a ping every second instead of every ten; no writer while the link is down
		timer.target = 1;
		Thread t = new Thread(timer);
		t.start();
		Thread.sleep(2500);
		try
		{
			assertTrue("the title timer and pings stop after a ping on a dropped link", t.isAlive());
		}
		finally
		{
			f.m_bGameOver = true;
			t.join(3000);
			SwingUtilities.invokeAndWait(f::dispose);
		}
	}
}

package garrivik;

import java.awt.Color;
import java.awt.Font;

/**
 * Fonts, colours and rule tables shared by the frame, the field and the results code.
 */
public interface GarrivikResources
{
	Font m_Font  = new Font( "Dialog", Font.BOLD, 11 );
	Font m_Font2 = new Font( "Dialog", Font.BOLD, 14 );

	// Zones and highlights are painted in XOR mode, fore against back.
	Color m_zoneForeColor = Color.white;
	Color m_zoneBackColor = new Color( 0, 100, 0 );
	Color m_HLforeColor   = Color.yellow;
	Color m_HLbackColor   = new Color( 0, 100, 0 );

	// Pass ranges: quick, short, long, long bomb, and the interception squares.
	Color m_QpassColor        = Color.green;
	Color m_SpassColor        = Color.yellow;
	Color m_LpassColor        = Color.orange;
	Color m_BpassColor        = Color.red;
	Color m_InteceptionColor  = Color.magenta;

	/**
	 * Serious injury table, indexed by d66: 11-13, 14-16, 21-23, 24-26, 31-33, 34-36, 41-43, 44-46,
	 * 51-52, 53-54, 55-56, 61, 62, 63, 64, 65, 66.
	 */
	String[] seriousInjuryTable = {
		"Broken Ribs (Miss next game)",
		"Groin Strain (Miss next game)",
		"Gouged Eye (Miss next game)",
		"Broken Jaw (Miss next game)",
		"Fractured Arm (Miss next game)",
		"Fractured Leg (Miss next game)",
		"Smashed Hand (Miss next game)",
		"Pinched Nerve (Miss next game)",
		"Damaged Back (Niggling Injury)",
		"Smashed Knee (Niggling Injury)",
		"Torn Ligaments (Niggling Injury)",
		"Smashed Hip (-1 MA)",
		"Smashed Ankle (-1 MA)",
		"Serious Concussion (-1 AV)",
		"Fractured Skull (-1 AV)",
		"Broken Neck (-1 AG)",
		"Smashed Collar Bone (-1 ST)"
	};

	/**
	 * Winnings in 10,000 gp added to a d6: [gate row][rating column]. Gate rows (thousands): up to
	 * 15, 30, 45, 60, 75, 100, 150, 250, more. Rating columns: up to 99, 125, 150, 175, 200, 250,
	 * 300, 400, more.
	 */
	int[][] winningsTable = {
		{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 1, 1, 0, 0, 0, 0, 0, 0, 0 },
		{ 2, 1, 1, 1, 0, 0, 0, 0, 0 },
		{ 3, 2, 2, 1, 1, 1, 0, 0, 0 },
		{ 4, 3, 3, 2, 2, 1, 1, 0, 0 },
		{ 5, 4, 4, 3, 3, 2, 1, 1, 0 },
		{ 6, 5, 5, 4, 4, 3, 2, 1, 1 },
		{ 7, 6, 6, 5, 5, 4, 3, 2, 1 },
		{ 8, 7, 7, 6, 6, 5, 4, 3, 2 }
	};

	/**
	 * 2001 winnings modifier added to a d6: [gate bucket][rating bucket]. Gate (thousands): up to
	 * 20, 40, 60, 80, 100, 120, 140, 160, more. Rating: up to 99, 125, 150, 175, 200, 225, 250,
	 * 275, 300, more. Negative totals are counted as 0.
	 */
	int[][] winningsTable2k1 = {
		{ 0, -1, -1, -2, -2, -3, -3, -4, -4, -5 },
		{ 1,  0, -1, -1, -2, -2, -3, -3, -4, -4 },
		{ 1,  1,  0, -1, -1, -2, -2, -3, -3, -4 },
		{ 2,  1,  1,  0, -1, -1, -2, -2, -3, -3 },
		{ 2,  2,  1,  1,  0, -1, -1, -2, -2, -3 },
		{ 3,  2,  2,  1,  1,  0, -1, -1, -2, -2 },
		{ 3,  3,  2,  2,  1,  1,  0, -1, -1, -2 },
		{ 4,  3,  3,  2,  2,  1,  1,  0, -1, -1 },
		{ 4,  4,  3,  3,  2,  2,  1,  1,  0, -1 }
	};

	/**
	 * Extra MVP awards for the lower rated team: [rating difference row][own rating column].
	 * Difference rows: up to 10, 20, 30, 50, 75, 100, 150, 200, more. Rating columns: up to 150,
	 * 200, 300, more.
	 */
	int[][] handyCapMVPTable = {
		{ 0, 0, 0, 0 },
		{ 1, 0, 0, 0 },
		{ 1, 1, 0, 0 },
		{ 2, 1, 1, 0 },
		{ 2, 2, 1, 1 },
		{ 3, 2, 2, 1 },
		{ 3, 3, 2, 2 },
		{ 4, 3, 3, 2 },
		{ 4, 4, 3, 3 }
	};
}

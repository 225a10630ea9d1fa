<html><head><title>_TEAM1_ vs _TEAM2_</title></head><body>
<h2>_TEAM1_ _TEAM1SCORE_ - _TEAM2SCORE_ _TEAM2_</h2>
<p>Gate: _GATE_ &nbsp; Game time: _GAMETIME_</p>
<table border="1">
<tr><th></th><th>_TEAM1_</th><th>_TEAM2_</th></tr>
<tr><td>Winnings</td><td>_TEAM1WINNINGS_</td><td>_TEAM2WINNINGS_</td></tr>
<tr><td>Fan Factor</td><td>_TEAM1FFCHANGE_</td><td>_TEAM2FFCHANGE_</td></tr>
<tr><td>Completions</td><td>_TEAM1COMPLETIONS_</td><td>_TEAM2COMPLETIONS_</td></tr>
<tr><td>Interceptions</td><td>_TEAM1INTERCEPTIONS_</td><td>_TEAM2INTERCEPTIONS_</td></tr>
<tr><td>Badly Hurt</td><td>_TEAM1BH_</td><td>_TEAM2BH_</td></tr>
<tr><td>Serious Injuries</td><td>_TEAM1SI_</td><td>_TEAM2SI_</td></tr>
<tr><td>Killed</td><td>_TEAM1RIP_</td><td>_TEAM2RIP_</td></tr>
</table>
<h3>_TEAM1_</h3>
<table border="1">
<tr><th>#</th><th>Name</th><th>Position</th><th>CP</th><th>TD</th><th>IN</th><th>CS</th><th>MVP</th><th>SPP</th></tr>
<!-- create red dynamically -->
<tr><td>_#_</td><td>_NAME_</td><td>_POS_</td><td>_CP_</td><td>_TD_</td><td>_IN_</td><td>_CS_</td><td>_VP_</td><td>_SP_</td></tr>
<!-- end create red dynamically -->
</table>
<table border="1">
<tr><th>#</th><th>Name</th><th>Position</th><th>Rushing</th><th>Passing</th><th>Blocks</th><th>Fouls</th></tr>
<!-- create red stats -->
<tr><td>_#_</td><td>_NAME_</td><td>_POS_</td><td>_RUSH_</td><td>_PASS_</td><td>_BLOCKS_</td><td>_FOULS_</td></tr>
<!-- end create red stats -->
</table>
<!-- insert red -->
<h3>_TEAM2_</h3>
<table border="1">
<tr><th>#</th><th>Name</th><th>Position</th><th>CP</th><th>TD</th><th>IN</th><th>CS</th><th>MVP</th><th>SPP</th></tr>
<!-- create blue dynamically -->
<tr><td>_#_</td><td>_NAME_</td><td>_POS_</td><td>_CP_</td><td>_TD_</td><td>_IN_</td><td>_CS_</td><td>_VP_</td><td>_SP_</td></tr>
<!-- end create blue dynamically -->
</table>
<table border="1">
<tr><th>#</th><th>Name</th><th>Position</th><th>Rushing</th><th>Passing</th><th>Blocks</th><th>Fouls</th></tr>
<!-- create blue stats -->
<tr><td>_#_</td><td>_NAME_</td><td>_POS_</td><td>_RUSH_</td><td>_PASS_</td><td>_BLOCKS_</td><td>_FOULS_</td></tr>
<!-- end create blue stats -->
</table>
<!-- insert blue -->
</body></html>

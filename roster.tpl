<html><head><title>@@NAME@@</title></head><body>
<table border="1">
<tr><th>#</th><th>Name</th><th>Position</th><th>MA</th><th>ST</th><th>AG</th><th>AV</th><th>Skills</th><th>Inj</th><th>CP</th><th>TD</th><th>IN</th><th>CS</th><th>MVP</th><th>SPP</th><th>Cost</th></tr>
<!-- Rowdata --><tr><td>@@#@@</td><td>@@NAME@@</td><td>@@POSITION@@</td><td>@@MA@@</td><td>@@ST@@</td><td>@@AG@@</td><td>@@AV@@</td><td>@@SKILLS@@</td><td>@@INJ@@</td><td>@@CMP@@</td><td>@@TD@@</td><td>@@INT@@</td><td>@@CAS@@</td><td>@@MVP@@</td><td>@@SPP@@</td><td>@@COST@@</td></tr>
<tr><td>Team Name:</td><td>@@NAME@@</td><td>Race:</td><td>@@RACE@@</td><td>Coach:</td><td>@@COACH@@</td></tr>
<tr><td>Re-rolls:</td><td>@@REROLLS@@</td><td>Fan Factor:</td><td>@@FANFACTOR@@</td><td>Apothecary:</td><td>@@APOTHECARY@@</td></tr>
<tr><td>Ass. Coaches:</td><td>@@COACHES@@</td><td>Cheerleaders:</td><td>@@CHEERLEADERS@@</td></tr>
<tr><td>Treasury:</td><td>@@TREASURY@@</td><td>Team Rating:</td><td>@@RATING@@</td></tr>
</table>
</body></html>

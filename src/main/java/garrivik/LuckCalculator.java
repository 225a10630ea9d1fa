package garrivik;

/*-------------------------------- LuckCalculator -----------------------------
|  Class LuckCalculator
|
|  Purpose:  Used to calculate the amount of luck used during
|		a game.
|
*-----------------------------------------------------------------------------*/
public class LuckCalculator {

	/**
	 * Each result adds 1/p of its outcome's chance. Successes add to both nom and denom, failures
	 * only to denom, and the luck factor is nom/denom.
	 */
	double nom, denom;
	long rolls;
	double armourProbs[];
	int oppLuck;
	
	/*
	 *  Constructors 
	 */

	public LuckCalculator() {
		// oppLuck is only stored and returned here; no calculation reads it.
		oppLuck = 50;
		reset();

		// Entry n is the chance that 2d6 totals more than n. For example, [7] = 15/36, counting
		// totals 8 to 12 as 5+4+3+2+1.
		armourProbs = new double[13];

		armourProbs[0] = 1.0;
		armourProbs[1] = 1.0;
		armourProbs[2] = 35.0 / 36.0;
		armourProbs[3] = 33.0 / 36.0;
		armourProbs[4] = 30.0 / 36.0;
		armourProbs[5] = 26.0 / 36.0;
		armourProbs[6] = 21.0 / 36.0;
		armourProbs[7] = 15.0 / 36.0;
		armourProbs[8] = 10.0 / 36.0;
		armourProbs[9] =  6.0 / 36.0;
		armourProbs[10] = 3.0 / 36.0;
		armourProbs[11] = 1.0 / 36.0;
		armourProbs[12] = 0.0;   

	}


	public void reset() {

		nom = 0;
		denom = 0;
		rolls = 0;
	}


	public void setOppLuck(int newOppLuck) {

		oppLuck = newOppLuck;
	}
   


	public int getOppLuck() {

		return oppLuck;
	}
   

/*--------------------------------------------------------------------------------
|  Method addSuccess
|
|  Purpose:  Add a success to our current luck total.
|
|
|  Parameters:  pSuc  -- Probability that a successful roll should have
|			    been rolled
|		pFail -- Probability that a failed roll should have
|			    been made.
|
|
|  Returns:  Nothing
|
|  Note:  The "pNeu" chance is the chance of a neutral roll; it is split
|	  evenly between the chance of succeeding and the chance of failing.
|
*-------------------------------------------------------------------------------*/
public void addSuccess(double pSuc, double pFail) {

	// The part that is neither success nor failure is split evenly. For example, pSuc 0.5 and
	// pFail 0.2 give pNeu 0.3 and pNewSuc 0.65.
	double pNeu = 1.0 - pSuc - pFail;
	double pNewSuc = pSuc + pNeu / 2;
	double pNewFail = pFail + pNeu / 2;

	if (pNewSuc > 0) {
		++rolls;
		// Rarer successes weigh more: at p = 1/6, 6 is added to both totals. A zero chance is
		// skipped to avoid dividing by zero.
		nom += 1/pNewSuc;
		denom += 1/pNewSuc;
	}
}  /* addSuccess() */



/*--------------------------------------------------------------------------------
|  Method addFailure
|
|  Purpose:  Add a failure to our current luck total.
|
|
|  Parameters:  pSuc  -- Probability that a successful roll should have
|			    been rolled
|		pFail -- Probability that a failed roll should have
|			    been made.
|
|
|  Returns:  Nothing
|
|  Note:  The "pNeu" chance is the chance of a neutral roll; it is split
|	  evenly between the chance of succeeding and the chance of failing.
|
*-------------------------------------------------------------------------------*/
public void addFailure(double pSuc, double pFail) {

	double pNeu = 1.0 - pSuc - pFail;
	double pNewSuc = pSuc + pNeu / 2;
	double pNewFail = pFail + pNeu / 2;

	if (pNewFail > 0) {
		++rolls;
		// Adding only to denom is what lowers the factor.
		denom +=  1/pNewFail;
	}
}  /* addFailure() */


/*--------------------------------------------------------------------------------
|  Method addNeutral
|
|  Purpose:  Add a "neutral" result to our current luck total.
|
|
|  Parameters:  pSuc  -- Probability that a successful roll should have
|			    been rolled
|		pFail -- Probability that a failed roll should have
|			    been made.
|
|
|  Returns:  Nothing
|
|  Note:  Any time we succeed or fail, there's a chance we were supposed to
|	  roll the opposite.  This is the chance we had the correct luck
|	  of hitting our roll or failing... the "pNeu" chance is the chance
|	  we had a neutral roll.
|
|	  pNeu is divided in half...  resulting in an increase of chance
|	  of succeeding by pNeu / 2, and an increase in the chance of
|	  failing by pNeu / 2.
|
|	  A neutral result counts half as a success and half as a failure.
|
|
*-------------------------------------------------------------------------------*/
public void addNeutral(double pSuc, double pFail) {

	double pNeu = 1.0 - pSuc - pFail;
	double pNewSuc = pSuc + pNeu / 2;
	double pNewFail = pFail + pNeu / 2;

	// Half a success and half a failure; both chances must be above zero.
	if ((pNewSuc > 0) && (pNewFail > 0)) {
		++rolls;
		nom += 1/(2*pNewSuc);
		denom += (1/(2*pNewSuc)) + (1/(2*pNewFail)); 
	}
}  /* addNeutral() */


public double getLuckFactor() {

	// Before anything is recorded, luck is reported as the neutral 0.5.
	if (denom == 0) {
		return 0.5;
	} else {
	
		return (nom / denom);
	}
}  /* getLuckFactor() */


public long getRolls() {

	return rolls;
}


/*--------------------------------------------------------------------------------
|  Method fix()
|
|  Purpose:  Take the d6 value and put it into the range of 2-6
|
|
|  Parameters:  dval -- Generic integer value
|
|
|  Returns:  The value clamped to 2-6
|
|
*-------------------------------------------------------------------------------*/
public double fix(int dval) {

	// With the target kept at 2 to 6, (7 - t) / 6 stays between 1/6 and 5/6.
	if (dval < 2) {

		return 2.0;

	} /* if */

	if (dval > 6) {

		return 6.0;

	} /* if */

	return (double)dval;

}  /* fix() */


/*--------------------------------------------------------------------------------
|  Method addPass()
|
|  Purpose:  This takes the results of a pass roll, finds out what the probabilities
|		of success and failure were, along with the "neutral" probability.
|		Once this is done, it will send these values to either addSuccess,
|		addFailure, or addNeutral.
|
|	Parameters:  otarget -- The value to beat
|		     bonus  -- The bonus added to the roll
|		     rollVal -- The results of the roll
|
|	Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addPass(int otarget, int bonus, int rollVal) {

	double pSuc, pFail;

	// For example, target 4 with bonus 1 gives pSuc (7 - 3) / 6 = 4/6 and pFail (fix(1) - 1) / 6 =
	// 1/6, leaving 1/6 neutral.
	int target = (int)fix(otarget);


	//  These will help get the chances of success or failures without
	//  having to do any counting of the dice combinations.  Also, it
	//  ensures the roll values will be within the ranges we need.
	//
	pSuc = (7.0 - fix(target - bonus)) / 6.0;
	pFail = (fix(2 - bonus) - 1.0) / 6.0;

	//  A natural 6 always succeeds.
	//
	if (rollVal == 6) {

		addSuccess(pSuc, pFail);
	
	} else if ((rollVal == 1) || (rollVal + bonus < 2)) {

		// The checks run in order: a natural 6 first, then a 1 or a modified total below 2 as a
		// failure, then a miss of the target as neutral.
		addFailure(pSuc, pFail);

	} else if (rollVal + bonus < target) {

		addNeutral(pSuc, pFail);

	} else {

		addSuccess(pSuc, pFail);
	
	} /* if */

} /* addPass() */




public void addGoForIt(boolean bReduceGFI, int rollVal) {

	// A reduced go-for-it fails on 1 or 2; otherwise it fails only on 1.
	if (bReduceGFI) {

		if (rollVal < 3) {
		
			addFailure(2.0/3.0,  1.0/3.0);

		} else {

			addSuccess(2.0/3.0, 1.0/3.0);

		} /* if */
	
	} else {
	
		if (rollVal < 2) {

			addFailure(5.0/6.0,  1.0/6.0);

		} else {

			addSuccess(5.0/6.0, 1.0/6.0);

		} /* if */
	
	} /* if */
}  /* addGoForIt() */




/*--------------------------------------------------------------------------------
|  Method addDodge()
|
|  Purpose:  Calculate the luck factor for a dodge roll
|
|  Parameters:  otarget -- The value the dodging player has to roll
|		isPassing -- If set, there is no chance of failure
|		rollVal -- The results of the roll
|
|  Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addDodge(int otarget, boolean isPassing, int rollVal) {

	double pSuc, pFail;

	int target = (int)fix(otarget);


	//  These will help get the chances of success or failures without
	//  having to do any counting of the dice combinations.  Also, it
	//  ensures the roll values will be within the ranges we need.
	//
	pSuc = (7.0 - target) / 6.0;
	// pSuc and pFail sum to 1, so there is no neutral part. When passing, pFail is 0, and for
	// target 4 the 3/6 left over makes pNewSuc 0.75 and pNewFail 0.25.
	pFail = (target - 1.0) / 6.0;
	if (isPassing) {

		pFail = 0.0;

	} /* if */
	
	if (rollVal >= target) {

		addSuccess(pSuc, pFail);

	} else {

		addFailure(pSuc, pFail);

	} /* if */

}  /* addDodge() */


/*--------------------------------------------------------------------------------
|  Method addCatch()
|
|  Purpose:  Find out the probabilities for success or failure, and then
|		send another method the values so we can update the luck
|		rating for a Catch roll
|
|	Parameters:  target -- The target value to beat
|		     rollVal -- Roll results
|	Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addCatch(int target, int rollVal) {

	addD6(target, rollVal);

}  /* addCatch() */


/*--------------------------------------------------------------------------------
|  Method addPickup()
|
|  Purpose:  Find out the probabilities for success or failure, and then
|		send another method the values so we can update the luck
|		rating for a Pickup roll
|
|	Parameters:  target -- The target value to beat
|		     rollVal -- Roll results
|	Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addPickup(int target, int rollVal) {

	addD6(target, rollVal);

}  /* addPickup() */


/*--------------------------------------------------------------------------------
|  Method addD6()
|
|  Purpose:  Find out the probabilities for success or failure, and then
|		send another method the values so we can update the luck
|		rating.  Usually used after stuff like catch, pickup, etc.
|
|	Parameters:  otarget -- The target value to beat
|		     rollVal -- Roll results
|	Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addD6(int otarget, int rollVal) {

	double pSuc, pFail;

	// The roll is compared with the clamped target, so a target of 7 acts as 6.
	int target = (int)fix(otarget);


	//  These will help get the chances of success or failures without
	//  having to do any counting of the dice combinations.  Also, it
	//  ensures the roll values will be within the ranges we need.
	//
	pSuc = (7.0 - target) / 6.0;
	pFail = (target - 1.0) / 6.0;

	if (rollVal >= target) {

		addSuccess(pSuc, pFail);

	} else {

		addFailure(pSuc, pFail);

	} /* if */

}  /* addD6() */


/*--------------------------------------------------------------------------------
|  Method addBlock()
|
|  Purpose:  Calculates the probability of success/failure in a block, then
|		sends another method the data so we can update our luck
|		factor.
|
|  Parameters:  nBlocks -- Number of dice you will be blocking with
|	          bOppChoose -- Whether or not the opponent chooses the dice
|			       (TRUE), or if you do...
|		bIsFailure-- Did you pick a face with an attacker down, or one without?
|		bIsSuccess -- Did you pick a face with no defender down, or one with?
|		bChain -- Do you have chain/mighty blow?
|		bOffHasChain -- Does the opponent have chain/mighty blow?
|		bIgnoreDodge -- Is the defender's dodge ignored?
|		bDefHasDodge -- Does the defender have dodge?
|
|  Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addBlock(int nBlocks, boolean bOppChoose, 
		     boolean bIsFailure, boolean bIsSuccess, 
		     boolean bChain, boolean bOffHasChain, 
		     boolean bIgnoreDodge, boolean bDefHasDodge) {

	double pSuc, pFail;

	//  When dodge is ignored, treat the defender as having no dodge.
	//
	if (bIgnoreDodge) {

		bDefHasDodge = false;

	} /* if */

	// Zero dice records nothing.
	if (nBlocks == 0) {

		return;

	} /* if */

	// These count the faces out of 6 that are good or bad for the blocker. Each starts at 1, and
	// the skills each add one.
	int nDownGood = 1, nDownBad = 1;

	if (bChain && !bOffHasChain) {

		nDownGood += 1;

	} /* if */

	if (!bChain) {

		nDownBad += 1;

	} /* if */

	if (!bDefHasDodge) {

		nDownGood += 1;

	} /* if */

	//  The chooser of the dice picks the best face, so the chance of a
	//  good or bad result depends on who chooses.
	//
	if (!bOppChoose) {

		// The blocker picks a face, so one good die is enough. For example, 2 good faces on 2 dice
		// give 1 - (4/6)^2 = 20/36, and 2 bad faces give (2/6)^2 = 4/36.
		pSuc = 1.0 - Math.pow((6.0 - nDownGood) / 6.0, nBlocks);
		pFail = Math.pow(nDownBad / 6.0, nBlocks);

	} else {

		// The opponent picks here, so success needs every die good.
		pSuc = Math.pow(nDownGood / 6.0, nBlocks);
		pFail = 1.0 - Math.pow((6.0 - nDownBad) / 6.0, nBlocks);

	} /* if */

	//  Finally, pass the probability values to a method that deals
	//  with increasing the luck value
	//
	if (bIsFailure) {

		addFailure(pSuc, pFail);

	} else if (bIsSuccess) {

		addSuccess(pSuc, pFail);

	} else {

		addNeutral(pSuc, pFail);

	} /* if */

}  /* addBlock() */


/*--------------------------------------------------------------------------------
|  Method addRerolledBlock()
|
|  Purpose:  Records a block roll that has been rerolled as a failure by
|		calling the addBlock() method with the appropriate parameters.
|
|  Parameters:  nBlocks -- Number of dice you will be blocking with
|	          bOppChoose -- Whether or not the opponent chooses the dice
|			       (TRUE), or if you do...
|		bChain -- Do you have chain/mighty blow?
|		bOffHasChain -- Does the opponent have chain/mighty blow?
|		bIgnoreDodge -- Is the defender's dodge ignored?
|		bDefHasDodge -- Does the defender have dodge?
|
|  Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addRerolledBlock(int nBlocks, boolean bOppChoose, 
		     boolean bChain, boolean bOffHasChain, 
		     boolean bIgnoreDodge, boolean bDefHasDodge) {

	// A rerolled block is always counted as a failure.
	boolean bIsFailure = true, bIsSuccess = false;

	
	addBlock(nBlocks, bOppChoose, bIsFailure, bIsSuccess,
		 bChain, bOffHasChain, bIgnoreDodge, bDefHasDodge);



}  /* addRerolledBlock() */



/*--------------------------------------------------------------------------------
|  Method addArmour()
|
|  Purpose:  Find probabilities of failure or success for the armour roll
|		first.  If the armour was broken, also rate the injury roll
|		before sending the numbers to other methods and finishing up.
|
|	Parameters:  target -- Armour value to beat
|		     tmod -- Modifier subtracted from the armour value
|		     firstDie -- Result of the armour roll
|		     bonus -- Bonus added to the injury roll
|		     secondRoll -- Result of the injury roll
|
|	Returns:  Nothing
|
*-------------------------------------------------------------------------------*/
public void addArmour(int target, int tmod, int firstDie, int bonus, 
		      int secondRoll) {
	
	double pSuc, pFail;
	double pArm;


	// The armour is broken only when the roll is above the clamped target; pArm is that chance.
	target = target - tmod;

	if (target < 1)
		target = 1;
	if (target > 12)
		target = 12;

	pArm = armourProbs[target];

	//  Use the predefined probabilities to continue on...
	//
	if (firstDie <= target) {

		pSuc = pArm;
		pFail = 1.0 - pArm;

		addFailure(pSuc, pFail);

	} else {

		pSuc = pArm;
		pFail = 1.0 - pArm;

		addSuccess(pSuc, pFail);

		//  Get the partial probabilities
		//
		int achievecas = 9 - bonus;
		int achievestun = 7 - bonus;

		// The chances of beating 9 or 7 after the bonus are read from the 2d6 table. For example,
		// bonus 1 gives pSuc [8] = 10/36.
		if (achievecas > 12)
			achievecas = 12;
		if (achievecas < 1)
			achievecas = 1;
		if (achievestun > 12)
			achievestun = 12;
		if (achievestun < 1)
			achievestun = 1;
		// Above 9 is a success, above 7 is neutral, and anything else is a failure.
		if (secondRoll + bonus > 9) {

			pSuc = armourProbs[achievecas];
			pFail = 1.0 - armourProbs[achievestun];

			addSuccess(pSuc, pFail);

		} else if (secondRoll + bonus > 7) {

			pSuc = armourProbs[achievecas];
			pFail = 1.0 - armourProbs[achievestun];

			addNeutral(pSuc, pFail);

		} else {

			pSuc = armourProbs[achievecas];
			pFail = 1.0 - armourProbs[achievestun];

			addFailure(pSuc, pFail);

		} /* if */

	} /* if */

}  /* addArmour() */


public void addDauntless(int strength, int roll) {

	double pSuc, pFail;

	//  Use the predefined probabilities to continue on...
	//
	if (strength < 1)
		strength = 1;
	if (strength > 12)
		strength = 12;

	// Succeeds only when the roll beats the clamped strength.
	if (roll > strength) {

		pSuc = armourProbs[strength];
		pFail = 1.0 - armourProbs[strength];

		addSuccess(pSuc, pFail);

	} else {

		pSuc = armourProbs[strength];
		pFail = 1.0 - armourProbs[strength];

		addFailure(pSuc, pFail);

	} /* if */

}  /* addDauntless() */


public String toString() {

	StringBuffer sb = new StringBuffer();

	sb.append(nom);
	sb.append(" / ");
	sb.append(denom);
	sb.append(" = ");
	// With nothing recorded this is 0.0 / 0.0, which prints NaN.
	sb.append(nom/denom);

	return sb.toString();


}  /* toString() */

} /* class LuckCalculator */

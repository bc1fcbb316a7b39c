/*
 * Holds one run's driving state: reset clears counters, picks rand within M.NAME[0] and sets
 * Gameover to -1, while update adds M.SPD to the run distance, total distance and the renderer's
 * mADis on each call.
 */
package com.lansaro.traindrivingsimulator;

/**player variable**/
public class Player{
	boolean EmeBreak;
	int Light;
	boolean SpdUp;					//spd reg
	int StationCount;
	int mBlow;
	int mPic;
	int mDrop;

	int mSpot;
	int mStation;
	long mSpeed;					//time reg
	int mEmg;
	boolean setStation = false;
	boolean Emergency = false;
	int Gameover = 0;
	int GameWin = 0;
	int rand = 0;
	int Contry =0;
	int Train = 0;
	float mDis = 0.0F;
	float mTDis = 0.0F;

	HTTRenderer mGR;				//HTTRenderer instance
	
	public Player(HTTRenderer GR) {
		mGR = GR;
	}

	void reset() {
		mDis = 0.0F;
		mTDis = 0.0F;
		SpdUp = false;				//spd reg
		Light = 0;
		mPic = 0;
		mDrop = 0;
		mSpeed = System.currentTimeMillis();//reg
		mEmg = 0;
		mBlow = 0;
		mStation = 0;
		rand = M.mRand.nextInt(M.NAME[0].length);
		// -1 marks a freshly reset run; Start.onKeyDown sends back presses in that state to screen
		// 1.
		Gameover = -1;
		setStation = false;
		StationCount = 0;
		mSpot = 0;
		GameWin = 0;
	}

    void update() {
		mDis += M.SPD;
		mTDis += M.SPD;
		mGR.mADis += M.SPD;
	}
}

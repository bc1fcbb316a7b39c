/*
 * Runs a touch-driven train game by screen number: each frame Draw calls the drawing routine for
 * M.GameScreen, and onTouch calls the matching handler and then Handle. Most handlers convert
 * pixels to world units with screen2worldX/Y and hit-test buttons with CircRectsOverlap. They
 * store the touched button in sel, which the draw routines read to scale that button to 1.1, and
 * they act on release. Every screen switch goes through changeScreen, which moves the camera and
 * text planes and sets a five-frame reset count. During play, Draw_Play moves the train and
 * scenery, checks the goals in the current M.CHALLENGE row, and ends the run through setGameOver.
 */
package com.lansaro.traindrivingsimulator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.widget.Toast;

public class Group {
	/**
	 * Renderer that owns every scene object, text plane and challenge counter this class reads and
	 * changes.
	 */
	HTTRenderer mGR;
	/**
	 * Index of the button under the current touch, where 0 means none; handlers set it and draw
	 * routines enlarge the matching button.
	 */
	int sel=0;
	/**
	 * Target speed taken from the throttle touch height; Draw_Play moves M.SPD toward it a little
	 * each frame.
	 */
	float  MoveSPD=0;
	public Group(HTTRenderer pHTTRenderer) {
		mGR=pHTTRenderer;
	}
	/**
	 * Counter rises by one on every frame. For the five frames after changeScreen sets reset to 5,
	 * mGR.setVisible(false) is called before the screen's own routine runs.
	 */
	void Draw(){
		Counter++;
		if (reset>0){
			reset--;
			mGR.setVisible(false);
			
		}
		switch (M.GameScreen) {
		// The logo screen calls mGR.init() once Counter passes 3 while the font is still null, and
		// ends that frame early. After 100 frames it opens the menu and shows an interstitial.
		case 0:mGR.m2D_Logo.setVisible(true);
					if (Counter>3 && mGR.mFont==null){
						mGR.init();
						break;
					}
					if (Counter>100){	
						changeScreen(1);
						HTTRenderer.mStart.ShowInterstitial();
					}
			break;
		case 1:Draw_Menu();
			break;		
		case 2:Draw_Play();
			break;
		case 5:Draw_Exit();
			break;
		case 6:Draw_Vahicle();
			break;
		case 4:Draw_Scene();
			break;
		case 9:Draw_Setting();
			break;
		// Screens 3, 8 and 10 share one result layout, and Draw_WinOver and Handle_WinOver tell
		// them apart by the screen number.
		case 3:
		case 8:
		case 10:Draw_WinOver();
			break;
		case 11:Draw_Help();
		default:
			break;
		}
	}
	/**
	 * Every touch goes first to the handler for the current screen and then to Handle, whatever
	 * the screen, and the method always reports the event as consumed.
	 */
	public boolean onTouch(MotionEvent pSceneTouchEvent) {
		switch (M.GameScreen) {
		case 6:Handle_Vahicle(pSceneTouchEvent);
			break;
		case 1:Handle_Menu(pSceneTouchEvent);
			break;
		case 4:Handle_Scene(pSceneTouchEvent);
			break;
		case 2:Handle_GamePlay(pSceneTouchEvent);
			break;
		case 5:Handle_Exit(pSceneTouchEvent);
			break;
		case 9:Handle_Setting(pSceneTouchEvent);
			break;
		case 3:
		case 8:
		case 10:Handle_WinOver(pSceneTouchEvent);
			break;
		case 11:Handle_Help(pSceneTouchEvent);
			break;
		default:
			break;
		}
		Handle(pSceneTouchEvent);
		return true;
	}
	void Draw_Exit() {
		// Only text bitmap 0 is redrawn here; the debug offsets are scaled by 10 and truncated, so
		// sx = 0.25 becomes 2.
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));

	}
	/**
	 * A wide area near the top selects 4, and three buttons at x = -0.7, 0 and 0.7 along the
	 * bottom select 1 to 3. Later tests overwrite sel, so a bottom button wins where the areas
	 * overlap.
	 */
	void Handle_Exit(MotionEvent pSceneTouchEvent) {
		sel=0;
		for (int i = 0; i < 1; i++) {
			if (CircRectsOverlap(0-.0, .20-.0, 0.9, .5-.0, 
					screen2worldX(pSceneTouchEvent.getX()),
					screen2worldY(pSceneTouchEvent.getY()), 0.02)){
				sel=i+4;
			}	
		}
		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-.7+i*.7, -.63,  0.2,.2 , 
					screen2worldX(pSceneTouchEvent.getX()),
					screen2worldY(pSceneTouchEvent.getY()), 0.02))
				sel=i+1;
		}		
		
		// Action 1 is ACTION_UP, so the chosen button fires only when the finger lifts, not on
		// press or drag.
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			case 1:changeScreen(1);
				break;			
			case 2:RateUs();
				break;
			case 3:HTTRenderer.mStart.ExitAgent();
				break;
			case 4:Download(M.DOWNLOAD);
				break;
			default:
				break;
			}			
			M.sound2(R.raw.click);			
			sel=0;		
		}
	}
	void Draw_Help(){
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
	}
	/**
	 * On this screen any release returns to the menu, whatever point was touched.
	 */
	boolean Handle_Help(MotionEvent pSceneTouchEvent) {
		sel=0;
		
		
		if (1==pSceneTouchEvent.getAction() ){
			changeScreen(1);						
			M.sound9(R.raw.click);			
			sel=0;		
		}
		return true;
	}

	/**
	 * Nothing is drawn until Counter reaches 100, and setGameOver zeroes Counter, so each result
	 * screen waits 100 frames. Screen 10 shows Resume in the place of Play.
	 */
	void Draw_WinOver() {
		if (Counter<100)return;
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_Play.setVisible(M.GameScreen!=10);
		mGR.m2D_Resume.setVisible(M.GameScreen==10);
		mGR.m2D_Home.setVisible(true);
		mGR.m2D_Play.setPosition(7.2,-6,0);
		mGR.m2D_Resume.setPosition(7.2,-6,0);
		mGR.m2D_Home.setPosition(-7.2,-6,0);
		mGR.m2D_Play.setScale((sel==1)?1.1:1);
		mGR.m2D_Resume.setScale((sel==1)?1.1:1);
		mGR.m2D_Home.setScale((sel==2)?1.1:1);
		
		
	}
	boolean Handle_WinOver(MotionEvent pSceneTouchEvent) {
		// Touches are ignored for the same 100-frame wait, and false is returned during it.
		if (Counter<100)return false;
		sel=0;
		if (CircRectsOverlap(0.72, -0.6, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=1;
		if (CircRectsOverlap(-.72, -.6, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), .05))
			sel=2;
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			// From screens 3 and 8, Play resets the game before returning to play. From screen 10
			// it returns without a reset, so the run carries on.
			case 1:if(M.GameScreen!=10)
					mGR.gamereset(true);
					changeScreen(2);
				break;
			
			case 2:changeScreen(1);
					break;
			default:
				break;
			}			
			M.sound9(R.raw.click);
			sel=0;
		}
		return true;
	}

	void Draw_Vahicle() {
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_Back.setVisible(true);
		mGR.m2D_Back.setPosition(-15,-8.9,0);
		mGR.m2D_Back.setScale((sel==1)?1.1:1);
	}
	/**
	 * Back is at (-1.5, -0.85), and three train cards centred at x = -1.1, 0 and 1.1 give sel 2, 3
	 * and 4.
	 */
	boolean Handle_Vahicle(MotionEvent pSceneTouchEvent) {
		sel=0;
		if (CircRectsOverlap(-1.5, -0.85, 0.3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=1;
		
		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-1.1+i*1.1, -0, 0.3, 0.3, 
					screen2worldX(pSceneTouchEvent.getX()),
					screen2worldY(pSceneTouchEvent.getY()), 0.05))
				sel=i+2;
		}
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			case 1:mGR.gamereset(true);
					changeScreen(1);
				break;
			case 2:
			case 3:
			case 4:
					// Train k is unlocked once noCh4Train is at least 5k. For example sel 4 is
					// train 2, which needs 10 or more; train 0 is always open.
					if ((sel-2)*5<=mGR.noCh4Train)
					{
						mGR.mPlayer.Train=sel-2;
						changeScreen(4);
					}
					else{
						HTTRenderer.mStart.Dont("Complete more than "+(sel-2)*5+" Challenges.");
					}
				break;
			
			default:
				break;
			}			
			M.sound9(R.raw.click);
			sel=0;
		}
		return true;
	}

	void Draw_Scene() {
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_Back.setVisible(true);
		mGR.m2D_Back.setPosition(-15,-8.9,0);
		mGR.m2D_Back.setScale((sel==1)?1.1:1);
		
	}
	/**
	 * Same layout as the vehicle screen: Back returns to vehicle choice (screen 6), and a card
	 * stores its index in Contry, resets the game and starts play.
	 */
	boolean Handle_Scene(MotionEvent pSceneTouchEvent) {
		sel=0;
		if (CircRectsOverlap(-1.5, -0.85, 0.3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=1;
		
		for (int i = 0; i < 3; i++) {
			if (CircRectsOverlap(-1.1+i*1.1, -0, 0.3, 0.3, 
					screen2worldX(pSceneTouchEvent.getX()),
					screen2worldY(pSceneTouchEvent.getY()), 0.05))
				sel=i+2;
		}
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			case 1:changeScreen(6);
				break;
			case 2:
			case 3:
			case 4:
					if (sel-2<3)
					{
						mGR.mPlayer.Contry=sel-2;
						mGR.gamereset(true);
						changeScreen(2);
					}
					else{
						HTTRenderer.mStart.Dont("Up Coming");
					}
				break;
			
			default:
				break;
			}			
			M.sound9(R.raw.click);
			sel=0;
		}
		return true;
	}

	void Draw_Setting() {
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_Play.setVisible(true);
		mGR.m2D_Back.setVisible(true);
		mGR.m2D_Play.setPosition(7.2,-6,0);
		mGR.m2D_Back.setPosition(-7.2,-6,0);
		mGR.m2D_Play.setScale((sel==1)?1.1:1);
		mGR.m2D_Back.setScale((sel==2)?1.1:1);
		
	}
	/**
	 * Play resets and opens scene choice, and Back goes to the menu. The three rows at y = 0.3, 0
	 * and -0.28 flip M.setValue, flip M.setMusic and open help.
	 */
	boolean Handle_Setting(MotionEvent pSceneTouchEvent) {
		sel=0;
		if (CircRectsOverlap(0.72, -0.6, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=1;
		if (CircRectsOverlap(-.72, -.6, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), .05))
			sel=2;
		if (CircRectsOverlap(.3, .3, 0.3, 0.1, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=3;
		if (CircRectsOverlap(.3, -0.0, 0.3, 0.1, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=4;
		if (CircRectsOverlap(.3, -0.28, 0.3, 0.1, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=5;
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			case 1:mGR.gamereset(true);changeScreen(4);
				break;				
			case 2:changeScreen(1);
				break;
			case 3:M.setValue=!M.setValue;
				break;
			case 4:M.setMusic=!M.setMusic;
				break;
			case 5:changeScreen(11);
				break;		
			default:
				break;
			}			
			M.sound9(R.raw.click);
			sel=0;
		}
		return true;
	}

	/**
	 * Draw_Menu enlarges only buttons 1 to 5; the handler's areas 6 to 8 get no visual response
	 * here.
	 */
	void Draw_Menu() {
		mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		mGR.mFont.mPlan[1].setVisible(false);
		mGR.m2D_PlayS.setVisible(true);
		mGR.m2D_Setting.setVisible(true);
		mGR.m2D_GP.setVisible(true);
		mGR.m2D_Rate.setVisible(true);
		mGR.m2D_More.setVisible(true);
		mGR.m2D_PlayS.setPosition(11,-5,0);
		mGR.m2D_Setting.setPosition(-10,-4,0);
		mGR.m2D_GP.setPosition(-14.4,-4,0);
		mGR.m2D_Rate.setPosition(-11.4,-8.5,0);
		mGR.m2D_More.setPosition(-4.8,-8.5,0);
		mGR.m2D_PlayS.setScale((sel==1)?1.1:1);
		mGR.m2D_Setting.setScale((sel==2)?1.1:1);
		mGR.m2D_GP.setScale((sel==3)?1.1:1);
		mGR.m2D_Rate.setScale((sel==4)?1.1:1);
		mGR.m2D_More.setScale((sel==5)?1.1:1);
	}
	boolean Handle_Menu(MotionEvent pSceneTouchEvent) {
		System.out.println(screen2worldX(pSceneTouchEvent.getX())+" ~~~~~~~~~~~~~~~~~  "+screen2worldY(pSceneTouchEvent.getY()));
		sel=0;
		// Eight hit areas are tested in order, so a later one overrides an earlier one where they
		// overlap. Areas 6 and 7 have no case in the switch below, so releasing on them only plays
		// the click.
		if (CircRectsOverlap(1.1, -0.5, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=1;
		if (CircRectsOverlap(-1.0, -0.4, .2, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=2;
		if (CircRectsOverlap(-1.4, -.4, .2, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=3;
		
		if (CircRectsOverlap(-1.14, -.85, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=4;
		if (CircRectsOverlap(-0.48, -.85, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=5;
		if (CircRectsOverlap(0.3, -.85, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=6;
		if (CircRectsOverlap(1.2, -.85, .3, .15, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=7;
		if (CircRectsOverlap(1, .55, .2,.2, 
				screen2worldX(pSceneTouchEvent.getX()),
				screen2worldY(pSceneTouchEvent.getY()), 0.05))
			sel=8;	
	
		if (1==pSceneTouchEvent.getAction() && sel>0){
			switch (sel) {
			// Play resets the game, opens vehicle choice and shows an interstitial.
			case 1:mGR.gamereset(true);changeScreen(6);
					HTTRenderer.mStart.ShowInterstitial();
				break;			
			case 2:changeScreen(9);
				break;
		
			case 3:google();
				break;
			
			case 4:RateUs();
				break;
			case 5:MoreGame();
				break;
			case 8:Download(M.DOWNLOAD);
				break;
			default:
				break;
			}			
			M.sound9(R.raw.click);
			sel=0;
		}
		return true;
	}
/**
 * Counter is zeroed first, so the result screen's 100-frame wait starts from this call.
 * changeScreen must run before the check below, because the check reads the new screen. A win
 * (screen 8) raises noCh4Train, the unlock count, and moves noCh on, wrapping by the challenge
 * count; with 40 rows, 39 becomes 0.
 */
void setGameOver(int pScene){
	Counter=0;
	changeScreen(pScene);
	HTTRenderer.mStart.ShowInterstitial();
	
	if(M.GameScreen == 8){
		mGR.noCh4Train++;
		mGR.noCh++;
		mGR.noCh %= M.CHALLENGE.length;
	}
}
	void Draw_Play() {
		// While the throttle is held, speed climbs by 0.01 per frame up to MoveSPD, or falls by
		// 0.0051 when above it, never below 0. Once released it drops by 0.01 per frame, or by
		// 0.04 with the emergency brake, and stops at 0 with the brake sound cut.
		if (mGR.mPlayer.SpdUp){
			
			if (!M.is4PLay()){
				M.sound5(R.raw.trains);
			}
			if (M.SPD<MoveSPD) M.SPD+=0.01f;
			if (M.SPD>MoveSPD){ 
				M.SPD-=0.0051f;
				if (M.SPD<0)M.SPD=0;
			}
		}
		else{
			if(M.SPD>0){
				M.SPD-=0.01f;
				if (mGR.mPlayer.EmeBreak){
					M.SPD-=0.03f;
					M.sound2Stop();
					M.sound3(R.raw.emerg_brake);
				}else{
					M.sound5stop();
					M.sound2(R.raw.brake);
				}
				if (M.SPD<=0){
					M.SPD=0;					
					M.sound2Stop();
				}
			}
		}
		// The oncoming train moves toward the camera by SPD + 1 per frame and hides past z = 20.
		// Every 500th frame, if it has reached z = 10, it is sent back to z = -350.
		if ((Counter%500)==0){
			if (mGR.m3D_Train.getZ()>=10){
				mGR.m3D_Train.setZ(-350);
			}
		}
		if (mGR.m3D_Train.getZ()>-100 && mGR.m3D_Train.getZ()<-70){
			M.sound6(R.raw.train_passing);
		}
		mGR.m3D_Train.setVisible(mGR.m3D_Train.getZ()<=20);
		if (mGR.m3D_Train.getZ()<=20){
			mGR.m3D_Train.setZ(mGR.m3D_Train.getZ()+M.SPD+1);
		}
		
		// Every road tile moves toward the camera by the current speed, so speed sets how fast the
		// world scrolls.
		for (int i = 0; i < mGR.m3D_Road[0].length; i++) {
			mGR.m3D_Road[0][i].setVisible(true);
			mGR.m3D_Road[0][i].setZ(mGR.m3D_Road[0][i].getZ()+M.SPD);
		}
		
		for (int j = 0; j < 1; j++) {
			for (int i = 0; i < mGR.m3D_Road[j].length; i++) {
				if (mGR.m3D_Road[j][i].getZ()>10){
					// a tile that passed the camera moves behind the tile preceding it
					mGR.m3D_Road[j][i].setZ(mGR.m3D_Road[j][((i==0)?mGR.m3D_Road[j].length:i)-1]
							.getZ()-32);
					// Only tile 0 passes the i < 1 tests. Its background flag is cleared, and then
					// set to 1 only while mkBGCH is 0. Setting it bumps mkBGCH, so just one
					// recycle shows m3D_See in place of the road until mkBGCH is cleared again.
					if (i<1)mGR.mkBG[i]=0;
					if (mGR.mkBGCH<1 && i<1){
						if (i!=0 && mGR.mkBG[0]==1){
							mGR.mkBG[i]=(byte) ((mGR.mkBG[i]+1)%2);
							mGR.mkBGCH++;
						}
						if (i==0)
						{
							mGR.mkBG[i]=1;
							mGR.mkBGCH++;
						}
					}
					// Each time tile 13 is recycled, the crossing and bridge are removed. Unless
					// Contry is 2, one of them is placed on tile 13 at random.
					if (i==13)
					{
						mGR.mBridege=-1;
						mGR.mCRoad=-1;
						if (mGR.mPlayer.Contry!=2){
							if(M.mRand.nextBoolean())
								mGR.mCRoad=13;
							else
								mGR.mBridege=13;
						}
					}
					// A new station is placed when tile 1 recycles while the last station is over
					// 1000 units behind and tile 0 is plain road. mStatin takes tile 1's new, far
					// negative z, Light is set to 0, and setStation and Emergency are armed.
					if (i==1 && mGR.mStatin>1000 && mGR.mkBG[0]==0){
						mGR.mStatin=(float)mGR.m3D_Road[j][i].getZ();
						mGR.mPlayer.Light=0;
						mGR.mPlayer.setStation=true;
						mGR.mPlayer.Emergency=true;
						
					}
					// Tiles 3 to 10 reroll their building. With k = i - 3, the side is k % 2 and
					// the slot is k / 2, so tile 8 (k = 5) maps to build[1][2].
					if (i>2 && i<11) {
						mGR.build[(i-3)%2][(i-3)/2]=M.mRand.nextBoolean();							
					}
				}
			}
		}
		for (int j = 0; j < mGR.m3D_Build.length; j++) {
			for (int i = 0; i < mGR.m3D_Build[j].length; i++) {
				// Building [j][i] follows tile j + i*2 + 3, the inverse of the mapping used in the
				// reroll.
				mGR.m3D_Build[j][i].setZ(mGR.m3D_Road[0][j+i*2+3].getZ());
				mGR.m3D_Build[j][i].setVisible(mGR.build[j][i]);
			}
		}
		for (int i = 0; i < mGR.m3D_See.length; i++) {
			
			// A tile flagged in mkBG hides its road and shows the matching See piece at the same
			// position.
			mGR.m3D_See[i].setVisible(mGR.mkBG[i]==1);
			if (mGR.mkBG[i]==1){
				mGR.m3D_Road[0][i].setVisible((mGR.mkBG[i]==0));
				mGR.m3D_See[i].setPosition(mGR.m3D_Road[0][i].getPosition());
			}
		}
		mGR.mPlayer.update();
		// After each 1000 units of mDis, mkBGCH is cleared so the next recycle of tile 0 can show
		// the See piece again; this never happens for Contry 2.
		if (mGR.mPlayer.mDis>1000 && mGR.mPlayer.Contry!=2){
			mGR.mkBGCH=0;
			mGR.mPlayer.mDis=0;
		}
		mGR.m2D_SKY.setVisible(true);
		mGR.m3D_CRoad.setVisible(mGR.mCRoad>-1);
		mGR.m3D_RSig.setVisible(mGR.mCRoad>-1);
		mGR.m2D_Green.setVisible(mGR.mCRoad>-1);
		mGR.m3D_Bridg.setVisible(mGR.mBridege>-1);
		// The crossing takes its tile's position, its signal stands 12 units further along z, and
		// the green light 0.8 beyond the signal.
		if (mGR.mCRoad>-1){
			mGR.m3D_CRoad.setPosition(mGR.m3D_Road[0][mGR.mCRoad].getPosition());			
			mGR.m3D_RSig.setZ(12+mGR.m3D_CRoad.getZ());
			mGR.m2D_Green.setZ(mGR.m3D_RSig.getZ()+0.8);
		}
		if (mGR.mBridege>-1){
			mGR.m3D_Bridg.setPosition(mGR.m3D_Road[0][mGR.mBridege].getPosition());			
		}
		for (int i = 0; i < mGR.m3D_Tree.length; i++) {
			mGR.m3D_Tree[i].setVisible(true);
			if (i==0)mGR.m3D_Tree[i].setVisible(mGR.mkBG[0]==0);
			// Tree i follows tile i*5 with an offset of 5, and tree 0 hides while the See piece
			// replaces that tile.
			mGR.m3D_Tree[i].setZ(mGR.m3D_Road[0][i*5].getZ()+5);
			
		}
		
		// mStatin is the station's z and moves with speed like the tiles. Station props are placed
		// relative to it only while it is below 40, that is, before it has passed behind the
		// camera.
		mGR.mStatin+=M.SPD;
		if (mGR.mStatin<40){
			mGR.m3D_Signal.setZ(mGR.mStatin-20.0);			
			mGR.m3D_Stin2.setZ(mGR.mStatin+15.9);
			mGR.m3D_Stin.setZ(mGR.mStatin-15.9);
			mGR.m3D_Stop.setZ(mGR.mStatin);
			if (mGR.ForStop!=null){
				mGR.ForStop.setPosition(-3,2,mGR.mStatin+1);
				mGR.ForStop.setVisible(mGR.mStatin<40);
			}
			mGR.m2D_RGsig[0].setZ(mGR.m3D_Signal.getZ()+0.8);
			mGR.m2D_RGsig[1].setZ(mGR.m3D_Signal.getZ()+0.8);
			mGR.m3D_Signal.setVisible(mGR.mStatin<40);
			mGR.m3D_Stin.setVisible(mGR.mStatin<40);
			mGR.m3D_Stin2.setVisible(mGR.mStatin<40);
			mGR.m3D_Stop.setVisible(mGR.mStatin<40);
			mGR.m2D_RGsig[0].setVisible(mGR.mPlayer.Light>=0&&mGR.mStatin<40);
			mGR.m2D_RGsig[1].setVisible(mGR.mPlayer.Light<0&&mGR.mStatin<40);
			mGR.mFont.mPlan[1].setZ(mGR.mStatin+31.2);
			mGR.m2D_Public.setVisible(mGR.mStatin<40);
			mGR.m2D_Public.setZ(mGR.mStatin+21);
		}
		if (mGR.mPlayer.Light==1 && Counter%50==0){
			M.sound11(R.raw.door_warning);
		}
		// Light acts as the door cycle. At a stop, the door button turns 0 into 100. While above 1
		// it counts down and adds 0 to 4 random boardings and leavings per frame, with the crowd
		// sound at 90. At 1 the door warning plays every 50 frames, and the next press closes the
		// doors with -1.
		if (mGR.mPlayer.Light>1)
		{
			if (mGR.mPlayer.Light==90){
				M.sound10(R.raw.people);
			}
			mGR.mPlayer.Light--;
			mGR.mPlayer.mPic+=M.mRand.nextInt(5);
			mGR.mPlayer.mDrop+=M.mRand.nextInt(5);
		}
		// The needle angle runs from -100 at rest to +100 at top speed; with MAXSPD 4 and SPD 2 it
		// gives -100 + 50*2 = 0.
		mGR.m2D_Kanta[0].setRotation(-100+(200/M.MAXSPD[mGR.mPlayer.Train])*M.SPD,0,13+3);
		mGR.m2D_Kanta[0].setVisible(true);
		mGR.m2D_Kanta[1].setRotation(-100+(200/M.MAXSPD[mGR.mPlayer.Train])*M.SPD,0,13+3);
		mGR.m2D_Kanta[1].setVisible(mGR.mPlayer.Gameover==0);
		// The station is counted once, when its z first passes -30 after placement. StationCount
		// wraps by the number of station names, and a random name index is chosen.
		if (mGR.mPlayer.setStation && mGR.mStatin>-30){
			mGR.mPlayer.setStation=false;
			mGR.mPlayer.StationCount++;
			if (mGR.mPlayer.StationCount >= M.NAME[0].length)
				mGR.mPlayer.StationCount %= M.NAME[0].length;
			mGR.mPlayer.rand=M.mRand.nextInt(M.NAME[0].length);
		}
		if (Counter%5==0){
			mGR.mFont.update1Bitmap(0,(int)(sx*10),(int)(sy*10),(int)(sz*10));
			mGR.mFont.update1Bitmap(1,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		}
		// Light equals 2 on just one frame of the countdown, so this block runs once per stop, and
		// only if the train stands still inside the station zone (-30, 0).
		if (mGR.mStatin>-30&&mGR.mStatin<0&& M.SPD==0&& mGR.mPlayer.Light==2 ){
			{
				// Stopping between -25 and -15 counts as a spot stop. Column 4 set to -2 counts it
				// only with no open emergency, -3 only with one, and any other value always counts
				// it.
				if (mGR.mStatin>-25&&mGR.mStatin<-15){
					if (M.CHALLENGE[mGR.noCh][4] == -2){
						if (!mGR.mPlayer.Emergency)
							mGR.mPlayer.mSpot++;
					}else if (M.CHALLENGE[mGR.noCh][4] == -3){
						if (mGR.mPlayer.Emergency)
							mGR.mPlayer.mSpot++;
					}else
						mGR.mPlayer.mSpot++;
				}
				if (M.CHALLENGE[mGR.noCh][6]>0){
					// With column 6 set to n, only every nth station counts, offset by |column 3|
					// - 1. With column 3 = -2 and n = 3, StationCount 3 gives (1 + 2) % 3 = 0 and
					// counts, while StationCount 4 gives 1 and ends the run on screen 3.
					if ((Math.abs(M.CHALLENGE[mGR.noCh][3])-1+ mGR.mPlayer.StationCount-1)%M.CHALLENGE[mGR.noCh][6]==0)
						mGR.mPlayer.mStation++;
					if ((Math.abs(M.CHALLENGE[mGR.noCh][3])-1+ mGR.mPlayer.StationCount-1)%M.CHALLENGE[mGR.noCh][6] !=0)
						setGameOver(3);
				}else{
					if (M.CHALLENGE[mGR.noCh][6]> mGR.mPlayer.StationCount)
						setGameOver(3);
					if(M.CHALLENGE[mGR.noCh][4]==-2 && M.CHALLENGE[mGR.noCh][8]>0){
						mGR.mPlayer.Gameover=1;
					}
				}
			}
		}
		if (mGR.mPlayer.Gameover==0){
			if (M.CHALLENGE[mGR.noCh][2]>0){
				// Column 2 is a speed limit: the run fails once SPD * 90 exceeds column 2 * 10, so
				// a limit of 3 allows SPD up to about 0.333.
				if ((M.CHALLENGE[mGR.noCh][2]*10)<(M.SPD*90)){
					mGR.mPlayer.Gameover=1;
				}
			}
			// For the first 35 challenges, passing a station (mStatin 0 to 20) without opening the
			// doors (Light 0) fails the run when the row has a boarding, leaving or distance goal.
			if (mGR.noCh<35 && mGR.mStatin>0 && mGR.mStatin<20 && mGR.mPlayer.Light==0&&
					(M.CHALLENGE[mGR.noCh][0]>0|| M.CHALLENGE[mGR.noCh][1]>0 || 
					(M.CHALLENGE[mGR.noCh][8]>0&& M.CHALLENGE[mGR.noCh][4]==-1) )){
				mGR.mPlayer.Gameover=1;
			}
			// Reaching the required station count ends the run as a win (screen 8) for speed-limit
			// challenges, and the rest of this frame is skipped, since the win has already moved
			// noCh on to the next challenge. Otherwise it starts the losing countdown.
			if (mGR.mStatin>1 && M.CHALLENGE[mGR.noCh][7]<=mGR.mPlayer.StationCount){
				// Speed-limit challenges win here through setGameOver(8). The return skips the
				// rest of the frame, because noCh has already moved to the next row.
				if (M.CHALLENGE[mGR.noCh][2]>0){
					setGameOver(8);
					return;
				}
				else{
					mGR.mPlayer.Gameover=1;
				}
			}
			// The run also fails if fewer stations were served than StationCount / column 6.
			if (mGR.mStatin>1 && mGR.mPlayer.StationCount/M.CHALLENGE[mGR.noCh][6]>mGR.mPlayer.mStation)
				setGameOver(3);
		}
		// A Gameover above 0 counts up with the throttle off, and at 101 the lose screen opens.
		// GameWin works the same way toward the win screen.
		if (mGR.mPlayer.Gameover>0){
			mGR.mPlayer.SpdUp=false;
			mGR.mPlayer.Gameover++;
			if (mGR.mPlayer.Gameover>100)
				setGameOver(3);
		}
		// Column 8 is a distance goal in thousands of mTDis units; for example 3 needs 3000.
		if (M.CHALLENGE[mGR.noCh][8]>0 && M.CHALLENGE[mGR.noCh][8]*1000<=mGR.mPlayer.mTDis && mGR.mPlayer.GameWin==0){
			mGR.mPlayer.GameWin=1;
		}
		if (mGR.mPlayer.GameWin>0){
			mGR.mPlayer.SpdUp=false;
			mGR.mPlayer.GameWin++;
			if (mGR.mPlayer.GameWin>100)
				setGameOver(8);
		}
		// A Gameover of -1 shows Play and Back as small buttons placed in front of the play
		// camera.
		mGR.m2D_Play.setVisible(mGR.mPlayer.Gameover==-1);
		mGR.m2D_Back.setVisible(mGR.mPlayer.Gameover==-1);
		if (mGR.mPlayer.Gameover==-1){
			mGR.m2D_Play.setRotation(0,180,16);
			mGR.m2D_Play.setPosition(0.32,4.42,-1.0);
			mGR.m2D_Play.setScale(0.058);
			mGR.m2D_Back.setRotation(0,180,16);
			mGR.m2D_Back.setPosition(-0.32,4.42,-1.0);
			mGR.m2D_Back.setScale(0.058);
		}
	}
	
	boolean Handle_GamePlay(MotionEvent pSceneTouchEvent) {
		
		// The masked action applies to the whole event, but each pointer's own coordinates are
		// hit-tested, so two fingers can press separate controls.
		int action = MotionEventCompat.getActionMasked(pSceneTouchEvent);
		int Cnt=MotionEventCompat.getPointerCount (pSceneTouchEvent);
		for (int i = 0; i < Cnt  ; i++) {
			float tx=MotionEventCompat.getX(pSceneTouchEvent, i);
			float ty=MotionEventCompat.getY(pSceneTouchEvent, i);
			
			if (action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_POINTER_DOWN){		
				if (!mGR.isHelp && mGR.mPlayer.Gameover==0&& mGR.mPlayer.GameWin==0){
					// The emergency brake fails the run in challenges whose column 4 is -3. Within
					// -60 to 0 of the station it clears a pending emergency and counts it in mEmg.
					if (CircRectsOverlap(0.90, -0.7, 0.1, 0.2, 
							screen2worldX(tx),
							screen2worldY(ty), 0.1))
					{
						if (M.CHALLENGE[mGR.noCh][4]  == -3)
							mGR.mPlayer.Gameover=1;
							
						mGR.mPlayer.EmeBreak=true;
						if(mGR.mPlayer.Emergency && mGR.mStatin>-60&& mGR.mStatin<0){
							mGR.mPlayer.Emergency=false;
							mGR.mPlayer.mEmg++;
						}
					}
					// The horn counts only while a crossing is between z = -300 and -20, and only
					// when sound1 reports that it played. Reaching the blow count in column 5
					// wins.
					if (CircRectsOverlap(-1.55, 0.05, 0.2, 0.3, 
							screen2worldX(tx),
							screen2worldY(ty), 0.1)
							&& mGR.m3D_CRoad.getZ()>-300 && mGR.m3D_CRoad.getZ()<-20	&& mGR.mCRoad>-1){
						if (M.sound1(R.raw.horn1)){
							sel=1;
							mGR.mPlayer.mBlow++;
							if (M.CHALLENGE[mGR.noCh][5]>0 &&M.CHALLENGE[mGR.noCh][5]<=mGR.mPlayer.mBlow)
								mGR.mPlayer.GameWin=1;
						}
					}
					
					if (CircRectsOverlap(-1.6, -0.8, 0.3, .2, 
							screen2worldX(tx),
							screen2worldY(ty), 0.1)){
						sel=3;				
					}
					// The throttle starts only on the first finger's ACTION_DOWN with the doors
					// shut (Light <= 0). MoveSPD = (y + 0.7) * 5, so y = -0.5 gives 1.0, limited
					// to the range 0 to MAXSPD.
					if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN 
							&& CircRectsOverlap(1.5, -.7, .2, .3, 
							screen2worldX(tx),
							screen2worldY(ty), 0.1)
							&&mGR.mPlayer.Light<=0){
						if (M.SPD==0)M.sound4(R.raw.train_start);
						mGR.mPlayer.SpdUp=true;
						MoveSPD=(screen2worldY(pSceneTouchEvent.getY())+.7f)*5;
						if (MoveSPD>M.MAXSPD[mGR.mPlayer.Train])
							MoveSPD=M.MAXSPD[mGR.mPlayer.Train];
						if (MoveSPD<0)
							MoveSPD=0;
					}
				}
			}
			if (action==MotionEvent.ACTION_POINTER_UP){		
				sel=0;			
			}
		}
		// Action 2 is ACTION_MOVE; dragging while the throttle is held resets the target from the
		// event's first pointer.
		if (2==pSceneTouchEvent.getAction() && mGR.mPlayer.SpdUp){	
			MoveSPD=(screen2worldY(pSceneTouchEvent.getY())+.7f)*5;
			if (MoveSPD>M.MAXSPD[mGR.mPlayer.Train])
				MoveSPD=M.MAXSPD[mGR.mPlayer.Train];			
			if (MoveSPD<0)
				MoveSPD=0;
		}
		// Lifting a finger always releases the throttle and brake, and it also closes the help
		// overlay.
		if (1==pSceneTouchEvent.getAction()  ){
			if (mGR.isHelp && mGR.mPlayer.Gameover==0){
				mGR.isHelp=false;
			}
			mGR.mPlayer.SpdUp=false;			
			mGR.mPlayer.EmeBreak=false;
			// The door press acts only while stopped in the station zone. Light 0 becomes 100,
			// which then fails the Light == 1 test, so one press cannot open and close the doors
			// at once.
			if (sel==3 && mGR.mStatin>-30&& mGR.mStatin<0&& M.SPD==0 && mGR.mPlayer.Light>=0){
				if (mGR.mPlayer.Light==0){
					mGR.mPlayer.Light=100;
					M.sound8(R.raw.door_btton);
				}
				if (mGR.mPlayer.Light==1)
					{
					M.sound8(R.raw.door_btton);
					mGR.mPlayer.Light=-1;
					// Under an every-nth-station rule, closing the doors at a wrong station loses,
					// and reaching |column 5| served stations wins.
					if (M.CHALLENGE[mGR.noCh][6]>0){
						if ((Math.abs(M.CHALLENGE[mGR.noCh][3])-1+ mGR.mPlayer.StationCount-1)%M.CHALLENGE[mGR.noCh][6] !=0)
							setGameOver(3);
						if(mGR.mPlayer.mStation >= Math.abs(M.CHALLENGE[mGR.noCh][5])){
							mGR.mPlayer.GameWin=1;
						}
					}else{
						if (M.CHALLENGE[mGR.noCh][6]> mGR.mPlayer.StationCount && mGR.noCh<35)
							setGameOver(3);
						else{
							// Otherwise the run wins when every goal column is met. Columns 0 and
							// 1 are scaled by 100 for boardings and leavings, and column 8 by 1000
							// for distance.
							if (M.CHALLENGE[mGR.noCh][0]*100<=mGR.mPlayer.mPic &&
								M.CHALLENGE[mGR.noCh][1]*100<=mGR.mPlayer.mDrop &&
								M.CHALLENGE[mGR.noCh][3]<=mGR.mPlayer.mSpot &&
								M.CHALLENGE[mGR.noCh][4]<=mGR.mPlayer.mEmg &&
								M.CHALLENGE[mGR.noCh][5]<=mGR.mPlayer.mBlow &&
								M.CHALLENGE[mGR.noCh][6]<=mGR.mPlayer.mStation &&
								M.CHALLENGE[mGR.noCh][8]*1000<=mGR.mPlayer.mTDis	){
									mGR.mPlayer.GameWin=1;
								}
						}
					}
				}
			}
			if (mGR.mPlayer.Gameover==-1){
				if (CircRectsOverlap(0.72, -0.6, .5, .3, 
						screen2worldX(pSceneTouchEvent.getX()),
						screen2worldY(pSceneTouchEvent.getY()), 0.05))
				{
					// On the -1 overlay, the right button resets the player and resumes, and the
					// left one returns to the menu.
					mGR.mPlayer.reset();
					mGR.mPlayer.Gameover=0;
					M.sound9(R.raw.click);
				}
				if (CircRectsOverlap(-.72, -.6, .5, .3, 
						screen2worldX(pSceneTouchEvent.getX()),
						screen2worldY(pSceneTouchEvent.getY()), .05))
				{
					changeScreen(1);
					M.sound9(R.raw.click);
				}
			}
								
			sel=0;
		}
		return true;
	}
	/**
	 * This is a box test: the rectangle at (CRX, CRY) with half sizes CRDX and CRDY is grown by
	 * radius on each side. With centre (1.1, -0.5), half sizes (0.3, 0.15) and radius 0.05, it
	 * accepts x from 0.75 to 1.45 and y from -0.7 to -0.3.
	 */
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,
			double centerX, double centerY, double radius) {
		return ((Math.abs(centerX - CRX) <= (CRDX + radius)) && (Math
				.abs(centerY - CRY) <= (CRDY + radius)));
	}
	/**
	 * X is centred and divided by screen height, so both axes share one unit. On a 1920 by 1080
	 * screen, x = 1920 maps to (960 / 1080) * 2, about 1.78.
	 */
	float screen2worldX(float screenX) {
		return ((screenX- M.ScreenWidth/2.0f)/M.ScreenHieght)*2;
	}
	/**
	 * Y maps the top edge to 1 and the bottom edge to -1, with up positive.
	 */
	float screen2worldY(float screenY) {
		return -2*((screenY/M.ScreenHieght)-0.5f);
	}
	boolean Rect2RectIntersection(double ax, double ay, double adx, double ady,
			double bx, double by, double bdx, double bdy) {
		// a is the left edge of the first box and A its top edge, and b and B are the same for the
		// second box. The comparisons are strict, so boxes that only touch do not intersect.
		double a, A, b, B;
		a = ax - adx / 2;
		A = ay + ady / 2;
		b = bx - bdx / 2;
		B = by + bdy / 2;
		if (a + adx > b && A - ady < B && b + bdx > a && B - bdy < A) {
			return true;
		} else
			return false;
	}
	static boolean CirCir(double cx1, double cy1, double r1, double cx2,
			double cy2, double r2) {
		// The centre distance is cast to float, and circles that only touch do not count as
		// overlapping.
		float bVectMag = (float) Math.sqrt(((cx1 - cx2) * (cx1 - cx2))
				+ ((cy1 - cy2) * (cy1 - cy2)));
		if (bVectMag < (r1 + r2))
			return true;
		else
			return false;
	}

	/**
	 * The result is in radians between -π/2 and 3π/2; a dx of 0 gives ±π/2, and (-1, 0) gives
	 * atan(-0) + π = π.
	 */
	double GetAngle(double dx, double dy) {
		if(dx==0)
			return (dy>=0)?Math.PI/2:-Math.PI/2;
		if(dx>0)
			return Math.atan(dy/dx);
		else
			return Math.atan(dy/dx)+Math.PI;
	}
	/**
	 * Opens the store listing whose id is this class's package name.
	 */
	void RateUs(){
		Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse("market://details?id="+getClass().getPackage().getName()));
			Start.mContext.startActivity(mIntent);
	}
	/**
	 * A string that contains this package's name opens a fixed store page; any other string is
	 * opened as the link itself.
	 */
	void Download(String str){
		if (str.contains(getClass().getPackage().getName())){
			System.out.println("~~~~~~~~~~~~~~~~~~~~~"+str);
			Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.racing"));
			Start.mContext.startActivity(mIntent);
		}else{
			System.out.println("@@@@@@@@@@@@@@@@@@@"+str);
			Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
			mIntent.setData(Uri.parse(str));
			Start.mContext.startActivity(mIntent);
		}
	}
	void MoreGame(){
		Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
		Start.mContext.startActivity(mIntent);
	}
	void Twitter(){
		Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse("https://twitter.com/example_studio"));
		Start.mContext.startActivity(mIntent);
	}
	void google(){
		Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse("https://plus.google.com/000000000000000000000"));
		Start.mContext.startActivity(mIntent);
	}
	void facebook(){
		Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse("https://www.facebook.com/ExampleStudio"));
		Start.mContext.startActivity(mIntent);
	}
	void share2friend(){
		 // A send chooser is shown, and if no app can take it a short toast is shown.
		 final Intent i = new Intent(android.content.Intent.ACTION_SEND);
		    i.setType("text/plain");		    
		    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Roking new Game '"+Start.mContext.getResources().getString(R.string.app_name)+"'");
		    i.putExtra(android.content.Intent.EXTRA_TEXT, "Let the battle commence!!! Download it now and let’s ROCK!!!!  " +
		    		"https://play.google.com/store/apps/details?id="+getClass().getPackage().getName());
		    try {
		    	Start.mContext.startActivity(Intent.createChooser(i, "Send mail..."));
		    } catch (ActivityNotFoundException ex) {
		        Toast.makeText(HTTRenderer.mStart, "There are no email clients installed.",Toast.LENGTH_SHORT).show();
		    }
	}
  /**
   * Frame count since setGameOver last zeroed it; it drives the 100-frame waits and the periodic
   * sounds and redraws.
   */
  int Counter=0;
  int mSel=0;
  /**
   * Frames left in which Draw calls mGR.setVisible(false); changeScreen sets it to 5.
   */
  int reset=0;
  /**
   * Debug offsets passed, times 10, to every text bitmap update; only setting() changes them.
   */
  float sx, sy,sz=0;
  // Debug tuning: nudges the offset chosen by _keyCode and prints the current values
  public void setting() {
	  float ud=0.01f;

		// Codes 1 and 2 lower and raise sy, 3 and 4 sx, 5 and 6 sz, each by 0.01 per call; code 0
		// changes nothing and only prints.
		switch (_keyCode) {
		case 1:sy -= ud;

			break;
		case 2:sy += ud;

			break;
		case 3:
			sx -= ud;

			break;
		case 4:
			sx += ud;

			break;
		case 5:
			sz -= ud;

			break;
		case 6:
			sz += ud;

			break;
		default:

			break;
		}
		System.out.println(M.GameScreen + "~~" + Counter + "~~~~~  " + sx
				+ "f,  " + sy + "f,  " + sz + "f");
	}

	/**
	 * Offset chosen for setting(): set by Handle and cleared to 0 on release.
	 */
	int _keyCode=0;

	// Touches near the screen corners and side edges select which offset setting() changes
	public boolean Handle(MotionEvent event) {
		// The four corner squares of 170 pixels give codes 1 to 4. The left and right edge bands
		// give 5 and 6, between y = (H - 340)/2 and (H + 170)/2, which is 370 to 625 when H is
		// 1080.
		int val=170;
		if (event.getX() < val && event.getY() < val) {
			_keyCode = 1;
		}
		if (event.getX() > M.ScreenWidth - val && event.getY() < val) {
			_keyCode = 2;
		}
		if (event.getX() < val && event.getY() > M.ScreenHieght - val) {
			_keyCode = 3;
		}
		if (event.getX() > M.ScreenWidth - val
				&& event.getY() > M.ScreenHieght - val) {
			_keyCode = 4;
		}
		if (event.getX() < val && event.getY() > (M.ScreenHieght-340)/2.0f
				&& event.getY() < (M.ScreenHieght+val)/2.0f) {
			_keyCode = 5;
		}
		if (event.getX() > M.ScreenWidth - val && event.getY() > (M.ScreenHieght-340)/2.0f
				&& event.getY() < (M.ScreenHieght+val)/2.0f) {
			_keyCode = 6;
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			_keyCode = 0;
		}
		return true;
	}
	/**
	 * The new screen number is stored before anything else, since the switch below and later
	 * frames read it. Play gets a camera at height 5, tilted 16, with plane 0 as a small panel in
	 * front of it; other screens get a camera at z = 24 facing plane 0 at scale 5.33. Every text
	 * plane is redrawn and reset is set to 5, while Counter is left untouched.
	 */
	void changeScreen(int SCREEN) {

		M.GameScreen = SCREEN;

		mGR.setVisible(false);
		M.loopstop();
		switch (M.GameScreen) {
		case 2:
			mGR.mFont.mPlan[0].setRotation(0,180,16);
			mGR.mFont.mPlan[0].setPosition(0,4.713,-1.0);
			mGR.mFont.mPlan[0].setScale( 0.23);
			mGR.mFont.mPlan[1].setRotation(0,180,0);
			mGR.mFont.mPlan[1].setPosition(-8.7,4,100);
			mGR.mFont.mPlan[1].setScale(1.1,4,1);
			mGR.getCurrentCamera().setPosition(0,5,0);
			mGR.getCurrentCamera().setRotation(0,0,16);
			break;
		default:
			mGR.mFont.mPlan[0].setPosition(0,0,0);
			mGR.mFont.mPlan[0].setScale( 5.33);
			mGR.mFont.mPlan[0].setRotation(0,180,0);
			mGR.getCurrentCamera().setPosition(0,0,24);
			mGR.getCurrentCamera().setRotation(0,0,0);
			break;
		}
		for (int i = 0; i < mGR.mFont.mPlan.length; i++) {
			mGR.mFont.update1Bitmap(i,(int)(sx*10),(int)(sy*10),(int)(sz*10));
		}
		reset=5;
		mGR.setVisible(false);	
		HTTRenderer.mStart.Showfactch();
	}

}
